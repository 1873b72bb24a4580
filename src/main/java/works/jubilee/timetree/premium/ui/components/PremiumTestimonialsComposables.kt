/*
 * Holds reusable composable lambdas in pairs: each bare content lambda is reused by the next one,
 * which hosts it inside a material Surface.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * Cached composable lambdas for PremiumCustomerTestimonialsContent.
 */
internal object PremiumTestimonialsComposables {
  // Cached wrapper lambdas
  internal val `lambda-1`: @Composable () -> Unit = {
    PremiumCustomerTestimonialsContent()
  }
  internal val `lambda-2`: @Composable () -> Unit = {
    Surface(content = `lambda-1`)
  }
  /**
   * Renders one testimonial item with the fixed Customer1 entry.
   */
  internal val `lambda-3`: @Composable () -> Unit = {
    CustomerTestimonialsItem(PremiumCustomerTestimonial.Customer1)
  }
  internal val `lambda-4`: @Composable () -> Unit = {
    Surface(content = `lambda-3`)
  }
}
