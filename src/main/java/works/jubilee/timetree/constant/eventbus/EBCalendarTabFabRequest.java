/*
 * Pairs a request type code with a long-click flag, and each is-method tests the stored code
 * against one of the three constants.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBCalendarTabFabRequest {

    /** イベントを作成する */
    public static final int TYPE_EVENT_CREATE = 1;
    /** キープを作成する */
    public static final int TYPE_KEEP_CREATE = 2;
    /** メンバーを招待する */
    public static final int TYPE_MEMBER_INVITE = 3;

    private final int mType;
    private final boolean mIsLongClick;

    public EBCalendarTabFabRequest(final int type, final boolean isLongClick) {
        mType = type;
        mIsLongClick = isLongClick;
    }


    public boolean isEventCreate() {
        return mType == TYPE_EVENT_CREATE;
    }

    public boolean isKeepCreate() {
        return mType == TYPE_KEEP_CREATE;
    }

    /**
     * Checks for TYPE_MEMBER_INVITE (3). A code outside 1 to 3 makes all three type checks return
     * false.
     */
    public boolean isMemberCreate() { return mType == TYPE_MEMBER_INVITE; }

    public boolean isLongClick() {
        return mIsLongClick;
    }
}
