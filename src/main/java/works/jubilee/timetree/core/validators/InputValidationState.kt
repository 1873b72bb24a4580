/*
 * Models the outcome of validating an input: Valid, Uninitialized, Mismatch, or Invalid carrying a
 * list of reasons. Each subtype implements Parcelable by hand with its own CREATOR, so a state can
 * be written to a Parcel and restored as the same type. The three singletons write one placeholder
 * int and return their shared instance on read, while Invalid writes its reasons by name. isValid
 * is true only for Valid, so Uninitialized and Mismatch also count as not valid.
 */
package works.jubilee.timetree.core.validators

import android.os.Parcel
import android.os.Parcelable

sealed class InputValidationState : Parcelable {
    /**
     * An empty reasons list, which is the default, still means the input is invalid.
     */
    data class Invalid(val reasons: List<InvalidReason> = emptyList()) : InputValidationState() {
        enum class InvalidReason {
            /**
             * Input contains some symbol which are not allowed.
             */
            ContainsInvalidSymbol,

            /**
             * Input doesn't match with the pattern.
             */
            PatternNotMatched,

            /**
             * Input length is too short.
             */
            TooShort,

            /**
             * Input length is too long.
             */
            TooLong,

            /**
             * The value is too weak that doesn't conform with some restrictions.
             */
            TooWeak;
        }

        /**
         * These flags are derived from reasons. For example, with [TooShort, TooWeak],
         * isLengthInvalid and isTooWeak are true and the other two are false.
         */
        val isLengthInvalid = reasons.contains(InvalidReason.TooShort) ||
                reasons.contains(InvalidReason.TooLong)
        val isPatternInvalid = reasons.contains(InvalidReason.PatternNotMatched)
        val hasInvalidSymbols = reasons.contains(InvalidReason.ContainsInvalidSymbol)
        val isTooWeak = reasons.contains(InvalidReason.TooWeak)

        override fun describeContents(): Int = 0

        /**
         * The count is written first, then each reason's enum name. createFromParcel reads them
         * back in that order, and valueOf throws if a name no longer matches a constant.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(reasons.size)
            reasons.forEach { dest.writeString(it.name) }
        }

        companion object CREATOR : Parcelable.Creator<Invalid> {
            override fun createFromParcel(source: Parcel): Invalid {
                val size = source.readInt()
                val resultList = ArrayList<InvalidReason>(size)
                repeat(size) {
                    val reasonName = source.readString()
                    resultList.add(InvalidReason.valueOf(reasonName!!))
                }
                return Invalid(resultList)
            }

            override fun newArray(size: Int): Array<Invalid?> = arrayOfNulls(size)
        }
    }

    object Valid : InputValidationState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This int carries no data, but createFromParcel consumes it so that writes and reads
            // stay balanced.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Valid> {
            override fun createFromParcel(source: Parcel): Valid {
                source.readInt()
                return Valid
            }

            override fun newArray(size: Int): Array<Valid?> = arrayOfNulls(size)
        }
    }

    object Uninitialized : InputValidationState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Uninitialized> {
            override fun createFromParcel(source: Parcel): Uninitialized {
                source.readInt()
                return Uninitialized
            }

            override fun newArray(size: Int): Array<Uninitialized?> = arrayOfNulls(size)
        }
    }

    object Mismatch : InputValidationState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Mismatch> {
            override fun createFromParcel(source: Parcel): Mismatch {
                source.readInt()
                return Mismatch
            }

            override fun newArray(size: Int): Array<Mismatch?> = arrayOfNulls(size)
        }
    }

    val isValid get() = this is Valid
}
