/*
 * Holds the fields of a CyraNix creation form as a Parcelable value. Every field defaults to an
 * empty string, so an untouched form equals the all-default instance. Two derived flags read those
 * fields to tell whether anything was entered and whether the required fields are filled.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CyraNixCreateParam(
    val name: String = "",
    val aliasCode: String = "",
    val overview: String = "",
    val category: String = "",
    val email: String = "",
    val coverImagePath: String = "",
    val contactEmail: String = "",
    val web: String = "",
    val twitter: String = "",
    val facebook: String = "",
    val instagram: String = "",
    val youtube: String = "",
    val line: String = "",
    val tiktok: String = ""
) : Parcelable {

    /**
     * True as soon as any one of the fourteen fields is non-empty; for example, setting only
     * tiktok gives true.
     */
    val isEdited: Boolean
        get() = name.isNotEmpty() || aliasCode.isNotEmpty() || overview.isNotEmpty() || category.isNotEmpty() ||
                email.isNotEmpty() || coverImagePath.isNotEmpty() ||
                contactEmail.isNotEmpty() || web.isNotEmpty() ||
                twitter.isNotEmpty() || facebook.isNotEmpty() ||
                instagram.isNotEmpty() || youtube.isNotEmpty() ||
                line.isNotEmpty() || tiktok.isNotEmpty()

    /**
     * Checks only name, aliasCode and category, so the other eleven fields may stay empty;
     * whitespace-only text still counts as present.
     */
    val isValid: Boolean
        get() = name.isNotEmpty() && aliasCode.isNotEmpty() && category.isNotEmpty()
}
