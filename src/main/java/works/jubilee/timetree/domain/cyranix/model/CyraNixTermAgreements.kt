/*
 * Pairs the last agreed term version, which may be null, with the latest term version.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CyraNixTermAgreements(
    val latestAgreedVersion: Int?,
    val latestTermVersion: Int
) : Parcelable {

    fun shouldShowConsentDialog(): Boolean {
        // A null agreed version never equals the latest, so the dialog shows; 3 against 3 hides
        // it.
        return latestAgreedVersion != latestTermVersion
    }
}
