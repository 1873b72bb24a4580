/*
 * Dialog helpers. One looks up a required view by id on any SDK level. The others show a
 * DialogFragment only while the activity is started, and skip it when a fragment with the same tag
 * already exists. The shorter showIfStarted passes the activity's supportFragmentManager to the
 * overload that does the work.
 */
package works.jubilee.timetree.core.ui.view

import android.app.Dialog
import android.os.Build
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * API 29 and above use Dialog.requireViewById; older versions use findViewById with
 * requireNotNull. Both throw when the id is missing.
 */
fun <T : View> Dialog.requireViewByIdCompat(@IdRes id: Int): T =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        requireViewById(id)
    } else {
        requireNotNull(findViewById<T>(id))
    }

fun DialogFragment.showIfStarted(
    activity: FragmentActivity,
    tag: String?,
    onShowFailure: ((DialogFragment) -> Unit)? = null,
    onShowSuccess: ((DialogFragment) -> Unit)? = null
) {
    val fragmentManager = activity.supportFragmentManager
    showIfStarted(activity, fragmentManager, tag, onShowFailure, onShowSuccess)
}

fun DialogFragment.showIfStarted(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
    tag: String?,
    onShowFailure: ((DialogFragment) -> Unit)? = null,
    onShowSuccess: ((DialogFragment) -> Unit)? = null
) {
    activity.doIfStarted {
        val result = runCatching {
            // A null tag always shows. A non-null tag already in the manager skips show, yet still
            // reports success.
            if (tag == null || fragmentManager.findFragmentByTag(tag) == null) {
                show(fragmentManager, tag)
            }
        }
        if (result.isSuccess) {
            onShowSuccess?.invoke(this)
        }
        // An exception from show goes to onShowFailure instead of propagating. If the activity
        // isn't started, neither callback runs.
        if (result.isFailure) {
            onShowFailure?.invoke(this)
        }
    }
}
