/*
 * Contract for use cases that turn parameters into an RxJava Observable.
 */
package works.jubilee.timetree.domain

import io.reactivex.Observable

interface ObservableUseCase2<Params, Result> {
  fun execute(params: Params): Observable<Result>
}
