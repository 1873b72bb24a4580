/*
 * Draws a circular profile avatar in Compose with an optional notification badge in one corner.
 * The two convenience overloads wrap raw arguments into a ResourceNotificationPopupItem or an
 * ImageNotificationPopupItem and pass it to the main overload. The main overload builds a modifier
 * chain, picks an image drawer by item type, draws it, then overlays the badge inside the same
 * Box. The CalendarUserDomainModel extension builds the same item types from domain users, so its
 * result can go straight to the main overload.
 */
package works.jubilee.timetree.app.composables

import android.net.Uri
import app.resources3.DrawableIds
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Alignment
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.BorderStroke
import works.jubilee.timetree.app.composables.NotificationPopupItem.ImageNotificationPopupItem
import works.jubilee.timetree.app.composables.NotificationPopupItem.NotificationBadgeType
import works.jubilee.timetree.app.composables.NotificationPopupItem.ResourceNotificationPopupItem
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ButtonIconDefaults
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.forProfileIcon
import works.jubilee.timetree.core.compose.imageDrawerFromPainter
import works.jubilee.timetree.core.compose.imageDrawerFromProfileIconUrl
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Builds a resource-backed icon; a null backgroundColor later becomes a transparent circle rather
 * than a seeded colour.
 */
@Composable
fun ProfileIcon(
    modifier: Modifier = Modifier,
    iconSize: Dp = 32.dp,
    name: String,
    textColor: Color? = null,
    border: BorderStroke? = null,
    resource: Int,
    backgroundColorSeed: Long,
    backgroundColor: Int?,
    showBadge: NotificationBadgeType = NotificationBadgeType.None
) {
    ProfileIcon(
        modifier = modifier,
        iconSize = iconSize,
        textColor = textColor,
        border = border,
        profileIconData = ResourceNotificationPopupItem(
            backgroundColorSeed = backgroundColorSeed,
            name = name,
            resource = resource,
            backgroundColor = backgroundColor,
            showBadge = showBadge
        )
    )
}

@Composable
fun ProfileIcon(
    modifier: Modifier = Modifier,
    iconSize: Dp = 32.dp,
    name: String,
    textColor: Color? = null,
    border: BorderStroke? = null,
    imageUri: String? = null,
    backgroundColorSeed: Long,
    showBadge: NotificationBadgeType = NotificationBadgeType.None
) {
    // A null or empty imageUri becomes a null Uri, so "" and null both reach the drawer as no
    // image, while "x" is passed through Uri.parse.
    ProfileIcon(
        modifier = modifier,
        iconSize = iconSize,
        textColor = textColor,
        border = border,
        profileIconData = ImageNotificationPopupItem(
            backgroundColorSeed = backgroundColorSeed,
            name = name,
            imageUri = imageUri?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) },
            showBadge = showBadge
        )
    )
}

@Composable
fun ProfileIcon(
    modifier: Modifier = Modifier,
    iconSize: Dp = 32.dp,
    textColor: Color? = null,
    border: BorderStroke? = null,
    profileIconData: NotificationPopupItem
) {
    // The caller's modifier goes on the Image, not on this Box. The Box only wraps its content, so
    // badges aligned inside it use the icon's bounds.
    Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
        // Shadows the parameter so border and background can be appended conditionally. The
        // background is appended after the border, so it sits inside the border modifier in the
        // chain.
        var modifier = modifier.forProfileIcon(iconSize = iconSize)
        if (border != null) {
            modifier = modifier.border(
                border = border,
                shape = CircleShape
            )
        }
        // Only resource items get a filled circle; image items pass backgroundColorSeed to their
        // drawer instead.
        if (profileIconData is ResourceNotificationPopupItem) {
            // Profile Icon with background color.
            modifier = modifier.background(
                color = profileIconData.backgroundColor?.let { Color(it) } ?: Color.Transparent,
                shape = CircleShape
            )
        }
        // Chooses the drawer by item subtype. textColor reaches only the image drawer, as its
        // colorFilter, so it has no effect on resource icons.
        when (val imageDrawer = when (profileIconData) {
            is ImageNotificationPopupItem -> imageDrawerFromProfileIconUrl(
                name = profileIconData.name,
                imageUri = profileIconData.imageUri,
                colorFilter = textColor,
                backgroundColorSeed = profileIconData.backgroundColorSeed
            )
            is ResourceNotificationPopupItem -> imageDrawerFromPainter(
                painter = painterResource(id = profileIconData.resource)
            )
        }) {
            else -> Image(
                draw = imageDrawer,
                modifier = modifier,
                scale = ButtonIconDefaults.buttonIconScale,
            )
        }
        // Called after the Image, so the badge is placed above the icon in the Box.
        ProfileBadge(badgeType = profileIconData.showBadge)
    }
}

