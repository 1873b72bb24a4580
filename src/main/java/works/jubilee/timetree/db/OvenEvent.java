/*
 * Holds one calendar event as the app keeps it and passes it between screens, built from a server
 * JSON object, from a full list of field values, or from a Parcel. Several fields stay as JSON
 * text (recurrences, reminders, checklist, OGP, day count, files), and helper methods parse them
 * when asked and store any change back as a string. The recurrence editors all follow one cycle:
 * parse the recurrences array, find or change entries by their iCalendar prefix, then save the
 * array's string again. Predicates derive the event's kind and state from typeId, category,
 * parentId, deactivatedAt and linkObjectId. obtain makes a field-by-field copy, and obtainForCopy
 * turns that copy into a new event with no id.
 */
package works.jubilee.timetree.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ical.values.DateValue;
import com.google.ical.values.RDateList;
import com.google.ical.values.RRule;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;
import app.rrule.RRules;
import works.jubilee.timetree.attendee.OvenEventAttendeesKt;
import works.jubilee.timetree.constant.ActorType;
import works.jubilee.timetree.constant.EventKind;
import works.jubilee.timetree.model.EventAttendee;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.SyncStatusHolder;

public class OvenEvent extends SyncStatusHolder implements Parcelable {

    /**
     * Category values; isKeep compares category against CATEGORY_KEEP, and hasRecurrences returns
     * false for any keep event whatever its recurrence entries hold.
     */
    public static final int CATEGORY_SCHEDULE = 1;
    public static final int CATEGORY_KEEP = 2;

    public static final int DEFAULT_LUNAR = 0;

    public static final int LUNAR_REPEAT_NONE = 0;
    public static final int LUNAR_REPEAT_MONTH = 1;
    public static final int LUNAR_REPEAT_YEAR = 2;

    /**
     * Values stored in activityStatus; the setter takes any int, so nothing here limits the field
     * to these three.
     */
    public static final int ACTIVITY_STATUS_NORMAL = 0;
    public static final int ACTIVITY_STATUS_OFFLINE = 1;
    public static final int ACTIVITY_STATUS_ERROR = 2;

    /**
     * Map keys for the values that writeToParcel adds beyond the DAO columns; the Parcel
     * constructor reads back with the same keys, so both sides must change together.
     */
    private static final String PARCEL_KEY_LOCAL_CALENDAR_ID = "local_calendar_id";
    private static final String PARCEL_KEY_LOCAL_CALENDAR_COLOR = "local_calendar_color";
    private static final String PARCEL_KEY_HAS_LOCAL_ALARM = "has_local_alarm";
    private static final String PARCEL_KEY_PARENT_REMOVE_AT = "parent_remove_at";
    private static final String PARCEL_KEY_PARENT_AFTER_AT = "parent_after_at";

    /**
     * Prefixes that tag each recurrence line inside the recurrences JSON array. RDATE and EXDATE
     * have two forms: one with parameters after a semicolon and one plain with a colon. Matching
     * uses startsWith, so the case must match exactly.
     */
    static final String[] PREFIX_RRULE = {"RRULE:"};
    static final String[] PREFIX_RDATE = {"RDATE;", "RDATE:"};
    static final String[] PREFIX_EXRULE = {"EXRULE:"};
    static final String[] PREFIX_EXDATE = {"EXDATE;", "EXDATE:"};
    /**
     * Server id of the event; obtainForCopy sets it to null to mark a copy that has not been saved
     * yet.
     */
    private String id;
    private long calendarId;
    private int category;
    private int typeId;
    private long authorId;
    private String authorType;
    private long linkObjectId;
    private String title;
    private boolean allDay;
    private boolean lunar;
    private long startAt;
    private String startTimezone;
    private long endAt;
    private String endTimezone;
    /**
     * Composite label key in the form "calendarId_labelId", for example "12_34"; getLabelId reads
     * back the part after the first underscore.
     */
    private String localLabelId;
    private Integer iconId;
    private String location;
    private Double locationLat;
    private Double locationLon;
    private String note;
    /**
     * JSON array text of objects with "title" and "checked", as written by convertCheckListItems
     * and read by getCheckListItems.
     */
    private String checkList;
    private int rowOrder;
    private String parentId;
    /**
     * JSON array text of iCalendar lines such as RRULE, RDATE and EXDATE; every recurrence helper
     * parses this string again on each call.
     */
    private String recurrences;
    private String attendees;
    /**
     * JSON array text taken from the server's "alerts" key; getRemindersJSONArray parses it.
     */
    private String reminders;
    private int commentCount;
    private int imageCount;
    private int likeCount;
    private Integer syncStatusFlags;
    private Boolean imported;
    private int activityStatus;
    private int unreadCount;
    private String lastCheckedEventActivityId;
    private String latestEventActivityId;
    private long latestEventActivityUpdatedAt;
    private String url;
    private String pluginCountUrl;
    private String ogp;
    private String dayCount;
    private Long deactivatedAt;
    private Long updatedAt;
    private Long createdAt;
    private String instancesHash;
    private long queryStartAt;
    private long queryEndAt;
    /**
     * JSON object text of the form {"files": [...]}, as the JSON constructor wraps the server
     * array.
     */
    private String files;
    /**
     * Local-only values that never come from the server JSON; they travel through the Parcel under
     * the extra keys and obtain copies them by hand.
     */
    private long localCalendarId;
    private int localCalendarColor;
    private boolean hasLocalAlarm;
    private long parentRemoveAt;
    private Long parentAfterAt;

    /**
     * Cached reminder values set from outside; this class only stores them and does not write them
     * to the Parcel.
     */
    private List<Integer> cachedLocalReminders;

    /**
     * Linked objects that the Parcel carries as nested parcelables after the field map.
     */
    private OvenEventActivity latestEventActivity;
    private CalendarUser author;

    /**
     * Set to true only by obtainForCopy; obtain always passes false.
     */
    private boolean isCopy;
    private long pinnedAt;

    public OvenEvent() {
    }

