package com.norneno.presentation.base.view.shadowRoundedView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A container for a card-like block. */
class ShadowRoundedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
