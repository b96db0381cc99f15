package app.ui.dialog

import app.core.ui.base.dialog.DialogBuilder
import app.core.ui.base.dialog.buildDialog

object DialogSetup {

  // Keeps the default option and passes a callback that does nothing
  fun configure(builder: DialogBuilder) {
    builder.buildDialog { }
  }
}
