/*
 * Holds one user's profile as a mutable model that can be built from a server JSON object, rebuilt
 * from an Android Parcel, or filled through setters. The JSON constructor reads the required
 * fields strictly, turns absent optional values into defaults, maps demographic strings to enums
 * and stamps signUpAt with the current time. writeToParcel packs the scalar fields into a map
 * under the JSON key names, and the Parcel constructor reads the same keys back. Gender,
 * relationship, children and purposes are not put in that map, so a parceled copy falls back to
 * their UNKNOWN and empty defaults.
 */
package works.jubilee.timetree.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.calendar4.AttendanceStatus;
import app.calendar4.Gender;
import app.calendar4.MaritalStatus;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.StatusCode;

public class LocalUser implements Parcelable, IUser {

  private Long id;
  private String uuid;
  private Long calendarId;
  private int typeId;
  private String name;
  private int badgeTypeId;
  private String badge;
  private String oneWord;
  private Long birthDay;
  private boolean birthDayFlag;
  private Long deactivatedAt;
  private Long updatedAt;
  private Long createdAt;
  private Long signUpAt;
  /**
   * The demographic fields start as UNKNOWN or as an empty list, so hasUserDemographics stays
   * false until each of them is set.
   */
  private Gender gender = Gender.UNKNOWN;
  private String genderCustomText;
  private MaritalStatus relationship = MaritalStatus.UNKNOWN;
  private AttendanceStatus children = AttendanceStatus.UNKNOWN;
  private List<PurposeType> purposeTypes = new ArrayList<PurposeType>();

