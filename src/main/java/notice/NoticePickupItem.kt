/*
 * Pairs a drawable and a string resource for a pickup banner, defaulting to the review request
 * banner.
 */
package notice

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources4.StringResources

data class NoticePickupItem(
    @DrawableRes
    val drawable: Int = DrawableIds.review_banner,
    @StringRes
    val message: Int = StringResources.review_request_banner_message
)
