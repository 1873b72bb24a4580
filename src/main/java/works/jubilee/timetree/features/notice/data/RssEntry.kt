package works.jubilee.timetree.features.notice.data

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

data class RssEntry(
    val title: String,
    val description: String,
    val url: String,
) {
    companion object {
        private const val ROOT_TAG = "item"
        private const val TITLE_TAG = "title"
        private const val DESCRIPTION_TAG = "description"
        private const val LINK_TAG = "link"
        /**
         * Drops anything from < to the next >, e.g. "<p>Hi</p>" becomes "Hi"; entities stay as
         * written.
         */
        private const val REGEX_STRIP_TAGS = "<[^>]+>"

        private fun hasTag(parser: XmlPullParser, tag: String): Boolean {
            return parser.eventType == XmlPullParser.START_TAG && parser.name == tag
        }

        // <item>
        fun isEntryStartTag(parser: XmlPullParser): Boolean {
            return hasTag(parser, ROOT_TAG)
        }

        // </item>
        fun isEndTag(parser: XmlPullParser): Boolean {
            return parser.eventType == XmlPullParser.END_TAG && parser.name == ROOT_TAG
        }

        // <title>
        fun isTitleStartTag(parser: XmlPullParser): Boolean {
            return hasTag(parser, TITLE_TAG)
        }

        // <description>
        fun isDescriptionStartTag(parser: XmlPullParser): Boolean {
            return hasTag(parser, DESCRIPTION_TAG)
        }

        // <link>
        fun isLinkStartTag(parser: XmlPullParser): Boolean {
            return hasTag(parser, LINK_TAG)
        }

        private fun parseEntry(parser: XmlPullParser): RssEntry {
            // A tag missing from an item leaves its field as an empty string.
            var title = ""
            var description = ""
            var url = ""
            // Reads until </item>. After nextText the parser sits on the child's end tag, so the
            // next pass falls to else and advances.
            while (!isEndTag(parser)) {
                when {
                    isTitleStartTag(parser) -> {
                        title = parser.nextText()
                    }

                    isDescriptionStartTag(parser) -> {
                        description = parser.nextText()
                    }

                    isLinkStartTag(parser) -> {
                        url = parser.nextText()
                    }

                    else -> parser.next()
                }
            }
            return RssEntry(
                title = title,
                description = description,
                url = url
            )
        }

        fun parseEntries(input: InputStream): List<RssEntry> {
            val parser = Xml.newPullParser()
            // The stream is always decoded as UTF-8.
            parser.setInput(input, "UTF-8")
            return buildList {
                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Only tags inside <item> are read; parseEntry returns on </item>, and next()
                    // moves past it.
                    if (isEntryStartTag(parser)) {
                        add(parseEntry(parser))
                    }
                    eventType = parser.next()
                }
            }
        }
    }

    /**
     * Rebuilds the Regex and the stripped text on every access.
     */
    val descriptionTagStripped: String
        get() = description.replace(Regex(REGEX_STRIP_TAGS), "")
}
