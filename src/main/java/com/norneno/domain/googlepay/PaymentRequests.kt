/*
 * Builds the two request objects that GooglePayManager sends: a readiness request and a payment
 * data request. Both list the same card networks and the same payment methods. A device reported
 * as ready is therefore offered the same options when it pays. Changing one list without the other
 * makes the two requests disagree.
 */
package com.norneno.domain.googlepay

import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.TransactionInfo

/**
 * Сервис создания объектов запросов для GooglePay
 */

internal object PaymentRequests {
    /**
     * Создание запроса оплаты для {@code *PaymentsClient#loadPaymentData(PaymentDataRequest)}.
     */
    fun createPaymentDataRequest(currency: String, merchantId: String, gateway: String): PaymentDataRequest {
        val transaction = TransactionInfo.newBuilder()
        transaction.setTotalPriceStatus(1)
        transaction.setCurrencyCode(currency)

        val card = CardRequirements.newBuilder()
        card.addAllowedCardNetworks(
            listOf(
                5,
                4
            )
        )

        val token = PaymentMethodTokenizationParameters.newBuilder()
        token.setPaymentMethodTokenizationType(1)
        // The caller's merchant id and gateway become tokenization parameters, so the returned
        // token is issued for that gateway.
        token.addParameter("gatewayMerchantId", merchantId)
        token.addParameter("gateway", gateway)

        // Each part is built separately and attached here. The finished request is what
        // loadPaymentData receives.
        val paymentData = PaymentDataRequest.newBuilder()
        paymentData.setTransactionInfo(transaction.build())
        paymentData.addAllowedPaymentMethod(1)
        paymentData.addAllowedPaymentMethod(2)
        paymentData.setCardRequirements(card.build())
        paymentData.setPaymentMethodTokenizationParameters(token.build())

        return paymentData.build()
    }

    /**
     * Создание запроса для {@code *PaymentsClient#isReadyToPay(IsReadyToPayRequest)}.
     */
    fun createIsReadyToPayRequest(): IsReadyToPayRequest {
        val request = IsReadyToPayRequest.newBuilder()
        request.addAllowedCardNetwork(5)
        request.addAllowedCardNetwork(4)
        request.addAllowedPaymentMethod(1)
        request.addAllowedPaymentMethod(2)

        return request.build()
    }
}
