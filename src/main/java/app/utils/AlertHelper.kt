/*
 * Builds and shows a message dialog. The three convenience overloads resolve a context and a
 * string-resource message, then pass everything to the Context and String overload.
 */
package app.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.ids.ui.base.dialog.DialogBuilder
import app.ids.util.Navigator

/**
 * Shows alert dialogs whose buttons are set up through [DialogBuilder].
 */
object AlertHelper {
    /**
     * requireContext throws if the fragment is not attached.
     */
    fun showAlert(
        fragment: Fragment, @StringRes message: Int, cancelable: Boolean = true,
        chooseDialog: DialogBuilder.() -> Unit = {}
    ) = showAlert(fragment.requireContext(), Navigator.getString(message), cancelable, chooseDialog)

    fun showAlert(
        fragment: Fragment, message: String, cancelable: Boolean = true,
        chooseDialog: DialogBuilder.() -> Unit = {}
    ) = showAlert(fragment.requireContext(), message, cancelable, chooseDialog)

    fun showAlert(
        context: Context, @StringRes message: Int, cancelable: Boolean = true,
        chooseDialog: DialogBuilder.() -> Unit = {}
    ) = showAlert(context, Navigator.getString(message), cancelable, chooseDialog)

    fun showAlert(
        context: Context, message: String, cancelable: Boolean = true,
        chooseDialog: DialogBuilder.() -> Unit = {}
    ): AlertDialog {
        val dialog = DialogBuilder(context)
        // The message and cancelability are set before the caller's block runs, so the block can
        // still change them or add buttons.
        dialog.builder.setMessage(message).setCancelable(cancelable)
        dialog.chooseDialog()
        // Shows the dialog and returns it, so callers can dismiss it later.
        return dialog.builder.show()
    }
}
