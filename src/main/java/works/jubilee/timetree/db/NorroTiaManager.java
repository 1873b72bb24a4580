/*
 * Holds one user's profile under a norroTiaId: name, badge type id and badge text, an optional
 * birthday with a flag, a one-word text, a push setting and an update time. The JSON constructor
 * fills it from a payload with the norroTiaId supplied by the caller. Helper methods map the
 * stored type id to a BadgeKind, fall back to a default name, and tell whether the birthday is
 * close.
 */
package works.jubilee.timetree.db;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import app.calendar4.BadgeKind;
import works.jubilee.timetree.constant.UserType;
import works.jubilee.timetree.util.CalendarUtils;

public class NorroTiaManager {

    /**
     * Null unless set through a constructor or setter; the JSON constructor never sets it.
     */
    private Long id;
    private long norroTiaId;
    private long userId;
    private String name;
    private int badgeTypeId;
    private String badge;
    private Long birthDay;
    private boolean birthDayFlag;
    private String oneWord;
    /**
     * A boxed Boolean that the JSON constructor never sets, so it stays null after parsing.
     */
    private Boolean push;
    private long updatedAt;

    public NorroTiaManager() {
    }

    public NorroTiaManager(Long id) {
        this.id = id;
    }

    public NorroTiaManager(Long id, long norroTiaId, long userId, String name, int badgeTypeId, String badge, Long birthDay, boolean birthDayFlag, String oneWord, Boolean push, long updatedAt) {
        this.id = id;
        this.norroTiaId = norroTiaId;
        this.userId = userId;
        this.name = name;
        this.badgeTypeId = badgeTypeId;
        this.badge = badge;
        this.birthDay = birthDay;
        this.birthDayFlag = birthDayFlag;
        this.oneWord = oneWord;
        this.push = push;
        this.updatedAt = updatedAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getNorroTiaId() {
        return norroTiaId;
    }

    public void setNorroTiaId(long norroTiaId) {
        this.norroTiaId = norroTiaId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBadgeTypeId() {
        return badgeTypeId;
    }

    public void setBadgeTypeId(int badgeTypeId) {
        this.badgeTypeId = badgeTypeId;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public Long getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(Long birthDay) {
        this.birthDay = birthDay;
    }

    public boolean getBirthDayFlag() {
        return birthDayFlag;
    }

    public void setBirthDayFlag(boolean birthDayFlag) {
        this.birthDayFlag = birthDayFlag;
    }

    public String getOneWord() {
        return oneWord;
    }

    public void setOneWord(String oneWord) {
        this.oneWord = oneWord;
    }

    public Boolean getPush() {
        return push;
    }

    public void setPush(Boolean push) {
        this.push = push;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public NorroTiaManager(JSONObject json, long norroTiaId) throws JSONException {
        this.norroTiaId = norroTiaId;
        // The JSON "id" is stored as userId, not as id.
        this.userId = json.getLong("id");
        this.name = json.getString("name");
        this.badgeTypeId = json.getInt("badge_type");
        this.badge = json.getString("badge");
        // Null means no birthday, and isBirthDaySoon then returns false.
        this.birthDay = null;
        if (!json.isNull("birth_day")) {
            this.birthDay = json.getLong("birth_day");
        }
        // A missing or null birth_day_flag defaults to true, so a birthday counts unless the
        // payload sends false.
        if (!json.isNull("birth_day_flag")) {
            this.birthDayFlag = json.getBoolean("birth_day_flag");
        } else {
            this.birthDayFlag = true;
        }
        if (!json.isNull("one_word")) {
            this.oneWord = json.getString("one_word");
        }
        // updated_at is required, so a missing key throws and no object is built.
        this.updatedAt = json.getLong("updated_at");
    }

    public BadgeKind getBadgeType() {
        return BadgeKind.get(badgeTypeId);
    }
    /**
     * setBadgeType and setType both write the same badgeTypeId field, so whichever runs last wins,
     * and getBadgeType reads that id as a BadgeKind.
     */
    public void setBadgeType(BadgeKind type) {
        setBadgeTypeId(type.getId());
    }
    public void setType(UserType type) {
        setBadgeTypeId(type.getId());
    }

    public String getDisplayName() {
        // A null or empty name is replaced by the profile_default_name string resource.
        return (TextUtils.isEmpty(getName())) ? AppServices.getApplicationContext().getString(R.string.profile_default_name) : getName();
    }

    public boolean isBirthDaySoon() {
        // The null check runs first, so getBirthdayUntil is never called without a birthday. The
        // birthday also needs its flag set and a result of at most 30. For example, a result of 30
        // gives true and 31 gives false.
        return getBirthDay() != null && getBirthDayFlag() && CalendarUtils.getBirthdayUntil(getBirthDay()) <= 30;
    }

}
