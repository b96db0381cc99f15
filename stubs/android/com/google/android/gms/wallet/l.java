// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

/** PaymentMethodTokenizationParameters. */
public final class l {
    private l() {
    }

    /** newBuilder. */
    public static Builder g() {
        return new Builder();
    }

    public static final class Builder {
        /** setPaymentMethodTokenizationType. */
        public Builder c(int type) {
            return this;
        }

        /** addParameter. */
        public Builder a(String name, String value) {
            return this;
        }

        /** build. */
        public l b() {
            return new l();
        }
    }
}
