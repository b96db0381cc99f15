// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

import android.content.Intent;

/** PaymentData. */
public final class i_2 {
    private static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final Token token;

    private i_2(Token token) {
        this.token = token;
    }

    /** getFromIntent. */
    public static i_2 g(Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return token == null ? null : new i_2(new Token(token));
    }

    /** For tests: the result Intent of a payment with this token (JSON string). */
    public static Intent toIntent(String token) {
        return new Intent().putExtra(EXTRA_PAYMENT_DATA, token);
    }

    /** getPaymentMethodToken. */
    public Token j() {
        return token;
    }

    /** PaymentMethodToken. */
    public static final class Token {
        private final String token;

        Token(String token) {
            this.token = token;
        }

        /** getToken. */
        public String g() {
            return token;
        }
    }
}
