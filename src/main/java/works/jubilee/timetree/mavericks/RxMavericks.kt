/*
 * Connects RxJava sources and view state to Mavericks view models. Each executeOn overload adds
 * subscribeOn(scheduler) and then passes the source to the view model's own execute. That execute
 * reduces the Async loading, success and failure values into state and returns the subscription's
 * Disposable. The context receiver means these overloads compile only inside a BaseMvRxViewModel
 * of the same state type S. withStateFlow turns state into a derived StateFlow owned by the view
 * model's scope.
 */
package works.jubilee.timetree.mavericks

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksState
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The context receiver means these can only be called inside a BaseMvRxViewModel<S>, whose execute
 * they delegate to.
 */
context(BaseMvRxViewModel<S>)
public fun <T : Any, S : MavericksState> Single<T>.executeOn(
    scheduler: Scheduler,
    stateReducer: S.(Async<T>) -> S,
): Disposable {
    // The named argument selects the execute overload that takes no mapper, so the reducer
    // receives Async<T> directly.
    return subscribeOn(scheduler).execute(stateReducer = stateReducer)
}

context(BaseMvRxViewModel<S>)
public fun <T : Any, S : MavericksState, V : Any> Single<T>.executeOn(
    scheduler: Scheduler,
    mapper: (T) -> V,
    stateReducer: S.(Async<V>) -> S,
): Disposable {
    // Each success value goes through mapper first, so the reducer receives Async<V>, not
    // Async<T>.
    return subscribeOn(scheduler).execute(mapper, stateReducer)
}

context(BaseMvRxViewModel<S>)
public fun <T : Any, S : MavericksState> Observable<T>.executeOn(
    scheduler: Scheduler,
    stateReducer: S.(Async<T>) -> S,
): Disposable {
    return subscribeOn(scheduler).execute(stateReducer = stateReducer)
}

context(BaseMvRxViewModel<S>)
public fun <T : Any, S : MavericksState, V : Any> Observable<T>.executeOn(
    scheduler: Scheduler,
    mapper: (T) -> V,
    successMetaData: ((T) -> Any)? = null,
    stateReducer: S.(Async<V>) -> S,
): Disposable {
    // successMetaData defaults to null and is passed to execute unchanged, next to the mapped
    // value.
    return subscribeOn(scheduler).execute(mapper, successMetaData, stateReducer)
}

// Maps the state into a StateFlow that starts lazily in the view model's scope.
public fun <A : MavericksViewModel<B>, B : MavericksState, C> A.withStateFlow(
    initialValue: C,
    mapper: (B) -> C,
): StateFlow<C> {
    // Collectors see initialValue until the first mapped state arrives. Once started, the upstream
    // keeps running until viewModelScope is cancelled, calling mapper on every state emission.
    return stateFlow
        .map { mapper(it) }
        .stateIn(viewModelScope, SharingStarted.Lazily, initialValue)
}
