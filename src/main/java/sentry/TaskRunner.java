/*
 * Runs work on executors chosen by ThreadType and supplied by a DefaultExecutorProvider.
 * submitWithCallback runs a Callable on one executor type and then delivers the result or
 * exception to the callback on a second type. When both types match, the callback runs directly;
 * otherwise it is posted to the target executor. submit and runOnMain just hand work to the chosen
 * executor.
 */
package sentry;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class TaskRunner {
    private static volatile TaskRunner instance;
    private final ExecutorProvider executors = new DefaultExecutorProvider();

    private TaskRunner() {
    }

    /**
     * Lazily creates the shared runner on first use.
     */
    public static TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    private <T> void notifyError(ThreadType threadType, ThreadType threadType2, Exception exception, ResultCallback<T> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // Same type means the callback runs inline on the worker that ran the task; otherwise it
        // is posted to the executor for the target type.
        if (threadType == threadType2) {
            resultCallback.onError(exception);
            return;
        }
        getExecutor(threadType2).execute(() -> {
            runErrorCallback(resultCallback, exception);
        });
    }

    private <T> void notifySuccess(ThreadType threadType, ThreadType threadType2, T result, ResultCallback<T> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        if (threadType == threadType2) {
            resultCallback.onResult(result);
            return;
        }
        getExecutor(threadType2).execute(() -> {
            runSuccessCallback(resultCallback, result);
        });
    }

    private static void runErrorCallback(ResultCallback resultCallback, Exception exception) {
        resultCallback.onError(exception);
    }

    private static void runSuccessCallback(ResultCallback resultCallback, Object result) {
        resultCallback.onResult(result);
    }

    /**
     * run completes the future on this thread, so get returns at once. A failure in the callable
     * arrives as an ExecutionException and goes to onError. If onResult throws while running
     * inline, that exception also goes to onError.
     */
    private void runTask(LoggingFuture loggingFuture, ThreadType threadType, ThreadType threadType2, ResultCallback resultCallback) {
        try {
            loggingFuture.run();
            notifySuccess(threadType, threadType2, loggingFuture.get(), resultCallback);
        } catch (Exception e) {
            notifyError(threadType, threadType2, e, resultCallback);
        }
    }

    public <T> LoggingFuture<T> submitWithCallback(ThreadType threadType, ThreadType threadType2, Callable<T> callable, ResultCallback<T> resultCallback) {
        // The returned future completes when the task runs, before the callback is delivered.
        LoggingFuture loggingFuture = new LoggingFuture(callable);
        getExecutor(threadType).execute(() -> {
            runTask(loggingFuture, threadType, threadType2, resultCallback);
        });
        return loggingFuture;
    }

    public LoggingFuture<?> submit(ThreadType threadType, Runnable runnable) {
        LoggingFuture loggingFuture = new LoggingFuture(runnable);
        // ExecutorService.submit wraps the task in its own future; the returned LoggingFuture
        // still completes, and it holds any exception from the runnable.
        getExecutor(threadType).submit(loggingFuture);
        return loggingFuture;
    }

    ExecutorService getExecutor(ThreadType threadType) {
        // IO and any unlisted type fall through to the IO executor; a null type throws
        // NullPointerException.
        switch (threadType) {
            case NETWORK:
                return ((DefaultExecutorProvider) this.executors).getNetworkExecutor();
            case MAIN:
                return ((DefaultExecutorProvider) this.executors).getMainExecutor();
            case IO:
            default:
                return ((DefaultExecutorProvider) this.executors).getIoExecutor();
        }
    }

    public void runOnMain(Runnable runnable) {
        getExecutor(ThreadType.MAIN).execute(runnable);
    }
}
