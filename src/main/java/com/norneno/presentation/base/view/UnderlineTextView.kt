package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text view for link-like underlined text. */
class UnderlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs)
