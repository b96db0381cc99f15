package app.ids.util

import android.view.View
import androidx.annotation.IdRes

/** Visibility toggles and lazy view lookups. */
object ViewUtils {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun makeInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    fun <T : View> bindView(view: View, @IdRes id: Int): Lazy<T> = view.bindView(id)
}

/** Finds the child with [id] on first use. */
fun <T : View> View.bindView(@IdRes id: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }

