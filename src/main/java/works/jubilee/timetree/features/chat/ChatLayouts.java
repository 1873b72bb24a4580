/*
 * Holds static int layout identifiers for the chat feature's screens, dialogs and list items. The
 * binding classes pass them to inflate and bind calls: for example, ChatInputBinding.inflate uses
 * chat_input, and DialogChatActionBinding uses dialog_chat_action.
 */
package works.jubilee.timetree.features.chat;

public final class ChatLayouts {
    public static int chat_input = 2131558487;
    public static int dialog_chat_action = 2131558530;
    public static int feature_chat_view_reaction_picker = 2131558600;
    public static int feature_chat_view_reaction_picker_list_item = 2131558601;
    public static int fragment_chat_main = 2131558619;
    public static int view_attachment = 2131558787;
    public static int view_chat_calendar_activity_event_item = 2131558809;
    public static int view_chat_component_event = 2131558810;
    public static int view_chat_main_member_chat_comment_item = 2131558811;
    public static int view_chat_main_member_chat_image_single_item = 2131558812;
    public static int view_chat_main_member_chat_unknown_item = 2131558813;
    public static int view_chat_main_system_divider_item = 2131558814;
    public static int view_chat_main_user_chat_comment_item = 2131558815;
    /**
     * UserChatImageItemBindingImpl registers this layout as the include stored at slot 5 of its
     * bindings array, the one that becomes syncContainer.
     */
    public static int view_chat_main_user_chat_image_item_sync_indicator = 2131558816;
    public static int view_chat_main_user_chat_image_single_item = 2131558817;
    public static int view_chat_main_user_chat_unknown_item = 2131558818;
    public static int view_reaction_item = 2131558915;
}
