/*
 * Holds ready-made composable lambdas as properties of one singleton object, so each lambda is
 * built once and the same instance is reused wherever it is passed. Most take a
 * CyraNixSectionItemDefaults and draw either a Label from a string resource or a LeftIcon from a
 * drawable id. The no-argument lambdas call section composables with fixed arguments, and lambda20
 * builds a CyraNixSectionItem from lambda18 and lambda19.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.app.composables.HorizontalDivider

/**
 * Object properties are set up once, on first access, so recomposition gets the same lambda
 * instances each time.
 */
object CyraNixLambdas {
    /**
     * The RowScope receiver means this lambda can only be passed where a row-scoped slot is
     * expected. Full width plus centred alignment keeps the text in the middle of the row at any
     * row width, and the colour is read from LocalAppColors during composition, so it follows the
     * current theme.
     */
    internal val lambda1: @Composable (RowScope.() -> Unit) = {
        val text = stringResource(StringResources.pubcal_follow)

        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = LocalAppColors.current.textPrimaryInverse,
            fontSize = 14.sp,
            fontWeight = FontWeight.W900,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * The CyraNixSectionItemDefaults argument is ignored here and in the lambdas below.
     * Label and LeftIcon are called through the type name instead.
     */
    internal val lambda2: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.Label(
            text = stringResource(StringResources.public_calendar_category),
        )
    }

    internal val lambda3: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.Label(
            text = stringResource(StringResources.pubcal_section_calendar_cover),
        )
    }

    internal val lambda4: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.Label(
            text = stringResource(StringResources.pubcal_section_created_at),
        )
    }

    internal val lambda5: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.Label(
            text = stringResource(StringResources.pubcal_section_follower_count),
        )
    }

    /**
     * Icon lambdas pass a drawable id directly, so unlike the Label lambdas they do no
     * stringResource lookup.
     */
    internal val lambda6: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.LeftIcon(
            drawableId = DrawableIds.ic_people,
        )
    }

    internal val lambda7: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.Label(
            text = stringResource(StringResources.visitor_count),
        )
    }

    internal val lambda8: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.LeftIcon(
            drawableId = DrawableIds.ic_analytics,
        )
    }

    internal val lambda9: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.Label(
            text = stringResource(StringResources.pubcal_section_manager_list),
        )
    }

    internal val lambda10: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.LeftIcon(
            drawableId = DrawableIds.ic_person_filled_circle,
        )
    }

    internal val lambda11: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.Label(
            text = stringResource(StringResources.pubcal_section_calendar_image),
        )
    }

    internal val lambda12: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.LeftIcon(
            drawableId = DrawableIds.ic_set_cal,
        )
    }

    internal val lambda13: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.Label(
            text = stringResource(StringResources.pubcal_calendar_setting),
        )
    }

    internal val lambda14: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.LeftIcon(
            drawableId = DrawableIds.ic_app_settings_alt,
        )
    }

    /**
     * The three click callbacks are empty, so taps on this menu do nothing, and the ids and name
     * are fixed empty strings.
     */
    internal val lambda15: @Composable () -> Unit = {
        CyraNixManagerMenu(
            calendarId = "",
            groupId = "",
            calendarName = "",
            onClickReservation = { },
            onClickHelp = { },
            onClickTransfer = { },
        )
    }

    /**
     * The visit count is passed as the String "1", not as a number, so any number formatting is
     * left to the caller.
     */
    internal val lambda16: @Composable () -> Unit = {
        CyraNixVisitCountSectionItem(
            visitCount = "1",
        )
    }

    /**
     * The onClickManager handler is empty, so choosing a manager here does nothing.
     */
    internal val lambda17: @Composable () -> Unit = {
        CyraNixManagerListSectionItem(
            groupId = "1",
            onClickManager = { },
        )
    }

    /**
     * The label is a literal, not a string resource, so it does not change with the device locale.
     */
    internal val lambda18: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.Label("ラベル")
    }

    /**
     * A long literal is passed so that the right-hand text is much longer than the row.
     */
    internal val lambda19: @Composable (CyraNixSectionItemDefaults) -> Unit = {
        CyraNixSectionItemDefaults.RightText("右にめっちゃ長文があったら右のテキストを省略して表示する")
    }

    /**
     * lambda18 and lambda19 are read only when this lambda runs, after the object is set up, so
     * the order of declaration does not matter here.
     */
    internal val lambda20: @Composable () -> Unit = {
        CyraNixSectionItem(
            content = lambda18,
            rightContent = lambda19,
        )
    }

    /**
     * The divider is inset 16 dp from both the start and the end.
     */
    internal val lambda21: @Composable () -> Unit = {
        HorizontalDivider(startIndent = 16.dp, endIndent = 16.dp)
    }
}
