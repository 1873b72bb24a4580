/*
 * Carries an int action type plus whatever extra values that action needs. Each of the five
 * constructors sets the type and one group of fields and leaves every other field at its Java
 * default. A reader must know from the type which getters are meaningful, because an unset title
 * reads as null, unset numbers as 0 and unset flags as false. For example, new EBNorroTia(5, 10L,
 * 20L) yields getStartAt 10, getEndAt 20, getOffset 0 and getTitle null.
 */
package works.jubilee.timetree.constant.eventbus;

/**
 * 公開カレンダービューのアクション
 */
public class EBNorroTia {

    /** 閉じる */
    public static final int TYPE_CLOSE = 1;
    /** 共有する */
    public static final int TYPE_SHARE = 2;
    /** メニューを開く */
    public static final int TYPE_OPEN_MENU = 3;
    /** リスト表示に変更する */
    public static final int TYPE_OPEN_LIST = 4;
    /** 日付タップ */
    public static final int TYPE_SELECT_DATE = 5;
    /** 「イベントを作成する」をタップした */
    public static final int TYPE_CREATE_EVENT = 6;
    /** 「このカレンダーに追加する」タブを開いた */
    public static final int TYPE_TAB_OPEN = 7;
    /** 「このカレンダーに追加する」タブを閉じた */
    public static final int TYPE_TAB_CLOSE = 8;
    /** 「このカレンダーに追加する」タブをスクロールが開始した */
    public static final int TYPE_TAB_SCROLL_START = 9;
    /** 「このカレンダーに追加する」タブをスクロールが停止した */
    public static final int TYPE_TAB_SCROLL_END = 10;
    /** 「このカレンダーに追加する」タブをスクロールした */
    public static final int TYPE_TAB_SCROLL = 11;
    /** 「このカレンダーでイベントをキープして日程を決める」をタップした */
    public static final int TYPE_EVENT_KEEP = 12;
    /** 「このカレンダーに日程が確定したイベントを追加する」をタップした */
    public static final int TYPE_EVENT_SCHEDULED = 13;
    /** 公開カレンダー月表示に変更した */
    public static final int TYPE_CALENDAR_MONTHLY_MOVE_TODAY = 101;
    /** 公開カレンダー月表示で月変更した */
    public static final int TYPE_CALENDAR_MONTHLY_LOG = 102;

    /**
     * Only type is final. The other fields have no setter and are assigned in at most one
     * constructor.
     */
    private final int type;
    private String title;
    private long startAt;
    private long endAt;
    private int offset;
    private long publicEventId;
    private String publicEventTitle;
    private int publicEventColor;
    private boolean publicEventCoverExist;
    private boolean allDay;

    public EBNorroTia(int type) {
        this.type = type;
    }

    /**
     * Sets only the title, so startAt, endAt, offset and the public event fields keep their
     * defaults.
     */
    public EBNorroTia(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Sets start and end as longs, while title stays null and offset stays 0.
     */
    public EBNorroTia(int type, long startAt, long endAt) {
        this.type = type;
        this.startAt = startAt;
        this.endAt = endAt;
    }

    /**
     * Matches an int second argument. A long such as 5L fits neither this form nor the String
     * form, so such a call does not compile.
     */
    public EBNorroTia(int type, int offset) {
        this.type = type;
        this.offset = offset;
    }

    /**
     * startAt and endAt are shared with the three-argument form, but allDay is set only here, so
     * every other constructor leaves it false.
     */
    public EBNorroTia(
            int type, long publicEventId, String publicEventTitle, int publicEventColor,
            boolean publicEventCoverExist, long startAt, long endAt, boolean allDay
    ) {
        this.type = type;
        this.publicEventId = publicEventId;
        this.publicEventTitle = publicEventTitle;
        this.publicEventColor = publicEventColor;
        this.publicEventCoverExist = publicEventCoverExist;
        this.startAt = startAt;
        this.endAt = endAt;
        this.allDay = allDay;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getStartAt() {
        return startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    /**
     * Returns false unless the eight-argument constructor was given true.
     */
    public boolean getAllDay() {
        return allDay;
    }

    public int getOffset() {
        return offset;
    }

    public long getPublicEventId() {
        return publicEventId;
    }

    public String getPublicEventTitle() {
        return publicEventTitle;
    }

    public int getPublicEventColor() {
        return publicEventColor;
    }

    /**
     * Returns false unless the eight-argument constructor set it.
     */
    public boolean getPublicEventCoverExist() {
        return publicEventCoverExist;
    }
}
