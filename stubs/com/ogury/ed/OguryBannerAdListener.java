// Stand-in for the Ogury SDK (not served here): the listener of a banner ad view.
package com.ogury.ed;

public interface OguryBannerAdListener extends OguryAdListener {
}
