package com.norneno.presentation.feature.auth.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The root of the login screen. */
class LoginViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
