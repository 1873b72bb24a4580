package birthday

import androidx.annotation.StringRes
import app.resource2.StringResourceIds

/**
 * Each target carries the string resource used as its label.
 */
enum class BirthdayTarget(@StringRes val labelResId: Int) {
    Spouse(StringResourceIds.birthday_input_target_label_spouse),
    Child(StringResourceIds.birthday_input_target_label_child),
    Partner(StringResourceIds.birthday_input_target_label_partner),
    Other(StringResourceIds.birthday_input_target_label_other),
}
