/*
 * Holds eighteen public static int fields listed alphabetically, with values that rise in that
 * order from 2131230968 to 2131231863. Because the fields are not final, they are not constant
 * expressions and cannot serve as switch case labels.
 */
package app.resources;

public final class DrawableResources {
    public static int appwidget_button_background = 2131230968;

    public static int as_attend = 2131230970;

    public static int as_like = 2131230971;

    /**
     * Each pressed and released pair has consecutive values, here 2131230980 and 2131230981.
     */
    public static int avd_attend_pressed = 2131230980;

    public static int avd_attend_released = 2131230981;

    public static int avd_like_pressed = 2131230983;

    public static int avd_like_released = 2131230984;

    public static int ic_add_event = 2131231294;

    public static int ic_birthday_cake = 2131231315;

    public static int ic_checklist = 2131231336;

    public static int ic_launcher_foreground = 2131231419;

    public static int ic_link = 2131231421;

    public static int ic_location = 2131231423;

    public static int ic_memo = 2131231432;

    public static int indicator = 2131231594;

    public static int private_calendar_creation_guide = 2131231757;

    public static int round_rect_solid_light_middle_4dp = 2131231846;

    public static int segmented_control_background = 2131231863;
}
