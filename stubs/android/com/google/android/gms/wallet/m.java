// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.g_2;

/** PaymentsClient: never ready to pay unless a test sets {@link #readyForTests}. */
public class m {
    /** The only switch that makes isReadyToPay answer true; for tests. */
    public static boolean readyForTests = false;

    m() {
    }

    /** isReadyToPay. */
    public g_2<Boolean> i(f_2 request) {
        return g_2.forResult(readyForTests);
    }

    /** loadPaymentData: a task that stays pending (no payment is ever made here). */
    public g_2<i_2> j(j_2 request) {
        return new PaymentTask(request);
    }

    static final class PaymentTask extends g_2<i_2> {
        final j_2 request;

        PaymentTask(j_2 request) {
            this.request = request;
        }
    }
}
