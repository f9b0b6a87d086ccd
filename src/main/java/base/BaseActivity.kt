package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import nl.cylator.R
import nl.cylator.app.App

/**
 * Base of the app's own screens: registers the screen on the event bus for its @Subscribe methods
 * (logout) while it exists, reports screen names and runs the screen transitions.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var registered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.eventBus().register(this)
        registered = true
    }

    override fun onDestroy() {
        if (registered) App.eventBus().unregister(this)
        registered = false
        super.onDestroy()
    }

    fun sendScreenName(screenName: String) {
        App.analytics().trackScreen(screenName)
    }

    /** The next screen slides in from below. */
    fun transitionUp() {
        overridePendingTransition(R.anim.slide_in_up, 0)
    }

    /** The closing screen slides out downwards. */
    fun transitionDown() {
        overridePendingTransition(0, R.anim.slide_out_down)
    }
}
