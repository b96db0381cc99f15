package com.norneno.data.dto.auth

import com.norneno.presentation.feature.auth.view.AuthType

/** What the user entered to sign in. */
class AuthDto(
    var phone: String? = null,
    var name: String? = null,
    var gender: Gender? = null,
    var birthday: String? = null,
    var captcha: String? = null,
    var code: String? = null,
    var referralCode: String? = null,
    var type: AuthType = AuthType.PASSWORD
)
