/*
 * Checks an ad against a set of NG guards; each guard examines the original ad, not another
 * guard's output.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

/**
 * NGを検査する
 * */
fun Single<Ad>.runNgExamines(ngAdGuards: Set<NgAdGuard>): Single<Ad> {
    return this.flatMap { ad ->
        ngAdGuards.toObservable().flatMapSingle {
            it.examine(ad)
        }.last(ad)
    }
}
