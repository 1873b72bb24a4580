package app.config2

/**
 * スタブのオプション設定
 */
annotation class RecordingOptions(
    /** 名前 */
    val name: String = "",
    /**
     * private 呼び出しを記録に含めるかどうか
     */
    val recordPrivateCalls: Boolean = true,
)
