package com.norneno.domain.googlepay

/**
 * Хранилище статуса отмены оплаты
 */

internal object PaymentCancellation {
    /** "specific cancel status" */
    val cancelledStatus = "GOOGLE_PAY_CANCELLED"
}
