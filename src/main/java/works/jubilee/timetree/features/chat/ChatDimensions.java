/*
 * Pairs each chat dimension name with a fixed int. The fields are static but not final, so other
 * classes read the current value at run time instead of having it inlined when they are compiled.
 */
package works.jubilee.timetree.features.chat;

public final class ChatDimensions {
    public static int chat_activities_member_icon_gap = 2131165363;
    public static int chat_activities_member_profile_size = 2131165364;
    public static int chat_comment_border = 2131165365;
    public static int chat_image_fixed_width = 2131165366;
    public static int chat_image_max_height = 2131165367;
    public static int chat_image_min_height = 2131165368;
    public static int chat_item_max_width_pct = 2131165369;
    public static int chat_member_profile_size = 2131165370;
    public static int chat_message_fixed_width = 2131165371;
    public static int reaction_popup_window_corner_radius = 2131166383;
}
