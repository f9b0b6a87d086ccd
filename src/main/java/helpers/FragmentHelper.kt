package helpers

import androidx.fragment.app.Fragment

object FragmentHelper {
    /** Hands back [fragment] for the caller to configure (the caller configures its own instance). */
    @JvmStatic
    fun <T : Fragment> apply(fragment: T): T = fragment
}
