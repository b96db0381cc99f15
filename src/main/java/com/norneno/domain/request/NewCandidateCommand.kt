/*
 * Submits a candidate application for a vacancy as one multipart request. The request carries a
 * compressed photo, the text fields and four flags. The file is decoded and compressed on the
 * calling thread before the blocking upload.
 */
package com.norneno.domain.request

import android.graphics.BitmapFactory
import com.norneno.data.ws.response.NewCandidateResponse
import com.norneno.presentation.utils.ImageUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class NewCandidateCommand(
        private val vacancyId: String,
        private val imageFile: File,
        private val name: String,
        private val phone: String,
        private val dateOfBirth: String,
        private val gender: String,
        private val education: String,
        private val email: String,
        private val message: String,
        private val firstOption: Boolean,
        private val secondOption: Boolean,
        private val thirdOption: Boolean,
        private val fourthOption: Boolean
) : BaseCommand<NewCandidateResponse>(NewCandidateResponse::class.java) {

    override fun execute(): NewCandidateResponse {
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val files = ImageUtils.toByteArray(ImageUtils.compressImage(bitmap, imageFile))
        val requestBody = RequestBody.create(MediaType.parse("image/*"), files)
        val body = MultipartBody.Part.createFormData("photo", imageFile.name, requestBody)

        // Each flag is sent as the string "1" or "0". For example, firstOption true with the other
        // three false gives "1", "0", "0", "0".
        val firstField = if (firstOption) "1" else "0"
        val secondField = if (secondOption) "1" else "0"
        val thirdField = if (thirdOption) "1" else "0"
        val fourthField = if (fourthOption) "1" else "0"
        // The arguments are passed in the order sendCandidate expects, which differs from the
        // constructor order, so keep them aligned if either side changes.
        return getApi().sendCandidate(vacancyId, name, phone, email, message, firstField, secondField, thirdField,
                fourthField, dateOfBirth, gender, education, body).execute().body()!!
    }
}
