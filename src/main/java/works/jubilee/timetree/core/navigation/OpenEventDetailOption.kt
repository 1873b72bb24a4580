/*
 * Wraps a set of event-detail open options in a Parcelable. The set is built from booleans or from
 * an int bit mask, read back as booleans, and turned back into a mask through flag. Masks rely on
 * enum ordinals, so reordering OpenEventOption changes what stored masks mean.
 */
package works.jubilee.timetree.core.navigation

import android.os.Parcelable

import java.util.EnumSet

import kotlinx.parcelize.Parcelize

@Parcelize
class OpenEventDetailOption private constructor (
    private val options: EnumSet<OpenEventOption>
): Parcelable  {
  val flag: Int
    get() = optionsToFlags(options)

  val isFocusComment: Boolean
    get() = options.contains(OpenEventOption.FocusComment)

  val isShowPicSuggest: Boolean
    get() = options.contains(OpenEventOption.ShowPicSuggest)

  val isShowDayCount: Boolean
    get() = options.contains(OpenEventOption.ShowDayCount)

  enum class OpenEventOption {
    FocusComment,
    ShowPicSuggest,
    ShowDayCount
  }

  override fun toString(): String {
    return "OpenEventOption(isFocusComment=$isFocusComment, isShowPicSuggest=$isShowPicSuggest, isShowDayCount=$isShowDayCount)"
  }

  companion object {
    /**
     * ShowPicSuggest can only be set through the flags overload; isFocusComment=true with
     * isShowDayCount=true gives flag 5.
     */
    operator fun invoke(
        isFocusComment: Boolean = false,
        isShowDayCount: Boolean = false,
    ): OpenEventDetailOption {
      // EnumSet.copyOf throws IllegalArgumentException on an empty collection, hence the noneOf
      // fallback here and below.
      return OpenEventDetailOption(
          listOfNotNull(
              if (isFocusComment) OpenEventOption.FocusComment else null,
              if (isShowDayCount) OpenEventOption.ShowDayCount else null
          ).takeIf { it.isNotEmpty() }?.let { EnumSet.copyOf(it) }
              ?: EnumSet.noneOf(OpenEventOption::class.java)
      )
    }

    operator fun invoke(
        flags: Int,
    ): OpenEventDetailOption {
      return OpenEventDetailOption(
          flagsToOptions(flags).let {
            if (it.isEmpty()) EnumSet.noneOf(OpenEventOption::class.java) else EnumSet.copyOf(it)
          }
      )
    }

    // Each option corresponds to the bit at its ordinal.
    private fun flagsToOptions(flags: Int): List<OpenEventOption> {
      val options = OpenEventOption.entries

      // Flags 5 (binary 101) yields FocusComment and ShowDayCount. Bits from 3 upward are ignored,
      // so reading 9 and writing back gives 1.
      return options.filter { flags and (1 shl it.ordinal) == (1 shl it.ordinal) }
    }

    private fun optionsToFlags(options: EnumSet<OpenEventOption>): Int {
      var flags = 0

      options.forEach { flags = flags or (1 shl it.ordinal) }

      return flags
    }
  }
}
