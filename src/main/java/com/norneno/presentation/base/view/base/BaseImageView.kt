package com.norneno.presentation.base.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** The app's plain image view. */
class BaseImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs)
