/*
 * Renders a premium-screen section: a bold 24sp heading above a rounded card, tinted with layer2,
 * that holds one row per CustomerTestimonial entry in declaration order. CustomerTestimonialsItem
 * draws each row. It reads the entry's userIcon, title and message as resource ids, passing them
 * to painterResource and stringResource. The two preview functions wrap these composables in
 * AppTheme so they can render in the IDE preview.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import works.jubilee.timetree.R.style as PremiumFeaturesTableThemeOverlays
import app.theme.AppTheme as DesignTheme
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Previews the whole section with every testimonial entry.
 */
@Composable
@Preview
fun PremiumCustomerTestimonialsContentPreview() {
    AppTheme {
        PremiumCustomerTestimonialsContent()
    }
}

/**
 * Previews a single row built from the first declared entry; entries.first() throws
 * NoSuchElementException if CustomerTestimonial has no entries.
 */
@Composable
@Preview
fun CustomerTestimonialsItemPreview() {
    AppTheme {
        CustomerTestimonialsItem(
            customerTestimonials = CustomerTestimonial.entries.first(),
        )
    }
}

/**
 * The caller's modifier applies only to the outer column; the inner card always uses its own fixed
 * modifier chain.
 */
@Composable
fun PremiumCustomerTestimonialsContent(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringResources.premium_customer_testimonials_section_title),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
        )
        // Padding comes before clip and background, so the 20dp gap under the heading stays
        // outside the rounded, tinted area instead of being filled with layer2.
        Column(
            modifier = Modifier
                .padding(top = 20.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(DesignTheme.colors.layer2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows are added with no spacing between them, so each row's own padding sets the gap:
            // 16dp at the bottom of one row plus 20dp at the top of the next gives 36dp between
            // them.
            CustomerTestimonial.entries.forEach { customerTestimonial ->
                CustomerTestimonialsItem(
                    customerTestimonials = customerTestimonial,
                )
            }
        }
    }
}

/**
 * The row's whole content is composed inside ThemedWith, given the premium customer-content theme
 * overlay style.
 */
@Composable
internal fun CustomerTestimonialsItem(
    customerTestimonials: CustomerTestimonial,
    modifier: Modifier = Modifier,
) = ThemedWith(
    PremiumFeaturesTableThemeOverlays.ThemeOverlay_Premium_Customer_Content,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // With a null contentDescription, accessibility services skip the avatar. Padding precedes
        // size, so the 40dp circle sits 20dp in from the row's start and top edges.
        Image(
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp)
                .size(40.dp)
                .clip(CircleShape),
            painter = painterResource(customerTestimonials.userIcon),
            contentDescription = null,
        )
        // This 12dp start padding comes after the icon's 20dp inset and 40dp width, so the text
        // column begins 72dp from the row's start.
        Column(
            modifier = Modifier.padding(
                start = 12.dp,
                top = 20.dp,
                end = 20.dp,
                bottom = 16.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(customerTestimonials.title),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // RoundedCornerShape takes radii in topStart, topEnd, bottomEnd, bottomStart order.
            // Only the top-start corner, nearest the avatar, is tight at 4dp, giving a
            // speech-bubble shape.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(4.dp, 16.dp, 16.dp, 16.dp))
                    .background(DesignTheme.colors.onSurface),
                contentAlignment = Alignment.TopStart,
            ) {
                // The message is inset 14dp horizontally and 8dp vertically from the bubble's
                // edges.
                Text(
                    modifier = Modifier.padding(start = 14.dp, top = 8.dp, end = 14.dp, bottom = 8.dp),
                    text = stringResource(customerTestimonials.message),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
