/*
 * Matches a free-text query against registered help entries, each with comma-separated keyword
 * tags, and picks up to two best answers. Entries are registered with add, which builds the shared
 * list on first use. getIndexHelps then calls getBestHelpIndex repeatedly, each time excluding the
 * earlier picks, and getHelp and getUrl read an entry by the returned list position. Keywords and
 * query are both lowercased before matching, so matching ignores case, while help and url text are
 * kept as given.
 */
package works.jubilee.timetree.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HelpUtils {

    private static HelpUtils __self = null;

    public static HelpUtils getInstance() {
        if (__self == null) {
            __self = new HelpUtils();
        }
        return __self;
    }

    /**
     * Static, so every HelpUtils shares the entries. It stays null until the first add, which is
     * what isInitialized reports. A position in this list is the index handed out by the lookup
     * methods.
     */
    private static List<QNA> qnaList = null;

    public boolean isInitialized() {
        return qnaList != null;
    }

    public void add(String keywords, String help, String url) {
        if (qnaList == null) {
            qnaList = new ArrayList<>();
        }

        // Keywords are lowercased once here, so they compare case-insensitively with the query
        // that getIndexHelps lowercases.
        qnaList.add(new QNA(keywords.toLowerCase(), help, url));
    }

    public class QNA {
        List<String> tags;
        String help;
        String url;

        QNA(String keywordText, String help, String url) {
            // Splits on commas only, so spaces around commas stay in the tag: "a, b" yields the
            // tag " b", which then needs the leading space in the query.
            String keywordArray[] = keywordText.split(",");
            tags = new ArrayList<>();
            for (int i = 0; i < keywordArray.length; i++) {
                tags.add(keywordArray[i]);
            }
            this.help = help;
            this.url = url;
        }

        /**
         * A tag matches when every "+"-separated part occurs as a substring of text. For example,
         * "share+calendar" matches "how to share my calendar" but not "share link". Matching tags
         * come back in registration order.
         */
        public List<String> getIncludedTags(String text) {
            List<String> retList = new ArrayList<>();
            for (String tag : tags) {
                String[] keys = tag.split("\\+");
                boolean isIncluded = true;
                for (int i = 0; i < keys.length; i++) {
                    if (text.indexOf(keys[i]) < 0) {
                        isIncluded = false;
                        break;
                    }
                }
                if (isIncluded) {
                    retList.add(tag);
                }
            }
            return retList;
        }

        /**
         * Applies the same test as getIncludedTags but only counts the matches. getBestHelpIndex
         * compares this count with sizes of getIncludedTags lists, so the two must keep the same
         * rule.
         */
        public int getIncludedTagsCount(String text) {
            int retVal = 0;
            for (String tag : tags) {
                boolean isIncluded = true;
                String[] keys = tag.split("\\+");
                for (int i = 0; i < keys.length; i++) {
                    if (text.indexOf(keys[i]) < 0) {
                        isIncluded = false;
                        break;
                    }
                }
                if (isIncluded) {
                    retVal++;
                }
            }
            return retVal;
        }
    }

    private boolean containsValue(int value, int[] list) {
        for (int i = 0; i < list.length; i++) {
            if (value == list[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the entry at nowIndex matches fewer tags than some excluded entry and each
     * of its matched tags is found, by substring search, in that entry's tag string. In that case
     * it adds nothing beyond a pick already made. An entry with no matched tags counts as covered
     * whenever it scores below an excluded entry.
     */
    private boolean hasUnmatchedTags(int currentMatchedTagCount, int[] excludedIndexTagCount
            , int nowIndex, String text, String[] excludedIndexTags) {
        for (int i = 0; i < excludedIndexTagCount.length; i++) {
            if (currentMatchedTagCount < excludedIndexTagCount[i]) {
                //全てのマッチタグが関係あるかチェック
                boolean isAllTagMatched = true;
                List<String> tagList = qnaList.get(nowIndex).getIncludedTags(text);
                for (String tag : tagList) {
                    if (excludedIndexTags[i].indexOf(tag) < 0) {
                        isAllTagMatched = false;
                        break;
                    }
                }
                if (isAllTagMatched) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the entry with the most matching tags, or -1 if none matches any. Only a strictly
     * larger count replaces the current pick, so ties keep the earliest. For example, with query
     * "share calendar", entry 0 has tags "share,calendar" (2 hits) and entry 1 has tag "calendar"
     * (1 hit). The first call returns 0. With exclude {0}, entry 1 scores 1 < 2 and its tag is
     * found in entry 0's tags, so the result is -1.
     */
    public int getBestHelpIndex(String keyword, int[] exclude) {
        String excludedIndexTags[] = null;
        int excludedIndexTagCount[] = null;

        if (exclude != null) {
            excludedIndexTags = new String[exclude.length];
            excludedIndexTagCount = new int[exclude.length];
            for (int i = 0; i < exclude.length; i++) {
                // Excluded indices must be valid positions in the list.
                List<String> tagList = qnaList.get(exclude[i]).getIncludedTags(keyword);
                excludedIndexTags[i] = StringUtils.join(",", tagList) + ",";
                excludedIndexTagCount[i] = tagList.size();
            }
        }

        int bestHelpIndex = -1;
        // nowIndex tracks the position by hand, so each branch that continues must increment it
        // first.
        int nowIndex = 0;
        int hitCount = 0;
        for (QNA qna : qnaList) {
            if ( exclude != null && containsValue(nowIndex, exclude) ) {
                nowIndex++;
                continue;
            }

            int curHitCount = qna.getIncludedTagsCount(keyword);

            if (exclude != null) {
                if (hasUnmatchedTags(curHitCount, excludedIndexTagCount, nowIndex, keyword, excludedIndexTags)) {
                    nowIndex++;
                    continue;
                }
            }

            if (curHitCount > hitCount) {
                bestHelpIndex = nowIndex;
                hitCount = curHitCount;
            }
            nowIndex++;
        }
        return bestHelpIndex;
    }

    /**
     * With no match at all the list is empty, and with only one useful entry it holds [best].
     */
    public List<Integer> getIndexHelps(String keyword) {
        List<Integer> retList = new ArrayList<>();
        if (qnaList == null) {
            return retList;
        }

        String lkeyword = keyword.toLowerCase();
        int bestHelpIndex = getBestHelpIndex(lkeyword, null);

        if (bestHelpIndex < 0) {
            return retList;
        }

        int bestHelpIndex2 = getBestHelpIndex(lkeyword, new int[]{bestHelpIndex});
        if (bestHelpIndex2 < 0) {
            retList.add(bestHelpIndex);
            return retList;
        }

        // The third search only serves as a check: the two earlier picks are added only when it
        // finds nothing.
        int bestHelpIndex3 = getBestHelpIndex(lkeyword, new int[]{bestHelpIndex, bestHelpIndex2});
        if (bestHelpIndex3 < 0) {
            retList.add(bestHelpIndex);
            retList.add(bestHelpIndex2);
        }
        return retList;
    }

    public String getHelp(int helpIndex) {
        if (qnaList == null) {
            return "";
        }
        // Only the upper bound is checked; indices from getIndexHelps are never negative.
        if (helpIndex >= qnaList.size()) {
            return "";
        }

        return qnaList.get(helpIndex).help;
    }

    public String getUrl(int helpIndex) {
        if (qnaList == null) {
            return "";
        }
        if (helpIndex >= qnaList.size()) {
            return "";
        }

        return qnaList.get(helpIndex).url;
    }
}
