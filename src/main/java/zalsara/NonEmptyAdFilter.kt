/*
 * Passes every ad except EmptyAd, so getZalsaRa skips empty emissions instead of mapping them.
 */
package zalsara

import io.reactivex.functions.Predicate
import works.jubilee.timetree.repository.ad.Ad2 as Ad
import works.jubilee.timetree.repository.ad.Ad2.EmptyAd

internal object NonEmptyAdFilter : Predicate<Ad> {
    override fun test(it: Ad): Boolean = it !is EmptyAd
}
