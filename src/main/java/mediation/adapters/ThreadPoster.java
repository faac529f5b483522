package mediation.adapters;

import android.os.Handler;

/**
 * Posts work to the thread of one Handler.
 */
public final class ThreadPoster {

    public final Handler handler;

    public ThreadPoster(Handler handler) {
        this.handler = handler;
    }
}
