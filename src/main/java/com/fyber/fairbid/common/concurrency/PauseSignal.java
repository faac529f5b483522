package com.fyber.fairbid.common.concurrency;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A named on/off signal: something pauses (for example the app going to the background) and
 * resumes later. Subclasses decide when; they flip {@link #paused}, keep the times and tell the
 * {@link #listeners}.
 */
public class PauseSignal {

    /**
     * Told when the signal pauses and when it resumes. A listener may remove itself from
     * {@link #listeners} while being called.
     */
    public interface Listener {
        void onPause(PauseSignal pauseSignal);

        void onResume(PauseSignal pauseSignal);
    }

    public final String name;

    public final AtomicBoolean paused = new AtomicBoolean(false);

    public final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    /**
     * When the current (or last) pause began, in epoch milliseconds.
     */
    public volatile long pauseStartTime;

    /**
     * When the signal last paused or resumed, in epoch milliseconds.
     */
    public volatile long lastStateChangeTime;

    public PauseSignal(String name) {
        this.name = name;
    }
}
