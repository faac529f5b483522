// Stand-in for the Unity Ads SDK (not served here): metadata naming the mediation layer that drives the SDK.
package com.unity3d.ads.metadata;

import android.content.Context;

public final class MediationMetaData extends MetaData {
    public MediationMetaData(Context context) {
        super(context);
    }

    public void setName(String name) {
        set("mediation.name", name);
    }

    public void setVersion(String version) {
        set("mediation.version", version);
    }
}
