/*
 * Holds one Android handler and two helpers built around it, an event dispatcher and a thread
 * poster. Each helper is created lazily on first access, so neither is built unless it is used.
 */
package mediation.adapters;

import android.os.Handler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HandlerServices {

    public final Handler handler;
    public final Lazy eventDispatcher;
    public final Lazy threadPoster;

    public HandlerServices(Handler handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.handler = handler;
        final class EventDispatcherInit extends Lambda implements Function0 {
            public EventDispatcherInit() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new EventDispatcher(HandlerServices.this.handler);
            }
        }
        // Kotlin's default lazy runs the initializer at most once, even under concurrent first
        // access, so every caller gets the same dispatcher, bound to the same handler as the
        // poster.
        eventDispatcher = LazyKt.lazy(new EventDispatcherInit());
        final class ThreadPosterInit extends Lambda implements Function0 {
            public ThreadPosterInit() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new ThreadPoster(HandlerServices.this.handler);
            }
        }
        threadPoster = LazyKt.lazy(new ThreadPosterInit());
    }
}
