package com.fyber.fairbid.ads.banner;

/**
 * SMART fits the device (phone or tablet banner, or adaptive width); MREC is the 300x250
 * rectangle.
 */
public enum BannerSize {
    SMART,
    MREC
}
