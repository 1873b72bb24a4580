package works.jubilee.timetree.application.lifecycle

import android.view.View
import android.widget.EditText

import works.jubilee.timetree.application.lifecycle.AutofillActivityCallbacks.AutofillContext
import works.jubilee.timetree.application.lifecycle.AutofillActivityCallbacks.AutofillHint

/**
 * Sets [type] as the autofill hint of this field, or clears the hints and excludes
 * the root view from autofill where autofill is disabled.
 *
 * Usage:
 * ```
 * email.setupAutofillHintAs(AutofillHint.Email)
 * ```
 */
@Suppress("PLUGIN_IS_NOT_ENABLED")
context(AutofillContext)
fun EditText.setupAutofillHintAs(type: AutofillHint) {
  if (AutofillActivityCallbacks.isAutoFillEnabled) {
    setAutofillHints(type.autoFillHint)
    // rootView is the top of this field's own hierarchy, which the activity callback does not
    // reach when that hierarchy belongs to a dialog.
    rootView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
  } else {
    // An empty vararg clears any hints set on this field before.
    setAutofillHints()
    rootView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
  }
}
