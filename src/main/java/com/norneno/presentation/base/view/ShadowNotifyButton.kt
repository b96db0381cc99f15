/*
 * A vertical, centered layout built in code: a full-width, centered title above a button sized to
 * its text. JvmOverloads adds the two-argument constructor that XML inflation uses.
 */
package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes

/** An empty-state notice: a title above an action button. */
class ShadowNotifyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val titleView = TextView(context).apply { gravity = Gravity.CENTER }
    val button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Added first, so it sits above the button.
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Both arguments are string resource ids.
     */
    fun setTexts(@StringRes title: Int, @StringRes buttonText: Int) {
        titleView.setText(title)
        button.setText(buttonText)
    }

    fun setOnButtonClickListener(listener: OnClickListener) {
        button.setOnClickListener(listener)
    }
}
