/*
 * Sets whether an activity's window takes part in autofill as each activity is created, and only
 * for activities that implement the AutofillContext marker interface. The companion's flag is
 * fixed once from the running SDK level and is false only on API 29. When it is false, the decor
 * view and all its descendants are excluded. setupAutofillHintAs reads the same flag for each
 * field.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View

/**
 * [AutofillContext] を実装した Activity の Autofill 対応を OS バージョンに応じて切り替える。
 */
class AutofillActivityCallbacks : AppLifecycleListener {
  /**
   * Each value carries the hint string that setupAutofillHintAs passes to setAutofillHints.
   */
  enum class AutofillHint(val autoFillHint: String) {
    Email("emailAddress"),
    NewPassword("newPassword"),
    Password("password"),
    ;
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    updateAutofillImportance(activity)
  }

  private fun updateAutofillImportance(activity: Activity) {
    if (activity !is AutofillContext) {
      return
    }

    if (isAutoFillEnabled) {
      activity.window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    } else {
      activity.window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }
  }

  /**
   * Used as the context receiver of [setupAutofillHintAs].
   */
  interface AutofillContext

  companion object {
    /**
     * OS 10 (API Level 29) では Autofill を無効にする。
     */
    private val autoFillEnabled = Build.VERSION.SDK_INT != Build.VERSION_CODES.Q
    val isAutoFillEnabled get() = autoFillEnabled
  }
}
