/*
 * Contract for use cases that turn parameters into a single RxJava result.
 */
package works.jubilee.timetree.domain

import io.reactivex.Single

interface SingleUseCase<Params, Result : Any> {
  fun execute(params: Params): Single<out Result>
}
