package birthday

import mh.f_2

// ex: 20210923 -> 923
fun f_2.toNumericMonthDay(): Int = monthValue * 100 + dayOfMonth
