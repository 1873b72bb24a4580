/*
 * Fragment helpers for receiving child fragment results, starting activities with a failure
 * callback, and running code only while attached. startActivityIfAppFound builds on
 * startActivityElse and turns a missing target activity into a toast.
 */
package works.jubilee.timetree.core.ui.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.resources4.StringResources
import works.jubilee.timetree.util.ToastUtils

object FragmentExtensions {

    @JvmStatic
    fun Fragment.setChildFragmentResultListener(
        requestKey: String,
        listener: (requestKey: String, result: Bundle) -> Unit
    ) {
        // Only results that child fragments set under requestKey reach listener, with this
        // fragment as the lifecycle owner.
        childFragmentManager.setFragmentResultListener(requestKey, this, listener)
    }

    fun Fragment.startActivityElse(
        intent: Intent,
        options: Bundle? = null,
        fallbackIfNotFound: (Throwable) -> Unit = { }
    ) {
        return try {
            startActivity(intent, options)
        } catch (e: Throwable) {
            fallbackIfNotFound(e)
        }
    }


    fun Fragment.startActivityIfAppFound(intent: Intent, options: Bundle? = null) =
        startActivityElse(intent, options) {
            // Any other throwable is rethrown, so only a missing target activity is absorbed.
            if (it is ActivityNotFoundException) {
                ToastUtils.show(requireContext(), StringResources.error_activity_not_found)
            } else {
                throw it
            }
        }

    fun Fragment.doIfAttached(action: Context.() -> Unit): Unit =
        doIfAttached(Unit, action)

    fun <T> Fragment.doIfAttached(valueIfDetached: T, action: Context.() -> T) =
        if (isAdded && context != null) requireContext().run(action) else valueIfDetached
}
