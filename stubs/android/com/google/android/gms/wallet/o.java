// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

/** TransactionInfo. */
public final class o {
    private o() {
    }

    /** newBuilder. */
    public static Builder g() {
        return new Builder();
    }

    public static final class Builder {
        /** setTotalPriceStatus. */
        public Builder c(int totalPriceStatus) {
            return this;
        }

        /** setCurrencyCode. */
        public Builder b(String currencyCode) {
            return this;
        }

        /** build. */
        public o a() {
            return new o();
        }
    }
}
