/*
 * Contract for use cases that may emit one result for given params.
 */
package works.jubilee.timetree.domain

import io.reactivex.Maybe

interface MaybeUseCase<in Params, Result> {

    fun execute(params: Params): Maybe<Result>

}