    public OvenEvent(@NonNull JSONObject json) throws JSONException {

        // Keys marked as required use get*, which throw JSONException when the key is missing, so
        // one missing required field aborts the whole constructor.
        this.id = json.getString("id"); // 必須。
        this.calendarId = json.getLong("calendar_id"); // 必須。
        this.category = json.getInt("category"); // 必須。
        this.typeId = json.getInt("type"); // 必須。
        this.authorId = json.getLong("author_id"); // 必須。
        // isNull is true for a missing key as well as for JSON null, so both fall back to the user
        // actor type.
        if (json.isNull("author_type")) {
            this.authorType = ActorType.USER.getValue();
        } else {
            this.authorType = json.getString("author_type");
        }
        // optLong and optInt give 0 when the key is absent, so an event without a link object gets
        // linkObjectId 0, which isPublicEvent treats as not public.
        this.linkObjectId = json.optLong("link_object_id");
        this.title = json.getString("title"); // 必須。
        this.allDay = json.getBoolean("all_day"); // 必須。
        this.startAt = json.getLong("start_at"); // 必須。
        this.startTimezone = json.getString("start_timezone"); // 必須。
        this.endAt = json.getLong("end_at"); // 必須。
        this.endTimezone = json.getString("end_timezone"); // 必須。
        // Stores the label together with its calendar; for calendar_id 12 and label_id 34 the
        // value is "12_34".
        this.localLabelId = String.format("%s_%s", calendarId, json.getLong("label_id")); // 必須。
        if (!json.isNull("location")) {
            this.location = json.getString("location");
        }
        if (!json.isNull("location_lat")) {
            this.locationLat = json.getDouble("location_lat");
        }
        if (!json.isNull("location_lon")) {
            this.locationLon = json.getDouble("location_lon");
        }
        if (!json.isNull("note")) {
            this.note = json.getString("note");
        }
        this.rowOrder = json.optInt("row_order");
        if (!json.isNull("parent_id")) {
            this.parentId = json.getString("parent_id");
        }
        // Kept as raw JSON text; helpers parse it when needed instead of here.
        this.recurrences = json.getString("recurrences"); // 必須。
        // The server calls reminders "alerts"; the field keeps the array text unchanged.
        this.reminders = json.getString("alerts"); // 必須。
        this.updatedAt = json.getLong("updated_at"); // 必須。
        this.createdAt = json.getLong("created_at"); // 必須。
        // Absent pinned_at gives 0.
        this.pinnedAt = json.optLong("pinned_at");
        if (!json.isNull("icon_id")) {
            this.iconId = json.getInt("icon_id");
        }
        if (!json.isNull("deactivated_at")) {
            this.deactivatedAt = json.getLong("deactivated_at");
        }

        // attachment
        if (!json.isNull("attachment")) {
            // Fields found only inside the attachment object; when attachment is null or missing,
            // url, lunar, ogp, dayCount and checkList keep their defaults.
            JSONObject attachmentJson = json.getJSONObject("attachment");
            if (!attachmentJson.isNull("url")) {
                this.url = attachmentJson.getString("url");
            }
            if (!attachmentJson.isNull("lunar")) {
                this.lunar = attachmentJson.getBoolean("lunar");
            }
            if (!attachmentJson.isNull("ogp")) {
                // Nested objects and arrays are stored as their JSON text so they fit in string
                // columns.
                this.ogp = attachmentJson.getJSONObject("ogp").toString();
            }
            if (!attachmentJson.isNull("day_count")) {
                this.dayCount = attachmentJson.getJSONObject("day_count").toString();
            }
            if (!attachmentJson.isNull("checklist")) {
                this.checkList = attachmentJson.getJSONArray("checklist").toString();
            }
        }

        if (!json.isNull("like_count")) {
            this.likeCount = json.getInt("like_count");
        }

        // Wraps the array in an object under "files" before storing it, so files holds an object,
        // not a bare array.
        if (!json.isNull("files")) {
            JSONObject filesJSONObject = new JSONObject();
            filesJSONObject.put("files", json.getJSONArray("files"));
            this.files = filesJSONObject.toString();
        }

        // Attendees are parsed from the same JSON by the attendee helper, which then stores them
        // on this event.
        OvenEventAttendeesKt.setAttendees(this, OvenEventAttendeesKt.attendees(json));

        // Events built from server JSON are marked as not imported.
        this.setImported(false);
    }

    /**
     * EXDateを挟み込んでおく
     */
    public void addEXDate(String date) {
        // Appends the given string unchanged as the new last entry; it adds no prefix, so it only
        // counts as an EXDATE for getEXDateCompat or clearEXDate if the caller's text already
        // starts with "EXDATE;" or "EXDATE:".
        JSONArray jsonArray = getRecurrencesJSONArray();

        try {
            // A parse failure of recurrences already gave an empty array here, so the add still
            // succeeds and the stored value is rewritten as a one-entry array.
            jsonArray.put(jsonArray.length(), date);
        } catch (JSONException e) {
            Timber.e(e);
        }

        // The array is a fresh parse, so the change only persists once it is written back as text
        // here.
        this.recurrences = jsonArray.toString();
    }

