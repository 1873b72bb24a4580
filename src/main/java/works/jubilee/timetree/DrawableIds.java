/*
 * Lists twenty int ids as public static fields that are not final, all beginning 0x7f08 and rising
 * with the names' sorted order. The low half has gaps: as_attend 0x014a and as_like 0x014b are
 * adjacent, while 0x0149 belongs to no field. Because the fields are not final, each read fetches
 * the current value, and any code may overwrite it.
 */
package works.jubilee.timetree;

public final class DrawableIds {
  public static int appwidget_button_background = 0x7f080148;

  public static int as_attend = 0x7f08014a;

  public static int as_like = 0x7f08014b;

  public static int avd_attend_pressed = 0x7f080153;

  public static int avd_attend_released = 0x7f080154;

  public static int avd_like_pressed = 0x7f080156;

  public static int avd_like_released = 0x7f080157;

  public static int ic_add_event = 0x7f08027c;

  public static int ic_birthday_cake = 0x7f080290;

  public static int ic_cal_add = 0x7f080291;

  public static int ic_chat_bubble2 = 0x7f0802a0;

  public static int ic_checklist = 0x7f0802a7;

  public static int ic_launcher_foreground = 0x7f0802f1;

  public static int ic_link = 0x7f0802f3;

  public static int ic_location = 0x7f0802f4;

  public static int ic_memo = 0x7f0802fd;

  public static int ic_monthly = 0x7f08031e;

  public static int ic_set_date = 0x7f080358;

  public static int img_pic_suggest = 0x7f08038c;

  public static int round_rect_solid_light_middle_4dp = 0x7f08046d;
}
