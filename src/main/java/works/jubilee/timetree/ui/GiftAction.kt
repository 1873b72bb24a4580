/*
 * Maps an incoming gift Uri onto the base URL from GiftNavigator and opens the result through the
 * navigator's own intent.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import app.navigation2.ActivityLauncher
import androidx.fragment.app.FragmentActivity
import works.jubilee.timetree.gift.ui.GiftNavigator

class GiftAction(
  private val giftNavigation: GiftNavigator,
  private val uri: Uri,
) : ActivityLauncher {

  override fun FragmentActivity.startActivity(): Boolean {
    val activity = this
    // Removes every "gift" segment, so /gift/items/5 becomes items/5, which replaces the base
    // URL's path; with no segments left, the base path stays.
    val paths = uri.pathSegments.filter { it != "gift" }
    val giftUrlBuilder = giftNavigation.getGiftUrl().buildUpon()
    if (paths.isNotEmpty()) {
      giftUrlBuilder.path(paths.joinToString("/"))
    }
    if (uri.query != null) {
      giftUrlBuilder.query(uri.query)
    }
    activity.startActivity(giftNavigation.createGiftIntent(activity, giftUrlBuilder.toString()))
    return true
  }
}
