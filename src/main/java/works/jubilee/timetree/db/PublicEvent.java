/*
 * Holds one public calendar event, filled either from a server JSON object or from the long
 * field-by-field constructor, and sent back to the server through toRequestParams. The images and
 * demographics fields stay raw JSON strings until a getter first needs them; then a locked,
 * run-once parse fills cached fields. Date helpers turn startAt, endAt, allDay, the time zones and
 * an optional recurrence rule into display strings, an "until" instant and sets of OvenDate day
 * positions. Static helpers keep caller-owned lists ordered by until time or creation time, and
 * replace or remove entries by id. getUpdateStamp packs three state flags into the low bits of
 * updatedAt, and the id -1 marks a sentinel object.
 */
package works.jubilee.timetree.db;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.ical.values.DateValue;
import com.google.ical.values.DateValueImpl;
import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.constant.OvenDate;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ImportUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RecurUtils;

/**
 * A mutable value object with no equals or hashCode override. The static list helpers match events
 * by getId, not by object identity.
 */
public class PublicEvent {

    private long id;
    private String title;
    private String overview;
    /**
     * Raw images JSON string. parseImages reads it into imageCover and imageOverviews, and
     * toRequestParams sends it back as a JSON object.
     */
    private String images;
    /**
     * Compared against the STATUS_* codes below. Values outside those three make isActive,
     * isDeleted and isSuspended all false.
     */
    private int status;
    /**
     * When built from JSON this is the value after ColorUtils.getARGBColor, and toRequestParams
     * sends that converted value.
     */
    private int color;
    private long norroTiaId;
    private int summaryTotalEventCount;
    private int summaryKeepCount;
    private int summaryLikeCount;
    private boolean summaryLiked;
    private boolean allDay;
    /**
     * Epoch milliseconds, boxed so that a missing bound can be null. Every date helper checks for
     * null or falls back to startAt.
     */
    private Long startAt;
    private Long endAt;
    private String startTimeZone;
    private String endTimeZone;
    private String regionTimeZone;
    /**
     * A single recurrence rule string. getUntil and collectDatePositions hand it to RecurUtils,
     * and toRequestParams wraps it in a one-element JSON array.
     */
    private String recurrences;
    private String periodClose;
    private String periodNote;
    /**
     * Raw demographics JSON string, read lazily by parseDemographics. Whether it is non-null also
     * sets bit 4 of getUpdateStamp.
     */
    private String demographics;
    private String locationTitle;
    private String locationAddress;
    private String locationAccess;
    private String locationUrl;
    private String locationNote;
    private Double locationLat;
    private Double locationLon;
    private String url;
    private long updatedAt;
    private long createdAt;
    /**
     * Cache filled by parseImages. It stays null when no cover entry has a non-empty url.
     */
    private String imageCover;
    private List<String> imageOverviews;
    /**
     * Guard for parseImages, set once parsing finishes or fails. The two image setters clear it
     * again.
     */
    private boolean imagedParsed;
    private int demographicsAgeTeens;
    private int demographicsAgeTwenties;
    private int demographicsAgeThirties;
    private int demographicsAgeForties;
    private int demographicsAgeFifties;
    private int demographicsGenderMale;
    private int demographicsGenderFemale;
    /**
     * Guard for parseDemographics. Once true, the demographic counters are never recomputed.
     */
    private boolean demographicsParsed;
    /**
     * Set only through setManager and never read from JSON. It decides whether
     * getImageCoverWithStatus() still shows the cover of a suspended event.
     */
    private boolean isManager;

    private static final int STATUS_DELETE = 0;
    private static final int STATUS_ACTIVE = 1;
    private static final int STATUS_SUSPEND = 2;

    /**
     * Negative, so an object carrying this id fails isValidId.
     */
    private static final long PUBLIC_EVENT_ID_API_COMPLETE_ACK = -1;

    /**
     * Leaves every field at its default: id 0, null boxed values, status 0 (which isDeleted
     * reports as deleted), and both parse flags false.
     */
    public PublicEvent() {

    }

    public PublicEvent(long id) {
        this.id = id;
    }

