package birthday

import org.threeten.bp.LocalDate

// ex: 20210923 -> 923
fun LocalDate.toNumericMonthDay(): Int = monthValue * 100 + dayOfMonth
