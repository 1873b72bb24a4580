/*
 * Extension helpers for Activity-level UI work: finding the hosting Activity by walking
 * ContextWrapper base contexts, picking the transition API by SDK level, showing dialogs and
 * starting activities so failures don't crash the caller, and running code only while the
 * lifecycle is started. The View variants pass their context to the Context versions.
 * startActivityIfAppFound is built on startActivityElse, and doIfStarted is built on isStarted.
 */
package works.jubilee.timetree.core.ui.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.AnimRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.resources4.StringResources
import works.jubilee.timetree.util.ToastUtils

// Unwraps ContextWrappers until an Activity is reached; null if the chain ends without one.
@Suppress("UNCHECKED_CAST")
fun <T : Activity> Context.getActivityContext(): T? {
    var context: Context = this
    // The walk stops at the first Activity, or at a Context that is neither an Activity nor a
    // ContextWrapper, which gives null.
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    // The cast to T is unchecked, so a wrong T fails only where the caller uses the result.
    return if (context is Activity) context as T else null
}

@Suppress("UNCHECKED_CAST")
fun <T : Activity> Context.requireActivityContext(): T {
    // The lookup runs as plain Activity and casts afterwards. A chain with no Activity throws
    // IllegalArgumentException from requireNotNull.
    return requireNotNull(getActivityContext<Activity>()) as T
}

fun <T : Activity> View.requireActivityContext(): T {
    return context.requireActivityContext()
}

fun <T : Activity> View.getActivityContext(): T? {
    return context.getActivityContext()
}

fun AppCompatActivity.overrideActivityTransitionOpen(@AnimRes enterAnim: Int, @AnimRes exitAnim: Int) {
    applyActivityTransition(forOpen = true, enterAnim, exitAnim)
}

fun AppCompatActivity.overrideActivityTransitionClose(@AnimRes enterAnim: Int, @AnimRes exitAnim: Int) {
    applyActivityTransition(forOpen = false, enterAnim, exitAnim)
}

private fun AppCompatActivity.applyActivityTransition(
    forOpen: Boolean,
    @AnimRes enterAnim: Int,
    @AnimRes exitAnim: Int
) {
    // From API 34, overrideActivityTransition needs the open or close kind. Older versions use
    // overridePendingTransition, where forOpen has no effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // API 34
        overrideActivityTransition(if (forOpen) Activity.OVERRIDE_TRANSITION_OPEN else Activity.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim)
    } else {
        overridePendingTransition(enterAnim, exitAnim)
    }
}


fun FragmentActivity.showDialogFragment(dialog: DialogFragment, tag: String?): Boolean {
    val activity = this
    // A finishing activity gets no dialog. False means nothing was shown, which also covers any
    // exception thrown by show, since the catch swallows it.
    return if (!activity.isFinishing) {
        try {
            dialog.show(supportFragmentManager, tag)
            true
        } catch (e: Exception) {
            false
        }
    } else {
        false
    }
}

fun Context.startActivityElse(
    intent: Intent,
    options: Bundle? = null,
    fallbackIfNotFound: (Throwable) -> Unit = {}
) {
    // runCatching catches every Throwable from startActivity, not just ActivityNotFoundException,
    // and passes it to the fallback. The default fallback drops it silently.
    runCatching {
        startActivity(intent, options)
    }.onFailure { throwable ->
        fallbackIfNotFound(throwable)
    }
}

fun Context.startActivityIfAppFound(intent: Intent, options: Bundle? = null) {
    startActivityElse(intent, options) {
        // Only ActivityNotFoundException becomes a toast. Any other failure is rethrown to the
        // caller.
        when (it) {
            is ActivityNotFoundException -> {
                ToastUtils.show(this, StringResources.error_activity_not_found)
            }
            else -> {
                throw it
            }
        }
    }
}


fun ComponentActivity?.isStarted(): Boolean {
    // A null activity counts as not started.
    return this?.lifecycle?.isStarted() ?: false
}


fun <T : ComponentActivity?> T.doIfStarted(block: (T) -> Unit) {
    // The null check after isStarted smart-casts this, so block receives a non-null T.
    if (isStarted() && this != null) {
        block(this)
    }
}
