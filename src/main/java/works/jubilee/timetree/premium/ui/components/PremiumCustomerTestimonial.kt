/*
 * Lists three customer testimonials, each pairing an avatar drawable ID with title and message
 * string resource IDs. The annotations let lint check that each Int is the right resource kind.
 * Declaration order, Customer1 to Customer3, is the order that entries and values() return.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources4.StringResources

@Suppress("MagicNumber")
internal enum class PremiumCustomerTestimonial(
    @DrawableRes val userIcon: Int,
    @StringRes val title: Int,
    @StringRes val message: Int,
) {
    /**
     * Each entry's number matches the numbered avatar and the numbered strings it uses.
     */
    Customer1(
        userIcon = DrawableIds.user_avatar_1,
        title = StringResources.premium_customer_testimonials_title_1,
        message = StringResources.premium_customer_testimonials_message_1
    ),
    Customer2(
        userIcon = DrawableIds.user_avatar_2,
        title = StringResources.premium_customer_testimonials_title_2,
        message = StringResources.premium_customer_testimonials_message_2
    ),
    Customer3(
        userIcon = DrawableIds.user_avatar_3,
        title = StringResources.premium_customer_testimonials_title_3,
        message = StringResources.premium_customer_testimonials_message_3
    ),
}
