package factory

import app.ui.dialogs.ConfirmDialogFragment

/** Creates the app's confirm dialog fragment. */
class DialogFactory {
    fun create(): ConfirmDialogFragment = ConfirmDialogFragment()
}
