/*
 * Holds stored composable lambdas for customer testimonials: one shows the full testimonials
 * content, the other a single item, and each is also offered wrapped in a Material Surface.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.material.Surface

internal object PremiumCustomerTestimonialsSingletons {
    val testimonialsContentLambda: @Composable () -> Unit = {
        PremiumCustomerTestimonialsContent()
    }
    val testimonialsSurfaceLambda: @Composable () -> Unit = { Surface(content = testimonialsContentLambda) }
    /**
     * Always renders the item for CustomerTestimonial.Customer1.
     */
    val testimonialsCustomerLambda: @Composable () -> Unit = {
        CustomerTestimonialsItem(
            testimonial = CustomerTestimonial.Customer1
        )
    }
    val testimonialsSecondSurfaceLambda: @Composable () -> Unit = { Surface(content = testimonialsCustomerLambda) }
}
