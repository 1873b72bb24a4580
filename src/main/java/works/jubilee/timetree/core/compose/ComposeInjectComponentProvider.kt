package works.jubilee.timetree.core.compose

import javax.inject.Provider

/**
 * Supplies a Provider of component builders; callers call get() to obtain one.
 */
interface ComposeInjectComponentProvider {
    fun composeInjectComponent(): Provider<ComposeInjectComponent.Builder>
}
