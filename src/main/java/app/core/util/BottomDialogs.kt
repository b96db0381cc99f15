package app.core.util

import android.view.View
import app.ids.ui.base.activity.BaseActivity
import app.ids.ui.base.dialog.BottomDialog

/** Wraps [view] in a [BottomDialog]; show it with `show(supportFragmentManager, tag)`. */
fun BaseActivity.create(view: View, expanded: Boolean = false, fullScreen: Boolean = false): BottomDialog =
    BottomDialog().also {
        it.contentView = view
        it.expanded = expanded
        it.fullScreen = fullScreen
    }
