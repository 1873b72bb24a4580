package app.config2

/**
 * 注入のオプション設定
 */
annotation class LookupOptions(
    /** 不変のプロパティにも注入するかどうか */
    val injectImmutable: Boolean = true,
    /** 注入先を探す方法 */
    val lookupType: AppTextStyles = AppTextStyles.BOTH,
)
