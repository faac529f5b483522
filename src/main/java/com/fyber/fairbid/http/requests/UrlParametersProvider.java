/*
 * Gathers the query parameters sent with SDK server requests from the injected helpers: app id
 * from the start options, OS version and model from the platform, an emulator flag, the install id
 * and the GDPR consent.
 */
package com.fyber.fairbid.http.requests;

import android.os.Build;

import com.fyber.fairbid.internal.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import mediation.adapters.DataHolder;
import mediation.adapters.DisplayHelper;
import mediation.adapters.IdUtils;
import mediation.adapters.MuteController;
import mediation.adapters.PrivacyStore;
import mediation.adapters.TrackingIdsUtils;

/**
 * The query parameters every SDK request to the servers carries: who the app is, the device and
 * the user's privacy choices.
 */
public final class UrlParametersProvider {

    public final MuteController startOptions;
    public final Utils utils;
    public final DataHolder dataHolder;
    public final DisplayHelper displayHelper;
    public final IdUtils idUtils;
    public final PrivacyStore privacyStore;
    public final TrackingIdsUtils trackingIdsUtils;

    public UrlParametersProvider(MuteController startOptions, Utils utils, DataHolder dataHolder,
                                 DisplayHelper displayHelper, IdUtils idUtils, PrivacyStore privacyStore,
                                 TrackingIdsUtils trackingIdsUtils) {
        this.startOptions = startOptions;
        this.utils = utils;
        this.dataHolder = dataHolder;
        this.displayHelper = displayHelper;
        this.idUtils = idUtils;
        this.privacyStore = privacyStore;
        this.trackingIdsUtils = trackingIdsUtils;
    }

    /**
     * Builds a new map on each call and reads every value at that moment, so a consent change
     * shows up in the next call; keys keep the order they are put in.
     */
    public Map<String, String> getUrlParameters() {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("app_id", startOptions.appId);
        parameters.put("platform", "android");
        // String.valueOf turns a null platform value into "null", while app_id and install_id go
        // in as returned, null included.
        parameters.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        parameters.put("device_model", String.valueOf(Build.MODEL));
        parameters.put("emulator", String.valueOf(utils.isEmulator()));
        parameters.put("install_id", trackingIdsUtils.getInstallId());
        // The stored consent goes through toConsentValue first, then String.valueOf.
        parameters.put("gdpr_consent", String.valueOf(PrivacyStore.toConsentValue(privacyStore.getGdprConsent())));
        return parameters;
    }
}
