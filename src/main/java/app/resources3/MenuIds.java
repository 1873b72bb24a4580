/*
 * Three consecutive int ids, 2131689506 to 2131689508, all above every LayoutIds value.
 */
package app.resources3;

public final class MenuIds {
  public static int zs_fragment_help_menu_conversations = 2131689506;

  public static int zs_view_request_conversations_disabled_menu = 2131689507;

  public static int zui_message_options_copy_retry_delete = 2131689508;
}
