/*
 * Sends feedback text and its status for an order synchronously and returns the parsed reply.
 */
package com.norneno.domain.request

import com.norneno.data.dto.feedback.FeedBackType
import com.norneno.data.ws.response.SendFeedBackResponse
import java.util.Locale

class SendFeedBackCommand(
        private val text: String, private val status: FeedBackType, private val orderId: String
) : BaseCommand<SendFeedBackResponse>(SendFeedBackResponse::class.java) {

    /**
     * Lowercasing with Locale.US keeps the status string the same on any device locale. A missing
     * body throws.
     */
    override fun execute(): SendFeedBackResponse =
            getApi().sendFeedBack(text, status.name.toLowerCase(Locale.US), orderId)
                    .execute()
                    .body()!!
}
