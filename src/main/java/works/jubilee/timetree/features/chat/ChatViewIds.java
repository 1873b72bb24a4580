/*
 * Holds static int view identifiers for the chat feature, sorted by name, which the binding
 * classes use for view lookups. ChatInputBinding.bind searches for four of them by ID, and the
 * data-binding Impl classes map others to slots in their bindings arrays through sViewsWithIds.
 * Because the fields are mutable statics, a lookup uses whatever value the field holds when the
 * Impl's static initializer or the bind call runs.
 */
package works.jubilee.timetree.features.chat;

public final class ChatViewIds {
    public static int attachment = 2131362124;
    public static int attendee1 = 2131362141;
    public static int attendee2 = 2131362142;
    public static int attendee3 = 2131362143;
    public static int attendee_container = 2131362144;
    public static int attendee_count = 2131362145;
    public static int barrier = 2131362169;
    public static int calendar_activity_event = 2131362227;
    public static int chat_container = 2131362276;
    public static int chat_list = 2131362278;
    /**
     * ChatInputBinding.bind looks this up, and a root view with no child carrying this ID makes
     * bind throw NullPointerException naming it.
     */
    public static int comment_edit_text = 2131362371;
    public static int date = 2131362434;
    public static int delete = 2131362467;
    public static int description = 2131362476;
    public static int divider = 2131362504;
    public static int image = 2131362859;
    public static int image_container = 2131362868;
    public static int input = 2131362907;
    /**
     * ChatInputBinding.bind does not look this ID up; it uses the root view itself as
     * inputContainer.
     */
    public static int input_container = 2131362913;
    public static int main_date = 2131363012;
    public static int main_text = 2131363014;
    public static int marker = 2131363016;
    public static int menu_copy = 2131363053;
    public static int menu_save_to_memo = 2131363056;
    public static int menu_share_to_app = 2131363057;
    public static int menu_share_to_calendar = 2131363058;
    public static int message = 2131363059;
    public static int message_menus = 2131363063;
    public static int meta_icon = 2131363064;
    public static int meta_text = 2131363065;
    public static int option_button = 2131363229;
    public static int reaction = 2131363347;
    public static int reaction_button = 2131363348;
    public static int reaction_list = 2131363350;
    public static int read_count = 2131363351;
    public static int read_icon = 2131363352;
    public static int resend = 2131363446;
    public static int retry = 2131363450;
    public static int send_button = 2131363517;
    public static int sending_icon = 2131363519;
    public static int sync_container = 2131363654;
    public static int sync_icon = 2131363655;
    public static int sync_indicator = 2131363656;
    public static int sync_message = 2131363657;
    public static int title = 2131363714;
    public static int unknown_button = 2131363762;
    public static int unknown_container = 2131363763;
    public static int up_fab = 2131363771;
    public static int user_name = 2131363783;
    public static int user_profile_icon = 2131363784;
}
