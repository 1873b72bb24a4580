/*
 * Pairs each chat drawable name with a fixed int. Examples are the top and append comment
 * backgrounds for member and user messages, with and without a border. The fields are not final,
 * so readers fetch each value at run time rather than inlining it.
 */
package works.jubilee.timetree.features.chat;

public final class ChatDrawables {
    public static int chat_main_comment_input_bg = 2131231125;
    public static int chat_main_member_chat_comment_append_bg = 2131231126;
    public static int chat_main_member_chat_comment_append_bg_with_border = 2131231127;
    public static int chat_main_member_chat_comment_top_bg = 2131231128;
    public static int chat_main_member_chat_comment_top_bg_with_border = 2131231129;
    public static int chat_main_user_chat_comment_append_bg = 2131231130;
    public static int chat_main_user_chat_comment_append_bg_with_border = 2131231131;
    public static int chat_main_user_chat_comment_top_bg = 2131231132;
    public static int chat_main_user_chat_comment_top_bg_with_border = 2131231133;
    public static int reaction_picker_popup_window_bg = 2131231818;
}
