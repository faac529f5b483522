package com.fyber.fairbid.common.concurrency;

/**
 * A {@link SettableFuture} under its own type. Its results are passed on into a plain
 * SettableFuture by whoever holds both.
 */
public final class VerifiableSettableFuture<V> extends SettableFuture<V> {

    private VerifiableSettableFuture() {
    }

    public static <V> VerifiableSettableFuture<V> create() {
        return new VerifiableSettableFuture<>();
    }
}
