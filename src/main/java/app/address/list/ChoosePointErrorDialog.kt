/*
 * Configures the given dialog builder with an OK button whose action block is empty.
 */
package app.address.list

import app.ids.ui.base.dialog.DialogBuilder
import app.ids.ui.base.dialog.okButton

object ChoosePointErrorDialog {
    fun configureDialog(dialogBuilder: DialogBuilder) = with(dialogBuilder) {
        okButton { }
    }
}
