// Stand-in for the Meta Audience Network SDK (not served here): which parts of an ad are cached before it counts as loaded.
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
