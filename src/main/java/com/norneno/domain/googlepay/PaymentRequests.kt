package com.norneno.domain.googlepay

import com.google.android.gms.wallet.d
import com.google.android.gms.wallet.f_2
import com.google.android.gms.wallet.j_2
import com.google.android.gms.wallet.l
import com.google.android.gms.wallet.o

/**
 * Сервис создания объектов запросов для GooglePay
 */

internal object PaymentRequests {
    /**
     * Создание запроса оплаты для {@code *PaymentsClient#loadPaymentData(PaymentDataRequest)}.
     */
    fun createPaymentDataRequest(currency: String, merchantId: String, gateway: String): j_2 {
        val transaction = o.g()
        transaction.c(1)
        transaction.b(currency)

        val card = d.g()
        card.a(
            listOf(
                5,
                4
            )
        )

        val token = l.g()
        token.c(1)
        token.a("gatewayMerchantId", merchantId)
        token.a("gateway", gateway)

        val paymentData = j_2.g()
        paymentData.e(transaction.a())
        paymentData.a(1)
        paymentData.a(2)
        paymentData.c(card.b())
        paymentData.d(token.b())

        return paymentData.b()
    }

    /**
     * Создание запроса для {@code *PaymentsClient#isReadyToPay(IsReadyToPayRequest)}.
     */
    fun createIsReadyToPayRequest(): f_2 {
        val request = f_2.g()
        request.a(5)
        request.a(4)
        request.b(1)
        request.b(2)

        return request.c()
    }
}
