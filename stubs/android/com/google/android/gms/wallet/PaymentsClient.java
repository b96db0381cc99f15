// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;

/** Never ready to pay unless a test sets {@link #readyForTests}. */
public class PaymentsClient {
    /** The only switch that makes isReadyToPay answer true; for tests. */
    public static boolean readyForTests = false;

    PaymentsClient() {
    }

    /**
     * Request ignored here; Google Pay checks it instead.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Task.forResult(readyForTests);
    }

    /** A task that stays pending (no payment is ever made here). */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return new PaymentTask(request);
    }

    static final class PaymentTask extends Task<PaymentData> {
        final PaymentDataRequest request;

        PaymentTask(PaymentDataRequest request) {
            this.request = request;
        }
    }
}
