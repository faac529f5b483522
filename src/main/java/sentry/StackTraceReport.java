/*
 * Turns a throwable's stack trace into JSON of the form {"frames":[...]}, one object per frame
 * with method, class, file, line and an in-app flag.
 */
package sentry;

import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONException;
import org.json.JSONObject;

public class StackTraceReport implements JsonConvertible {
    final Deque<StackFrameJson> frames = new ArrayDeque<>();

    public StackTraceReport(Throwable throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            // push puts each frame at the head of the deque, which reverses the order: a trace
            // [throwSite, caller, main] serializes as [main, caller, throwSite].
            this.frames.push(new StackFrameJson(stackTrace[i]));
        }
    }

    @Override // sentry.JsonConvertible
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("frames", JsonUtils.toJsonArray(this.frames));
    }

    static class StackFrameJson implements JsonConvertible {
        private final String function;
        private final boolean inApp;
        private final int lineNumber;
        private final String module;
        private final String fileName;
        private final String absPath;

        public StackFrameJson(StackTraceElement stackTraceElement) {
            this.function = stackTraceElement.getMethodName();
            this.module = stackTraceElement.getClassName();
            // The file name can be null; org.json's put drops a key whose value is null, so
            // "filename" and "abs_path" are then left out.
            this.fileName = stackTraceElement.getFileName();
            // abs_path always repeats the bare file name.
            this.absPath = this.fileName;
            // StackTraceElement gives a negative number when the line is unknown, and -2 for
            // native methods.
            this.lineNumber = stackTraceElement.getLineNumber();
            // In-app is the negation of isExternalClass, which looks up the process name again for
            // each frame.
            this.inApp = !JsonUtils.isExternalClass(this.module);
        }

        @Override // sentry.JsonConvertible
        public JSONObject toJson() throws JSONException {
            return new JSONObject().put("function", this.function).put("module", this.module).put("filename", this.fileName).put("abs_path", this.absPath).put("lineno", this.lineNumber).put("in_app", this.inApp);
        }
    }
}
