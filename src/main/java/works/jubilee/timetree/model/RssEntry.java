/*
 * Holds the title, description and link of one RSS item. The static checks let a caller driving an
 * XmlPullParser tell whether the current event starts an item or one of those fields, or ends the
 * item.
 */
package works.jubilee.timetree.model;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RssEntry {
    private String mTitle;
    private String mDescription;
    private String mUrl;

    private static final String ROOT_TAG = "item";
    private static final String DESCRIPTION_TAG = "description";
    private static final String TITLE_TAG = "title";
    private static final String LINK_TAG = "link";

    public static boolean isEntryStartTag(XmlPullParser parser) throws XmlPullParserException {
        return isStartTagNamed(parser, ROOT_TAG);
    }

    public static boolean isEndTag(XmlPullParser parser) throws XmlPullParserException {
        // Only the item's closing tag counts, so closing title or link tags inside an item do not
        // end it.
        return parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(ROOT_TAG);
    }

    public static boolean isTitleStartTag(XmlPullParser parser) throws XmlPullParserException {
        return isStartTagNamed(parser, TITLE_TAG);
    }

    public static boolean isDescriptionStartTag(XmlPullParser parser) throws XmlPullParserException {
        return isStartTagNamed(parser, DESCRIPTION_TAG);
    }

    public static boolean isLinkStartTag(XmlPullParser parser) throws XmlPullParserException {
        return isStartTagNamed(parser, LINK_TAG);
    }

    private static boolean isStartTagNamed(XmlPullParser parser, String tagName) throws XmlPullParserException {
        // The element name is compared exactly, so matching is case-sensitive.
        return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(tagName);
    }

    /***
     * Getter / Setter
     */


    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    private static final String REGEX_STRIP_TAGS = "<[^>]+>";

    /**
     * Null or empty descriptions are returned unchanged. Otherwise every text from < to the next >
     * is removed, while entities stay as they are. For example, "<p>Hi <b>there</b></p>" becomes
     * "Hi there".
     */
    public String getDescriptionTagStripped() {
        if (StringUtils.isEmpty(getDescription())) {
            return getDescription();
        }
        return getDescription().replaceAll(REGEX_STRIP_TAGS, "");
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