    /**
     * Copies stored columns only. The image and demographic caches are rebuilt lazily from images
     * and demographics, and isManager starts false.
     */
    public PublicEvent(long id, String title, String overview, String images, int status, int color, long norroTiaId, int summaryTotalEventCount, int summaryKeepCount, int summaryLikeCount, boolean summaryLiked, boolean allDay, Long startAt, Long endAt, String startTimeZone, String endTimeZone, String regionTimeZone, String recurrences, String periodClose, String periodNote, String demographics, String locationTitle, String locationAddress, String locationAccess, String locationUrl, String locationNote, String url, long updatedAt, long createdAt, Double locationLat, Double locationLon) {
        this.id = id;
        this.title = title;
        this.overview = overview;
        this.images = images;
        this.status = status;
        this.color = color;
        this.norroTiaId = norroTiaId;
        this.summaryTotalEventCount = summaryTotalEventCount;
        this.summaryKeepCount = summaryKeepCount;
        this.summaryLikeCount = summaryLikeCount;
        this.summaryLiked = summaryLiked;
        this.allDay = allDay;
        this.startAt = startAt;
        this.endAt = endAt;
        this.startTimeZone = startTimeZone;
        this.endTimeZone = endTimeZone;
        this.regionTimeZone = regionTimeZone;
        this.recurrences = recurrences;
        this.periodClose = periodClose;
        this.periodNote = periodNote;
        this.demographics = demographics;
        this.locationTitle = locationTitle;
        this.locationAddress = locationAddress;
        this.locationAccess = locationAccess;
        this.locationUrl = locationUrl;
        this.locationNote = locationNote;
        this.locationLat = locationLat;
        this.locationLon = locationLon;
        this.url = url;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOverview() {
        return this.overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getImages() {
        return this.images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public long getNorroTiaId() {
        return this.norroTiaId;
    }

    public void setNorroTiaId(long norroTiaId) {
        this.norroTiaId = norroTiaId;
    }

    public int getSummaryTotalEventCount() {
        return this.summaryTotalEventCount;
    }

    public void setSummaryTotalEventCount(int summaryTotalEventCount) {
        this.summaryTotalEventCount = summaryTotalEventCount;
    }

    public int getSummaryKeepCount() {
        return this.summaryKeepCount;
    }

    public void setSummaryKeepCount(int summaryKeepCount) {
        this.summaryKeepCount = summaryKeepCount;
    }

    public int getSummaryLikeCount() {
        return this.summaryLikeCount;
    }

    public void setSummaryLikeCount(int summaryLikeCount) {
        this.summaryLikeCount = summaryLikeCount;
    }

    public boolean getSummaryLiked() {
        return this.summaryLiked;
    }

    public void setSummaryLiked(boolean summaryLiked) {
        this.summaryLiked = summaryLiked;
    }

    public boolean getAllDay() {
        return this.allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public Long getStartAt() {
        return this.startAt;
    }

    public void setStartAt(Long startAt) {
        this.startAt = startAt;
    }

    public Long getEndAt() {
        return this.endAt;
    }

    public void setEndAt(Long endAt) {
        this.endAt = endAt;
    }

    public String getStartTimeZone() {
        return this.startTimeZone;
    }

    public void setStartTimeZone(String startTimeZone) {
        this.startTimeZone = startTimeZone;
    }

    public String getEndTimeZone() {
        return this.endTimeZone;
    }

    public void setEndTimeZone(String endTimeZone) {
        this.endTimeZone = endTimeZone;
    }

    public String getRegionTimeZone() {
        return this.regionTimeZone;
    }

    public void setRegionTimeZone(String regionTimeZone) {
        this.regionTimeZone = regionTimeZone;
    }

    public String getRecurrences() {
        return this.recurrences;
    }

    public void setRecurrences(String recurrences) {
        this.recurrences = recurrences;
    }

    public String getPeriodClose() {
        return this.periodClose;
    }

    public void setPeriodClose(String periodClose) {
        this.periodClose = periodClose;
    }

    public String getPeriodNote() {
        return this.periodNote;
    }

    public void setPeriodNote(String periodNote) {
        this.periodNote = periodNote;
    }

    public String getDemographics() {
        return this.demographics;
    }

    public void setDemographics(String demographics) {
        this.demographics = demographics;
    }

    public String getLocationTitle() {
        return this.locationTitle;
    }

    public void setLocationTitle(String locationTitle) {
        this.locationTitle = locationTitle;
    }

    public String getLocationAddress() {
        return this.locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLocationAccess() {
        return this.locationAccess;
    }

    public void setLocationAccess(String locationAccess) {
        this.locationAccess = locationAccess;
    }

    public String getLocationUrl() {
        return this.locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getLocationNote() {
        return this.locationNote;
    }

    public void setLocationNote(String locationNote) {
        this.locationNote = locationNote;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public Double getLocationLat() {
        return this.locationLat;
    }

    public void setLocationLat(Double locationLat) {
        this.locationLat = locationLat;
    }

    public Double getLocationLon() {
        return this.locationLon;
    }

    public void setLocationLon(Double locationLon) {
        this.locationLon = locationLon;
    }

    /**
     * getLong, getString, getInt and getJSONObject throw JSONException when a required key is
     * missing or has the wrong type, so a partial payload aborts construction. Only createdAt and
     * the fields read through the opt helpers may be absent.
     */
    public PublicEvent(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        this.title = data.getString("title");
        this.overview = OvenTextUtils.jsonOptStringWithNull(data, "overview");
        this.images = OvenTextUtils.jsonOptStringWithNull(data, "images");
        this.status = data.getInt("status");
        this.color = ColorUtils.getARGBColor(data.getInt("color"));
        this.norroTiaId = data.getLong("public_calendar_id");
        this.updatedAt = data.getLong("updated_at");
        // A missing created_at becomes 0, which makes isLatest false and sorts the event as oldest
        // in addListByCreatedAt.
        this.createdAt = data.optLong("created_at", 0);

        JSONObject summary = data.getJSONObject("summary");
        this.summaryLikeCount = summary.getInt("like_count");
        this.summaryTotalEventCount = summary.getInt("total_event_count");
        this.summaryKeepCount = summary.getInt("keep_count");
        this.summaryLiked = summary.getBoolean("liked");

        this.allDay = data.getBoolean("all_day");
        this.startAt = data.getLong("start_at");
        this.endAt = data.getLong("end_at");
        this.startTimeZone = data.getString("start_timezone");
        this.endTimeZone = data.getString("end_timezone");
        this.regionTimeZone = data.getString("region_timezone");

        this.recurrences = OvenTextUtils.jsonOptStringWithNull(data, "recurrences");
        this.periodClose = OvenTextUtils.jsonOptStringWithNull(data, "period_closed");
        this.periodNote = OvenTextUtils.jsonOptStringWithNull(data, "period_note");
        this.demographics = OvenTextUtils.jsonOptStringWithNull(data, "demographics");

        // The location block is optional. When it is absent, all five location strings stay null
        // and getLocation returns null.
        JSONObject location = data.optJSONObject("location");
        if (location != null) {
            this.locationTitle = OvenTextUtils.jsonOptStringWithNull(location, "title", "");
            this.locationAddress = OvenTextUtils.jsonOptStringWithNull(location, "address");
            this.locationAccess = OvenTextUtils.jsonOptStringWithNull(location, "access");
            this.locationUrl = OvenTextUtils.jsonOptStringWithNull(location, "url");
            this.locationNote = OvenTextUtils.jsonOptStringWithNull(location, "note");
        }

        // JSONObject.isNull is true both for a missing key and for an explicit JSON null, so
        // latitude and longitude stay null in either case.
        if (!data.isNull("location_lat")) {
            this.locationLat = data.getDouble("location_lat");
        }
        if (!data.isNull("location_lon")) {
            this.locationLon = data.getDouble("location_lon");
        }

        this.url = data.getString("url");
    }

    /**
     * Bumps updatedAt to the current time so that getUpdateStamp differs from the one taken before
     * the like changed.
     */
    public void setLike(boolean liked) {
        setSummaryLiked(liked);
        setUpdatedAt(System.currentTimeMillis());
    }

    public String getImageCover() {
        parseImages();
        return imageCover;
    }

    public String getImageCoverWithStatus() {
        return getImageCoverWithStatus(isManager);
    }

    /**
     * A suspended event hides its cover only from non-managers, but a deleted event hides it from
     * everyone. Only after both checks pass are the images parsed.
     */
    public String getImageCoverWithStatus(boolean isManager) {
        if (isSuspended() && !isManager) {
            return null;
        }
        if (isDeleted()) {
            return null;
        }
        parseImages();
        return imageCover;
    }

    public List<String> getImageOverviews() {
        parseImages();
        return imageOverviews;
    }

    /**
     * Expects a shape like {"cover":[{"url":..}],"overview":[{"url":..},..]}. Only the first cover
     * entry is used, and overview entries with a missing or empty url are skipped.
     */
    private void parseImages() {
        if (!imagedParsed) { // lazy, double-checked parse of the images JSON
            synchronized(this) {
                if (!imagedParsed) {
                    if (!TextUtils.isEmpty(getImages())) {
                        try {
                            JSONObject images = new JSONObject(getImages());
                            JSONArray cover = images.optJSONArray("cover");
                            if (cover != null && cover.length() > 0) {
                                this.imageCover = cover.getJSONObject(0).optString("url", null);
                            }

                            JSONArray overview = images.optJSONArray("overview");
                            if (overview != null && overview.length() > 0) {
                                List<String> overviews = new ArrayList<String>();
                                for (int index = 0; index < overview.length(); index++) {
                                    String url = overview.getJSONObject(index).optString("url", null);
                                    if (!TextUtils.isEmpty(url)) {
                                        overviews.add(url);
                                    }
                                }
                                // When the overview array has entries, the method returns here, so
                                // the fallback below does not replace the list that was just
                                // built.
                                this.imageOverviews = overviews;
                                this.imagedParsed = true;
                                return;
                            }
                        } catch (JSONException e) {
                            /// ignore
                        }
                    }
                    // Reached when the string is empty, the JSON is invalid, or the overview array
                    // is missing or empty. imageOverviews is therefore never null after a parse,
                    // though a cover read before a parse error is kept.
                    imageOverviews = new ArrayList<String>();
                    this.imagedParsed = true;
                }
            }
        }
    }

    public int getDemographicsAgeTeens() {
        parseDemographics();
        return demographicsAgeTeens;
    }

    public int getDemographicsAgeTwenties() {
        parseDemographics();
        return demographicsAgeTwenties;
    }

    public int getDemographicsAgeThirties() {
        parseDemographics();
        return demographicsAgeThirties;
    }

    public int getDemographicsAgeForties() {
        parseDemographics();
        return demographicsAgeForties;
    }

    public int getDemographicsAgeFifties() {
        parseDemographics();
        return demographicsAgeFifties;
    }

    public int getDemographicsGenderMale() {
        parseDemographics();
        return demographicsGenderMale;
    }

    public int getDemographicsGenderFemale() {
        parseDemographics();
        return demographicsGenderFemale;
    }

    /**
     * Locked, run-once parse of {"ages":{...},"gender":{...}}. A missing or null sub-object
     * becomes an empty one, so optInt yields 0. For example,
     * {"ages":{"twenties":30},"gender":null} gives twenties 30 and every other counter 0.
     */
    private void parseDemographics() {
        if (!demographicsParsed) {
            synchronized (this) {
                if (!demographicsParsed) {
                    if (!TextUtils.isEmpty(demographics)) {
                        try {
                            JSONObject data = new JSONObject(demographics);
                            JSONObject age;
                            if (data.isNull("ages")) {
                                age = new JSONObject();
                            } else {
                                age = data.getJSONObject("ages");
                            }
                            this.demographicsAgeTeens = age.optInt("teens");
                            this.demographicsAgeTwenties = age.optInt("twenties");
                            this.demographicsAgeThirties = age.optInt("thirties");
                            this.demographicsAgeForties = age.optInt("forties");
                            this.demographicsAgeFifties = age.optInt("fifties");

                            JSONObject gender;
                            if (data.isNull("gender")) {
                                gender = new JSONObject();
                            } else {
                                gender = data.getJSONObject("gender");
                            }
                            this.demographicsGenderMale = gender.optInt("male");
                            this.demographicsGenderFemale = gender.optInt("female");

                        } catch (JSONException e) {
                            /// ignore
                        }

                    }

                    // Set even after a JSONException or an empty string, so bad data is not
                    // re-parsed on every getter call and the counters read 0.
                    this.demographicsParsed = true;
                }
            }
        }
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * All-day events are always read in UTC. For a timed event, an unknown startTimeZone ID makes
     * Joda's forID throw IllegalArgumentException.
     */
    public DateTimeZone getDateTimeZone() {
        return allDay ? DateTimeZone.UTC : DateTimeZone.forID(startTimeZone);
    }

    /**
     * Uses getUntil rather than endAt as the end, so a recurring event shows its whole span up to
     * the last occurrence.
     */
    public String getDateTerm(Context context) {
        return getDateTerm(context, startAt, getUntil(), allDay, getDateTimeZone());
    }

    public String getTimeTerm(Context context) {
        return getTimeTerm(context, startAt, endAt, allDay);
    }

    /**
     * Replaces endAt with start plus the whole days between the two in timeZone, so the end keeps
     * the start's time of day. For example, a start of Jan 1 10:00 and an end of Jan 3 09:00 are 1
     * full day apart, so the end becomes Jan 2 10:00. The result then picks the same-day,
     * same-year or full date-range format.
     */
    public static String getDateTerm(Context context, Long startAt, Long endAt, boolean allDay, DateTimeZone timeZone) {
        // A missing start or end yields a fixed string resource instead of a date.
        if (startAt == null || endAt == null) {
            return context.getString(2131625317);
        }

        DateTime dateTimeStart = new DateTime(startAt, timeZone);
        DateTime dateTimeEnd = new DateTime(endAt, timeZone);
        int days = Days.daysBetween(dateTimeStart, dateTimeEnd).getDays();
        endAt = dateTimeStart.plusDays(days).getMillis();

        if (CalendarUtils.isSameDay(startAt, endAt, allDay)) {
            return CalendarUtils.formatDateWeekday(context, CalendarUtils.convertToUTCTime(startAt, allDay));
        } else if (CalendarUtils.isSameYear(startAt, endAt, allDay)) {
            return CalendarUtils.formatBetweenDatesSameYear(context, CalendarUtils.convertToUTCTime(startAt, allDay), CalendarUtils.convertToUTCTime(endAt, allDay));
        } else {
            return CalendarUtils.formatBetweenDates(context, CalendarUtils.convertToUTCTime(startAt, allDay), CalendarUtils.convertToUTCTime(endAt, allDay));
        }
    }

    /**
     * Returns "" for all-day events or when either bound is null. When start and end share the
     * same hour and minute, it shows one time instead of a range.
     */
    public static String getTimeTerm(Context context, Long startAt, Long endAt, boolean allDay) {
        String timeTerm = "";
        if (!allDay && startAt != null && endAt != null) {
            if (CalendarUtils.isSameHourAndMinute(startAt, endAt, allDay)) {
                timeTerm = CalendarUtils.formatTime(context, CalendarUtils.convertToUTCTime(startAt, allDay));
            } else {
                timeTerm = CalendarUtils.formatTimeTerm(context, CalendarUtils.convertToUTCTime(startAt, allDay), CalendarUtils.convertToUTCTime(endAt, allDay));
            }
        }
        return timeTerm;
    }

    /**
     * When the rule has an UNTIL date, the result is the start moved to that date, keeping the
     * start's time of day, plus the event's duration. For example, a start of Mar 1 10:00, an end
     * of Mar 1 12:00 and an UNTIL of Mar 5 give Mar 5 12:00. Timed events are read in the JVM
     * default zone, not in startTimeZone.
     */
    public Long getUntil() {
        Long until = null;
        DateValue rUntil = RecurUtils.getUntil(recurrences);
        if (rUntil != null) {
            DateTime startDateTime = allDay ? new DateTime(startAt, DateTimeZone.UTC) : new DateTime(startAt);

            if (endAt == null) {
                return startDateTime.withDate(rUntil.year(), rUntil.month(), rUntil.day()).getMillis();
            } else {
                DateTime endDateTime = allDay ? new DateTime(endAt, DateTimeZone.UTC) : new DateTime(endAt);
                long diffInMillis = endDateTime.getMillis() - startDateTime.getMillis();
                return startDateTime.withDate(rUntil.year(), rUntil.month(), rUntil.day()).getMillis() + diffInMillis;
            }
        } else {
            // Without an UNTIL, the result is just endAt, which may be null.
            until = endAt;
        }
        return until;
    }

    /**
     * The sort key used by addList. A null until falls back to startAt, and an all-day event is
     * pushed to the end of its UTC day so that it sorts after timed events on the same date.
     */
    public long getUntilWithUtcTimeZone() {
        Long until = getUntil();
        if (until == null) {
            until = startAt;
        }
        if (allDay) {
            return new OvenDate.DailyInfo(OvenDate.getDayPosition(new LocalDate(until, DateTimeZone.UTC))).getMillisOfEnd(DateTimeZone.UTC);
        } else {
            return CalendarUtils.convertToUTCTime(until, false);
        }
    }

    /**
     * Converts the requested day range into milliseconds in the event's zone, so that RecurUtils
     * only expands occurrences inside that window.
     */
    public List<Integer> getDatePositions(OvenDate.DailyInfo startDailyInfo, OvenDate.DailyInfo endDailyInfo) {
        DateTimeZone timeZone = allDay ? DateTimeZone.UTC : ImportUtils.getAvailableTimeZone(startTimeZone);
        long rangeStartAt = startDailyInfo.getMillisOfStart(timeZone);
        long rangeEndAt = endDailyInfo.getMillisOfEnd(timeZone);
        return collectDatePositions(rangeStartAt, rangeEndAt);
    }

    /**
     * The unbounded range makes RecurUtils consider every occurrence of the rule.
     */
    public List<Integer> getDatePositions() {
        return collectDatePositions(Long.MIN_VALUE, Long.MAX_VALUE);
    }

    /**
     * Each occurrence start from RecurUtils, plus the original start date, is widened by the
     * event's whole-day span, inclusive. For example, a Jan 1–Jan 2 event repeating on Jan 8 gives
     * p, p+1, p+7 and p+8. The list keeps insertion order and is not sorted, and a position seen
     * again is skipped by the contains check.
     */
    private List<Integer> collectDatePositions(long rangeStartAt, long rangeEndAt) {
        List<Integer> datePositions = new ArrayList<Integer>();

        // Without a start there is nothing to expand, so the result is an empty list rather than
        // null.
        if (startAt == null) {
            return datePositions;
        }

        // A null end treats the event as instantaneous: the duration passed to RecurUtils is 0 and
        // the event covers only its start day.
        long calculatedEndAt = (endAt == null) ? startAt : endAt;
        DateTimeZone timeZone = allDay ? DateTimeZone.UTC : ImportUtils.getAvailableTimeZone(startTimeZone);

        List<DateValue> recurrencesStarts = RecurUtils.getRDate(RecurUtils.getRecurrencesArray(recurrences), startAt, calculatedEndAt - startAt, timeZone, rangeStartAt, rangeEndAt);

        DateTime dateTimeStart = new DateTime(startAt, timeZone);
        DateTime dateTimeEnd = new DateTime(calculatedEndAt, timeZone);
        // The original start date is appended after the recurrence dates and is not filtered by
        // the requested range.
        recurrencesStarts.add(new DateValueImpl(dateTimeStart.getYear(), dateTimeStart.getMonthOfYear(), dateTimeStart.getDayOfMonth()));
        // Whole days between start and end in the event zone. An end less than 24 hours after the
        // start counts as 0, so the event covers only its start position.
        int days = Days.daysBetween(dateTimeStart, dateTimeEnd).getDays();
        for (DateValue dateValue : recurrencesStarts) {
            int datePosition = OvenDate.getDayPosition(new LocalDate(dateValue.year(), dateValue.month(), dateValue.day()));
            for (int i = 0; i <= days; i++) {
                int calculatedPosition = datePosition + i;
                if (!datePositions.contains(calculatedPosition)) {
                    datePositions.add(calculatedPosition);
                }
            }
        }

        return datePositions;
    }

    /**
     * Returns the first non-empty value of title, address and access, in that order. url and note
     * are never used, and null means none of the three is set.
     */
    public String getLocation() {
        if (!TextUtils.isEmpty(locationTitle)) {
            return locationTitle;
        } else if (!TextUtils.isEmpty(locationAddress)) {
            return locationAddress;
        } else if (!TextUtils.isEmpty(locationAccess)) {
            return locationAccess;
        }
        return null;
    }

    /**
     * Unlike the image cover, suspended and deleted events get the same fixed string here
     * regardless of isManager.
     */
    public String getOgpLocation(Context context) {
        if (isSuspended()) {
            return context.getString(2131625406);
        } else if (isDeleted()) {
            return context.getString(2131625406);
        }
        return getLocation();
    }

    /**
     * True while createdAt is less than seven days in the past. With createdAt 0 it is always
     * false.
     */
    public boolean isLatest() {
        return createdAt + DateUtils.WEEK_IN_MILLIS > System.currentTimeMillis();
    }

    public void setDelete() {
        this.status = STATUS_DELETE;
    }

    public boolean isActive() {
        return this.status == STATUS_ACTIVE;
    }

    public boolean isDeleted() {
        return this.status == STATUS_DELETE;
    }

    public boolean isSuspended() {
        return this.status == STATUS_SUSPEND;
    }

    /**
     * Treats 0 and negative millisecond values as unset.
     */
    public static boolean isValid(long millis) {
        return millis > 0;
    }

    /**
     * Replaces the first element whose id matches, in place, and returns its index. With no match
     * it returns -1 and leaves the list unchanged.
     */
    public static int setList(List<PublicEvent> list, PublicEvent set) {
        int index = 0;
        for (PublicEvent event : list) {
            if (set.getId() == event.getId()) {
                list.set(index , set);
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * @param list
     * @param add
     * @param maxLimit
     * @param latestFirst true if latest first
     */
    public static int addList(List<PublicEvent> list, PublicEvent add, int maxLimit, boolean latestFirst) {
        // Expects the list already sorted by getUntilWithUtcTimeZone, descending when latestFirst
        // and ascending otherwise. The new event goes before the first element it ties or beats;
        // for example, untils [30,20,10] with 20 added and latestFirst give index 1. maxLimit only
        // gates appending at the end, so an insertion in the middle can grow the list past it, and
        // -1 means it was not added.
        int index = 0;
        long insertUntil = add.getUntilWithUtcTimeZone();
        for (PublicEvent event : list) {
            if (latestFirst) {
                if (insertUntil >= event.getUntilWithUtcTimeZone()) {
                    list.add(index, add);
                    return index;
                }
            } else {
                if (insertUntil <= event.getUntilWithUtcTimeZone()) {
                    list.add(index, add);
                    return index;
                }
            }
            index++;
        }

        if (index < maxLimit) {
            list.add(add);
            return index;
        }

        return -1;
    }

    /**
     * Same ordered insert with no cap on appending at the end.
     */
    public static int addList(List<PublicEvent> list, PublicEvent add, boolean latestFirst) {
        return addList(list, add, Integer.MAX_VALUE, latestFirst);
    }

    /**
     * Same insert rule as addList, but ordered by createdAt instead of until time.
     */
    public static int addListByCreatedAt(List<PublicEvent> list, PublicEvent add, int maxLimit, boolean latestFirst) {
        int index = 0;
        long insertUntil = add.getCreatedAt();
        for (PublicEvent event : list) {
            if (latestFirst) {
                if (insertUntil >= event.getCreatedAt()) {
                    list.add(index, add);
                    return index;
                }
            } else {
                if (insertUntil <= event.getCreatedAt()) {
                    list.add(index, add);
                    return index;
                }
            }
            index++;
        }

        if (index < maxLimit) {
            list.add(add);
            return index;
        }

        return -1;
    }

    /**
     * Removes by index and returns at once, so the for-each iterator is never advanced after the
     * change and no ConcurrentModificationException occurs.
     */
    public static int delList(List<PublicEvent> list, PublicEvent del) {
        int index = 0;
        for (PublicEvent config : list) {
            if (del.getId() == config.getId()) {
                list.remove(index);
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Clears the low three bits of updatedAt and stores liked (1), deleted (2) and demographics
     * present (4) there. For example, updatedAt 1005 with liked and deleted gives 1000 + 1 + 2 =
     * 1003. Two updates within the same 8 ms block that have the same flags produce the same
     * stamp.
     */
    public long getUpdateStamp() {
        long num = (updatedAt & ~7L);
        num += (summaryLiked ? 1 : 0);
        num += (isDeleted() ? 2 : 0);
        num += (demographics != null ? 4 : 0);
        return num;
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale, so the "id:stamp" string
     * compares the same everywhere.
     */
    public String getUpdateStampWithId() {
        return String.format(Locale.US, "%d:%d", getId(), getUpdateStamp());
    }

    /**
     * Rejects both the default id 0 and the sentinel id -1.
     */
    public boolean isValidId() {
        return getId() >= 1;
    }

    /**
     * Overwrites the id, start and end. Start becomes Long.MAX_VALUE and end becomes
     * Long.MIN_VALUE, so the object no longer describes a real event. isApiCompleteAck checks only
     * the id.
     */
    public void setApiCompleteAck() {
        setId(PUBLIC_EVENT_ID_API_COMPLETE_ACK);
        setStartAt(Long.MAX_VALUE);
        setEndAt(Long.MIN_VALUE);
        setUpdatedAt(System.currentTimeMillis());
    }

    public boolean isApiCompleteAck() {
        return getId() == PUBLIC_EVENT_ID_API_COMPLETE_ACK;
    }

    /**
     * An all-day event stores UTC as its start and end zones but keeps the given zone as the
     * region. Any previous recurrence is dropped before a new one may be built.
     */
    public void updateDateTime(long startAt, long endAt, boolean allDay, DateTimeZone timeZone) {
        DateTimeZone dateTimeZone = allDay ? DateTimeZone.UTC : timeZone;

        setStartAt(startAt);
        setEndAt(endAt);
        setAllDay(allDay);
        setStartTimeZone(dateTimeZone.getID());
        setEndTimeZone(dateTimeZone.getID());
        setRegionTimeZone(timeZone.getID());
        setRecurrences(null);

        if (!allDay) { // a timed event spanning days becomes a daily recurrence
            final DateTime dateTimeStart = new DateTime(startAt, dateTimeZone);
            final DateTime dateTimeEnd = new DateTime(endAt, dateTimeZone);

            final int days = Days.daysBetween(dateTimeStart, dateTimeEnd).getDays();
            // A timed event that ends on its start day, or ends before it starts, stays a single
            // occurrence without a rule.
            if (days <= 0) {
                return;
            }

            // The UNTIL date is the start date plus the whole-day count. For example, Mon 22:00 to
            // Wed 02:00 is 28 hours, which is 1 day, so UNTIL is Tuesday.
            DateTime dateTimeUntil = dateTimeStart.plusDays(days);
            DateValueImpl dateValue = new DateValueImpl(dateTimeUntil.getYear(), dateTimeUntil.getMonthOfYear(), dateTimeUntil.getDayOfMonth());

            final RRule rrule = new RRule();
            rrule.setFreq(Frequency.DAILY);
            rrule.setUntil(dateValue);
            setRecurrences(rrule.toIcal());

            // Moves the end onto the start date so that each daily occurrence keeps the original
            // clock times. When the end's clock time is earlier than the start's, it goes to the
            // next day; for Mon 22:00 to Wed 02:00 the end becomes Tue 02:00.
            int startTimeOfMinutes = dateTimeStart.getHourOfDay() * 60 + dateTimeStart.getMinuteOfHour();
            int endTimeOfMinutes = dateTimeEnd.getHourOfDay() * 60 + dateTimeEnd.getMinuteOfHour();
            DateTime untilEndDateTime;
            if (endTimeOfMinutes >= startTimeOfMinutes) {
                untilEndDateTime = dateTimeEnd.withDate(dateTimeStart.getYear(), dateTimeStart.getMonthOfYear(), dateTimeStart.getDayOfMonth());
            } else {
                untilEndDateTime = dateTimeEnd.withDate(dateTimeStart.getYear(), dateTimeStart.getMonthOfYear(), dateTimeStart.getDayOfMonth()).plusDays(1);
            }
            setEndAt(untilEndDateTime.getMillis());
        }
    }

    /**
     * Unlike the JSON constructor, the location fields here are sent flat (location_name and so
     * on) rather than as a nested object, and category is always 1.
     */
    public RequestParams toRequestParams() {
        RequestParams params = new RequestParams();

        params.setParam("public_calendar_id", norroTiaId);
        params.setParam("title", title);
        params.setParam("category", 1);

        params.setParamIfNotNull("overview", overview);

        // Sent as a parsed JSON object, or as an empty object when unset. If the string is not
        // valid JSON, the stack trace is printed and no "images" key is sent.
        if (images != null && images.length() > 0) {
            try {
                params.setParam("images", new JSONObject(images));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            params.setParam("images", new JSONObject());
        }

        params.setParam("status", status);
        params.setParam("color", color);
        params.setParam("all_day", allDay);
        params.setParam("start_at", startAt);
        params.setParam("start_timezone", startTimeZone);
        params.setParam("end_at", endAt);
        params.setParam("end_timezone", endTimeZone);
        // Sends an explicit JSON null when there is no rule, so the key is always present.
        params.setParam("recurrences", recurrences != null ? new JSONArray().put(recurrences) : JSONObject.NULL);
        params.setParamIfNotNull("region_timezone", regionTimeZone);
        params.setParamIfNotNull("period_closed", periodClose);
        params.setParamIfNotNull("period_note", periodNote);

        params.setParamIfNotNull("location_name", locationTitle);
        params.setParamIfNotNull("location_url", locationUrl);
        params.setParamIfNotNull("location_address", locationAddress);
        params.setParamIfNotNull("location_access", locationAccess);
        params.setParamIfNotNull("location_note", locationNote);
        params.setParam("location_lat", locationLat);
        params.setParam("location_lon", locationLon);

        return params;
    }

    /**
     * Clears imagedParsed, so the next image getter re-parses images, and that reassigns
     * imageCover whenever the string holds a cover entry with a url.
     */
    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
        this.imagedParsed = false;
    }

    /**
     * Also clears imagedParsed. A later getter rebuilds imageOverviews from the images string,
     * replacing the list passed in here.
     */
    public void setImageOverviews(List<String> imageOverviews) {
        this.imageOverviews = imageOverviews;
        this.imagedParsed = false;
    }

    /** Stored in the VIDEOS column of PublicEventDao; the server JSON read here carries none. */
    private String videos;

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }
}
