/*
 * Draws a circular profile icon from a NotificationPopupItem, either an image URI or a drawable
 * resource, with an optional badge overlaid in the same Box. The two convenience overloads wrap
 * their arguments in a ResourceItem or ImageItem and pass it to the main composable. The main
 * composable builds the modifier chain, picks an ImageDrawer by item type, draws the image and
 * then the badge. Extension functions turn LocalUserDomainModel and CalendarUserDomainModel into
 * the same item type. ProfileBadge and TextBadge position themselves with BoxScope alignment, so
 * they only run inside that enclosing Box.
 */
package works.jubilee.timetree.app.composables

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.material.Text
import app.resources3.DrawableIds
import works.jubilee.timetree.R
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ButtonIconDefaults
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ImageDrawer
import works.jubilee.timetree.core.compose.forProfileIcon
import works.jubilee.timetree.core.compose.imageDrawerFromPainter
import works.jubilee.timetree.core.compose.imageDrawerFromProfileIconUrl
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

/**
 * Main entry point that both overloads delegate to; size goes to forProfileIcon, and color is
 * passed on only for image items.
 */
@Composable
internal fun ProfileIcon(
    modifier: Modifier = Modifier,
    size: Dp = 32.dp,
    color: Color? = null,
    border: BorderStroke? = null,
    profileIconData: NotificationPopupItem
) {
    // The Box wraps its content, so the badge's corner alignment is measured against the icon's
    // bounds.
    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Builds the modifier in a fixed order: sizing first, then the optional border, then the
        // background. Border and background both use CircleShape, so they follow the same circle.
        val finalModifier = run {
            var m = modifier.forProfileIcon(size)
            if (border != null) {
                m = m.border(border, CircleShape)
            }

            // Only resource items get a fill, taken as a packed color Int through Color(Int). A
            // null backgroundColor falls back to transparent, so the drawable shows over whatever
            // is behind.
            if (profileIconData is NotificationPopupItem.ResourceItem) {
                m = m.background(
                    profileIconData.backgroundColor
                        ?.let { Color(it) }
                        ?: Color.Transparent,
                    CircleShape
                )
            }
            m
        }

        // The when has no else branch, so a new NotificationPopupItem subtype will not compile
        // until it is handled here. Image items pass name, URI, color and seed to
        // imageDrawerFromProfileIconUrl.
        val drawer: ImageDrawer<*> = when (profileIconData) {
            is NotificationPopupItem.ImageItem -> imageDrawerFromProfileIconUrl(
                profileIconData.name,
                profileIconData.imageUri,
                color,
                profileIconData.backgroundColorSeed
            )

            is NotificationPopupItem.ResourceItem -> imageDrawerFromPainter(
                painter = painterResource(id = profileIconData.resource)
            )
        }

        Image(
            imageDrawer = drawer,
            modifier = finalModifier,
            contentScale = ButtonIconDefaults.buttonIconScale
        )
        // Called after Image, so the badge is drawn on top of the icon.
        ProfileBadge(showBadge = profileIconData.showBadge)
    }
}

@Composable
internal fun ProfileIcon(
    modifier: Modifier = Modifier,
    size: Dp = 32.dp,
    name: String,
    color: Color? = null,
    border: BorderStroke? = null,
    @DrawableRes
    resource: Int,
    id: Long,
    backgroundColor: Int?,
    showBadge: NotificationPopupItem.PopupBadge = NotificationPopupItem.PopupBadge.None,
) {
    // The numeric id becomes the background color seed, and the remaining arguments are copied
    // into a ResourceItem unchanged.
    ProfileIcon(
        modifier = modifier,
        size = size,
        color = color,
        border = border,
        profileIconData = NotificationPopupItem.ResourceItem(
            backgroundColorSeed = id,
            name = name,
            resource = resource,
            backgroundColor = backgroundColor,
            showBadge = showBadge
        )
    )
}

@Composable
internal fun ProfileIcon(
    modifier: Modifier = Modifier,
    size: Dp = 32.dp,
    name: String,
    color: Color? = null,
    border: BorderStroke? = null,
    url: String?,
    id: Long,
    showBadge: NotificationPopupItem.PopupBadge = NotificationPopupItem.PopupBadge.None,
) {
    // A null or empty url becomes a null imageUri, so "" and null behave the same. Any other
    // string goes through Uri.parse.
    ProfileIcon(
        modifier = modifier,
        size = size,
        color = color,
        border = border,
        profileIconData = NotificationPopupItem.ImageItem(
            backgroundColorSeed = id,
            name = name,
            imageUri = url
                ?.takeIf { it.isNotEmpty() }
                ?.let { Uri.parse(it) },
            showBadge = showBadge
        )
    )
}

