/*
 * Contract for use cases that run as a Completable for given params.
 */
package works.jubilee.timetree.domain

import io.reactivex.Completable

interface CompletableUseCase<Params> {
    fun execute(params: Params): Completable
}
