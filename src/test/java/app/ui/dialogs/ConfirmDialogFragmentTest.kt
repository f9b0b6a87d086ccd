/*
 * Shows ConfirmDialogFragment in a Robolectric activity, checks its title and message views, and
 * presses one button on each of two dialogs. The positive button reaches the result listener and
 * the negative button reaches the action listener. Each listener receives the DialogAction whose
 * name was used as the fragment's tag.
 */
package app.ui.dialogs

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogFragmentTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val heard = mutableListOf<String>()

    private fun show(): AlertDialog {
        val dialog = ConfirmDialogFragment.newInstance("Edit?", "Edit the photo first.", true, "Yes", true, "No")
        dialog.setResultListener { heard.add("result $it") }
        dialog.setActionListener { heard.add("action $it") }
        dialog.show(activity.supportFragmentManager, ConfirmDialogFragment.DialogAction.EDIT_IMAGE.name)
        // show commits the fragment transaction asynchronously, so the main looper has to run
        // before the fragment's dialog exists.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.dialog as AlertDialog
    }

    private fun press(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bothButtonsReachTheirListeners() {
        val first = show()
        assertEquals("Edit?", first.findViewById<TextView>(0x7F0A00C1)!!.text.toString())
        assertEquals("Edit the photo first.", first.findViewById<TextView>(0x7F0A00C0)!!.text.toString())
        press(first, DialogInterface.BUTTON_POSITIVE)
        press(show(), DialogInterface.BUTTON_NEGATIVE)
        // The order of the list shows that the positive press was heard first, and that each press
        // was heard exactly once.
        assertEquals(listOf("result EDIT_IMAGE", "action EDIT_IMAGE"), heard)
    }
}
