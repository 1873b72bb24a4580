/*
 * Supplies four composable lambdas for home tabs. Two draw tab icons and two draw bold tab titles.
 * The icon lambdas take a selected flag, a second flag, a calendar view type and an optional Uri,
 * and each uses only the arguments it needs. The title lambdas take two flags and pass only the
 * second to a HomeTab entry's titleResId. Icons go through BottomMenuIcon, or through a Lottie
 * animation sized by HomeScreenConstants when a Uri is given.
 */
package works.jubilee.timetree.features.home.ui

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import works.jubilee.timetree.R.drawable as DrawableResources
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.data.state.CalendarTypeInfo

object HomeTabComposables {
    /**
     * Ignores the second flag and the Uri. It looks up the calendar type's info and shows the
     * selected or unselected icon from it.
     */
    internal val lambda1: @Composable (Boolean, Boolean, CalendarViewType, Uri?) -> Unit =
        { selected: Boolean, _: Boolean, calendarType: CalendarViewType, _: Uri? ->
            val info = CalendarTypeInfo.calendarTypeInfo(calendarType)
            val iconRes = if (selected) info.selectedIcon else info.unselectedIcon
            BottomMenuIcon(
                iconResource = iconRes,
            )
        }

    /**
     * Ignores the first flag. isActive decides which title resource HomeTab.Add returns.
     */
    internal val lambda2: @Composable (Boolean, Boolean) -> Unit =
        { _: Boolean, isActive: Boolean ->
            Text(
                text = stringResource(HomeTab.Add.titleResId(isActive)),
                fontWeight = FontWeight.Bold,
            )
        }

    /**
     * A non-null Uri switches to an animation loaded from that address. Without one, the gift
     * drawables are chosen by the selected flag.
     */
    internal val lambda3: @Composable (Boolean, Boolean, CalendarViewType, Uri?) -> Unit =
        { selected: Boolean, _: Boolean, _: CalendarViewType, uri: Uri? ->
            if (uri != null) {
                // The composition is loaded from the URL string and stays null until loading
                // finishes.
                val composition by rememberLottieComposition(LottieCompositionSpec.Url(uri.toString()))
                // With the default iteration count the animation plays once. restartOnPlay = false
                // keeps it from starting over when play resumes.
                val progress by animateLottieCompositionAsState(composition, restartOnPlay = false)
                // Takes its bottom padding and size from HomeScreenConstants instead of from
                // BottomMenuIcon.
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier
                        .padding(bottom = HomeScreenConstants.bottomMenuIconPaddingBottom)
                        .size(HomeScreenConstants.bottomMenuIconSize),
                )
            } else {
                val iconRes = if (selected) {
                    DrawableResources.ic_menu_gift_on
                } else {
                    DrawableResources.ic_menu_gift_off
                }
                BottomMenuIcon(
                    iconResource = iconRes,
                )
            }
        }

    /**
     * Works like lambda2 but reads the title of HomeTab.NorroTiaCreateEvent.
     */
    internal val lambda4: @Composable (Boolean, Boolean) -> Unit =
        { _: Boolean, isActive: Boolean ->
            Text(
                text = stringResource(HomeTab.NorroTiaCreateEvent.titleResId(isActive)),
                fontWeight = FontWeight.Bold,
            )
        }
}
