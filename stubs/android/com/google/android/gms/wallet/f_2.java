// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

/** IsReadyToPayRequest. */
public final class f_2 {
    private f_2() {
    }

    /** newBuilder. */
    public static Builder g() {
        return new Builder();
    }

    public static final class Builder {
        /** addAllowedCardNetwork. */
        public Builder a(int network) {
            return this;
        }

        /** addAllowedPaymentMethod. */
        public Builder b(int paymentMethod) {
            return this;
        }

        /** build. */
        public f_2 c() {
            return new f_2();
        }
    }
}
