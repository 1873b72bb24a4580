/*
 * Draws the profile header of the global menu: the user's avatar, display name with a small edit
 * icon, an optional subtitle line and a trailing icon button. All data and visibility flags come
 * in as parameters, so the composable keeps no state of its own. Taps are split into three
 * callbacks: the avatar-and-name area calls onClick, the trailing button calls onIconClick, and a
 * tap outside the account tooltip calls onTooltipClick. The tooltip shows only while
 * tooltipVisible is true, so the caller must change that flag itself after onTooltipClick if the
 * tooltip should close.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme as ThemeTokens
import app.calendar4.TooltipType
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.app.composables.profileIconData
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.squeezed
import works.jubilee.timetree.core.composables.tooltip
import works.jubilee.timetree.db.displayName
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

@Composable
fun GlobalMenuProfile(
    modifier: Modifier = Modifier,
    user: LocalUserDomainModel,
    subtitle: AnnotatedString? = null,
    tooltipVisible: Boolean = false,
    onTooltipClick: () -> Unit = {},
    onClick: () -> Unit = {},
    onIconClick: () -> Unit = {}
) {
    Row(
        modifier = modifier.background(ThemeTokens.colors.background),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This row takes weight(1f), so it fills all the width the trailing IconButton leaves and
        // the button stays at the right edge. Because clickable comes before the padding
        // modifiers, the tap area also covers the 16dp start and 12dp vertical padding. The
        // tooltip is attached to this row.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(start = 16.dp)
                .padding(vertical = 12.dp)
                .weight(1f)
                .tooltip(
                    visible = tooltipVisible,
                    content = stringResource(TooltipType.ACCOUNT_REGIST.messageId),
                    onClickOutsideTooltip = onTooltipClick
                )
        ) {
            ProfileIcon(
                modifier = Modifier.size(40.dp),
                profileIconData = user.profileIconData()
            )

            // After the fixed 40dp avatar, weight(1f) gives this column the rest of the row's
            // width. The 16dp horizontal padding keeps the text apart from the avatar on one side
            // and the row's end on the other.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The context is read here because displayName needs a Context to build the name.
                val context = LocalContext.current
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Top
                ) {
                    // alignByBaseline pairs with the icon's alignBy below, so both children line
                    // up on the same line inside the Row.
                    Text(
                        text = user.displayName(context),
                        fontWeight = FontWeight.Bold,
                        style = ThemeTokens.typography.body2.asPrimary(),
                        modifier = Modifier
                            .alignByBaseline()
                    )
                    Icon(
                        painter = painterResource(DrawableIds.ic_item_edit),
                        contentDescription =
                            stringResource(StringResources.profile_dialog_profile_edit),
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(12.dp)
                            // Lines the icon's bottom edge up with the name's baseline
                            .alignBy { it.measuredHeight },
                        tint = ThemeTokens.colors.iconTintPrimary.copy(alpha = 0.7f),
                    )
                }
                // When subtitle is null, no second line is drawn and the column holds only the
                // name row. The subtitle uses overline styling but takes its letter spacing from
                // body2.
                subtitle?.let {
                    Text(
                        text = subtitle,
                        style = ThemeTokens.typography.overline
                            .asSecondary()
                            .squeezed(),
                        letterSpacing = ThemeTokens.typography.body2.letterSpacing
                    )
                }
            }
        }
        // This button sits outside the clickable row, so tapping it calls only onIconClick and
        // never onClick.
        IconButton(
            onClick = onIconClick,
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.CenterVertically)
        ) {
        }
    }
}

@Preview
@Composable
fun GlobalMenuProfilePreview() {
    AppTheme {
        // The preview uses a copy of DummyUser with only profileName changed and sets
        // tooltipVisible to true, so the account tooltip is drawn together with a subtitle.
        GlobalMenuProfile(
            user = LocalUserDomainModel.DummyUser.copy(
                profileName = "Nick"
            ),
            subtitle = buildAnnotatedString { append("Pro someone@mail.example")},
            tooltipVisible = true,
        )
    }
}