/**
 * Shows the same resource icon once with no badge and once with each of the three badges, side by
 * side.
 */
@Preview
@Composable
internal fun ProfileIconPreview() {
    AppTheme {
        Row {
            ProfileIcon(
                name = "Title",
                resource = R.drawable.ic_icloud,
                id = "id".hashCode().toLong(),
                backgroundColor = null
            )
            ProfileIcon(
                name = "Title",
                resource = R.drawable.ic_icloud,
                id = "id".hashCode().toLong(),
                backgroundColor = null,
                showBadge = NotificationPopupItem.PopupBadge.New
            )
            ProfileIcon(
                name = "Title",
                resource = R.drawable.ic_icloud,
                id = "id".hashCode().toLong(),
                backgroundColor = null,
                showBadge = NotificationPopupItem.PopupBadge.Error
            )
            ProfileIcon(
                name = "Title",
                resource = R.drawable.ic_icloud,
                id = "id".hashCode().toLong(),
                backgroundColor = null,
                showBadge = NotificationPopupItem.PopupBadge.Birthday
            )
        }
    }
}

@Composable
private fun BoxScope.ProfileBadge(
    showBadge: NotificationPopupItem.PopupBadge
) {
    // Maps each badge to its drawing. New draws "N" at the bottom end and Error draws "!" at the
    // top end. Birthday draws a 16dp image at the bottom end, and None draws nothing.
    when (showBadge) {
        NotificationPopupItem.PopupBadge.New -> TextBadge(
            text = "N",
            alignment = Alignment.BottomEnd
        )
        NotificationPopupItem.PopupBadge.Error -> TextBadge(
            text = "!",
            alignment = Alignment.TopEnd
        )
        NotificationPopupItem.PopupBadge.Birthday -> Image(
            imageDrawer = imageDrawerFromPainter(
                painter = painterResource(DrawableIds.birthday_icon)
            ),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(16.dp)
        )

        NotificationPopupItem.PopupBadge.None -> {}
    }
}

@Composable
private fun BoxScope.TextBadge(
    text: String,
    alignment: Alignment,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.error,
    textColor: Color = Color.White
) {
    // A 12dp box is clipped to a circle before the background is applied, so the fill is round.
    Box(
        modifier = modifier
            .align(alignment)
            .size(12.dp)
            .clip(shape = CircleShape)
            .background(color = backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // Size and line height are both 1.3em, and maxLines is 1, so the single glyph stays on one
        // line inside the 12dp circle.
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
 * Always yields an ImageItem keyed by the user's id. A null profileImageUri gives a null imageUri,
 * and the thumbnail URL is used otherwise.
 */
internal fun LocalUserDomainModel.profileIconData(showBadge: NotificationPopupItem.PopupBadge = NotificationPopupItem.PopupBadge.None): NotificationPopupItem {
    return NotificationPopupItem.ImageItem(
        backgroundColorSeed = this.id,
        name = this.profileName,
        imageUri = this.profileImageUri?.getThumbnailUrl(),
        showBadge = showBadge
    )
}

/**
 * RealUser always maps to an ImageItem. WelroLio maps to an ImageItem only when it has a profile
 * image, and to a ResourceItem otherwise.
 */
internal fun CalendarUserDomainModel.profileIconData(showBadge: NotificationPopupItem.PopupBadge = NotificationPopupItem.PopupBadge.None): NotificationPopupItem {
    return when (this) {
        is CalendarUserDomainModel.RealUser -> NotificationPopupItem.ImageItem(
            backgroundColorSeed = this.id,
            name = this.name,
            imageUri = this.profileIconImageUri?.getThumbnailUrl(),
            showBadge = showBadge
        )
        is CalendarUserDomainModel.WelroLio -> {
            // A profile image takes precedence over the default icon and the background color.
            if (this.profileIconImageUri != null) {
                NotificationPopupItem.ImageItem(
                    backgroundColorSeed = this.id,
                    name = this.name,
                    imageUri = this.profileIconImageUri?.getThumbnailUrl(),
                    showBadge = showBadge
                )
            } else {
                // Falls back to DrawableIds.ic_noimage when no default profile icon is set.
                val icon = this.defaultProfileIcon ?: DrawableIds.ic_noimage
                // Unlike the other branches, the id is hashed into a Long for the seed rather than
                // passed as is.
                NotificationPopupItem.ResourceItem(
                    backgroundColorSeed = this.id.hashCode().toLong(),
                    name = this.name,
                    resource = icon,
                    backgroundColor = this.backgroundColor,
                    showBadge = showBadge
                )
            }
        }
    }
}
