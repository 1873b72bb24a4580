/*
 * Holds the options for opening an event as a set and converts them to and from an Int bitmask.
 * The Boolean properties read and write the EnumSet through hasOption and setOption, and flag
 * folds the set back into bits. The primary constructor applies its flags in init. The Int
 * constructor starts from all-false defaults and adds the bits it parses.
 */
package works.jubilee.timetree.core.navigation

import java.util.EnumSet
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class OpenEventOption(
    isFocusComment: Boolean = false,
    isShowPicSuggest: Boolean = false,
    isShowDayCount: Boolean = false,
) {
    /**
     * Bit positions come from ordinal, so reordering or inserting entries changes what existing
     * Int values mean.
     */
    enum class OpenEventOptionType {
        FocusComment,
        ShowPicSuggest,
        ShowDayCount,
    }

    private val options: EnumSet<OpenEventOptionType> = EnumSet.noneOf(OpenEventOptionType::class.java)

    // Each option is stored as the bit at its ordinal position
    private fun parse(option: Int) {
        options.addAll(
            OpenEventOptionType
                .entries
                .filter { option and (1 shl it.ordinal) == (1 shl it.ordinal) }
        )
    }

    constructor(
        option: Int,
    ) : this() {
        // Runs after init has set every flag to false, so parsing only adds options.
        parse(option)
    }

    // Delegate that reads and writes a single option in the set
    private fun optionDelegate(option: OpenEventOptionType) =
        object : ReadWriteProperty<OpenEventOption, Boolean> {
            override fun getValue(
                thisRef: OpenEventOption,
                property: KProperty<*>,
            ): Boolean = thisRef.hasOption(option)

            override fun setValue(
                thisRef: OpenEventOption,
                property: KProperty<*>,
                value: Boolean,
            ) {
                thisRef.setOption(option, value)
            }
        }

    internal fun hasOption(option: OpenEventOptionType) = options.contains(option)

    internal fun setOption(
        option: OpenEventOptionType,
        isEnabled: Boolean,
    ) {
        if (isEnabled) {
            options.add(option)
        } else {
            options.remove(option)
        }
    }

    // properties
    var isFocusComment by optionDelegate(OpenEventOptionType.FocusComment)
    var isShowPicSuggest by optionDelegate(OpenEventOptionType.ShowPicSuggest)
    var isShowDayCount by optionDelegate(OpenEventOptionType.ShowDayCount)

    val flag: Int
        get() {
            // Inverse of parse: FocusComment plus ShowDayCount gives 1 or 4 = 5, and an empty set
            // gives 0.
            return options
                .fold(0) { acc, option -> acc or (1 shl option.ordinal) }
        }

    override fun toString(): String =
        "OpenEventOption(isFocusComment=$isFocusComment, isShowPicSuggest=$isShowPicSuggest, isShowDayCount=$isShowDayCount)"

    /**
     * Must stay below options and the delegated properties, because Kotlin initializes in
     * declaration order and these setters need both.
     */
    init {
        this.isFocusComment = isFocusComment
        this.isShowPicSuggest = isShowPicSuggest
        this.isShowDayCount = isShowDayCount
    }
}
