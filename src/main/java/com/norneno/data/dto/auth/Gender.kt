package com.norneno.data.dto.auth

/** The user's gender. */
enum class Gender {
    MALE,
    FEMALE
}
