/*
 * Reads the server's news settings from JSON and keeps track of whether the user has already seen
 * each news item. applyDialogProperty fills a map from language code to News, and
 * applyTemplateProperty fills a map from news type to HTML template. getNews and getTemplate read
 * these maps, and getTemplate falls back to a built-in page when no template is stored.
 * News.complete saves the item's updated_at under a preference key for its language. isCompleted
 * compares that saved value with the current one, so a server item with a newer updated_at counts
 * as unseen again.
 */
package works.jubilee.timetree.model;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.util.Logger;

public class NewsInfo {
    public static final String PLACE_HOLDER_TITLE = "<%= title %>";
    public static final String PLACE_HOLDER_BODY = "<%= body %>";
    /**
     * Returned by getTemplate for any type without an applied template. It contains both
     * placeholder strings, so substituting them works on it the same way as on a template from the
     * server.
     */
    private static final String DEFAULT_TEMPLATE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title> " +
            PLACE_HOLDER_TITLE +
            "</title></head>" +
            PLACE_HOLDER_BODY +
            "</html>";

    private HashMap<String, News> mNewsMap;

    private HashMap<NewsType, String> mTemplateMap;

    public NewsInfo() {
        mNewsMap = new HashMap<>();
        mTemplateMap = new HashMap<>();
    }

    /**
     * Each top-level key is a language code whose object holds type, updated_at and value. A
     * JSONException in one entry is logged and only that language is skipped, so the other entries
     * are still applied.
     */
    public void applyDialogProperty(JSONObject json) throws JSONException {
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            try {
                String lang = iterator.next();
                JSONObject val = json.getJSONObject(lang);
                News news = null;
                NewsType type = NewsType.getType(val.getString("type"));
                long updating_at = val.getLong("updated_at");
                JSONObject value = val.getJSONObject("value");

                // An empty value object produces no News. The language then keeps whatever News an
                // earlier call stored, because the map is never cleared.
                if (value.keys().hasNext()) {
                    switch (type) {
                        case TUMBLR:
                            long id = value.getLong("id");
                            String url = value.getString("domain");

                            news = new News(lang, updating_at, id, url);
                            break;
                        case URL:
                            String url_string = value.getString("url");
                            news = new News(lang, updating_at, url_string);
                            break;
                        // The UNKNOWN type also lands here, because NewsType.getType maps every
                        // unrecognised string to it.
                        default:
                            Logger.i("unknown news type");
                            break;
                    }
                }
                // An existing entry is replaced only when this pass built a News for that
                // language.
                if (news != null) {
                    mNewsMap.put(lang, news);
                }
            } catch (JSONException e) {
                Logger.w(e);
            }
        }
    }

    /**
     * Keys are type names. Every unrecognised name maps to UNKNOWN, so when there are several such
     * keys, the last one iterated overwrites the rest.
     */
    public void applyTemplateProperty(JSONObject json) throws JSONException {
        Iterator<String> iterator = json.keys();
        NewsType type;
        while (iterator.hasNext()) {
            String typestraing = iterator.next();
            type = NewsType.getType(typestraing);
            mTemplateMap.put(type, json.getString(typestraing));
        }
    }

    public News getNews(String lang) {
        return mNewsMap.get(lang);
    }

    /**
     * For example, if only a "tumblr" template was applied, getTemplate(URL) returns
     * DEFAULT_TEMPLATE.
     */
    public String getTemplate(NewsType newsType) {
        if (mTemplateMap.containsKey(newsType)) {
            return mTemplateMap.get(newsType);
        } else {
            return DEFAULT_TEMPLATE;
        }
    }

    /**
     * A News has one of two shapes. A TUMBLR item has a post id and a domain, and a URL item has a
     * url. The fields of the other shape stay null or 0.
     */
    public static class News {
        private String mLang;

        private NewsType mType;

        private long mUpdatedAt;

        private String mUrl;

        private long mTumlrPostId;

        private String mTumblrDomain;


        /**
         * The pageUrl argument holds the "domain" value from the JSON and is stored as the Tumblr
         * domain.
         */
        News(String lang, long updatingAt, long tumblrPostId, String pageUrl) {
            mLang = lang;
            mUpdatedAt = updatingAt;
            mTumlrPostId = tumblrPostId;
            mTumblrDomain = pageUrl;
            mType = NewsType.TUMBLR;
        }

        News(String lang, long updatingAt, String url) {
            mType = NewsType.URL;
            mLang = lang;
            mUpdatedAt = updatingAt;
            mUrl = url;
        }

        public String getLang() {
            return mLang;
        }

        public NewsType getType() {
            return mType;
        }

        public long getUpdatedAt() {
            return mUpdatedAt;
        }

        public String getTumblrDomain() {
            return mTumblrDomain;
        }

        public long getTumlrPostId() {
            return mTumlrPostId;
        }

        public String getUrl() {
            return mUrl;
        }

        /**
         * Saves updated_at rather than a flag, so marking an item done applies only to that
         * version of it.
         */
        public void complete() {
            AppServices.getSharedPreferencesHelper().apply(getPreferenceKey(), getUpdatedAt());
        }

        /**
         * The stored value defaults to 0L when nothing was saved. For example, if 1700 is stored
         * and the item's updated_at is 1800, this returns false. An item whose updated_at is 0
         * returns true even though complete was never called.
         */
        public boolean isCompleted() {
            return AppServices.getSharedPreferencesHelper().getLong(getPreferenceKey(), 0L) == mUpdatedAt;
        }

        /**
         * An updated_at of 0 marks the item as switched off.
         */
        public boolean isDeactivated() {
            return mUpdatedAt == 0;
        }

        /**
         * The string resource is formatted with the language code, so each language has its own
         * completion key.
         */
        private String getPreferenceKey() {
            return AppServices.getApplicationContext().getString(R.string.key_preference_pref_key_news, getLang());
        }
    }

    public enum NewsType {
        TUMBLR("tumblr"),
        URL("url"),
        UNKNOWN("unknown");

        private String mType;

        NewsType(String type) {
            mType = type;
        }

        /**
         * Compares with StringUtils.equals, which handles null. A null value or an unmatched
         * string returns UNKNOWN, and so does the literal "unknown".
         */
        public static NewsType getType(String value) {
            for (NewsType type : values()) {
                if (StringUtils.equals(type.getType(), value)) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public String getType() {
            return mType;
        }
    }
}
