// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.wallet;

import java.util.Collection;

/** CardRequirements. */
public final class d {
    private d() {
    }

    /** newBuilder. */
    public static Builder g() {
        return new Builder();
    }

    public static final class Builder {
        /** addAllowedCardNetworks. */
        public Builder a(Collection<Integer> networks) {
            return this;
        }

        /** build. */
        public d b() {
            return new d();
        }
    }
}
