// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.tasks.g_2;

/** AutoResolveHelper: records the started payment for tests, never completes it. */
public final class b {
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    public static Activity lastActivity;
    public static int lastRequestCode = -1;
    public static j_2 lastRequest;

    private b() {
    }

    /** resolveTask. */
    public static void c(g_2<?> task, Activity activity, int requestCode) {
        lastActivity = activity;
        lastRequestCode = requestCode;
        lastRequest = task instanceof m.PaymentTask ? ((m.PaymentTask) task).request : null;
    }

    /** getStatusFromIntent. */
    public static Status a(Intent data) {
        return data != null && data.hasExtra(EXTRA_STATUS) ? new Status(data.getStringExtra(EXTRA_STATUS)) : null;
    }

    /** For tests: the result Intent of a failed payment with this status message. */
    public static Intent statusIntent(String message) {
        return new Intent().putExtra(EXTRA_STATUS, message);
    }

    /** Status. */
    public static final class Status {
        private final String message;

        Status(String message) {
            this.message = message;
        }

        /** getStatusMessage. */
        public String j() {
            return message;
        }
    }
}
