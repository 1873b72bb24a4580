/*
 * Holds animation resource ids as public static int fields whose values rise in declaration order.
 * Because they are not final, they are not compile-time constants and cannot label switch cases.
 */
package app.resource;

public final class AnimResourceIds
{

    public static int fade_in = 2130772000;
    public static int fade_in_slide_down = 2130772001;
    public static int fade_out = 2130772002;
    public static int fade_out_slide_up = 2130772003;
    public static int public_event_bottom_bar_slide_in = 2130772023;
    public static int public_event_bottom_bar_slide_out = 2130772024;
    public static int slide_in_right = 2130772025;
    public static int slide_out_left = 2130772026;
    public static int vibrate = 2130772034;
}
