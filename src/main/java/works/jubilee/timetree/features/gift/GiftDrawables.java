/*
 * Public static int fields holding drawable resource ids for the gift screens: icons, a dialog
 * background, a receipt card and images.
 */
package works.jubilee.timetree.features.gift;

/**
 * Drawable resources.
 */
public final class GiftDrawables {
  public static int daily_gift_icon = 0x7f0801ed;

  public static int daily_gift_icon_grey = 0x7f0801ee;

  public static int gift_birthday = 0x7f080262;

  public static int gift_dialog_background = 0x7f080263;

  public static int gift_receipt_message_card = 0x7f080264;

  public static int gift_white = 0x7f080265;
}
