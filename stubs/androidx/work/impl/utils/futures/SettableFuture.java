// Stand-in for WorkManager (an AAR not served here): a future that its owner completes, on Guava's AbstractFuture.
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.AbstractFuture;

public final class SettableFuture<V> extends AbstractFuture<V> {
    private SettableFuture() {
    }

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
