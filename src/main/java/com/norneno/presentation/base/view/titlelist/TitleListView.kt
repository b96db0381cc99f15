/*
 * Builds a vertical list of rows in code. setRows throws away the rows it showed before and adds
 * one clickable vertical LinearLayout per Row. Each row holds a small title TextView above a
 * larger value TextView, fills the width and wraps its height; a null value shows as empty text.
 */
package com.norneno.presentation.base.view.titlelist

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A vertical list of tappable rows, each a title with its value under it. */
class TitleListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** One row: [value] is shown under [title]; [onClick] runs on the row's tap. */
    class Row(val title: String, val value: String?, val onClick: () -> Unit)

    init {
        orientation = VERTICAL
    }

    fun setRows(rows: List<Row>) {
        // Every call replaces all rows, so callers pass the whole list each time.
        removeAllViews()
        // 16dp turned into pixels: at density 2.0 this gives 32 px at the sides and 16 px above
        // and below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        rows.forEach { row ->
            val item = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener { row.onClick() }
            }
            item.addView(TextView(context).apply {
                text = row.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            })
            item.addView(TextView(context).apply {
                text = row.value.orEmpty()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            })
            addView(item, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
