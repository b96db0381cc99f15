// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.tasks;

/** Task: either completed at creation (with a result or an exception) or pending for good. */
public class g_2<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    protected g_2() {
    }

    public static <T> g_2<T> forResult(T result) {
        g_2<T> task = new g_2<>();
        task.complete = true;
        task.result = result;
        return task;
    }

    public static <T> g_2<T> forException(Exception exception) {
        g_2<T> task = new g_2<>();
        task.complete = true;
        task.exception = exception;
        return task;
    }

    /** addOnCompleteListener: a completed task calls the listener at once, a pending one never. */
    public g_2<T> b(c<T> listener) {
        if (complete) {
            listener.a(this);
        }
        return this;
    }

    /** getResult(Class): the result, or the stored exception when it is of that type. */
    public <X extends Throwable> T l(Class<X> exceptionType) throws X {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
