package works.jubilee.timetree.ui.thirdpartysignin

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A fragment without a view that AppleSignInViewModel adds to the activity to start the sign-in
 * screen for a result; the result goes to the handler, then the fragment removes itself. The
 * fragment manager recreates it through the empty constructor, without a handler.
 */
@Suppress("DEPRECATION")
class AppleSignInLauncher() : Fragment() {

    private var handler: ActivityResultHandler? = null

    constructor(activity: FragmentActivity, handler: ActivityResultHandler) : this() {
        this.handler = handler
        activity.supportFragmentManager.beginTransaction()
            .add(this, TAG)
            .commitNowAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handler?.onActivityResult(requestCode, resultCode, data)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private companion object {
        const val TAG = "AppleSignInLauncher"
    }
}
