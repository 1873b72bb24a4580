/*
 * Defines 31 final int constants numbered 0 through 0x1e in steps of one, with no other code. Each
 * field is a compile-time constant, so the compiler copies its value into every class that reads
 * it. A changed number here therefore reaches callers only after they are recompiled. Unlike the
 * non-final id fields elsewhere, these values can serve as switch case labels.
 */
package works.jubilee.timetree;

public class AttrIds {
  /**
   * All 31 values are distinct; a switch cannot list two equal constants as case labels, so any
   * renumbering must keep them unique.
   */
  public static final int _all = 0x0;
  public static final int RoundCommentView = 0x1;
  public static final int adapter = 0x2;
  public static final int anchorStart = 0x3;
  public static final int backgroundColor = 0x4;
  public static final int buttonsEnabled = 0x5;
  public static final int calendarData = 0x6;
  public static final int calendarRecommend = 0x7;
  public static final int color = 0x8;
  public static final int dateColor = 0x9;
  public static final int diagnoseUsageShow = 0xa;
  public static final int dialog = 0xb;
  public static final int directoryItem = 0xc;
  public static final int email = 0xd;
  public static final int emailVisibility = 0xe;
  public static final int fragment = 0xf;
  public static final int fragmentViewModel = 0x10;
  public static final int iconRes = 0x11;
  public static final int isExpanded = 0x12;
  public static final int isHabituationAdded = 0x13;
  public static final int isRecommendAdded = 0x14;
  public static final int item = 0x15;
  public static final int itemViewModel = 0x16;
  public static final int message = 0x17;
  public static final int position = 0x18;
  public static final int purpose = 0x19;
  public static final int readColor = 0x1a;
  public static final int textColor = 0x1b;
  public static final int userNameColor = 0x1c;
  public static final int view = 0x1d;
  public static final int viewModel = 0x1e;
}
