/*
 * Tracks the readiness of the app's start-up stages and exposes one flow that becomes true once
 * every stage has been marked initialized.
 */
package works.jubilee.timetree.application.initializers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import works.jubilee.timetree.core.coroutines.stateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [Initializer]とは別で各構成要素の初期化完了状態を管理するためのクラス
 */
@Singleton
class InitStatusHolder @Inject constructor() {

    enum class InitStage {
        AppComponents,
        UserProperties,
        AppLaunch,
        AppUILibs
        ;

        /**
         * Each constant holds its own flag, so the state lives with the enum for the whole process
         * rather than with any InitStatusHolder instance, and nothing shown resets it to false.
         */
        private val initialized: MutableStateFlow<Boolean> = MutableStateFlow(false)
        internal val initStatusFlow = initialized.asStateFlow()

        fun initialized() {
            initialized.value = true
        }
    }

    val flow by lazy {
        createCombinedFlow()
    }

    private fun createCombinedFlow(): StateFlow<Boolean> {
        val flows = InitStage.entries.map { it.initStatusFlow }.toTypedArray()
        // The first argument reads the current flags directly, and the second recomputes on every
        // stage change; with three of four stages set, both give false.
        return stateFlow(
            { flows.all { it.value } },
            combine(*flows) { values -> values.all { it } },
        )
    }
}
