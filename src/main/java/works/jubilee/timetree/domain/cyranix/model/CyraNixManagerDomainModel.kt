/*
 * Parcelable value holding a manager's numeric id, uuid, display name and profile URL.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CyraNixManagerDomainModel(
    val id: Long,
    val uuid: String,
    val name: String,
    val profileUrl: String
) : Parcelable
