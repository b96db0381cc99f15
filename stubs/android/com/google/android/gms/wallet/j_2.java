// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

/** PaymentDataRequest. */
public final class j_2 {
    private j_2() {
    }

    /** newBuilder. */
    public static Builder g() {
        return new Builder();
    }

    public static final class Builder {
        /** setTransactionInfo. */
        public Builder e(o transactionInfo) {
            return this;
        }

        /** addAllowedPaymentMethod. */
        public Builder a(int paymentMethod) {
            return this;
        }

        /** setCardRequirements. */
        public Builder c(d cardRequirements) {
            return this;
        }

        /** setPaymentMethodTokenizationParameters. */
        public Builder d(l parameters) {
            return this;
        }

        /** build. */
        public j_2 b() {
            return new j_2();
        }
    }
}
