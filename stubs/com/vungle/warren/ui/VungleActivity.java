// Stand-in for the Vungle SDK (not served here): the activity that shows its full-screen ads. A played ad opens it
// from the SDK's context; once on screen it plays the ad (its callbacks) and closes.
package com.vungle.warren.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class VungleActivity extends Activity {
    private static final String EXTRA_PLAYBACK = "com.vungle.warren.playback";
    private static final Map<String, Runnable> OPENING = new ConcurrentHashMap<>();

    private Runnable playback;

    /** Opens a VungleActivity showing the placement's ad; playback runs once it is on screen, then it closes. */
    public static void play(Context context, String placementId, Runnable playback) {
        String key = UUID.randomUUID().toString();
        OPENING.put(key, playback);
        context.startActivity(new Intent(context, VungleActivity.class).putExtra(EXTRA_PLAYBACK, key)
                .putExtra("placement", placementId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(EXTRA_PLAYBACK);
        playback = key != null ? OPENING.remove(key) : null;
        if (playback == null) {
            finish();
            return;
        }
        TextView content = new TextView(this);
        content.setText("Vungle ad for " + getIntent().getStringExtra("placement"));
        setContentView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Runnable playback = this.playback;
        if (playback != null) {
            this.playback = null;
            new Handler(Looper.getMainLooper()).post(() -> {
                playback.run();
                finish();
            });
        }
    }
}
