/*
 * Sends feedback text with a status, an order id and a compressed photo as one multipart request.
 * The image is prepared on the calling thread before the blocking upload.
 */
package com.norneno.domain.request

import android.graphics.BitmapFactory
import com.norneno.data.dto.feedback.FeedBackType
import com.norneno.data.ws.response.SendFeedBackResponse
import com.norneno.presentation.utils.ImageUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.Locale

class SendFeedBackWithPhotoCommand(
        private val text: String,
        private val status: FeedBackType,
        private val imageFile: File,
        private val orderId: String
) : BaseCommand<SendFeedBackResponse>(SendFeedBackResponse::class.java) {

    override fun execute(): SendFeedBackResponse {
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val files = ImageUtils.toByteArray(ImageUtils.compressImage(bitmap, imageFile))
        val requestBody = RequestBody.create(MediaType.parse("image/*"), files)
        val body = MultipartBody.Part.createFormData("photo", imageFile.name, requestBody)

        // The status is sent as its enum name in lower case, so a constant named GOOD_ONE becomes
        // good_one. Locale.US keeps the result the same whatever the device locale is.
        return getApi().sendFeedBackWithPhoto(text, status.name.toLowerCase(Locale.US), orderId, body)
                .execute()
                .body()!!
    }
}
