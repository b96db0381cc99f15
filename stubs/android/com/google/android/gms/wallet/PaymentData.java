// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    private static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final PaymentMethodToken token;

    private PaymentData(PaymentMethodToken token) {
        this.token = token;
    }

    public static PaymentData getFromIntent(Intent data) {
        // Reads a plain string extra, unlike Play services' parcelable PaymentData.
        String token = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return token == null ? null : new PaymentData(new PaymentMethodToken(token));
    }

    /** For tests: the result Intent of a payment with this token (JSON string). */
    public static Intent toIntent(String token) {
        return new Intent().putExtra(EXTRA_PAYMENT_DATA, token);
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return token;
    }

    public static final class PaymentMethodToken {
        private final String token;

        PaymentMethodToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
