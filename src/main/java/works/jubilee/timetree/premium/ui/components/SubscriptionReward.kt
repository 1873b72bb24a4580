/*
 * Defines the premium rewards, each tied to a string resource for its title, and exposes them in a
 * fixed display order through list.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.annotation.StringRes
import app.resources4.StringResources

enum class SubscriptionReward(@StringRes val title: Int) {

  AdFree(
    title = StringResources.subscription_rewards_title_ad_free,
  ),
  PrioritySupport(
    title = StringResources.subscription_rewards_title_priority_support,
  ),
  Vertical(
    title = StringResources.subscription_rewards_title_vertical,
  ),
  FileAttachment(
    title = StringResources.subscription_rewards_title_file_attachment,
  ),
  PriorityPin(
    title = StringResources.subscription_rewards_title_priority_pin,
  ),
  ;

  companion object {
    /**
     * The getter builds a fresh list on each access, in an order that differs from declaration
     * order: file attachment comes first and priority support last.
     */
    val list: List<SubscriptionReward>
      get() {
        return listOfNotNull(
          FileAttachment,
          PriorityPin,
          Vertical,
          AdFree,
          PrioritySupport,
        )
      }
  }
}
