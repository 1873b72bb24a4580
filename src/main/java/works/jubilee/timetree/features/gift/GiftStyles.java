/*
 * Public static int fields holding the gift activity's animation style and its two themes.
 */
package works.jubilee.timetree.features.gift;

/**
 * Styles and Animation Styles.
 */
public final class GiftStyles {
  public static int GiftActivityAnimation = 0x7f14020a;

  public static int Theme_App_Gift = 0x7f140342;

  public static int Theme_App_Gift_Dialog = 0x7f140343;
}
