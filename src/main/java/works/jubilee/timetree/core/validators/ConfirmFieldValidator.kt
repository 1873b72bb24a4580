/*
 * Checks that a confirmation entry equals the original field, optionally ignoring case, and maps
 * the result to Uninitialized, Valid or Mismatch. It also writes its four properties to a Parcel
 * and rebuilds them from it in the same order.
 */
package works.jubilee.timetree.core.validators

import android.os.Parcel
import android.os.Parcelable

data class ConfirmFieldValidator(
    val field: String = "",
    val confirmField: String = "",
    val rule: PasswordRule = PasswordRule.NonEmpty,
    val ignoreCase: Boolean = false,
) : Parcelable, InputValidatable {
    override fun validate(): InputValidationState {
        return when {
            // An empty confirmation under AllowEmpty returns here even when field is filled. Under
            // NonEmpty, an empty pair falls through to the comparison and counts as Valid.
            confirmField.isEmpty() && rule == PasswordRule.AllowEmpty -> InputValidationState.Uninitialized
            field.equals(confirmField, ignoreCase = ignoreCase) -> InputValidationState.Valid
            else -> InputValidationState.Mismatch
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must mirror createFromParcel. The rule is written as its enum name and
     * restored with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(field)
            writeString(confirmField)
            writeString(rule.name)
            writeInt(if (ignoreCase) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfirmFieldValidator> {
        override fun createFromParcel(source: Parcel): ConfirmFieldValidator =
            ConfirmFieldValidator(
                field = source.readString()!!,
                confirmField = source.readString()!!,
                rule = source.readString()!!.let { PasswordRule.valueOf(it) },
                ignoreCase = source.readInt() != 0,
            )

        override fun newArray(size: Int): Array<ConfirmFieldValidator?> = arrayOfNulls(size)
    }
}
