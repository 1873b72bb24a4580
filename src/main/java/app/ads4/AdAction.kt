/*
 * Maps ad action ids to enum values, each with the string resource for its button text; get turns
 * an id into a value, using Unknown for any id not listed here.
 */
package app.ads4

import app.resources4.StringResources

enum class AdAction(val id: String, val textResourceId: Int) {
  None(
    id = "",
    textResourceId = StringResources.ad_action_show_detail
  ),
  Download(
    id = "download",
    textResourceId = StringResources.ad_action_download
  ),
  Install(
    id = "install",
    textResourceId = StringResources.ad_action_install
  ),
  Purchase(
    id = "purchase",
    textResourceId = StringResources.ad_action_purchase
  ),
  Register(
    id = "register",
    textResourceId = StringResources.ad_action_register
  ),
  AddEvent(
    id = "add_event",
    textResourceId = StringResources.ad_action_add_event
  ),
  /**
   * Habituation reuses the add-event text rather than a resource of its own.
   */
  Habituation(
    id = "habituation",
    textResourceId = StringResources.ad_action_add_event
  ),
  ShowDetail(
    id = "show_detail",
    textResourceId = StringResources.ad_action_show_detail
  ),

  // サーバから未定義の値で戻ってくる可能性がある場合に使用
  Unknown(
    id = "unknown",
    textResourceId = StringResources.ad_action_show_detail
  ),
  ;

  companion object {
    fun get(id: String): AdAction {
      // This scans entries in order, and the first matching id wins; an unlisted id such as
      // "share" returns Unknown instead of throwing.
      return entries.find { it.id == id } ?: Unknown
    }
  }
}
