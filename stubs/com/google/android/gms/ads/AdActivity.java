// Stand-in for the Google Mobile Ads SDK (not served here): the activity that shows its full-screen ads. A shown ad
// opens it over the showing activity; once on screen it plays the ad (its callbacks) and closes. While it shows, it
// holds the ad as the app's ad-transparency readers look it up (zza, the overlay; its base's zza; that one's c).
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AdActivity extends Activity {
    private static final String EXTRA_OVERLAY = "com.google.android.gms.ads.overlay";
    private static final Map<String, Overlay> OPENING = new ConcurrentHashMap<>();

    Overlay zza;

    /** Opens an AdActivity over the opener showing the ad; playback runs once it is on screen, then it closes. */
    public static void show(Activity opener, FullScreenAd ad, Runnable playback) {
        String key = UUID.randomUUID().toString();
        OPENING.put(key, new Overlay(ad, playback));
        opener.startActivity(new Intent(opener, AdActivity.class).putExtra(EXTRA_OVERLAY, key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(EXTRA_OVERLAY);
        zza = key != null ? OPENING.remove(key) : null;
        if (zza == null) {
            finish();
            return;
        }
        TextView content = new TextView(this);
        content.setText(zza.zza.c.d.a.z + " ad for " + zza.zza.c.v);
        setContentView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Runnable playback = zza != null ? zza.playback : null;
        if (playback != null) {
            zza.playback = null;
            new Handler(Looper.getMainLooper()).post(() -> {
                playback.run();
                finish();
            });
        }
    }

    static class OverlayBase {
        final ShowParams zza;

        OverlayBase(FullScreenAd ad) {
            this.zza = new ShowParams(ad);
        }
    }

    static final class Overlay extends OverlayBase {
        Runnable playback;

        Overlay(FullScreenAd ad, Runnable playback) {
            super(ad);
            this.playback = playback;
        }
    }

    static final class ShowParams {
        final FullScreenAd c;

        ShowParams(FullScreenAd ad) {
            this.c = ad;
        }
    }
}
