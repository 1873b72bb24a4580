package works.jubilee.timetree.util

import androidx.lifecycle.SavedStateHandle

inline fun <reified T : Enum<T>> SavedStateHandle.getEnum(
    key: String
): T? {
    // Uses the reified type's class, so the caller does not pass the enum class.
    return getEnum(key, T::class.java)
}

// The enum is stored as its index into the enum's constants; -1 or a missing key means no value.
fun <T : Enum<T>> SavedStateHandle.getEnum(
    key: String,
    enumClass: Class<T>
): T? {
    val type = get<Int>(key) ?: -1
    // Non-null for any enum class.
    val enumConstants = enumClass.enumConstants!!
    return if (type != -1 && enumConstants.isNotEmpty()) {
        // For enum constants A, B, C, a stored 2 gives C. An index of 3 or more throws.
        enumConstants[type]
    } else null
}
