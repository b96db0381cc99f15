// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.tasks.Task;

/** Records the started payment for tests, never completes it. */
public final class AutoResolveHelper {
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    public static Activity lastActivity;
    public static int lastRequestCode = -1;
    public static PaymentDataRequest lastRequest;

    private AutoResolveHelper() {
    }

    /**
     * Only records the call, unlike Play services, which starts the payment flow.
     */
    public static void resolveTask(Task<?> task, Activity activity, int requestCode) {
        lastActivity = activity;
        lastRequestCode = requestCode;
        lastRequest = task instanceof PaymentsClient.PaymentTask ? ((PaymentsClient.PaymentTask) task).request : null;
    }

    public static Status getStatusFromIntent(Intent data) {
        return data != null && data.hasExtra(EXTRA_STATUS) ? new Status(data.getStringExtra(EXTRA_STATUS)) : null;
    }

    /** For tests: the result Intent of a failed payment with this status message. */
    public static Intent statusIntent(String message) {
        return new Intent().putExtra(EXTRA_STATUS, message);
    }

    public static final class Status {
        private final String message;

        Status(String message) {
            this.message = message;
        }

        public String getStatusMessage() {
            return message;
        }
    }
}