  public LocalUser() {

  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getBadge() {
    return badge;
  }

  public int getBadgeTypeId() {
    return badgeTypeId;
  }

  public Long getBirthDay() {
    return birthDay;
  }

  public boolean getBirthDayFlag() {
    return birthDayFlag;
  }

  /**
   * Unboxes calendarId. A user made with the no-argument constructor throws NullPointerException
   * until setCalendarId is called.
   */
  public long getCalendarId() {
    return calendarId;
  }

  public AttendanceStatus getChildren() {
    return children;
  }

  public Long getCreatedAt() {
    return createdAt;
  }

  public Long getDeactivatedAt() {
    return deactivatedAt;
  }

  public Gender getGender() {
    return gender;
  }

  public String getGenderCustomText() {
    return genderCustomText;
  }

  /**
   * Unboxes id, so a user whose id was never set throws NullPointerException here and also in
   * isValid, which calls this getter.
   */
  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getOneWord() {
    return oneWord;
  }

  /**
   * Collects the key of each purpose type into a set, so duplicates collapse and order is lost. A
   * null list gives an empty set, and setPurposeType can turn the keys back into a list.
   */
  public Set<String> getPurposeTypeSet() {
    Set<String> set = new HashSet<>();
    if (purposeTypes == null) {
      return set;
    }

    for (PurposeType pt: purposeTypes) {
      set.add(pt.getKey());
    }

    return set;
  }

  public List<PurposeType> getPurposeTypes() {
    return purposeTypes;
  }

  public MaritalStatus getRelationship() {
    return relationship;
  }

  /**
   * Counts the whole days from createdAt to now. For example, a user created 36 hours ago gives 1.
   * Joda treats a null instant as now, so a missing createdAt gives 0.
   */
  public int getRetentionDay() {
    DateTime createdDate = new DateTime(getCreatedAt());
    DateTime now = new DateTime();
    Days days = Days.daysBetween(createdDate, now);
    return days.getDays();
  }

  public Long getSignUpAt() {
    return signUpAt;
  }

  public StatusCode getType() {
    return StatusCode.get(typeId);
  }

  public int getTypeId() {
    return typeId;
  }

  public String getUUID() {
    return uuid;
  }

  public Long getUpdatedAt() {
    return updatedAt;
  }

  /**
   * True only when gender, relationship and children are all known and at least one purpose is
   * set.
   */
  public boolean hasUserDemographics() {
    return getGender() != Gender.UNKNOWN
        && getRelationship() != MaritalStatus.UNKNOWN
        && getChildren() != AttendanceStatus.UNKNOWN
        && getPurposeTypes().size() > 0;
  }

  /**
   * The threshold is 1,209,600,000 ms, which fits in an int before it is widened for the long
   * subtraction. A user exactly 14 days old is still excluded because the test is strictly
   * greater, and a null createdAt throws on unboxing.
   */
  public boolean isUserAdShowable() {
    // 登録されてから2週間以内のユーザーには広告を表示しない
    return (System.currentTimeMillis() - getCreatedAt()) > (14 * 24 * 60 * 60 * 1000);
  }

  /**
   * An id of -1 marks the user as invalid.
   */
  public boolean isValid() {
    return getId() != -1L;
  }

  public void setBadge(String badge) {
    this.badge = badge;
  }

  public void setBadgeTypeId(int badgeTypeId) {
    this.badgeTypeId = badgeTypeId;
  }

  public void setBirthDay(Long birthday) {
    this.birthDay = birthday;
  }

  public void setBirthDayFlag(boolean birthDayFlag) {
    this.birthDayFlag = birthDayFlag;
  }

  public void setCalendarId(Long calendarId) {
    this.calendarId = calendarId;
  }

  public void setChildren(AttendanceStatus children) {
    this.children = children;
  }

  public void setCreatedAt(Long createdAt) {
    this.createdAt = createdAt;
  }

  public void setDeactivatedAt(Long deactivatedAt) {
    this.deactivatedAt = deactivatedAt;
  }

  public void setGender(Gender gender) {
    this.gender = gender;
  }

  public void setGenderCustomText(String genderCustomText) {
    this.genderCustomText = genderCustomText;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOneWord(String oneWord) {
    this.oneWord = oneWord;
  }

  /**
   * Rebuilds the list in the set's iteration order, mapping each key with PurposeType.get, and
   * replaces the previous list instead of merging with it.
   */
  public void setPurposeType(Set<String> pts) {
    List<PurposeType> list = new ArrayList<PurposeType>();
    for (String key: pts) {
      list.add(PurposeType.get(key));
    }
    setPurposeTypes(list);
  }

  public void setPurposeTypes(List<PurposeType> purposeTypes) {
    this.purposeTypes = purposeTypes;
  }

  public void setRelationship(MaritalStatus relationship) {
    this.relationship = relationship;
  }

  public void setSignUpAt(Long signUpAt) {
    this.signUpAt = signUpAt;
  }

  /**
   * Only the numeric id is stored, and getType maps it back through StatusCode.get.
   */
  public void setType(StatusCode type) {
    setTypeId(type.getId());
  }

  public void setTypeId(int typeId) {
    this.typeId = typeId;
  }

  public void setUUID(String uuid) {
    this.uuid = uuid;
  }

  public void setUpdatedAt(Long updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * Boxed values in a HashMap let null fields survive the trip. The Parcel constructor must read
   * the same key names with the same types (Long, Integer, Boolean and String), and flags is not
   * used.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    Map<String, Object> map = new HashMap<String, Object>();

    map.put("id", this.id);
    map.put("uuid", this.uuid);
    map.put("calendar_id", this.calendarId);
    map.put("type", this.typeId);
    map.put("name", this.name);
    map.put("badge_type", this.badgeTypeId);
    map.put("badge", this.badge);
    map.put("birthday", this.birthDay);
    map.put("shows_birthday", this.birthDayFlag);
    map.put("one_word", this.oneWord);
    map.put("gender_custom_text", this.genderCustomText);
    map.put("deactivated_at", this.deactivatedAt);
    map.put("updated_at", this.updatedAt);
    map.put("created_at", this.createdAt);
    map.put("sign_up_at", this.signUpAt);

    out.writeMap(map);
  }

  /**
   * Parcelable needs this creator, which hands each parcel to the Parcel constructor.
   */
  public static final Creator<LocalUser> CREATOR = new Creator<LocalUser>() {
    @Override
    public LocalUser createFromParcel(Parcel in) {
      return new LocalUser(in);
    }

    @Override
    public LocalUser[] newArray(int size) {
      return new LocalUser[size];
    }
  };

  /**
   * getLong, getString and getInt throw JSONException when id, uuid, type, name, badge_type,
   * updated_at or created_at is missing. Optional keys are checked with isNull first, which is
   * also true for a key that is absent.
   */
  public LocalUser(JSONObject json) throws JSONException {
    this.id = json.getLong("id");
    this.uuid = json.getString("uuid");
    // The primary (shared events) calendar, under the key that the parcel form keeps; -1 without
    // one, as LocalUserModel reads a user that has none.
    this.calendarId = json.optLong("calendar_id", -1);
    this.typeId = json.getInt("type");
    this.name = json.getString("name");
    this.badgeTypeId = json.getInt("badge_type");
    if (!json.isNull("badge")) {
      this.badge = json.getString("badge");
    } else {
      this.badge = null;
    }
    if (!json.isNull("one_word")) {
      this.oneWord = json.getString("one_word");
    } else {
      this.oneWord = null;
    }
    if (!json.isNull("birthday")) {
      this.birthDay = json.getLong("birthday");
    } else {
      this.birthDay = null;
    }
    // A missing or null shows_birthday means the birthday is shown.
    if (!json.isNull("shows_birthday")) {
      this.birthDayFlag = json.getBoolean("shows_birthday");
    } else {
      this.birthDayFlag = true;
    }
    if (!json.isNull("deactivated_at")) {
      this.deactivatedAt = json.getLong("deactivated_at");
    } else {
      this.deactivatedAt = null;
    }
    // ユーザー情報更新日時
    this.updatedAt = json.getLong("updated_at");
    // ユーザー登録日時
    this.createdAt = json.getLong("created_at");

    // When gender, relationship or children is absent, the field keeps its UNKNOWN initializer
    // instead of being set to null.
    String gender;
    if (!json.isNull("gender")) {
      gender = json.getString("gender");
      this.gender = Gender.get(gender);
    }

    if (!json.isNull("gender_custom_text")) {
      this.genderCustomText = json.getString("gender_custom_text");
    }

    String relationship;
    if (!json.isNull("relationship")) {
      relationship = json.getString("relationship");
      this.relationship = MaritalStatus.get(relationship);
    }

    String children;
    if (!json.isNull("children")) {
      children = json.getString("children");
      this.children = AttendanceStatus.get(children);
    }

    // Each purpose string is mapped through PurposeType.get. A missing purpose array leaves the
    // empty list in place.
    if (!json.isNull("purpose")) {
      JSONArray purpose = json.getJSONArray("purpose");
      List<PurposeType> purposes = new ArrayList<PurposeType>();
      int maxLength = purpose.length();
      for (int index = 0; index < maxLength; index++) {
        String purposeString = purpose.getString(index);
        purposes.add(PurposeType.get(purposeString));
      }
      this.purposeTypes = purposes;
    }
    // sql 登録日時
    this.signUpAt = System.currentTimeMillis();
  }

  /**
   * The casts assume the types that writeToParcel stored. typeId, badgeTypeId and birthDayFlag are
   * unboxed, so a map without those keys throws NullPointerException. The demographic fields keep
   * their defaults.
   */
  public LocalUser(Parcel in) {
    Map<String, Object> map = in.readHashMap(LocalUser.class.getClassLoader());
    this.id = ((Long)map.get("id"));
    this.uuid = ((String)map.get("uuid"));
    this.calendarId = ((Long)map.get("calendar_id"));
    this.typeId = ((Integer)map.get("type"));
    this.name = ((String)map.get("name"));
    this.badgeTypeId = ((Integer)map.get("badge_type"));
    this.badge = ((String)map.get("badge"));
    this.birthDay = ((Long)map.get("birthday"));
    this.birthDayFlag = ((Boolean)map.get("shows_birthday"));
    this.oneWord = ((String)map.get("one_word"));
    this.genderCustomText = ((String)map.get("gender_custom_text"));
    this.deactivatedAt = ((Long)map.get("deactivated_at"));
    this.updatedAt = ((Long)map.get("updated_at"));
    this.createdAt = ((Long)map.get("created_at"));
    this.signUpAt = ((Long)map.get("sign_up_at"));
  }
}
