/*
 * Keeps Google Pay state in one shared object: checkAvailability asks a new payments client
 * whether the device is ready, and ReadinessCallback sets enabled later, when the task completes.
 * requestPayment runs only once that flag is true. It stores the order id and request code, builds
 * a payment data request and hands the task to AutoResolveHelper. The hosting activity must then
 * pass its result to handleActivityResult, which checks the stored code and returns a Base64
 * token, the cancellation status or null.
 */
package com.norneno.domain.googlepay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import app.ids.ui.base.activity.BaseActivity
import com.norneno.domain.menu.ErrorReporter
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet

/**
 * Менеджер для Google Pay. Хранит статусы, обработку оплаты и т.п.
 */
object GooglePayManager {
    /** Код активити для запроса оплаты*/
    private var requestCode = -1

    /** Флаг доступности оплаты*/
    var enabled = false
        private set

    /** Id заказа на оплату*/
    var orderId: String? = null

    /**
     * A new client is built on every call, so no client is shared between the availability check
     * and a payment.
     */
    private fun createPaymentsClient(activity: Context): PaymentsClient {
        val params = Wallet.WalletOptions.Builder().run {
            setEnvironment(1)
            build()
        }
        return Wallet.getPaymentsClient(activity, params)
    }

    fun checkAvailability(context: Context) {
        val client = createPaymentsClient(context)
        val request = PaymentRequests.createIsReadyToPayRequest()
        val available = client.isReadyToPay(request)
        // The check is asynchronous, so enabled keeps its previous value until the callback runs.
        available.addOnCompleteListener(ReadinessCallback(available))
    }

    /** Вызов диалога оплаты*/
    fun requestPayment(
        activity: BaseActivity,
        currency: String,
        merchantId: String,
        gateway: String,
        paymentRequestCode: Int,
        orderId: String
    ) {
        if (!enabled){
            ErrorReporter.logMessage("Request Payment when google pay disable")
            return
        }
        this.orderId = orderId
        val client = createPaymentsClient(activity)
        val request = PaymentRequests.createPaymentDataRequest(currency, merchantId, gateway)
        val task = client.loadPaymentData(request)
        // Stored so that handleActivityResult ignores results that carry any other request code.
        requestCode = paymentRequestCode
        AutoResolveHelper.resolveTask(task, activity, paymentRequestCode)
    }

    /** Возвращает токен, при отмене оплаты возвращаем "specific cancel status" */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): String? = data?.let {
        // When data is present, the request code must match. RESULT_OK gives the encoded token,
        // result code 1 logs the status message and gives the cancellation status, and other codes
        // give null. When data is null, only a matching RESULT_CANCELED gives the cancellation
        // status.
        if (requestCode == this.requestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> extractPaymentToken(data)
                // ошибка оплаты
                1 -> {
                    val message = AutoResolveHelper.getStatusFromIntent(data)?.statusMessage
                    if (message != null) {
                        ErrorReporter.logMessage(message)
                    }
                    PaymentCancellation.cancelledStatus
                }
                Activity.RESULT_CANCELED -> PaymentCancellation.cancelledStatus
                else -> null
            }
        }
        else null
    } ?: if (requestCode == this.requestCode && resultCode == Activity.RESULT_CANCELED) PaymentCancellation.cancelledStatus else null

    private fun extractPaymentToken(data: Intent): String? =
        PaymentData.getFromIntent(data)?.paymentMethodToken?.token?.let {
            // The token string is encoded from its UTF-8 bytes as Base64 without line breaks, so a
            // token "ab" becomes "YWI=".
            Base64.encodeToString(it.toByteArray(Charsets.UTF_8),Base64.NO_WRAP)
        }

    /**
     * Колбек проверки доступности оплаты Google Pay
     */
    private class ReadinessCallback(private val task: Task<Boolean>) : OnCompleteListener<Boolean> {
        override fun onComplete(completedTask: Task<Boolean>) {
            try {
                // A false or null result, or an ApiException thrown by getResult, leaves enabled
                // false.
                if (task.getResult(ApiException::class.java) == true) {
                    GooglePayManager.enabled = true
                } else {
                    GooglePayManager.enabled = false
                }
            } catch (exception: ApiException) {
                ErrorReporter.logException(exception)
                GooglePayManager.enabled = false
            }
        }
    }

}
