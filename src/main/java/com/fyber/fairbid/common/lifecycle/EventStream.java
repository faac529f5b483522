package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A broadcast stream: every event sent is handed to each listener on the executor the listener was
 * added with. The first event also completes the future from getFirstEventFuture.
 *
 * A replaying stream (the ones an AdDisplay holds) also keeps its past events and hands them to a
 * listener added later, so a listener attached after the ad already reported still hears it.
 */
public final class EventStream<T> {

    private final boolean replay;
    private final List<Registration<T>> listeners = new ArrayList<>();
    private final List<T> pastEvents = new ArrayList<>();
    private final SettableFuture<T> firstEventFuture = SettableFuture.create();

    private EventStream(boolean replay) {
        this.replay = replay;
    }

    public static <T> EventStream<T> create() {
        return new EventStream<>(false);
    }

    static <T> EventStream<T> createReplaying() {
        return new EventStream<>(true);
    }

    public void sendEvent(T event) {
        List<Registration<T>> targets;
        synchronized (this) {
            if (replay) {
                pastEvents.add(event);
            }
            targets = new ArrayList<>(listeners);
        }
        if (!firstEventFuture.isDone()) {
            firstEventFuture.set(event);
        }
        for (Registration<T> registration : targets) {
            registration.deliver(event);
        }
    }

    public void addListener(EventListener<T> listener, Executor executor) {
        Registration<T> registration = new Registration<>(listener, executor);
        List<T> missed;
        synchronized (this) {
            listeners.add(registration);
            missed = new ArrayList<>(pastEvents);
        }
        for (T event : missed) {
            registration.deliver(event);
        }
    }

    public synchronized void removeListener(EventListener<T> listener) {
        listeners.removeIf(registration -> registration.listener == listener);
    }

    public SettableFuture<T> getFirstEventFuture() {
        return firstEventFuture;
    }

    public interface EventListener<T> {
        void onEvent(T event);
    }

    private static final class Registration<T> {
        final EventListener<T> listener;
        final Executor executor;

        Registration(EventListener<T> listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }

        void deliver(T event) {
            executor.execute(() -> listener.onEvent(event));
        }
    }
}
