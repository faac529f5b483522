// Stand-in for the Adjust attribution SDK (not served here): keeps the push token it is given.
package com.adjust.sdk;

import android.content.Context;

public final class Adjust {

    private Adjust() {
    }

    public static void setPushToken(String token, Context context) {
        context.getSharedPreferences("adjust", Context.MODE_PRIVATE).edit().putString("push_token", token).apply();
    }
}
