// Stand-in for the Pangle SDK (not served here): the common supertype of its loaded ads.
package com.bytedance.sdk.openadsdk.api;

public interface PangleAd {
}