@Composable
private fun BoxScope.ProfileBadge(
    badgeType: NotificationBadgeType
) {
    // None, and any other badge type, draws nothing.
    when (badgeType) {
        // The birthday badge is a 16dp drawable; the text badges below are 12dp circles.
        NotificationBadgeType.Birthday -> Image(
            draw = imageDrawerFromPainter(painter = painterResource(id = DrawableIds.birthday_icon)),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(16.dp)
        )
        NotificationBadgeType.New -> TextBadge(text = "N", align = Alignment.BottomEnd)
        // Error sits at the top-end corner, while New sits at the bottom-end like Birthday.
        NotificationBadgeType.Error -> TextBadge(text = "!", align = Alignment.TopEnd)
        else -> {}
    }
}

@Composable
private fun BoxScope.TextBadge(
    text: String,
    align: Alignment,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.error,
    textColor: Color = Color.White
) {
    // The modifier is clipped before the background is applied, so the 12dp fill is circular;
    // alignment uses the BoxScope of the caller's Box.
    val badgeModifier = modifier
        .align(align)
        .size(12.dp)
        .clip(CircleShape)
        .background(backgroundColor)
    Box(
        modifier = badgeModifier,
        contentAlignment = Alignment.Center
    ) {
        // 1.3em scales with the inherited font size, and a matching lineHeight with maxLines = 1
        // keeps the single glyph centred in the small circle.
        Text(
            text = text,
            color = textColor,
            fontSize = 1.3.em,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 1.3.em,
            maxLines = 1
        )
    }
}

/**
 * Wraps the previews in AppTheme with isPreview set to true, so the MaterialTheme colours that
 * TextBadge reads come from that theme.
 */
@Composable
fun ProfileIconPreview() = AppTheme(isPreview = true) {
    ProfileIconPreviews()
}

/**
 * A RealUser always maps to an image item, even when it has no thumbnail; its id becomes the
 * colour seed directly.
 */
fun CalendarUserDomainModel.profileIconData(
    showBadge: NotificationBadgeType = NotificationBadgeType.None
): NotificationPopupItem = when (this) {
    is CalendarUserDomainModel.RealUser -> {
        ImageNotificationPopupItem(
            backgroundColorSeed = id,
            name = name,
            imageUri = profileIconImageUri?.thumbnailUrl,
            showBadge = showBadge
        )
    }
    is CalendarUserDomainModel.WelroLio -> {
        // A WelroLio without an image falls back to a drawable resource with a background
        // color.
        if (profileIconImageUri != null) {
            ImageNotificationPopupItem(
                backgroundColorSeed = id,
                name = name,
                imageUri = profileIconImageUri?.thumbnailUrl,
                showBadge = showBadge
            )
        } else {
            // This is the fallback path: the seed comes from id.hashCode(), and ic_noimage is used
            // when defaultProfileIcon is null.
            ResourceNotificationPopupItem(
                backgroundColorSeed = id.hashCode().toLong(),
                name = name,
                resource = defaultProfileIcon ?: DrawableIds.ic_noimage,
                backgroundColor = backgroundColor,
                showBadge = showBadge
            )
        }
    }
}
