package com.fyber.fairbid.mediation;

/**
 * The adapter pool's source of the device location for the networks; the pool is handed one
 * when it is built.
 */
public final class LocationProvider {
}
