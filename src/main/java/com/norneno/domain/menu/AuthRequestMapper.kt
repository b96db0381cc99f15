/*
 * Turns an AuthDto into the JSON body of a sign-in request, adding only the fields that are set.
 */
package com.norneno.domain.menu

import com.norneno.data.dto.auth.AuthDto
import com.norneno.presentation.feature.auth.view.AuthType
import com.google.gson.JsonObject
import java.util.Locale

/**
 * Мапит данные запроса авторизации с учетом типа вызова
 */

object AuthRequestMapper {
    fun buildAuthBody(authDto: AuthDto): JsonObject {
        return JsonObject().apply {
            addProperty("action", "sign_in")
            authDto.phone?.let { addProperty("phone", it) }
            authDto.name?.let { addProperty("name", it) }
            // Gender is sent as its enum name in lower case. Locale.US keeps the result
            // independent of the device locale.
            authDto.gender?.let { gender -> addProperty("gender", gender.name.toLowerCase(Locale.US)) }
            authDto.birthday?.let { addProperty("date_of_birth", it) }
            authDto.captcha?.let { addProperty("captcha", it) }
            authDto.code?.let { addProperty("code", it) }
            authDto.referralCode?.let { addProperty("referral_code", it) }
            // Only the SMS auth type adds this flag; other types leave it out.
            if (authDto.type == AuthType.SMS) addProperty("sms_code_force", "1")
        }
    }
}
