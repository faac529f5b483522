package mediation.adapters;

import com.fyber.fairbid.http.responses.JsonObjectResponseHandler;
import com.fyber.fairbid.internal.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends analytics events one at a time, in the order they were queued. Nothing is sent until the
 * start event's reply has released the queue (readyToSend starts false); after that, each reply
 * (or error) sends the next queued event, and an empty queue sets readyToSend again. Events are
 * held back while the app is in the background, unless they are to be sent immediately.
 */
public final class QueuingEventSender {

    public static final int MAX_QUEUE_SIZE = 10000;

    public final EventSender eventSender;
    public final ScheduledThreadPoolExecutor executor;
    public final PausableTask.ContextExecutor contextExecutor;
    /** Events waiting to be sent; offer fails once MAX_QUEUE_SIZE events are waiting. */
    public final LinkedBlockingQueue<AnalyticsEvent2> eventQueue = new LinkedBlockingQueue<>(MAX_QUEUE_SIZE);
    /** True while no send is in flight and the queue is released. */
    public final AtomicBoolean readyToSend = new AtomicBoolean(false);

    public QueuingEventSender(EventSender eventSender, ScheduledThreadPoolExecutor executor, PausableTask.ContextExecutor contextExecutor) {
        this.eventSender = eventSender;
        this.executor = executor;
        this.contextExecutor = contextExecutor;
    }

    /**
     * Sends event now (sendImmediately) or once the app is in the foreground; when its reply
     * arrives, the next queued event follows.
     */
    public final void sendEvent(final AnalyticsEvent2 event, boolean sendImmediately) {
        Runnable send = () -> {
            // EventSender drops an event whose data cannot be turned into JSON without calling
            // the handler, which would leave the queue waiting forever: skip such an event here.
            try {
                JsonUtils.mapToJson(event.getData());
            } catch (JSONException e) {
                Logger.warn("[QueuingEventSender] Dropping event " + event.id.code + ": " + e.getMessage());
                sendNext();
                return;
            }
            eventSender.send(event, new NextEventHandler(event));
        };
        if (sendImmediately) {
            executor.execute(send);
        } else {
            new PausableTask(send, contextExecutor.contextReference.backgroundSignal, contextExecutor.executor).run();
        }
    }

    /**
     * Sends the next queued event, or marks the sender ready when none is waiting.
     */
    public final void sendNext() {
        AnalyticsEvent2 next = eventQueue.poll();
        if (next != null) {
            Logger.debug("[QueuingEventSender] The event " + next.id.code + " will now be sent");
            sendEvent(next, false);
        } else {
            readyToSend.set(true);
        }
    }

    /**
     * Moves on to the next event when the reply to one event arrives, whatever it says. A failed
     * event is logged and not sent again.
     */
    public final class NextEventHandler implements JsonObjectResponseHandler {
        public final AnalyticsEvent2 event;

        public NextEventHandler(AnalyticsEvent2 event) {
            this.event = event;
        }

        @Override
        public final void onSuccess(int statusCode, Map<String, ? extends List<String>> headers, JSONObject response) {
            Logger.debug("[QueuingEventSender] The event " + event.id.code + " was sent - status code: " + statusCode);
            sendNext();
        }

        @Override
        public final void onError(int statusCode, Map<String, ? extends List<String>> headers, JSONObject response, String errorMessage) {
            Logger.warn("[QueuingEventSender] Sending event " + event.id.code + " failed (status code: " + statusCode + "): " + errorMessage);
            sendNext();
        }
    }
}