    public void clearEXDate() throws JSONException {
        // Removes every entry whose text starts with an EXDATE prefix and keeps RRULE, RDATE and
        // any other entries.
        JSONArray jsonArray = getRecurrencesJSONArray();

        // Walks from the end so that remove(i) shifts only entries already checked; walking
        // forward would skip the entry after each removal.
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            String str = jsonArray.getString(i);

            for (String prefix : PREFIX_EXDATE) {
                if (!TextUtils.isEmpty(str) && str.startsWith(prefix)) {
                    jsonArray.remove(i);
                }
            }
        }
        this.recurrences = jsonArray.toString();
    }

    /**
     * checkListをJSON文字列に変換する
     */
    public String convertCheckListItems(List<OvenCheckListItem> checkListItems) {

        try {
            // Each item becomes {"title": ..., "checked": ...}, the same shape getCheckListItems
            // reads.
            JSONArray jsonArray = new JSONArray();
            for (OvenCheckListItem ci : checkListItems) {
                JSONObject json = new JSONObject();
                json.put("title", ci.getTitle());
                json.put("checked", ci.getChecked());

                jsonArray.put(json);
            }
            // An empty list gives "" instead of "[]", which getCheckListItems reads back as an
            // empty list via its isEmpty check.
            if (jsonArray.length() != 0) {
                return jsonArray.toString();
            }

        } catch (JSONException e) {
            Timber.e(e);
        }

        // Also reached when building the JSON fails, so any error is stored as an empty checklist.
        return "";
    }

    public boolean delRDate(DateValue date) {

        // Builds the zero-padded year-month-day digits used to find the date inside RDATE text;
        // year 1, month 2, day 3 gives "00010203". Locale.ROOT keeps the digits ASCII on any
        // device locale.
        String dateStr = String.format(Locale.ROOT, "%04d%02d%02d", date.year(), date.month(), date.day());
        JSONArray jsonArray = getRecurrencesJSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String str = jsonArray.getString(i);

                for (String prefix : PREFIX_RDATE) {
                    if (str.startsWith(prefix)) {
                        // Spaces are removed before searching so stray spaces around commas do not
                        // hide a match.
                        str = str.replace(" ", ""); // 空白を除去

                        String[] dtStrs = str.split(",", 2);
                        if (dtStrs.length < 1) {
                            return false;
                        }
                        String dtStr = dtStrs[0];

                        // 該当抽出
                        int pos = dtStr.indexOf(dateStr);
                        if (pos >= 0) {
                            return false;
                        }
                        jsonArray.put(i, str.replace(dateStr + ",", "").replace(dateStr, ""));

                        // この形で更新
                        this.recurrences = jsonArray.toString();
                        return true;
                    }
                }
            } catch (JSONException | NumberFormatException e) {
                Timber.e(e);
            }
        }

        // Reached when no entry starts with an RDATE prefix, or every RDATE entry failed to read,
        // in which case true is returned with nothing changed.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public boolean getAllDay() {
        return allDay;
    }

    public String getAttendees() {
        return attendees;
    }

    public CalendarUser getAuthor() {
        return author;
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorType() {
        return authorType;
    }

    public List<Integer> getCachedLocalReminders() {
        return cachedLocalReminders;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public int getCategory() {
        return category;
    }

    public String getCheckList() {
        return checkList;
    }

    /**
     * checkListをパースして返却
     *
     * @return チェックリストのArrayList
     */
    public ArrayList<OvenCheckListItem> getCheckListItems() {
        ArrayList<OvenCheckListItem> checkList = new ArrayList<>();
        // Null or empty text gives an empty list without trying to parse.
        if (TextUtils.isEmpty(this.checkList)) {
            return checkList;
        }

        JSONArray array;
        try {
            // Each element must be an object with a string "title" and a boolean "checked";
            // getString and getBoolean throw when either is missing.
            array = new JSONArray(this.checkList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = (JSONObject) array.get(i);
                String title = json.getString("title");
                boolean checked = json.getBoolean("checked");
                OvenCheckListItem ci = new OvenCheckListItem(title, checked);
                checkList.add(ci);
            }
            return checkList;
        } catch (JSONException e) {
            Timber.e(e);
        }

        // Any parse error discards items read so far and returns a new empty list, so callers
        // never get a partly filled list.
        return new ArrayList<>();
    }

    public int getCommentCount() {
        return commentCount;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    @NonNull
    public DateTimeZone getDateTimeZone() {
        final DateTimeZone ret;
        // All-day events are handled in UTC whatever startTimezone holds; timed events use the
        // start zone, and the end zone is not consulted.
        if (this.getAllDay()) {
            ret = DateTimeZone.UTC;
        } else {
            // Joda's forID throws IllegalArgumentException for an ID it does not know, so
            // startTimezone must hold a valid zone ID for timed events.
            ret = DateTimeZone.forID(this.getStartTimezone());

        }
        return ret;
    }

    public String getDayCount() {
        return this.dayCount;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }

    public String getEXDateCompat() {
        // Joins every EXDATE entry into one comma-separated string; see joinRecurrenceValues for
        // how the prefixes are cut.
        return joinRecurrenceValues(PREFIX_EXDATE);
    }

    public String getEXRuleCompat() {
        // Only the first EXRULE entry is returned, with its prefix removed, or "" when there is
        // none.
        return getFirstRecurrenceValue(PREFIX_EXRULE);
    }

    public long getEndAt() {
        return endAt;
    }

    public String getEndTimezone() {
        return endTimezone;
    }

    public String getFiles() {
        return files;
    }

    public Integer getIconId() {
        return iconId;
    }

    public String getId() {
        return id;
    }

    public int getImageCount() {
        return imageCount;
    }

    public Boolean getImported() {
        return imported;
    }

    public String getInstancesHash() {
        return this.instancesHash;
    }

    public boolean getIsCopy() {
        return isCopy;
    }

    public Long getLabelId() {
        if (this.localLabelId == null) {
            return null;
        }
        // localLabelId must hold an underscore followed by a number; for "12_34" the split gives
        // ["12", "34"] and the result is 34. Without an underscore the [1] index throws, and a
        // non-numeric tail makes parseLong throw.
        return Long.parseLong(this.localLabelId.split("_", 2)[1]);
    }

    public String getLastCheckedEventActivityId() {
        return lastCheckedEventActivityId;
    }

    public OvenEventActivity getLatestEventActivity() {
        return latestEventActivity;
    }

    public String getLatestEventActivityId() {
        return latestEventActivityId;
    }

    public long getLatestEventActivityUpdatedAt() {
        return latestEventActivityUpdatedAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public long getLinkObjectId() {
        return linkObjectId;
    }

    public int getLocalCalendarColor() {
        return localCalendarColor;
    }

    public long getLocalCalendarId() {
        return localCalendarId;
    }

    public String getLocalLabelId() {
        return localLabelId;
    }

    public String getLocation() {
        return location;
    }

    public Double getLocationLat() {
        return locationLat;
    }

    public Double getLocationLon() {
        return locationLon;
    }

    public boolean getLunar() {
        return lunar;
    }

    public String getNote() {
        return note;
    }

    public String getOgp() {
        return ogp;
    }

    public Ogp getOgpObject() {
        // Returns null both when ogp is empty and when its text fails to parse, so callers cannot
        // tell the two apart.
        if (!TextUtils.isEmpty(this.ogp)) {
            try {
                return Ogp.parse(this.ogp, getUrl());
            } catch (JSONException e) {
                Timber.e(e);
                return null;
            }
        }
        return null;
    }

    public Long getParentAfterAt() {
        return parentAfterAt;
    }

    public String getParentId() {
        return parentId;
    }

    public long getParentRemoveAt() {
        return parentRemoveAt;
    }

    public long getPinnedAt() {
        return this.pinnedAt;
    }

    public String getPluginCountUrl() {
        return pluginCountUrl;
    }

    public long getPublicEventId() {
        // Gives the link object id only for public events and 0 for every other kind, even when
        // linkObjectId is set.
        if (this.getType() == EventKind.PUBLIC_EVENT) {
            return this.linkObjectId;
        } else {
            return 0;
        }
    }

    public long getQueryEndAt() {
        return queryEndAt;
    }

    public long getQueryStartAt() {
        return queryStartAt;
    }

    public String getRDateCompat() {
        return getFirstRecurrenceValue(PREFIX_RDATE);
    }

    public RRule getRRule() {
        // Returns the first RRULE entry that parses; an entry that fails to parse is logged and
        // the loop goes on to the next entry.
        JSONArray jsonArray = getRecurrencesJSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String str = jsonArray.getString(i);

                for (String prefix : PREFIX_RRULE) {
                    if (str.startsWith(prefix)) {
                        return RRules.parse(str);
                    }
                }
            } catch (JSONException | ParseException e) {
                Timber.e(e);
            }
        }

        return null;
    }

    public String getRRuleCompat() {
        return getFirstRecurrenceValue(PREFIX_RRULE);
    }

    public String getRecurrences() {
        return recurrences;
    }

    /**
     * recurrencesカラムをJSONで返す
     *
     * @return recurrencesをJSONで表したもの
     */
    @NonNull
    public JSONArray getRecurrencesJSONArray() {
        // Never returns null: empty or unparseable text gives a new empty array. Each call parses
        // again, so edits to the result must be written back to recurrences to last.
        final String r = getRecurrences();
        JSONArray recurrencesJSONArray = null;
        if (!TextUtils.isEmpty(r)) {
            try {
                recurrencesJSONArray = new JSONArray(r);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }

        return recurrencesJSONArray == null ? new JSONArray() : recurrencesJSONArray;
    }

    public String getReminders() {
        return reminders;
    }


    /**
     * remindersをJSONで返す
     *
     * @return remindersをJSONで表したもの
     */
    @NonNull
    public JSONArray getRemindersJSONArray() {
        // Same fallback as the recurrences array: empty or invalid reminders text gives a new
        // empty array.
        if (!TextUtils.isEmpty(getReminders())) {
            try {
                return new JSONArray(getReminders());
            } catch (JSONException e) {
                Timber.e(e);
            }
        }

        return new JSONArray();
    }

    public int getRowOrder() {
        return rowOrder;
    }

    public long getStartAt() {
        return startAt;
    }

    public String getStartTimezone() {
        return startTimezone;
    }

    @Override
    public Integer getSyncStatusFlags() {
        return syncStatusFlags;
    }

    public String getTitle() {
        return title;
    }

    public EventKind getType() {
        // Maps the stored int to an EventKind through EventKind.get; every kind check in this
        // class goes through here.
        return EventKind.get(getTypeId());
    }

    public int getTypeId() {
        return typeId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void addUnreadCount(int count) {
        // Adds to the stored count; a negative count lowers it, and nothing clamps the result at
        // zero.
        this.unreadCount += count;
    }

    /**
     * Ids of the real users attending; virtual members are left out.
     */
    public List<Long> getAttendeesList() {
        List<Long> ids = new ArrayList<>();
        // Only attendees the helper reports as real users are included, so a virtual member's id
        // never shows up here or in the array and JSON forms built from this list.
        for (EventAttendee attendee : OvenEventAttendeesKt.realUserAttendees(this)) {
            ids.add(attendee.getId());
        }
        return ids;
    }

    public long[] getAttendeesArray() {
        List<Long> ids = getAttendeesList();
        long[] array = new long[ids.size()];
        // Unboxes each id into the primitive array in list order.
        for (int i = 0; i < array.length; i++) array[i] = ids.get(i);
        return array;
    }

    public void setAttendees(List<Long> userIds) {
        List<EventAttendee> attendees = new ArrayList<>();
        // Every id is wrapped as a real user, so this setter replaces any virtual members the
        // event had before.
        for (Long userId : userIds) attendees.add(EventAttendee.Companion.realUser(userId));
        OvenEventAttendeesKt.setAttendees(this, attendees);
    }

    public void setAttendees(long[] userIds) {
        List<Long> ids = new ArrayList<>();
        // Boxes the ids and hands them to the list overload, so both overloads store attendees the
        // same way.
        for (long userId : userIds) ids.add(userId);
        setAttendees(ids);
    }

    public JSONArray getAttendeesJSONArray() {
        // Builds a JSON array of the real-user ids only, taken from getAttendeesList.
        return new JSONArray(getAttendeesList());
    }

    /**
     * Shared events live in the local user's primary calendar.
     */
    public boolean isSharedEvent() {
        // Compares this event's calendar id with the calendar id of the local user from Models;
        // both must be equal for true.
        return calendarId == Models.localUsers().getUser().getCalendarId();
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasEXDate() {
        // True when at least one entry starts with an EXDATE prefix and leaves some text after the
        // prefix is cut.
        return !TextUtils.isEmpty(getEXDateCompat());
    }

    public boolean hasLocalAlarm() {
        return hasLocalAlarm;
    }

    public boolean hasRecurrences() {
        // Keep events never count as recurring, so the recurrence entries are not even checked for
        // them.
        final boolean isKeep = this.isKeep();
        if (isKeep) {
            return false;
        }

        final boolean hasRRule = this.getRRule() != null;
        // getRDateCompat returns "" rather than null when there is no RDATE entry, so length()
        // cannot throw here.
        final boolean hasRDate = getRDateCompat().length() > 0;
        return hasRRule || hasRDate;
    }

    void setRRules(RRule rrule) throws JSONException {
        JSONArray jsonArray = getRecurrencesJSONArray();

        boolean set = false;
        // Walks backward for the same reason as clearEXDate: remove(i) must not shift entries that
        // are still to be checked.
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            String str = jsonArray.getString(i);

            for (String prefix : PREFIX_RRULE) {
                if (str.startsWith(prefix)) {
                    // A null rule deletes every RRULE entry; a non-null rule overwrites each one
                    // in place.
                    if (rrule == null) {
                        jsonArray.remove(i);
                    } else {
                        jsonArray.put(i, rrule.toIcal());
                        set = true;
                    }
                }
            }
        }

        // なければ追加する。
        if (rrule != null && !set) {
            // With no RRULE entry found, the rule is appended at the end of the array.
            jsonArray.put(jsonArray.length(), rrule.toIcal());
        }

        // Writing the array back is what makes the change last, since it is a fresh parse of the
        // text.
        this.recurrences = jsonArray.toString();
    }

    public boolean isBirthday() {
        // Counts both the parent and the child birthday kinds; isBirthdayParent below matches the
        // parent kind alone.
        return getType() == EventKind.BIRTHDAY_PARENT || getType() == EventKind.BIRTHDAY_CHILD;
    }

    public boolean isBirthdayParent() {
        return getType() == EventKind.BIRTHDAY_PARENT;
    }

    public boolean isChild() {
        // An event counts as a child when it has a non-empty parent id; obtainForCopy clears it,
        // so copies are never children.
        return !TextUtils.isEmpty(this.getParentId());
    }

    public boolean isDeleted() {
        // Deletion is judged only by deactivatedAt being set; the server value is read in the JSON
        // constructor when present.
        return getDeactivatedAt() != null;
    }

    public boolean isKeep() {
        return this.category == CATEGORY_KEEP;
    }

    public boolean isKeepPublicEvent() {
        return this.isPublicEvent() && this.isKeep();
    }

    public boolean isPublicEvent() {
        // Requires both the public kind and a non-zero link object id; an event of public kind
        // with link id 0 is not public.
        return this.getType() == EventKind.PUBLIC_EVENT && this.getLinkObjectId() != 0;
    }

    public boolean isSchedulePublicEvent() {
        return this.isPublicEvent() && !isKeep();
    }

    public void putRDateText(String dateTimeText) throws JSONException, ParseException {

        RDateList rDate = null;

        if (!TextUtils.isEmpty(dateTimeText)) {
            // The text is read in UTC; null or empty text leaves rDate null, and setRDates then
            // removes every RDATE entry.
            rDate = new RDateList(dateTimeText, TimeZone.getTimeZone("UTC"));
        }

        // Parse errors from RDateList propagate to the caller before anything is written, so
        // recurrences stays unchanged on bad input.
        setRDates(rDate);
    }


    public void putRRuleText(String ruleText) throws JSONException, ParseException {

        RRule rrule = null;

        if (!TextUtils.isEmpty(ruleText)) {
            // Null or empty text leaves rrule null, which makes setRRules delete every RRULE
            // entry.
            rrule = RRules.parse(ruleText);
        }

        // A ParseException from RRules.parse is thrown before setRRules runs, so bad text leaves
        // recurrences untouched.
        setRRules(rrule);
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setAttendees(String attendees) {
        this.attendees = attendees;
    }

    public void setAuthor(CalendarUser author) {
        this.author = author;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public void setCachedLocalReminders(@NonNull List<Integer> cachedLocalReminders) {
        this.cachedLocalReminders = cachedLocalReminders;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCheckList(String checkList) {
        this.checkList = checkList;
    }

    public void setCheckListItems(List<OvenCheckListItem> checkListItems) {
        // Goes through convertCheckListItems, so an empty list or a failed conversion stores ""
        // rather than "[]".
        setCheckList(convertCheckListItems(checkListItems));
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDayCount(String dayCount) {
        this.dayCount = dayCount;
    }

    public void setDeactivatedAt(Long deactivatedAt) {
        this.deactivatedAt = deactivatedAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setEndTimezone(DateTimeZone endTimezone) {
        // A null zone falls back to the device's default zone, so the stored ID is never null
        // through this overload.
        if (endTimezone == null) {
            endTimezone = DateTimeZone.getDefault();
        }

        setEndTimezone(endTimezone.getID());
    }

    public void setEndTimezone(String endTimezone) {
        this.endTimezone = endTimezone;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setHasLocalAlarm(boolean hasLocalAlarm) {
        this.hasLocalAlarm = hasLocalAlarm;
    }

    public void setIconId(Integer iconId) {
        this.iconId = iconId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setImported(Boolean imported) {
        this.imported = imported;
    }

    public void setInstancesHash(String instancesHash) {
        this.instancesHash = instancesHash;
    }

    public void setIsCopy(boolean isCopy) {
        this.isCopy = isCopy;
    }

    public void setLabelId(long labelId) {
        // Uses the calendarId held at call time, so when both change, setCalendarId must be called
        // first; otherwise the key keeps the old calendar, e.g. "12_34" instead of "56_34".
        setLocalLabelId(String.format("%s_%s", this.calendarId, labelId));
    }

    public void setLastCheckedEventActivityId(String lastCheckedEventActivityId) {
        this.lastCheckedEventActivityId = lastCheckedEventActivityId;
    }

    public void setLatestEventActivity(OvenEventActivity latestEventActivity) {
        this.latestEventActivity = latestEventActivity;
    }

    public void setLatestEventActivityId(String latestEventActivityId) {
        this.latestEventActivityId = latestEventActivityId;
    }

    public void setLatestEventActivityUpdatedAt(long latestEventActivityUpdatedAt) {
        this.latestEventActivityUpdatedAt = latestEventActivityUpdatedAt;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLinkObjectId(long linkObjectId) {
        this.linkObjectId = linkObjectId;
    }

    public void setLocalCalendarColor(int localCalendarColor) {
        this.localCalendarColor = localCalendarColor;
    }

    public void setLocalCalendarId(long localCalendarId) {
        this.localCalendarId = localCalendarId;
    }

    public void setLocalLabelId(String localLabelId) {
        this.localLabelId = localLabelId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationLat(Double locationLat) {
        this.locationLat = locationLat;
    }

    public void setLocationLon(Double locationLon) {
        this.locationLon = locationLon;
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOgp(String ogp) {
        this.ogp = ogp;
    }

    public void setParentAfterAt(Long parentAfterAt) {
        this.parentAfterAt = parentAfterAt;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentRemoveAt(long parentRemoveAt) {
        this.parentRemoveAt = parentRemoveAt;
    }

    public void setPinnedAt(long pinnedAt) {
        this.pinnedAt = pinnedAt;
    }

    public void setPluginCountUrl(String pluginCountUrl) {
        this.pluginCountUrl = pluginCountUrl;
    }

    public void setPublicEventId(long linkObjectId) {
        // Sets the kind together with the link id, so isPublicEvent is true afterwards as long as
        // linkObjectId is not 0.
        this.setType(EventKind.PUBLIC_EVENT);
        this.setLinkObjectId(linkObjectId);
    }

    public void setQueryEndAt(long queryEndAt) {
        this.queryEndAt = queryEndAt;
    }

    public void setQueryStartAt(long queryStartAt) {
        this.queryStartAt = queryStartAt;
    }

    public void setRecurrences(String recurrences) {
        this.recurrences = recurrences;
    }

    public void setReminders(String reminders) {
        this.reminders = reminders;
    }

    public void setRowOrder(int rowOrder) {
        this.rowOrder = rowOrder;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setStartTimezone(DateTimeZone startTimezone) {
        // Same null fallback to the device default zone as setEndTimezone.
        if (startTimezone == null) {
            startTimezone = DateTimeZone.getDefault();
        }
        setStartTimezone(startTimezone.getID());
    }

    public void setStartTimezone(String startTimezone) {
        this.startTimezone = startTimezone;
    }

    @Override
    public void setSyncStatusFlags(Integer syncStatusFlags) {
        this.syncStatusFlags = syncStatusFlags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(EventKind type) {
        setTypeId(type.getId());
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean showMapAttachment() {
        // The map attachment needs a non-empty location name and both coordinates; any one missing
        // hides it.
        return !TextUtils.isEmpty(location) && this.locationLat != null && this.locationLon != null;
    }

    private String joinRecurrenceValues(String[] prefixes) {
        // Collects every entry with a matching prefix into one comma-separated string.
        StringBuilder matches = new StringBuilder();
        JSONArray jsonArray = getRecurrencesJSONArray();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String str = jsonArray.getString(i);
                for (String prefix : prefixes) {
                    if (str.startsWith(prefix)) {
                        // Only the first match gets an empty separator; every later match is led
                        // by a comma, so entries "EXDATE:A" and "EXDATE:B" give "A,B".
                        String delimiter = (matches.length() > 0) ? "," : "";
                        // replace swaps every occurrence of the prefix in the entry, not only the
                        // leading one, and puts the separator where the prefix was.
                        matches.append(str.replace(prefix, delimiter));
                    }
                }
            } catch (JSONException e) {
                Timber.e(e);
            }
        }

        return matches.toString();
    }

    private String getFirstRecurrenceValue(String[] prefixes) {
        JSONArray jsonArray = getRecurrencesJSONArray();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String str = jsonArray.getString(i);
                for (String prefix : prefixes) {
                    if (str.startsWith(prefix)) {
                        // Returns at the first entry with any of the prefixes; later matching
                        // entries are ignored. For "RDATE:A,B" the result is "A,B".
                        return str.replace(prefix, "");
                    }
                }
            } catch (JSONException e) {
                Timber.e(e);
            }
        }

        // "" rather than null when nothing matches, which lets callers test length() or isEmpty
        // directly.
        return "";
    }

    private void setRDates(RDateList rdate) throws JSONException {
        JSONArray jsonArray = getRecurrencesJSONArray();
        boolean set = false;
        // Mirrors setRRules: backward walk, delete all RDATE entries for null, replace them all in
        // place otherwise, and append when none was found.
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            String str = jsonArray.getString(i);
            for (String prefix : PREFIX_RDATE) {
                if (str.startsWith(prefix)) {
                    if (rdate == null) {
                        jsonArray.remove(i);
                    } else {
                        // Every RDATE entry, in either prefix form, is overwritten with the same
                        // new list.
                        jsonArray.put(i, rdate.toIcal());
                        set = true;
                    }
                }
            }
        }

        if (rdate != null && !set) {
            // Appended at the end when no RDATE entry existed.
            jsonArray.put(jsonArray.length(), rdate.toIcal());
        }

        this.recurrences = jsonArray.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go into one map keyed by DAO column names, with boxed values that Parcel
        // writes with their type, so the Parcel constructor can cast each entry back to the same
        // wrapper type.
        Map<String, Object> modelFieldValue = new HashMap<>();
        modelFieldValue.put(OvenEventDao.Properties.Id.columnName, id);
        modelFieldValue.put(OvenEventDao.Properties.CalendarId.columnName, calendarId);
        modelFieldValue.put(OvenEventDao.Properties.Category.columnName, category);
        modelFieldValue.put(OvenEventDao.Properties.TypeId.columnName, typeId);
        modelFieldValue.put(OvenEventDao.Properties.AuthorId.columnName, authorId);
        modelFieldValue.put(OvenEventDao.Properties.AuthorType.columnName, authorType);
        modelFieldValue.put(OvenEventDao.Properties.LinkObjectId.columnName, linkObjectId);
        modelFieldValue.put(OvenEventDao.Properties.Title.columnName, title);
        modelFieldValue.put(OvenEventDao.Properties.AllDay.columnName, allDay);
        modelFieldValue.put(OvenEventDao.Properties.Lunar.columnName, lunar);
        modelFieldValue.put(OvenEventDao.Properties.StartAt.columnName, startAt);
        modelFieldValue.put(OvenEventDao.Properties.StartTimezone.columnName, startTimezone);
        modelFieldValue.put(OvenEventDao.Properties.EndAt.columnName, endAt);
        modelFieldValue.put(OvenEventDao.Properties.EndTimezone.columnName, endTimezone);
        modelFieldValue.put(OvenEventDao.Properties.LocalLabelId.columnName, localLabelId);
        modelFieldValue.put(OvenEventDao.Properties.IconId.columnName, iconId);
        modelFieldValue.put(OvenEventDao.Properties.Location.columnName, location);
        modelFieldValue.put(OvenEventDao.Properties.LocationLat.columnName, locationLat);
        modelFieldValue.put(OvenEventDao.Properties.LocationLon.columnName, locationLon);
        modelFieldValue.put(OvenEventDao.Properties.Note.columnName, note);
        modelFieldValue.put(OvenEventDao.Properties.CheckList.columnName, checkList);
        modelFieldValue.put(OvenEventDao.Properties.RowOrder.columnName, rowOrder);
        modelFieldValue.put(OvenEventDao.Properties.ParentId.columnName, parentId);
        modelFieldValue.put(OvenEventDao.Properties.Recurrences.columnName, recurrences);
        modelFieldValue.put(OvenEventDao.Properties.Attendees.columnName, attendees);
        modelFieldValue.put(OvenEventDao.Properties.Reminders.columnName, reminders);
        modelFieldValue.put(OvenEventDao.Properties.CommentCount.columnName, commentCount);
        modelFieldValue.put(OvenEventDao.Properties.ImageCount.columnName, imageCount);
        modelFieldValue.put(OvenEventDao.Properties.LikeCount.columnName, likeCount);
        modelFieldValue.put(OvenEventDao.Properties.SyncStatusFlags.columnName, syncStatusFlags);
        modelFieldValue.put(OvenEventDao.Properties.Imported.columnName, imported);
        modelFieldValue.put(OvenEventDao.Properties.ActivityStatus.columnName, activityStatus);
        modelFieldValue.put(OvenEventDao.Properties.UnreadCount.columnName, unreadCount);
        modelFieldValue.put(OvenEventDao.Properties.LastCheckedEventActivityId.columnName, lastCheckedEventActivityId);
        modelFieldValue.put(OvenEventDao.Properties.LatestEventActivityId.columnName, latestEventActivityId);
        modelFieldValue.put(OvenEventDao.Properties.LatestEventActivityUpdatedAt.columnName, latestEventActivityUpdatedAt);
        modelFieldValue.put(OvenEventDao.Properties.Url.columnName, url);
        modelFieldValue.put(OvenEventDao.Properties.PluginCountUrl.columnName, pluginCountUrl);
        modelFieldValue.put(OvenEventDao.Properties.Ogp.columnName, ogp);
        modelFieldValue.put(OvenEventDao.Properties.DayCount.columnName, dayCount);
        modelFieldValue.put(OvenEventDao.Properties.DeactivatedAt.columnName, deactivatedAt);
        modelFieldValue.put(OvenEventDao.Properties.UpdatedAt.columnName, updatedAt);
        modelFieldValue.put(OvenEventDao.Properties.CreatedAt.columnName, createdAt);
        modelFieldValue.put(OvenEventDao.Properties.InstancesHash.columnName, instancesHash);
        modelFieldValue.put(OvenEventDao.Properties.QueryStartAt.columnName, queryStartAt);
        modelFieldValue.put(OvenEventDao.Properties.QueryEndAt.columnName, queryEndAt);
        modelFieldValue.put(OvenEventDao.Properties.Files.columnName, files);
        // Local-only fields use the extra keys because they have no DAO column here. isCopy,
        // pinnedAt and cachedLocalReminders are not put in the map.
        modelFieldValue.put(PARCEL_KEY_LOCAL_CALENDAR_ID, localCalendarId);
        modelFieldValue.put(PARCEL_KEY_LOCAL_CALENDAR_COLOR, localCalendarColor);
        modelFieldValue.put(PARCEL_KEY_HAS_LOCAL_ALARM, hasLocalAlarm);
        modelFieldValue.put(PARCEL_KEY_PARENT_REMOVE_AT, parentRemoveAt);
        modelFieldValue.put(PARCEL_KEY_PARENT_AFTER_AT, parentAfterAt);

        // The map comes first and the two parcelables follow in this order; the Parcel constructor
        // reads in exactly the same order.
        dest.writeMap(modelFieldValue);
        // Null links are allowed; writeParcelable writes a null marker that readParcelable turns
        // back into null.
        dest.writeParcelable(latestEventActivity, 0);
        dest.writeParcelable(author, 0);
    }

    public OvenEvent(String id) {
        this.id = id;
    }

    public OvenEvent(String id, long calendarId, int category, int typeId, long authorId, String authorType, long linkObjectId, String title, boolean allDay, boolean lunar, long startAt,
        String startTimezone, long endAt, String endTimezone, String localLabelId, Integer iconId, String location, Double locationLat, Double locationLon, String note, String checkList,
        int rowOrder, String parentId, String recurrences, String attendees, String reminders, int commentCount, int imageCount, int likeCount, Integer syncStatusFlags, Boolean imported,
        int activityStatus, int unreadCount, String lastCheckedEventActivityId, String latestEventActivityId, long latestEventActivityUpdatedAt, String url, String pluginCountUrl, String ogp,
        String dayCount, Long deactivatedAt, Long updatedAt, Long createdAt, String instancesHash, long queryStartAt, long queryEndAt, String files, boolean isCopy, long pinnedAt) {
        // Assigns every column one to one with no defaults or checks; the local calendar fields,
        // alarm flag, parent times and linked objects are not parameters and stay at their
        // defaults.
        this.id = id;
        this.calendarId = calendarId;
        this.category = category;
        this.typeId = typeId;
        this.authorId = authorId;
        this.authorType = authorType;
        this.linkObjectId = linkObjectId;
        this.title = title;
        this.allDay = allDay;
        this.lunar = lunar;
        this.startAt = startAt;
        this.startTimezone = startTimezone;
        this.endAt = endAt;
        this.endTimezone = endTimezone;
        this.localLabelId = localLabelId;
        this.iconId = iconId;
        this.location = location;
        this.locationLat = locationLat;
        this.locationLon = locationLon;
        this.note = note;
        this.checkList = checkList;
        this.rowOrder = rowOrder;
        this.parentId = parentId;
        this.recurrences = recurrences;
        this.attendees = attendees;
        this.reminders = reminders;
        this.commentCount = commentCount;
        this.imageCount = imageCount;
        this.likeCount = likeCount;
        this.syncStatusFlags = syncStatusFlags;
        this.imported = imported;
        this.activityStatus = activityStatus;
        this.unreadCount = unreadCount;
        this.lastCheckedEventActivityId = lastCheckedEventActivityId;
        this.latestEventActivityId = latestEventActivityId;
        this.latestEventActivityUpdatedAt = latestEventActivityUpdatedAt;
        this.url = url;
        this.pluginCountUrl = pluginCountUrl;
        this.ogp = ogp;
        this.dayCount = dayCount;
        this.deactivatedAt = deactivatedAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.instancesHash = instancesHash;
        this.queryStartAt = queryStartAt;
        this.queryEndAt = queryEndAt;
        this.files = files;
        this.isCopy = isCopy;
        this.pinnedAt = pinnedAt;
    }

    public OvenEvent(Parcel in) {
        // Reads the map written by writeToParcel; the class loader lets the nested values be read
        // back.
        Map<String, Object> modelFieldValue = in.readHashMap(OvenEvent.class.getClassLoader());
        this.id = (String) modelFieldValue.get(OvenEventDao.Properties.Id.columnName);
        // Primitive fields are unboxed from the map, so each of these keys must be present with a
        // non-null value; writeToParcel always writes them from primitives.
        this.calendarId = (Long) modelFieldValue.get(OvenEventDao.Properties.CalendarId.columnName);
        this.category = (Integer) modelFieldValue.get(OvenEventDao.Properties.Category.columnName);
        this.typeId = (Integer) modelFieldValue.get(OvenEventDao.Properties.TypeId.columnName);
        this.authorId = (Long) modelFieldValue.get(OvenEventDao.Properties.AuthorId.columnName);
        this.authorType = (String) modelFieldValue.get(OvenEventDao.Properties.AuthorType.columnName);
        this.linkObjectId = (Long) modelFieldValue.get(OvenEventDao.Properties.LinkObjectId.columnName);
        this.title = (String) modelFieldValue.get(OvenEventDao.Properties.Title.columnName);
        this.allDay = (Boolean) modelFieldValue.get(OvenEventDao.Properties.AllDay.columnName);
        this.lunar = (Boolean) modelFieldValue.get(OvenEventDao.Properties.Lunar.columnName);
        this.startAt = (Long) modelFieldValue.get(OvenEventDao.Properties.StartAt.columnName);
        this.startTimezone = (String) modelFieldValue.get(OvenEventDao.Properties.StartTimezone.columnName);
        this.endAt = (Long) modelFieldValue.get(OvenEventDao.Properties.EndAt.columnName);
        this.endTimezone = (String) modelFieldValue.get(OvenEventDao.Properties.EndTimezone.columnName);
        this.localLabelId = (String) modelFieldValue.get(OvenEventDao.Properties.LocalLabelId.columnName);
        this.iconId = (Integer) modelFieldValue.get(OvenEventDao.Properties.IconId.columnName);
        this.location = (String) modelFieldValue.get(OvenEventDao.Properties.Location.columnName);
        this.locationLat = (Double) modelFieldValue.get(OvenEventDao.Properties.LocationLat.columnName);
        this.locationLon = (Double) modelFieldValue.get(OvenEventDao.Properties.LocationLon.columnName);
        this.note = (String) modelFieldValue.get(OvenEventDao.Properties.Note.columnName);
        this.checkList = (String) modelFieldValue.get(OvenEventDao.Properties.CheckList.columnName);
        this.rowOrder = (Integer) modelFieldValue.get(OvenEventDao.Properties.RowOrder.columnName);
        this.parentId = (String) modelFieldValue.get(OvenEventDao.Properties.ParentId.columnName);
        this.recurrences = (String) modelFieldValue.get(OvenEventDao.Properties.Recurrences.columnName);
        this.attendees = (String) modelFieldValue.get(OvenEventDao.Properties.Attendees.columnName);
        this.reminders = (String) modelFieldValue.get(OvenEventDao.Properties.Reminders.columnName);
        this.commentCount = (Integer) modelFieldValue.get(OvenEventDao.Properties.CommentCount.columnName);
        this.imageCount = (Integer) modelFieldValue.get(OvenEventDao.Properties.ImageCount.columnName);
        this.likeCount = (Integer) modelFieldValue.get(OvenEventDao.Properties.LikeCount.columnName);
        this.syncStatusFlags = (Integer) modelFieldValue.get(OvenEventDao.Properties.SyncStatusFlags.columnName);
        this.imported = (Boolean) modelFieldValue.get(OvenEventDao.Properties.Imported.columnName);
        this.activityStatus = (Integer) modelFieldValue.get(OvenEventDao.Properties.ActivityStatus.columnName);
        this.unreadCount = (Integer) modelFieldValue.get(OvenEventDao.Properties.UnreadCount.columnName);
        this.lastCheckedEventActivityId = (String) modelFieldValue.get(OvenEventDao.Properties.LastCheckedEventActivityId.columnName);
        this.latestEventActivityId = (String) modelFieldValue.get(OvenEventDao.Properties.LatestEventActivityId.columnName);
        this.latestEventActivityUpdatedAt = (Long) modelFieldValue.get(OvenEventDao.Properties.LatestEventActivityUpdatedAt.columnName);
        this.url = (String) modelFieldValue.get(OvenEventDao.Properties.Url.columnName);
        this.pluginCountUrl = (String) modelFieldValue.get(OvenEventDao.Properties.PluginCountUrl.columnName);
        this.ogp = (String) modelFieldValue.get(OvenEventDao.Properties.Ogp.columnName);
        this.dayCount = (String) modelFieldValue.get(OvenEventDao.Properties.DayCount.columnName);
        this.deactivatedAt = (Long) modelFieldValue.get(OvenEventDao.Properties.DeactivatedAt.columnName);
        this.updatedAt = (Long) modelFieldValue.get(OvenEventDao.Properties.UpdatedAt.columnName);
        this.createdAt = (Long) modelFieldValue.get(OvenEventDao.Properties.CreatedAt.columnName);
        this.instancesHash = (String) modelFieldValue.get(OvenEventDao.Properties.InstancesHash.columnName);
        this.queryStartAt = (Long) modelFieldValue.get(OvenEventDao.Properties.QueryStartAt.columnName);
        this.queryEndAt = (Long) modelFieldValue.get(OvenEventDao.Properties.QueryEndAt.columnName);
        this.files = (String) modelFieldValue.get(OvenEventDao.Properties.Files.columnName);
        // Extra keys match the constants used in writeToParcel; parentAfterAt stays boxed because
        // it may be null.
        this.localCalendarId = (Long) modelFieldValue.get(PARCEL_KEY_LOCAL_CALENDAR_ID);
        this.localCalendarColor = (Integer) modelFieldValue.get(PARCEL_KEY_LOCAL_CALENDAR_COLOR);
        this.hasLocalAlarm = (Boolean) modelFieldValue.get(PARCEL_KEY_HAS_LOCAL_ALARM);
        this.parentRemoveAt = (Long) modelFieldValue.get(PARCEL_KEY_PARENT_REMOVE_AT);
        this.parentAfterAt = (Long) modelFieldValue.get(PARCEL_KEY_PARENT_AFTER_AT);
        // Must come after the map and in this order, matching the writes in writeToParcel.
        this.latestEventActivity = in.readParcelable(OvenEventActivity.class.getClassLoader());
        this.author = in.readParcelable(CalendarUser.class.getClassLoader());
    }

    /**
     * Creator required by Parcelable; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<OvenEvent> CREATOR = new Parcelable.Creator<OvenEvent>() {
        public OvenEvent createFromParcel(Parcel in) {
            return new OvenEvent(in);
        }

        public OvenEvent[] newArray(int size) {
            return new OvenEvent[size];
        }
    };

    public static OvenEvent obtain(OvenEvent event) {
        // Copies every column through the getters; linked objects are not deep-copied, and isCopy
        // is set to false here.
        OvenEvent event2 = new OvenEvent(
            event.getId(), event.getCalendarId(), event.getCategory(), event.getTypeId(), event.getAuthorId(), event.getAuthorType(), event.getLinkObjectId(), event.getTitle(), event.getAllDay(),
            event.getLunar(), event.getStartAt(), event.getStartTimezone(), event.getEndAt(), event.getEndTimezone(), event.getLocalLabelId(), event.getIconId(), event.getLocation(),
            event.getLocationLat(), event.getLocationLon(), event.getNote(), event.getCheckList(), event.getRowOrder(), event.getParentId(), event.getRecurrences(), event.getAttendees(),
            event.getReminders(), event.getCommentCount(), event.getImageCount(), event.getLikeCount(), event.getSyncStatusFlags(), event.getImported(), event.getActivityStatus(),
            event.getUnreadCount(), event.getLastCheckedEventActivityId(), event.getLatestEventActivityId(), event.getLatestEventActivityUpdatedAt(), event.getUrl(), event.getPluginCountUrl(),
            event.getOgp(), event.getDayCount(), event.getDeactivatedAt(), event.getUpdatedAt(), event.getCreatedAt(), event.getInstancesHash(), event.getQueryStartAt(), event.getQueryEndAt(),
            event.getFiles(), false, event.getPinnedAt()
        );
        // The local-only fields are not constructor parameters, so they are copied here after
        // construction.
        event2.setLocalCalendarId(event.getLocalCalendarId());
        event2.setLocalCalendarColor(event.getLocalCalendarColor());
        event2.setHasLocalAlarm(event.hasLocalAlarm());
        event2.setReminders(event.getReminders());
        // The author is the same object as the source's author, not a copy; latestEventActivity is
        // not copied at all.
        event2.setAuthor(event.getAuthor());
        return event2;
    }

    public static OvenEvent obtainForCopy(OvenEvent event) {
        // Starts from a full copy, then resets everything that ties the copy to the stored source
        // event.
        OvenEvent event2 = obtain(event);
        event2.setIsCopy(true);
        event2.setAuthor(event.author);
        // Converts the source's author type string to the enum and sets it on the copy through the
        // attendee helper.
        final ActorType type = ActorType.Companion.invoke(event.authorType);
        OvenEventAttendeesKt.setAuthorTypeEnum(event2, type);
        // A null id, not imported and no parent make the copy a fresh event with no link to the
        // source's series.
        event2.setId(null);
        event2.setImported(false);
        event2.setParentId(null);

        // The kind is mapped through getValidForCopy, which may differ from the source kind.
        event2.setType(event.getType().getValidForCopy());
        event2.setLocalCalendarColor(0);
        event2.setLocalCalendarId(0);
        // Calendar and local calendar fields go to 0, so the copy belongs to no calendar until one
        // is assigned.
        event2.setCalendarId(0);

        event2.setOgp(null);

        try {
            // Exception dates of the source are dropped, while RRULE and RDATE entries stay; a
            // failure is only logged and the copy is still returned.
            event2.clearEXDate();
        } catch (JSONException e) {
            Timber.e(e);
        }

        // Sync flags are set to 1 and the comment, image and unread counts start again at zero;
        // the like count is kept from the source.
        event2.setSyncStatusFlags(1);
        event2.setUnreadCount(0);
        event2.setCommentCount(0);
        event2.setImageCount(0);

        // Activity links and the instances hash are cleared so nothing computed for the source
        // carries over to the copy.
        event2.setLastCheckedEventActivityId(null);
        event2.setLatestEventActivity(null);
        event2.setLatestEventActivityId(null);
        event2.setInstancesHash(null);

        return event2;
    }
}
