package app.config2

/**
 * スタブのオプション設定
 */
annotation class StubOptions(
    /** 名前 */
    val name: String = "",
    /** ユニット型を返す関数を relaxed に含めるかどうか */
    val relaxUnitFun: Boolean = false,
    /** 全ての呼び出しに対し返り値が自動補完されるかどうか */
    val relaxed: Boolean = false,
)
