package works.jubilee.timetree.util

import androidx.lifecycle.SavedStateHandle

object BundleUtils {
    /**
     * The enum constant whose ordinal is kept under key, or null when none is kept.
     */
    @JvmStatic
    fun <E : Enum<E>> getEnum(savedStateHandle: SavedStateHandle, key: String, enumClass: Class<E>): E? =
        savedStateHandle.get<Int>(key)?.let { enumClass.enumConstants?.getOrNull(it) }
}
