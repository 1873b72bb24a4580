/*
 * Builds styled Material Snackbars for a view and returns them without showing them. Three
 * overloads resolve string resource ids into text and forward to the CharSequence overload. That
 * overload picks a context from the SnackbarLayout, makes the Snackbar and then applies the
 * layout's snackbarStyle values: margins, background resource, background tint and action text
 * color. A style value left null, or a background of Resources.ID_NULL, keeps the Snackbar's
 * default.
 */
package works.jubilee.timetree.core.ui.display

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.snackbar.BaseTransientBottomBar.Duration
import com.google.android.material.snackbar.Snackbar
import works.jubilee.timetree.core.ui.R

object SnackbarFactory {

  /**
   * Lint's ShowToast check is suppressed because the Snackbar is returned unshown and the caller
   * must call show().
   */
  @SuppressLint("ShowToast")
  fun createSnackbar(
    snackbarType: SnackbarLayout = SnackbarLayout.FullWidth,
    view: View,
    text: CharSequence,
    @Duration showLength: Int = Snackbar.LENGTH_SHORT,
    @StringRes actionButtonTextRes: Int? = null,
    onActionClick: (() -> Unit)? = null
  ): Snackbar {
    // A null resource id gives null action text, so setAction leaves the action button hidden.
    val actionButtonText = actionButtonTextRes?.let { view.context.getString(it) }
    return createSnackbar(snackbarType, view, text, showLength, actionButtonText, onActionClick)
  }

  /**
   * create new Snackbar with SnackbarType
   */
  @SuppressLint("ShowToast")
  fun createSnackbar(
    snackbarType: SnackbarLayout = SnackbarLayout.FullWidth,
    view: View,
    @StringRes textRes: Int,
    @Duration showLength: Int = Snackbar.LENGTH_SHORT,
    @StringRes actionButtonTextRes: Int? = null,
    onActionClick: (() -> Unit)? = null
  ): Snackbar {
    val text = view.context.getString(textRes)
    val actionButtonText = actionButtonTextRes?.let { view.context.getString(it) }
    return createSnackbar(snackbarType, view, text, showLength, actionButtonText, onActionClick)
  }

  /**
   * create new Snackbar with SnackbarType
   */
  @SuppressLint("ShowToast")
  fun createSnackbar(
    snackbarType: SnackbarLayout = SnackbarLayout.FullWidth,
    view: View,
    @StringRes textRes: Int,
    @Duration showLength: Int = Snackbar.LENGTH_SHORT,
    actionButtonText: CharSequence? = null,
    onActionClick: (() -> Unit)? = null
  ): Snackbar {
    val text = view.context.getString(textRes)
    return createSnackbar(snackbarType, view, text, showLength, actionButtonText, onActionClick)
  }

  /**
   * create new Snackbar with SnackbarType
   */
  @SuppressLint("ShowToast")
  fun createSnackbar(
    snackbarType: SnackbarLayout = SnackbarLayout.FullWidth,
    view: View,
    text: CharSequence,
    @Duration showLength: Int = Snackbar.LENGTH_SHORT,
    actionButtonText: CharSequence? = null,
    onActionClick: (() -> Unit)? = null
  ): Snackbar {
    // Custom layouts make the Snackbar under the ToastLike theme wrapped around the view's
    // context, while FullWidth uses the view's context unchanged.
    val themeWrappedContext: Context = when (snackbarType) {
      is SnackbarLayout.Custom -> ContextThemeWrapper(
        view.context,
        R.style.Base_Theme_App_Snackbar_ToastLike
      )
      SnackbarLayout.FullWidth -> view.context
    }
    // The click listener passed here is never null, so any non-empty action text shows a button
    // even when onActionClick is null.
    val snackbar = Snackbar
      .make(themeWrappedContext, view, text, showLength)
      .setAction(actionButtonText) { onActionClick?.invoke() }

    val styleAttr = snackbarType.snackbarStyle
    val snackbarViewGroup = snackbar.view as ViewGroup
    // This cast needs the Snackbar view's layout params to support margins. The same object is
    // edited and then reassigned below so that the view picks up the new margins.
    val params = (snackbarViewGroup.layoutParams as ViewGroup.MarginLayoutParams)
    styleAttr.bottomMargin?.let { bottomMargin ->
      params.bottomMargin = bottomMargin.toInt()
    }

    // One horizontal value sets both the left and right margins, truncated to Int.
    styleAttr.horizontalMargin?.let { horizontalMargin ->
      params.rightMargin = horizontalMargin.toInt()
      params.leftMargin = horizontalMargin.toInt()
    }
    snackbarViewGroup.layoutParams = params

    // ID_NULL means no background resource, so the existing background stays.
    if (styleAttr.backgroundResource != Resources.ID_NULL) {
      snackbarViewGroup.setBackgroundResource(styleAttr.backgroundResource)
    }
    // Null color fields keep the theme's background and action text colors.
    styleAttr.backgroundColor?.let { color -> snackbar.setBackgroundTint(color.toInt()) }
    styleAttr.actionButtonTextColor?.let { color -> snackbar.setActionTextColor(color.toInt()) }
    return snackbar
  }
}
