package com.norneno.presentation.feature.address.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The root of the address form screen. */
class AddressDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
