package com.norneno.presentation.base.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The app's plain text view. */
class BaseTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs)
