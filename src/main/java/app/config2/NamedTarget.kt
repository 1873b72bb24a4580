package app.config2

/**
 * 名前付きの対象設定
 */
annotation class NamedTarget(
    /** 名前 */
    val name: String = "",
)
