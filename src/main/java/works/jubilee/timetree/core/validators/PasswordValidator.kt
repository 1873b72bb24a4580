/*
 * Checks a password and turns the result into an InputValidationState that lists every reason it
 * failed. It first applies the PasswordRule, then its own check for undefined characters, then
 * each pluggable InputValidator, collecting every failure rather than stopping at the first. The
 * validator is Parcelable by hand, so it can be saved and restored with its nested validators.
 */
package works.jubilee.timetree.core.validators

import android.os.Parcel
import android.os.Parcelable

data class PasswordValidator(
    val password: String = "",
    val refEmail: String = "",
    private val rule: PasswordRule = PasswordRule.NonEmpty,
    private val inputValidators: List<InputValidator> = emptyList()
) : Parcelable, InputValidatable {
    override fun validate(): InputValidationState {
        // Kotlin's isDefined drops any character with no assigned Unicode meaning. So filtered is
        // shorter than password exactly when such a character was present.
        val filtered = password.filter { it.isDefined() }
        // 空文字で有効を許可する場合に、入力値が空なら未入力
        if (filtered.isEmpty() && rule == PasswordRule.AllowEmpty) return InputValidationState.Uninitialized
        val failureList = mutableListOf<InputValidationState.Invalid.InvalidReason>()

        val isConsist = filtered.length == password.length
        if (!isConsist) {
            failureList.add(
                InputValidationState.Invalid.InvalidReason.ContainsInvalidSymbol
            )
        }

        // Each validator sees the raw password, not filtered. Non-null reasons are appended in
        // list order, so the Invalid list keeps validator order after ContainsInvalidSymbol.
        inputValidators.forEach {
            it.validate(password, refEmail)?.let { failure -> failureList.add(failure) }
        }

        return if (failureList.isEmpty()) InputValidationState.Valid
        else InputValidationState.Invalid(failureList)
    }

    /**
     * The write order here (password, refEmail, rule name, count, then each validator) must match
     * the read order in createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(password)
        dest.writeString(refEmail)
        dest.writeString(rule.name)
        dest.writeInt(inputValidators.size)
        inputValidators.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int = 0

    class PasswordValidatorCreator : Parcelable.Creator<PasswordValidator> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): PasswordValidator {
            val password = source.readString()!!
            val refEmail = source.readString()!!
            // PasswordRule.valueOf throws IllegalArgumentException if the stored name matches no
            // enum constant.
            val rule = PasswordRule.valueOf(source.readString()!!)
            val listSize = source.readInt()
            val inputValidators = ArrayList<InputValidator?>(listSize)
            repeat(listSize) {
                // readParcelable can return null, so the list is built as nullable and cast
                // afterwards.
                inputValidators.add(source.readParcelable<InputValidator>(PasswordValidator::class.java.classLoader))
            }
            return PasswordValidator(
                password,
                refEmail,
                rule,
                inputValidators as List<InputValidator>
            )
        }

        override fun newArray(size: Int): Array<PasswordValidator?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordValidator> = PasswordValidatorCreator()
    }

    /**
     * The base validator never reports a failure: its validate always returns null.
     */
    open class InputValidator() : Parcelable {
        open fun validate(
            password: String,
            refEmail: String = ""
        ): InputValidationState.Invalid.InvalidReason? = null

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This lone int is the whole parcel payload, and the creator reads it back and
            // discards it.
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        class InputValidatorCreator : Parcelable.Creator<InputValidator> {
            override fun createFromParcel(source: Parcel): InputValidator {
                source.readInt()
                // The creator always rebuilds a plain InputValidator, whatever int it read.
                return InputValidator()
            }

            override fun newArray(size: Int): Array<InputValidator?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InputValidator> = InputValidatorCreator()
        }
    }
}
