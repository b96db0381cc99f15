// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

import android.content.Context;

/** Wallet. */
public final class p {
    private p() {
    }

    /** getPaymentsClient. */
    public static m a(Context context, a options) {
        return new m();
    }

    /** WalletOptions. */
    public static final class a {
        private a() {
        }

        /** WalletOptions.Builder. */
        public static final class a_2 {
            public a_2 b(int environment) {
                return this;
            }

            public a a() {
                return new a();
            }
        }
    }
}
