package com.fyber.fairbid.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Options for one show call: custom parameters passed on with the show's tracking event.
 */
public final class ShowOptions {

    private final Map<String, String> customParameters = new HashMap<>();

    /**
     * The live map; put entries into it to attach them to the show.
     */
    public Map<String, String> getCustomParameters() {
        return customParameters;
    }
}
