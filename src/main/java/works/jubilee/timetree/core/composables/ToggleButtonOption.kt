package works.jubilee.timetree.core.composables

/**
 * トグルオプション
 * テキスト、アイコン、値を含むオプションを定義します。
 */
data class ToggleButtonOption<T>(
    val text: String,
    val value: T,
    val iconRes: Int? = null
)
