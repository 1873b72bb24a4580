/*
 * Provides Fragment extension helpers for listening to child fragment results, starting activities
 * with a fallback when the launch throws, and running work only while the fragment is attached.
 * startActivityIfAppFound builds on startActivityElse by passing a fallback, and the one-argument
 * doIfAttached delegates to the generic overload with Unit.
 */
package works.jubilee.timetree.core.ui.display

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.resources4.StringResources
import works.jubilee.timetree.util.ToastUtils

object FragmentActivityHelper {
    private fun invokeListener(listener: Function2<String, Bundle, Unit>, key: String, result: Bundle) {
        listener(key, result)
    }

    @JvmStatic
    fun Fragment.setChildFragmentResultListener(requestKey: String, listener: Function2<String, Bundle, Unit>) {
        // Results are set on the child fragment manager under requestKey, and passing this
        // fragment as lifecycle owner ties the listener to its lifecycle.
        childFragmentManager.setFragmentResultListener(requestKey, this) { key, result ->
            invokeListener(listener, key, result)
        }
    }

    /**
     * Default fallback that swallows the throwable, so a failed launch silently does nothing.
     */
    private fun ignoreError(throwable: Throwable) {}

    // Any failure to start the activity is passed to the fallback; errors thrown by the fallback propagate.
    fun Fragment.startActivityElse(
        intent: Intent,
        options: Bundle? = null,
        fallbackIfNotFound: Function1<Throwable, Unit> = { ignoreError(it) }
    ) {
        try {
            startActivity(intent, options)
        } catch (throwable: Throwable) {
            fallbackIfNotFound(throwable)
        }
    }

    fun Fragment.startActivityIfAppFound(intent: Intent, options: Bundle? = null) {
        // Only ActivityNotFoundException becomes a toast; any other throwable is rethrown from the
        // fallback and so escapes startActivityElse.
        startActivityElse(intent, options) { throwable ->
            if (throwable is ActivityNotFoundException) {
                ToastUtils.show(requireContext(), StringResources.error_activity_not_found)
                return@startActivityElse
            }
            throw throwable
        }
    }

    fun Fragment.doIfAttached(action: (Context) -> Unit) {
        doIfAttached(Unit, action)
    }

    fun <T> Fragment.doIfAttached(
        valueIfDetached: T,
        action: (Context) -> T
    ): T = if (isAdded && context != null) {
        action(requireContext())
    } else {
        valueIfDetached
    }
}
