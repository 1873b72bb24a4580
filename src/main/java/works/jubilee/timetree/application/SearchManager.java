/*
 * Keeps search filter state in static fields shared by the whole process: an enable flag, a
 * keyword list, and attendee and label id lists stored in LongSparseArray under long keys. Setters
 * store the given references directly, so later changes to a passed list show through the getters.
 * Until a setter runs, the getters return false or null, and no access is synchronized.
 */
package works.jubilee.timetree.application;

import androidx.collection.LongSparseArray;

import java.util.List;

public class SearchManager {

    private static boolean mEnable;
    private static List<String> mKeywords;
    private static LongSparseArray<List<Long>> mAttendeeIds;
    private static LongSparseArray<List<Long>> mLabelIds;

    public static void setEnable(boolean enable) {
        SearchManager.mEnable = enable;
    }

    public static void setKeywords(List<String> keywords) {
        SearchManager.mKeywords = keywords;
    }

    public static void setAttendeeIds(LongSparseArray<List<Long>> mAttendeeIds) {
        SearchManager.mAttendeeIds = mAttendeeIds;
    }

    public static void setLabels(LongSparseArray<List<Long>> labels) {
        SearchManager.mLabelIds = labels;
    }

    public static boolean isEnable() {
        return mEnable;
    }

    public static List<String> getKeywords() {
        return mKeywords;
    }

    public static LongSparseArray<List<Long>> getAttendeeIds() {
        return mAttendeeIds;
    }

    public static LongSparseArray<List<Long>> getLabels() {
        return mLabelIds;
    }
}
