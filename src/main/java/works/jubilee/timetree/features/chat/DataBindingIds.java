/*
 * Gives each bindable property name used by the bindings an int id. _all is fixed at 0, and the
 * rest are numbered from 1 in ASCII name order, which puts the capitalised RoundCommentView before
 * every lowercase name.
 */
package works.jubilee.timetree.features.chat;

public class DataBindingIds {
    /**
     * These are compile-time constants, so classes that use them copy the numbers in when
     * compiled. Renumbering a field means recompiling every class that reads it.
     */
    public static final int _all = 0;
    public static final int RoundCommentView = 1;
    public static final int adapter = 2;
    public static final int anchorStart = 3;
    public static final int backgroundColor = 4;
    public static final int buttonsEnabled = 5;
    public static final int calendarData = 6;
    public static final int calendarRecommend = 7;
    public static final int color = 8;
    public static final int dateColor = 9;
    public static final int diagnoseUsageShow = 10;
    public static final int dialog = 11;
    public static final int directoryItem = 12;
    public static final int email = 13;
    public static final int emailVisibility = 14;
    public static final int fragment = 15;
    public static final int fragmentViewModel = 16;
    public static final int iconRes = 17;
    public static final int isExpanded = 18;
    public static final int isHabituationAdded = 19;
    public static final int isRecommendAdded = 20;
    public static final int item = 21;
    public static final int itemViewModel = 22;
    public static final int message = 23;
    public static final int position = 24;
    public static final int purpose = 25;
    public static final int readColor = 26;
    public static final int textColor = 27;
    public static final int userNameColor = 28;
    public static final int view = 29;
    public static final int viewModel = 30;
}
