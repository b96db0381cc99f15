package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The search query field. */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditText(context, attrs)
