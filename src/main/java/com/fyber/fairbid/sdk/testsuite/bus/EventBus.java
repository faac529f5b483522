package com.fyber.fairbid.sdk.testsuite.bus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Carries the Test Suite's messages from the SDK to its screens. A sender obtains a Message from
 * {@link #eventBusMainThread} with an event code as {@code what} (the codes in use run from 1 to
 * 36) and sends it; on the main thread it is handed to every receiver registered for that code.
 */
public final class EventBus {

    private static final ConcurrentHashMap<Integer, Set<Handler.Callback>> receivers = new ConcurrentHashMap<>();

    public static final Handler eventBusMainThread = new Handler(Looper.getMainLooper(), EventBus::dispatch);

    private EventBus() {
    }

    public static void registerReceiver(int code, Handler.Callback receiver) {
        Set<Handler.Callback> forCode = receivers.get(code);
        if (forCode == null) {
            Set<Handler.Callback> created = new CopyOnWriteArraySet<>();
            forCode = receivers.putIfAbsent(code, created);
            if (forCode == null) {
                forCode = created;
            }
        }
        forCode.add(receiver);
    }

    public static void unregisterReceiver(int code, Handler.Callback receiver) {
        Set<Handler.Callback> forCode = receivers.get(code);
        if (forCode != null) {
            forCode.remove(receiver);
        }
    }

    /**
     * Whether anyone listens for the code; senders skip building a message when nobody does.
     */
    public static boolean hasReceivers(int code) {
        Set<Handler.Callback> forCode = receivers.get(code);
        return forCode != null && !forCode.isEmpty();
    }

    /**
     * Hands the message to each receiver of its code. Handled when at least one receiver said so.
     */
    private static boolean dispatch(Message message) {
        Set<Handler.Callback> forCode = receivers.get(message.what);
        boolean handled = false;
        if (forCode != null) {
            for (Handler.Callback receiver : forCode) {
                handled |= receiver.handleMessage(message);
            }
        }
        return handled;
    }
}
