/*
 * Calendar purposes, each pairing a lookup key with seven resource ids: a confirm text, an icon,
 * an invite text, a title, a description, and two illustrations, one in an Asian-language style
 * and one in a diverse style. Some ids come from R and others from StringResources and
 * DrawableIds. Entries pass 0 for each kind of resource they don't supply, and SHARED_EVENT
 * supplies none. get maps a stored key string back to its constant.
 */
package works.jubilee.timetree.constant;

import org.apache.commons.lang3.StringUtils;

import app.resources3.DrawableIds;
import app.resources4.StringResources;
import works.jubilee.timetree.R;

public enum PurposeType {

    /**
     * Keys are not always the lower-cased constant name: FRIENDS uses "friend" and OTHERS uses
     * "other".
     */
    LOCAL("local", R.string.confirm_purpose_type_local, R.drawable.ic_public_local, 0, StringResources.purpose_local, 0, 0, 0),
    PRIVATE("private", R.string.confirm_purpose_type_private, R.drawable.ic_public_private, 0, StringResources.purpose_private, StringResources.calendar_purpose_private_description, DrawableIds.purpose_type_private_asia, DrawableIds.purpose_type_private_diversity),
    FAMILY("family", R.string.confirm_purpose_type_family, R.drawable.ic_public_family, R.string.purpose_type_invite_family, StringResources.purpose_family, StringResources.calendar_purpose_family_description, DrawableIds.purpose_type_family_asia, DrawableIds.purpose_type_family_diversity),
    WORK("work", R.string.confirm_purpose_type_work, R.drawable.ic_public_work, R.string.purpose_type_invite_work, StringResources.purpose_work, StringResources.calendar_purpose_work_description, DrawableIds.purpose_type_work_asia, DrawableIds.purpose_type_work_diversity),
    LOVER("lover", R.string.confirm_purpose_type_lover, R.drawable.ic_public_lover, R.string.purpose_type_invite_lover, StringResources.purpose_lover, StringResources.calendar_purpose_lover_description, DrawableIds.purpose_type_lover_asia, DrawableIds.purpose_type_lover_diversity),
    FRIENDS("friend", R.string.confirm_purpose_type_friends, R.drawable.ic_public_friends, R.string.purpose_type_invite_friend, StringResources.purpose_friend, StringResources.calendar_purpose_friend_description, DrawableIds.purpose_type_friend_asia, DrawableIds.purpose_type_friend_diversity),
    HOBBY("hobby", R.string.confirm_purpose_type_hobby, 0, 0, StringResources.purpose_hobby, StringResources.calendar_purpose_hobby_description, DrawableIds.purpose_type_hobby_asia, DrawableIds.purpose_type_hobby_diversity),
    CIRCLE("circle", R.string.confirm_purpose_type_circle, R.drawable.ic_public_circle, 0, StringResources.purpose_circle, StringResources.calendar_purpose_circle_description, DrawableIds.purpose_type_circle_asia, DrawableIds.purpose_type_circle_diversity),
    OTHERS("other", R.string.confirm_purpose_type_others, R.drawable.ic_public_others, R.string.purpose_type_invite_other, StringResources.purpose_other, StringResources.calendar_purpose_other_description, DrawableIds.purpose_type_other_asia, DrawableIds.purpose_type_other_diversity),
    SHARED_EVENT("shared_event", 0, 0, 0, 0, 0, 0, 0),
    UNKNOWN("unknown", R.string.confirm_purpose_type_unknown, 0, 0, StringResources.purpose_unknown, 0, 0, 0),
    WORK_SCHEDULE("work_schedule", 0, 0, 0, StringResources.purpose_work_schedule, StringResources.calendar_purpose_work_schedule_description, DrawableIds.purpose_type_work_schedule_asia, DrawableIds.purpose_type_work_schedule_diversity),
    LESSON("lesson", 0, 0, 0, StringResources.purpose_lesson, StringResources.calendar_purpose_lesson_description, DrawableIds.purpose_type_lesson_asia, DrawableIds.purpose_type_lesson_diversity),
    SCHOOL_EVENT("school_event", 0, 0, 0, StringResources.purpose_school_event, StringResources.calendar_purpose_school_event_description, DrawableIds.purpose_type_school_event_asia, DrawableIds.purpose_type_school_event_diversity)

    ;

    /**
     * Distinct across all constants, so get finds at most one match.
     */
    private String mKey;
    /**
     * 0 for SHARED_EVENT, WORK_SCHEDULE, LESSON and SCHOOL_EVENT.
     */
    private int mTextResourceId;
    /**
     * 0 for HOBBY, SHARED_EVENT, UNKNOWN, WORK_SCHEDULE, LESSON and SCHOOL_EVENT.
     */
    private int mImageResourceId;
    /**
     * Set only for FAMILY, WORK, LOVER, FRIENDS and OTHERS, and 0 for the rest.
     */
    private int mInviteResourceId;
    /**
     * 0 only for SHARED_EVENT.
     */
    private int mTitleResourceId;
    /**
     * 0 for LOCAL, SHARED_EVENT and UNKNOWN.
     */
    private int mDescriptionResourceId;
    /**
     * Both illustration ids are 0 for LOCAL, SHARED_EVENT and UNKNOWN, so imageResourceId gives 0
     * for them either way.
     */
    private int mAsiaImageResourceId;
    private int mDiversityImageResourceId;

    /**
     * Parameters follow the column order of the constants above: key, text, image, invite, title,
     * description, Asian-style image and diverse-style image.
     */
    PurposeType(String key, int textResourceId, int imageResourceId, int inviteResourceId, int titleResourceId,
            int descriptionResourceId, int asiaImageResourceId, int diversityImageResourceId) {
        mKey = key;
        mTextResourceId = textResourceId;
        mImageResourceId = imageResourceId;
        mInviteResourceId = inviteResourceId;
        mTitleResourceId = titleResourceId;
        mDescriptionResourceId = descriptionResourceId;
        mAsiaImageResourceId = asiaImageResourceId;
        mDiversityImageResourceId = diversityImageResourceId;
    }

    public String getKey() {
        return mKey;
    }

    public int getTextResourceId() {
        return mTextResourceId;
    }

    public int getImageResourceId() {
        return mImageResourceId;
    }

    public int getInviteResourceId() {
        return mInviteResourceId;
    }

    public int getTitleResourceId() {
        return mTitleResourceId;
    }

    public int getDescriptionResourceId() {
        return mDescriptionResourceId;
    }

    /**
     * The picture of the purpose in the style for Asian languages, or in the diverse style.
     */
    public int imageResourceId(boolean isLanguageAsia) {
        return isLanguageAsia ? mAsiaImageResourceId : mDiversityImageResourceId;
    }

    /**
     * StringUtils.equals handles null, so a null key matches nothing. A null key or any key
     * without a match returns OTHERS, not UNKNOWN; only the literal "unknown" returns UNKNOWN.
     */
    public static PurposeType get(String key) {
        for(PurposeType purposeType : PurposeType.values()) {
            if (StringUtils.equals(purposeType.getKey(), key)) {
                return purposeType;
            }
        }
        return OTHERS;
    }
}
