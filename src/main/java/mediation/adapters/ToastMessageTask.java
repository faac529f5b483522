/*
 * When run, shows the stored message as a Toast in the host's app context; the 1 passed to
 * makeText is Toast.LENGTH_LONG.
 */
package mediation.adapters;

import android.widget.Toast;

public final class ToastMessageTask extends SingleTaskRunnable {
    public final AdRequest2 host;
    public final String message;

    public ToastMessageTask(AdRequest2 adRequestHost, String str) {
        this.host = adRequestHost;
        this.message = str;
    }

    @Override
    public final void execute() {
        Toast.makeText(this.host.appContext, this.message, 1).show();
    }
}
