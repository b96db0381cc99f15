// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

import java.util.Collection;

public final class CardRequirements {
    private CardRequirements() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Ignores the networks, unlike Play services.
         */
        public Builder addAllowedCardNetworks(Collection<Integer> networks) {
            return this;
        }

        public CardRequirements build() {
            return new CardRequirements();
        }
    }
}
