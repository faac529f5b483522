// Stand-in for the Meta Audience Network SDK (not served here): an ad the listeners are told about.
package com.facebook.ads;

public interface Ad {
}
