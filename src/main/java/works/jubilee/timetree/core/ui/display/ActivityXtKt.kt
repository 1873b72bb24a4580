@file:JvmName("ActivityXtKt")

package works.jubilee.timetree.core.ui.display

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.AnimRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import designsystem.isInLandscape
import stringresources.R
import works.jubilee.timetree.util.ToastUtils

/**
 * If this activity is started, run [block].
 */
inline fun <T : ComponentActivity> T?.doIfStarted(block: T.() -> Unit) {
  // The null check is needed so that `this` can be passed to block as non-null. isStarted is
  // already false for a null receiver.
  if (isStarted && this != null) {
    block(this)
  }
}

/**
 * Tells whether this activity is started.
 */
val ComponentActivity?.isStarted: Boolean
  get() = this?.lifecycle?.isStarted() == true

/**
 * Shows a dialog fragment in a safe way.
 *
 * Returns `false` if this activity is finishing or showing [dialog] fails.
 */
fun FragmentActivity.showDialogFragment(
  dialog: DialogFragment,
  tag: String?,
): Boolean {
  // isFinishing is checked before show. Any exception from show is returned as false rather than
  // thrown, for example an IllegalStateException after the state is saved.
  return if (isFinishing) false else try {
    dialog.show(supportFragmentManager, tag)
    true
  } catch (e: Exception) {
    false
  }
}

/**
 * Starts an activity, or runs [fallbackIfNotFound] when starting fails.
 *
 * A failure of [fallbackIfNotFound] is rethrown.
 */
fun Context.startActivityElse(
  intent: Intent,
  options: Bundle? = null,
  fallbackIfNotFound: (Throwable) -> Unit = {},
) {
  // Any throwable from startActivity goes to the fallback, not only ActivityNotFoundException. If
  // the fallback itself throws, recoverCatching captures it and getOrThrow rethrows it.
  runCatching { startActivity(intent, options) }
    .recoverCatching { fallbackIfNotFound(it) }
    .getOrThrow()
}

/**
 * Starts a new [Activity], or shows an error message if no activity is found for [intent].
 */
fun Context.startActivityIfAppFound(intent: Intent, options: Bundle? = null) {
  // Only a missing activity shows a toast. Any other failure is rethrown here and then reaches the
  // caller through getOrThrow.
  startActivityElse(intent, options) { throwable ->
    when (throwable) {
      is ActivityNotFoundException -> ToastUtils.show(R.string.error_activity_not_found)
      else -> throw throwable
    }
  }
}

/**
 * Overrides transition animations between two activities.
 */
private fun ComponentActivity.overrideActivityTransition(
  forOpen: Boolean,
  @AnimRes enterAnim: Int,
  @AnimRes exitAnim: Int,
) {
  // overrideActivityTransition exists from API 34 on. Older versions use
  // overridePendingTransition, which has no open/close distinction, so forOpen has no effect
  // there.
  if (Build.VERSION.SDK_INT >= 34) {
    overrideActivityTransition(
      if (forOpen) Activity.OVERRIDE_TRANSITION_OPEN else Activity.OVERRIDE_TRANSITION_CLOSE,
      enterAnim,
      exitAnim,
    )
  } else {
    @Suppress("DEPRECATION")
    overridePendingTransition(enterAnim, exitAnim)
  }
}

/**
 * Overrides a transition to animations for opening a new activity.
 */
fun ComponentActivity.overrideActivityTransitionOpen(
  @AnimRes enterAnim: Int,
  @AnimRes exitAnim: Int,
) = overrideActivityTransition(true, enterAnim, exitAnim)

/**
 * Overrides a transition to animations for closing this activity.
 */
fun ComponentActivity.overrideActivityTransitionClose(
  @AnimRes enterAnim: Int,
  @AnimRes exitAnim: Int,
) = overrideActivityTransition(false, enterAnim, exitAnim)

/**
 * Gets an activity from the context, or `null` if none is found.
 */
@Suppress("UNCHECKED_CAST")
tailrec fun <T : Activity> Context.getActivityContext(): T? = when (this) {
  is Activity -> this as T
  is ContextWrapper -> baseContext.getActivityContext<T>()
  else -> null
}

/**
 * Gets an activity from the [Context].
 *
 * @throws IllegalArgumentException if no [Activity] is found from [Context].
 * @see getActivityContext
 */
fun <T : Activity> Context.requireActivityContext(): T {
  // requireNotNull throws IllegalArgumentException when no Activity is found in the wrapper chain.
  return requireNotNull(getActivityContext())
}

/**
 * Gets an activity from the view's context.
 *
 * @see getActivityContext
 */
inline fun <T : Activity> View.getActivityContext(): T? {
  return context.getActivityContext()
}

/**
 * Gets an activity from the view's context.
 *
 * @see requireActivityContext
 */
inline fun <T : Activity> View.requireActivityContext(): T {
  return context.requireActivityContext()
}

/**
 * Enables edge-to-edge and inset the content view with padding.
 *
 * @param statusBarStyle The system bar style to apply to the status bar.
 * @param navigationBarStyle The system bar style to apply to the navigation bar.
 * @param insetToStatusBar `true` to inset for the status bar, or `false` otherwise.
 * @param insetToNavigationBar `true` to inset for the navigation bar, or `false` otherwise.
 * @param insetHorizontalEdges `true` to inset horizontal edges, or `false` otherwise.
 */
@JvmOverloads
fun ComponentActivity.enableEdgeToEdgeWithInsets(
  statusBarStyle: SystemBarStyle = SystemBarStyle.auto(
    lightScrim = Color.TRANSPARENT,
    darkScrim = Color.TRANSPARENT
  ),
  navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(
    lightScrim = Color.argb(0xE6, 0xFF, 0xFF, 0xFF),
    darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
  ),
  insetToStatusBar: Boolean = true,
  insetToNavigationBar: Boolean = true,
  insetHorizontalEdges: Boolean = isInLandscape,
) {
  // Edge-to-edge is enabled before any insets are applied to the window.
  enableEdgeToEdge(statusBarStyle, navigationBarStyle)
  when {
    // The horizontal-edge option is used only when neither bar is inset. Otherwise insetContentTo
    // runs, and insetHorizontalEdges is ignored.
    !insetToStatusBar && !insetToNavigationBar -> {
      window.insetHorizontalEdges(insetHorizontalEdges)
    }

    else -> {
      window.insetContentTo(insetToStatusBar, insetToNavigationBar)
    }
  }
}
