package unnamed

import android.view.MenuItem
import base.BaseActivity

/**
 * Base of the image editing screens. The toolbar's home button saves the changes that are not yet
 * saved, and leaves the screen as back does when there are none.
 */
abstract class EditActivity : BaseActivity() {

    abstract fun getHasUnsavedChanges(): Boolean

    abstract fun setHasUnsavedChanges(hasUnsavedChanges: Boolean)

    abstract fun saveImage()

    fun closePage() {
        finish()
        transitionDown()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        if (getHasUnsavedChanges()) saveImage() else onBackPressed()
        return true
    }
}
