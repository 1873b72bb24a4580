package works.jubilee.timetree.constant;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;

/**
 * A resource id of 0 marks a missing text, image or invite string. HOBBY has no image, and
 * SHARED_EVENT has none at all.
 */
public enum PurposeType {

    LOCAL("local", R.string.confirm_purpose_type_local, R.drawable.ic_public_local, 0),
    PRIVATE("private", R.string.confirm_purpose_type_private, R.drawable.ic_public_private, 0),
    FAMILY("family", R.string.confirm_purpose_type_family, R.drawable.ic_public_family, R.string.purpose_type_invite_family),
    WORK("work", R.string.confirm_purpose_type_work, R.drawable.ic_public_work, R.string.purpose_type_invite_work),
    LOVER("lover", R.string.confirm_purpose_type_lover, R.drawable.ic_public_lover, R.string.purpose_type_invite_lover),
    /**
     * Keys need not match constant names: FRIENDS uses "friend" and OTHERS uses "other".
     */
    FRIENDS("friend", R.string.confirm_purpose_type_friends, R.drawable.ic_public_friends, R.string.purpose_type_invite_friend),
    HOBBY("hobby", R.string.confirm_purpose_type_hobby, 0, 0),
    CIRCLE("circle", R.string.confirm_purpose_type_circle, R.drawable.ic_public_circle, 0),
    OTHERS("other", R.string.confirm_purpose_type_others, R.drawable.ic_public_others, R.string.purpose_type_invite_other),
    SHARED_EVENT("shared_event", 0, 0, 0),
    UNKNOWN("unknown", R.string.confirm_purpose_type_unknown, 0, 0)

    ;

    private String mKey;
    private int mTextResourceId;
    private int mImageResourceId;
    private int mInviteResourceId;

    PurposeType(String key, int textResourceId, int imageResourceId, int inviteResourceId) {
        mKey = key;
        mTextResourceId = textResourceId;
        mImageResourceId = imageResourceId;
        mInviteResourceId = inviteResourceId;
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

    /**
     * StringUtils.equals is null-safe, so a null or unmatched key returns OTHERS. UNKNOWN comes
     * back only for the key "unknown".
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
