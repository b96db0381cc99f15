package com.norneno.presentation.feature.about.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The root of the about screen. */
class AboutViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
