/*
 * Checks an email string against Android's built-in EMAIL_ADDRESS pattern and returns
 * Uninitialized, Valid, or an Invalid with no reasons. The text and rule are written to a Parcel
 * and read back in the same order.
 */
package works.jubilee.timetree.core.validators

import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns

data class EmailValidator(
    val email: String = "",
    val rule: PasswordRule = PasswordRule.NonEmpty,
) : Parcelable, InputValidatable {
    override fun validate(): InputValidationState {
        return when {
            // Only an empty string under AllowEmpty skips the pattern. Under NonEmpty, an empty
            // string fails the match and becomes Invalid.
            email.isEmpty() && rule == PasswordRule.AllowEmpty -> InputValidationState.Uninitialized
            Patterns.EMAIL_ADDRESS.matcher(email).matches() -> InputValidationState.Valid
            else -> InputValidationState.Invalid()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(email)
            writeString(rule.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<EmailValidator> {
        override fun createFromParcel(source: Parcel): EmailValidator =
            EmailValidator(source.readString()!!, PasswordRule.valueOf(source.readString()!!))

        override fun newArray(size: Int): Array<EmailValidator?> = arrayOfNulls(size)
    }
}
