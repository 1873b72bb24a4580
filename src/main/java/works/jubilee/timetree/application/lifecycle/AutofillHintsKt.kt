/*
 * Extension usable only inside an AutofillContext. It sets or clears the field's autofill hint and
 * the root view's autofill importance, depending on whether autofill is enabled on this OS
 * version.
 */
package works.jubilee.timetree.application.lifecycle

import android.view.View
import android.widget.EditText
import works.jubilee.timetree.application.lifecycle.AutofillLifecycleCallbacks.AutofillContext
import works.jubilee.timetree.application.lifecycle.AutofillLifecycleCallbacks.AutofillHint

/**
 * Setup the autofill strategy for a given [android.widget.EditText]
 */
context(AutofillContext)
fun EditText.setupAutofillHintAs(type: AutofillHint) {
    if (AutofillLifecycleCallbacks.isAutoFillEnabled) {
        setAutofillHints(type.autoFillHint)
        rootView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    } else {
        // Calling it with no arguments clears any hint that was set earlier.
        setAutofillHints()
        rootView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }
}
