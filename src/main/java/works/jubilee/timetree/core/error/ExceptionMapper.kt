package works.jubilee.timetree.core.error

/**
 * 指定された例外に対する差し替えなどを行う。
 *
 * null が返された場合は後の mapper によって処理される。
 * null 以外が返された場合はそれより後の処理は実行されない。
 * 元の例外を使用した場合にも元の例外を返すこと。
 */
fun interface ExceptionMapper : (Throwable) -> Throwable?
