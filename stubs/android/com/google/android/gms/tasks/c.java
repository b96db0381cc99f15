// Billing stand-in for Google Play services' Wallet/Tasks (not served by any registry); it answers unpaid.
package com.google.android.gms.tasks;

/** OnCompleteListener. */
public interface c<T> {
    void a(g_2<T> task);
}
