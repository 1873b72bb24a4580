/*
 * Maps nine names to int values through public static fields, with no logic of its own. The fields
 * are not final, so readers get the value at runtime and any class can reassign it.
 */
package app.resources3;

public final class Anim {
    public static int fade_in = 2130772000;
    public static int fade_in_slide_down = 2130772001;
    public static int fade_out = 2130772002;
    public static int fade_out_slide_up = 2130772003;
    public static int public_event_bottom_bar_slide_in = 2130772032;
    public static int public_event_bottom_bar_slide_out = 2130772033;
    public static int slide_in_right = 2130772034;
    public static int slide_out_left = 2130772035;
    public static int vibrate = 2130772043;
}
