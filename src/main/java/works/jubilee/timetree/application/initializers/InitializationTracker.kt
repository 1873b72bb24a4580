/*
 * Tracks whether each startup module has finished. Every enum entry holds its own flag, and
 * statusFlow combines all the flags into one readiness signal.
 */
package works.jubilee.timetree.application.initializers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

/**
 * アプリケーションの初期化状態を追跡するクラス
 * 初期化モジュールを一意に定め、その初期化の処理が完了したらフラグをアップデートする
 */
object InitializationTracker {

    /**
     * アプリケーション初期化状態を保持するEnumクラス
     */
    enum class InitializerModule {
        Firebase,

        AppComponents,

        UserProperties,

        AppLaunch,

        AppUILibs,

        ;

        /**
         * Starts false, and the only shown write sets it to true, so once set it stays set.
         */
        private val initStatus = MutableStateFlow(false)
        val initStatusFlow: Flow<Boolean> = initStatus.asStateFlow()

        internal fun setInitialized() {
            initStatus.value = true
        }
    }

    /**
     * Emits true only when every entry is set, so with four of five set it emits false. Because it
     * is built from entries, a new constant joins the check without further changes.
     */
    val statusFlow: Flow<Boolean> = combine(InitializerModule.entries.map { it.initStatusFlow }) {
        it.all { isInitialized -> isInitialized }
    }

    fun setInitialized(initializerModule: InitializerModule) {
        initializerModule.setInitialized()
    }
}
