/*
 * Lists three fixed testimonial entries. Each one pairs an avatar drawable with a title string and
 * a message string.
 */
package works.jubilee.timetree.premium.ui.components

import app.resources3.DrawableIds
import app.resources4.StringResources

/**
 * All three fields are raw Int resource IDs. Callers must resolve them before display, for example
 * with painterResource or stringResource.
 */
internal enum class CustomerTestimonial(
    val userIcon: Int,
    val title: Int,
    val message: Int,
) {
    /**
     * Entry n uses avatar n, title n and message n, so adding an entry needs all three resources.
     */
    Customer1(
        userIcon = DrawableIds.user_avatar_1,
        title = StringResources.premium_customer_testimonials_title_1,
        message = StringResources.premium_customer_testimonials_message_1,
    ),
    Customer2(
        userIcon = DrawableIds.user_avatar_2,
        title = StringResources.premium_customer_testimonials_title_2,
        message = StringResources.premium_customer_testimonials_message_2,
    ),
    Customer3(
        userIcon = DrawableIds.user_avatar_3,
        title = StringResources.premium_customer_testimonials_title_3,
        message = StringResources.premium_customer_testimonials_message_3,
    ),
}
