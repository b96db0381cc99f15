// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.tasks;

/** Either completed at creation (with a result or an exception) or pending for good. */
public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    protected Task() {
    }

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.complete = true;
        task.result = result;
        return task;
    }

    public static <T> Task<T> forException(Exception exception) {
        Task<T> task = new Task<>();
        task.complete = true;
        task.exception = exception;
        return task;
    }

    /** A completed task calls the listener at once, a pending one never. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            // Calls the listener synchronously, unlike Play services, which posts it to the main
            // thread.
            listener.onComplete(this);
        }
        return this;
    }

    /** The result, or the stored exception when it is of that type. */
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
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
