package app.ids.ui.base.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Receiver of the alert DSL: the buttons below add themselves to the dialog being built.
 */
class DialogBuilder(context: Context) {
    internal val builder = AlertDialog.Builder(context)
}

fun DialogBuilder.okButton(onClick: () -> Unit) {
    builder.setPositiveButton(android.R.string.ok) { _, _ -> onClick() }
}

fun DialogBuilder.negativeButton(onClick: () -> Unit) {
    builder.setNegativeButton(android.R.string.cancel) { _, _ -> onClick() }
}

fun DialogBuilder.addAction(text: String, onClick: () -> Unit) {
    builder.setNeutralButton(text) { _, _ -> onClick() }
}
