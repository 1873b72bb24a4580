package works.jubilee.timetree.mavericks

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import works.jubilee.timetree.core.coroutines.RestartableStateFlow
import works.jubilee.timetree.core.coroutines.whileStarted
import works.jubilee.timetree.core.coroutines.whileStartedRestartable

/**
 * Lazily creates a [StateFlow] that concatenates the flows returned by [flowProvider] for each state.
 */
fun <VM : MavericksViewModel<S>, S : MavericksState, C> VM.flatMapStateFlow(
    initialValue: C,
    flowProvider: (S) -> Flow<C>
): Lazy<StateFlow<C>> = lazyStateFlow(initialValue) {
    // flatMapConcat waits for each inner flow to complete before collecting the next state's flow.
    // An inner flow that never completes therefore blocks all later states.
    flatMapConcat(flowProvider)
}

/**
 * Lazily creates a restartable [StateFlow] that concatenates the flows returned by [flowProvider] for each state.
 */
fun <VM : MavericksViewModel<S>, S : MavericksState, C> VM.flatMapRestartableStateFlow(
    initialValue: C,
    flowProvider: (S) -> Flow<C>
): Lazy<StateFlow<C>> = lazyRestartableStateFlow(initialValue) {
    // As above, an inner flow that never completes holds back every later state.
    flatMapConcat(flowProvider)
}

/**
 * Lazily creates a [SharedFlow] of values mapped from the state, without replay.
 */
fun <VM : MavericksViewModel<S>, S : MavericksState, C> VM.mapOneShotEventFlow(
    valueProvider: (S) -> C
): Lazy<SharedFlow<C>> = lazyPersistedSharedFlow {
    map(valueProvider)
}

/**
 * Lazily creates a [StateFlow] of values mapped from the state.
 */
fun <VM : MavericksViewModel<S>, S : MavericksState, C> VM.mapStateFlow(
    initialValue: C, valueProvider: (S) -> C
): Lazy<StateFlow<C>> = lazyStateFlow(initialValue) {
    map(valueProvider)
}

/**
 * Lazily creates a restartable [StateFlow] of values mapped from the state.
 */
fun <VM : MavericksViewModel<S>, S : MavericksState, C> VM.mapRestartableStateFlow(
    initialValue: C, valueProvider: (S) -> C
): Lazy<StateFlow<C>> = lazyRestartableStateFlow(initialValue) {
    map(valueProvider)
}

/**
 * Lazily shares the distinct values built from the state flow in the view model scope, without replay.
 */
fun <VM : MavericksViewModel<S>, S : MavericksState, T> VM.lazyPersistedSharedFlow(
    builder: Flow<S>.() -> Flow<T>
): Lazy<SharedFlow<T>> = lazy {
    // Upstream starts on the first subscriber and then runs for the whole viewModelScope. With
    // replay 0, values emitted while nobody collects are lost. A consecutive equal value is
    // skipped, so the same event never fires twice in a row.
    builder(stateFlow)
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.Lazily, 0)
}

/**
 * Nothing is built until the Lazy is first read. After that, the same StateFlow instance is
 * returned on every read.
 */
fun <VM : MavericksViewModel<S>, S : MavericksState, T> VM.lazyStateFlow(
    initialValue: T, builder: Flow<S>.() -> Flow<T>
): Lazy<StateFlow<T>> = lazy {
    builder(stateFlow).whileStarted(initialValue)
}

/**
 * Same lazy construction as lazyStateFlow, but backed by whileStartedRestartable.
 */
fun <VM : MavericksViewModel<S>, S : MavericksState, T> VM.lazyRestartableStateFlow(
    initialValue: T, builder: Flow<S>.() -> Flow<T>
): Lazy<StateFlow<T>> = lazy {
    builder(stateFlow).whileStartedRestartable(initialValue)
}

/**
 * Converts this flow to a [StateFlow] in the view model scope.
 */
context(MavericksViewModel<S>) fun <S : MavericksState, T> Flow<T>.whileStarted(
    initialValue: T
): StateFlow<T> = whileStarted(initialValue, viewModelScope)

/**
 * Converts this flow to a [RestartableStateFlow] in the view model scope.
 */
context(MavericksViewModel<S>) fun <S : MavericksState, T> Flow<T>.whileStartedRestartable(
    initialValue: T
): RestartableStateFlow<T> = whileStartedRestartable(initialValue, viewModelScope)

/**
 * Only the subscription moves to scheduler. The outcome goes to execute, which hands it to
 * stateReducer as Async<Unit>.
 */
context(BaseMvRxViewModel<S>) fun <S : MavericksState> Completable.executeOn(
    scheduler: Scheduler, stateReducer: S.(Async<Unit>) -> S
): Disposable {
    return this
        .subscribeOn(scheduler)
        .execute(stateReducer)
}

context(BaseMvRxViewModel<S>) fun <T, S : MavericksState> Single<T>.executeOn(
    scheduler: Scheduler, stateReducer: S.(Async<T>) -> S
): Disposable {
    return this
        .subscribeOn(scheduler)
        .execute(stateReducer)
}
