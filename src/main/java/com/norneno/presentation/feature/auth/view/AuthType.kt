package com.norneno.presentation.feature.auth.view

/** How the user signs in: by an SMS code or by password. */
enum class AuthType {
    SMS,
    PASSWORD
}
