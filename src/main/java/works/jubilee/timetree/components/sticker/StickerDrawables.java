package works.jubilee.timetree.components.sticker;

/**
 * Drawable resources of the sticker menus: a sticker's selected and unselected marks.
 */
public final class StickerDrawables {
  public static int ic_status_check = works.jubilee.timetree.R.drawable.ic_status_check;

  public static int ic_status_radio = works.jubilee.timetree.R.drawable.ic_status_radio;
}
