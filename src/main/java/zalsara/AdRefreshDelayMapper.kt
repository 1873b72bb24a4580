/*
 * Wraps each ad in a one-item Observable for flatMap, holding refreshable ads back by 2000 ms and
 * emitting the rest at once.
 */
package zalsara

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import works.jubilee.timetree.repository.ad.Ad2 as Ad

internal object AdRefreshDelayMapper : Function<Ad, ObservableSource<out Ad>> {
    override fun apply(it: Ad): ObservableSource<out Ad> =
        if (it.refreshable) Observable.just(it).delay(2000, TimeUnit.MILLISECONDS) else Observable.just(it)
}
