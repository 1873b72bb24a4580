/*
 * Enumerates who a birthday belongs to, each case carrying the string resource ID used as its
 * label.
 */
package birthday

import androidx.annotation.StringRes
import app.resources4.StringResources

enum class BirthdayTarget(@StringRes val labelResId: Int) {
    Spouse(StringResources.birthday_input_target_label_spouse),
    Child(StringResources.birthday_input_target_label_child),
    Partner(StringResources.birthday_input_target_label_partner),
    Other(StringResources.birthday_input_target_label_other),
}
