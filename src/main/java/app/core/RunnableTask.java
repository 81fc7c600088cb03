/*
 * A single Runnable that carries out one of many small, unrelated jobs, chosen by the kind code
 * fixed at construction. The fields object and runnable hold the two operands, and their types
 * depend on kind. run() switches on kind, casts the operands and does the job: for example
 * unregistering lifecycle callbacks, stopping an activity through reflection, passing a future's
 * outcome to a callback or continuation, or draining a task queue. Any throwable that leaves the
 * switch is rethrown as it is, without wrapping. Only kind 12 has its own toString form.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class RunnableTask implements Runnable {
    public final int kind;
    public Object object;
    public final Object runnable;

    /**
     * object comes before runnable here; the second constructor takes runnable first, so mixing up
     * the two constructors swaps the operands.
     */
    public RunnableTask(int kind, Object object, Object runnable) {
        this.kind = kind;
        this.object = object;
        this.runnable = runnable;
    }

    // Checks the holder for null and then always fails with a NullPointerException.
    private void abortUnavailableRequest() {
        ((ResultHolder) this.runnable).getClass();
        throw null;
    }

    @Override
    public final String toString() {
        // Kind 12 prints the callback held in runnable; every other kind uses Object.toString.
        switch (this.kind) {
            case 12: {
                ToStringBuilder builder = new ToStringBuilder(RunnableTask.class.getSimpleName(), 0);
                ResultCallback resultCallback = (ResultCallback) this.runnable;
                // Adds the callback as a new node at the end of the builder's linked list: the
                // node is linked after the current tail, and then the tail moves to it.
                StringNode node = new StringNode(21);
                ((StringNode) builder.tail).next = node;
                builder.tail = node;
                node.value = resultCallback;
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public final void run() {
        // Every throwable from the switch, checked ones included, goes through rethrow, so run can
        // pass it on unchanged even though Runnable.run declares no exceptions.
        try {
            switch (this.kind) {
                // Kind 0 only records runnable as the owner of the callbacks object.
                case 0:
                    ((ActivityCallbacks) this.object).owner = this.runnable;
                    return;
                case 1:
                    ((Application) this.runnable).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.object);
                    return;
                case 2:
                    try {
                        Method stopWithReason = ActivityRestarter.stopMethodWithReason;
                        Object target = this.runnable;
                        // Uses the stop method that takes a reason string when it was found;
                        // otherwise it falls back to the two-argument form.
                        if (stopWithReason != null) {
                            stopWithReason.invoke(target, this.object, Boolean.FALSE, "AppCompat recreation");
                        } else {
                            ActivityRestarter.stopMethod.invoke(target, this.object, Boolean.FALSE);
                        }
                    } catch (RuntimeException e) {
                        // only a plain "Unable to stop" failure is passed on
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null
                                && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable e) {
                        // other reflection failures are ignored
                    }
                    return;
                case 3:
                    // abortUnavailableRequest always ends in a NullPointerException, which the
                    // outer catch rethrows, so this return is never reached.
                    this.abortUnavailableRequest();
                    return;
                // Kind 4 releases the context on both paths, whether or not the runnable throws.
                case 4: {
                    Object context = this.runnable;
                    try {
                        ((Runnable) this.object).run();
                    } catch (Throwable throwable) {
                        Coroutines.release(context);
                        throw null;
                    }
                    Coroutines.release(context);
                    throw null;
                }
                case 5:
                    try {
                        ((CancellableTask) this.object).resumeWith(((PendingFuture) this.runnable).get());
                    } catch (Throwable throwable) {
                        // Unwraps, for example, an ExecutionException around an IOException to the
                        // IOException; a throwable with no cause is used as it is.
                        Throwable cause = throwable.getCause();
                        if (cause == null) {
                            cause = throwable;
                        }
                        // The cancellation test looks at the caught throwable, not at the
                        // unwrapped cause.
                        if (throwable instanceof CancellationException) {
                            ((CancellableTask) this.object).cancelWith(cause);
                        } else {
                            ((CancellableTask) this.object).resumeWith(ResultFactory.createFailure(cause));
                        }
                    }
                    return;
                case 6: {
                    // Hands the work spec held in object to the scheduler owned by runnable.
                    Logger.getInstance().info();
                    ((DelayedWorkScheduler) this.runnable).scheduler.schedule((WorkSpec) this.object);
                    return;
                }
                case 7:
                    // Each controller first stores the source's current state and is then updated
                    // with that same value, so all controllers in the list see one reading.
                    for (ConstraintController constraintController : (List<ConstraintController>) this.object) {
                        Object value = constraintController.currentValue = ((ConstraintStateSource) this.runnable).currentState;
                        constraintController.update(constraintController.listener, value);
                    }
                    return;
                case 8:
                    // The finally block calls scheduleNext even when the task throws; the task's
                    // exception still leaves run afterwards.
                    try {
                        ((Runnable) this.runnable).run();
                    } finally {
                        ((SerialTaskExecutor) this.object).scheduleNext();
                    }
                    return;
                case 9: {
                    ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.runnable;
                    // Reading c and calling d both happen while holding b, so the check and the
                    // chosen call happen under one lock.
                    synchronized (worker.b) {
                        if (worker.c) {
                            worker.d.i(new RetryResult());
                        } else {
                            worker.d.k((PendingFuture) this.object);
                        }
                    }
                    return;
                }
                case 10:
                    // The priority applies to this thread for the rest of its life, not just this
                    // task.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    ((Runnable) this.object).run();
                    return;
                case 11: {
                    RequestHolder requestHolder = (RequestHolder) this.runnable;
                    // penaltyDeath makes any network use on this thread end the process. The
                    // policy stays on the thread after the task finishes.
                    if (requestHolder.strictMode) {
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork()
                                .penaltyDeath().build());
                    }
                    try {
                        ((Runnable) this.object).run();
                    } catch (Throwable throwable) {
                        // The throwable is swallowed only when the error state code is 24 or 25;
                        // any other code wraps it in a RuntimeException.
                        switch (((ErrorState) requestHolder.errorState).code) {
                            case 24:
                            case 25:
                                break;
                            default:
                                throw new RuntimeException("Request threw uncaught throwable", throwable);
                        }
                    }
                    return;
                }
                case 12: {
                    Future future = (Future) this.object;
                    ResultCallback resultCallback = (ResultCallback) this.runnable;
                    // Fast path: a FailureFuture that already holds a failure reports it without
                    // calling getDone.
                    if (future instanceof FailureFuture) {
                        Throwable failure = ((FailureFuture) future).getFailure();
                        if (failure != null) {
                            resultCallback.onFailure(failure);
                            return;
                        }
                    }
                    Object result;
                    try {
                        // An ExecutionException from getDone is unwrapped to its cause; any other
                        // throwable goes to onFailure unchanged.
                        result = CommonUtils.getDone((Future) this.object);
                    } catch (ExecutionException executionException) {
                        resultCallback.onFailure(executionException.getCause());
                        return;
                    } catch (Throwable throwable) {
                        resultCallback.onFailure(throwable);
                        return;
                    }
                    // onSuccess runs outside the try, so an exception it throws is not turned into
                    // onFailure; it leaves run through rethrow.
                    resultCallback.onSuccess(result);
                    return;
                }
                case 13:
                    ((WebView) this.object).destroy();
                    return;
                case 14:
                    ((ActivityBinder) this.runnable).listener.attach((Activity) this.object);
                    return;
                case 15:
                    ((FinishCallback) this.object).finish(null);
                    return;
                case 16:
                    ((DataCallback) this.object).stop(null);
                    return;
                case 17:
                    ((ExitCallback) this.object).exit(null);
                    return;
                case 18:
                    ((CancellableTask) this.runnable).resumeUndispatched((CacheKey) this.object);
                    return;
                case 19:
                    ((CancellableTask) this.object).resumeWithResult((PendingResult) this.runnable);
                    return;
                // Default kind: drains a task queue. It runs the current task, reports any
                // throwable it raises so the loop goes on, then takes the next task. The loop ends
                // as soon as the queue is empty.
                default: {
                    // Counts the tasks run in this call; once it reaches 16, the loop continues
                    // only while the executor has nothing pending.
                    int count = 0;
                    TaskQueue queue;
                    do {
                        try {
                            ((Runnable) this.object).run();
                        } catch (Throwable throwable) {
                            ErrorReporter.report(ErrorTag.tag, throwable);
                        }
                        queue = (TaskQueue) this.runnable;
                        Runnable next = queue.next();
                        if (next == null) {
                            return;
                        }
                        // object is replaced before the loop condition is checked, so a
                        // rescheduled run starts with the task already taken from the queue.
                        this.object = next;
                    } while (++count < 16 || !queue.executor.hasPending());
                    // after 16 tasks the worker hands itself back to the executor
                    queue.executor.schedule(queue, this);
                    return;
                }
            }
        } catch (Throwable throwable) {
            throw RunnableTask.rethrow(throwable);
        }
    }

    /**
     * Sets the same three fields as the first constructor, but with runnable as the first
     * argument.
     */
    public RunnableTask(Object runnable, Object object, int kind) {
        this.kind = kind;
        this.runnable = runnable;
        this.object = object;
    }

    /**
     * Casting to the type parameter T is unchecked, so a checked throwable can be thrown without
     * being declared. The RuntimeException return type only lets callers write throw rethrow(t);
     * the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Creates a kind 13 task: runnable holds the request source and object holds its payload,
     * which run() casts to a WebView and destroys.
     */
    public RunnableTask(RequestSource requestSource) {
        this.kind = 13;
        this.runnable = requestSource;
        this.object = requestSource.payload;
    }
}
