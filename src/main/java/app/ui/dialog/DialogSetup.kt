package app.ui.dialog

import app.ids.ui.base.dialog.DialogBuilder
import app.ids.ui.base.dialog.okButton

object DialogSetup {

  // Keeps the default option and passes a callback that does nothing
  fun configure(builder: DialogBuilder) {
    builder.okButton { }
  }
}
