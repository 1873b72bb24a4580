/*
 * Pairs a link string with its OfficialCalendarLinkType and derives three views of it: text to
 * display, the form to put in an edit field, and a full URL. WEB links skip all id handling and
 * are used as typed. Every other type goes through the type's extractIdOrNull, idPrefix and
 * urlPrefix. validate checks only the normalized URL. Parceling writes the type's enum name and
 * then the link, and the creator must read them back in that same order.
 */
package works.jubilee.timetree.cyranix.model

import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.webkit.URLUtil

data class CyraNixLinkModel(val linkType: OfficialCalendarLinkType, val link: String) : Parcelable {

    val displayText: String get() {
        if (link.isEmpty()) {
            return ""
        }

        if (linkType == OfficialCalendarLinkType.WEB) {
            // A link with no host, such as a bare id, shows as an empty string rather than the raw
            // text.
            val host = Uri.parse(link).host ?: return ""

            return host
        }

        // Prefer "<idPrefix><id>" when an id can be extracted, else fall back to the host.
        link.trim().takeIf { it.isNotEmpty() }?.let {
            linkType.extractIdOrNull(it)?.let { linkType.idPrefix + it }?.let { return it }
        }
        return Uri.parse(link).host?.removePrefix("www.") ?: ""
    }

    /**
     * For non-WEB types, this gives the extracted id when one is found, else the trimmed link. A
     * link of only whitespace gives "".
     */
    val editLink: String get() {
        if (link.isEmpty()) {
            return ""
        }

        if (linkType == OfficialCalendarLinkType.WEB) return link

        return link.trim().takeIf { it.isNotEmpty() }?.let {
            linkType.extractIdOrNull(it) ?: it
        } ?: ""
    }

    // Turns an id, a prefixed id or a URL into a full URL for the link type.
    val normalizedLink: String get() {
        if (link.isEmpty()) {
            return ""
        }

        if (linkType == OfficialCalendarLinkType.WEB) return link

        // First, idPrefix is stripped from the trimmed text. If an id can be extracted, it becomes
        // urlPrefix plus the id; otherwise the stripped text is kept. Any result that
        // URLUtil.isValidUrl rejects then gets urlPrefix added in front.
        return link.trim().takeIf { it.isNotEmpty() }?.let { trimmed ->
            trimmed.removePrefix(linkType.idPrefix).let { idPrefixRemoved ->
                linkType.extractIdOrNull(idPrefixRemoved)?.let {
                    linkType.urlPrefix + it
                } ?: idPrefixRemoved
            }.let {
                if (!URLUtil.isValidUrl(it)) {
                    linkType.urlPrefix + it
                } else {
                    it
                }
            }
        } ?: ""
    }

    /**
     * The meaning of the Boolean and the Int is set by the type's validation, which always
     * receives normalizedLink and never the raw link.
     */
    fun validate(): Pair<Boolean, Int> {
        return linkType.validation(normalizedLink)
    }

    class LinkModelCreator : Parcelable.Creator<CyraNixLinkModel> {
        /**
         * valueOf throws for a name that is not a constant of the enum. The !! throws when a null
         * string is read.
         */
        override fun createFromParcel(parcel: Parcel): CyraNixLinkModel {
            return CyraNixLinkModel(
                    OfficialCalendarLinkType.valueOf(parcel.readString()!!),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CyraNixLinkModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(linkType.name)
        dest.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CyraNixLinkModel> = LinkModelCreator()
    }
}
