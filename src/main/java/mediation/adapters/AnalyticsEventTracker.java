/*
 * Gates analytics events on remote configuration, then hands them to a QueuingEventSender.
 * trackEvent reads two flags, a global "enabled" flag and one keyed by the event's numeric code,
 * and both default to true. Only when both are true is the event offered to the sender's queue.
 * The sender's readyToSend flag then decides whether a queued event is sent right away.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventTracker {
    public final QueuingEventSender queuingEventSender;
    public final AdapterStub analyticsEventConfiguration;

    public AnalyticsEventTracker(QueuingEventSender queuingEventSender2, AdapterStub analyticsEventConfiguration2) {
        Intrinsics.checkNotNullParameter(queuingEventSender2, "queuingEventSender");
        Intrinsics.checkNotNullParameter(analyticsEventConfiguration2, "analyticsEventConfiguration");
        this.queuingEventSender = queuingEventSender2;
        this.analyticsEventConfiguration = analyticsEventConfiguration2;
    }

    public final void trackEvent(AnalyticsEvent2 event, boolean sendImmediately) {
        int i = event.id.code;
        AdapterStub stub = this.analyticsEventConfiguration;
        Boolean bool = Boolean.TRUE;
        // A missing key counts as enabled, so an event is dropped only when configuration sets one
        // of the two flags to false. For code 42, the keys read are "enabled" and "42".
        if (stub.get$fairbid_sdk_release("enabled", bool).booleanValue() && stub.get$fairbid_sdk_release(String.valueOf(i), bool).booleanValue()) {
            QueuingEventSender queuingEventSender2 = this.queuingEventSender;
            queuingEventSender2.getClass();
            Intrinsics.checkNotNullParameter(event, "event");
            // offer fails when the queue is full, and the event is then discarded; the log names
            // 10000 as the cap.
            if (queuingEventSender2.eventQueue.offer(event)) {
                Logger.debug("[QueuingEventSender] The event " + event.id.code + " has been queued successfully");
                // compareAndSet lets only one caller move readyToSend from true to false, so only
                // that caller takes the send path. The polled head may be an older event than the
                // one just queued.
                if (queuingEventSender2.readyToSend.compareAndSet(true, false)) {
                    AnalyticsEvent2 poll = queuingEventSender2.eventQueue.poll();
                    if (poll != null) {
                        Logger.debug("[QueuingEventSender] The event " + poll.id.code + " will now be sent");
                        queuingEventSender2.sendEvent(poll, sendImmediately);
                    } else {
                        // If the queue was emptied first, the flag is set back to true so the next
                        // tracked event can trigger a send.
                        queuingEventSender2.readyToSend.compareAndSet(false, true);
                    }
                }
            } else {
                Logger.debug("[QueuingEventSender] Discarding event " + event.id.code + " - the queue has reached its maximum size of 10000");
            }
        } else {
            Logger.debug("Event %d is not being sent - disabled by remote configuration.", i);
        }
    }
}
