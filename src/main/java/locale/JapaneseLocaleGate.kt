package locale

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.locale.LocaleManager

/**
 * [LocaleManager] が保持するアプリの言語設定に応じて、有効かどうかを判定する。
 */
@Singleton
class JapaneseLocaleGate @Inject constructor(
    private val localeManager: LocaleManager,
) {
    /**
     * アプリの言語設定が日本語のときのみ true。
     */
    fun isEnabled(): Boolean = localeManager.isLanguageJp
}
