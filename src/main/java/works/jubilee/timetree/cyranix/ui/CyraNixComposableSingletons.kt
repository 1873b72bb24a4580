/*
 * Keeps reusable composable lambdas for a public-calendar settings screen, each stored once as a
 * val on a singleton object. Most are extension lambdas on CyraNixSectionItemDefaults, so their
 * bodies can call Label, LeftIcon and RightText to fill the left or right slot of a section item.
 * One plain lambda draws a small accent-coloured "new feature" pill, which is shown next to a
 * label inside a theme overlay. The remaining lambdas draw section items with fixed sample data,
 * plus an inset divider.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.resources.StyleResources
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.squeezed

object CyraNixComposableSingletons {
  /**
   * A cache of the composable functions that were declared as lambdas in the project that can be
   * safely cached and re-used.
   */
  internal val categoryLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(
        text =
        stringResource(StringResources.public_calendar_category),
    )
  }

  internal val calendarCoverLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(
        text =
        stringResource(StringResources.pubcal_section_calendar_cover),
    )

  }

  internal val createdAtLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(
        text = stringResource(StringResources.pubcal_section_created_at),
    )

  }

  internal val claimLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(
        text =
        stringResource(StringResources.public_calendar_detail_user_menu_claim),
    )

  }

  internal val followerCountLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(
        text =
        stringResource(StringResources.pubcal_section_follower_count),
    )

  }

  /**
   * Icon lambdas pass only a drawable id; how the icon is sized and tinted is left to LeftIcon.
   */
  internal val peopleIcon: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    LeftIcon(drawable = DrawableIds.ic_people)
  }

  internal val analyticsIcon: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    LeftIcon(drawable = DrawableIds.ic_analytics)
  }

  internal val managerListLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(
        text = stringResource(StringResources.pubcal_section_manager_list),
    )
  }

  internal val personIcon: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    LeftIcon(drawable = DrawableIds.ic_person_filled_circle)
  }

  internal val calendarImageLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(
        text =
        stringResource(StringResources.pubcal_section_calendar_image),
    )

  }

  internal val setCalendarIcon: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    LeftIcon(drawable = DrawableIds.ic_set_cal)
  }

  /**
   * This has no receiver, so its type is a plain composable lambda that can be handed to
   * ThemedWith as children. The text is 12sp line height plus 2dp top and bottom padding, roughly
   * 16dp tall. The 46dp corner size is clamped by RoundedCornerShape to half the height, which
   * gives fully rounded ends.
   */
  internal val newFeatureBadge =
    @Composable {
      Box(
          modifier = Modifier
              .clip(shape = RoundedCornerShape(size = 46.dp))
              .background(color = AppTheme.colors.accent),
          contentAlignment = Alignment.Center,
      ) {
        // The explicit fontSize, fontWeight and lineHeight arguments take precedence over the same
        // values in the style passed below, so only the rest of that style applies.
        Text(
            text = stringResource(StringResources.label_new_feature),
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 6.dp, vertical = 2.dp),
            color = AppTheme.colors.onAccent,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp,
            style = AppTheme.typography.overline.squeezed(),
        )
      }
    }

  /**
   * Emits the label, a 4dp gap and then the badge, in that order. Their arrangement depends on the
   * layout that invokes this lambda. The theme overlay wraps only the badge, not the label.
   */
  internal val interestedThanksSettingLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(
        text =
        stringResource(StringResources.pubcal_section_interested_thanks_setting),
    )

    Spacer(
        modifier = Modifier.width(4.dp),
    )

    ThemedWith(styleResId = StyleResources.ThemeOverlay_Label_NewFeature, children = newFeatureBadge)
  }

  internal val heartIcon: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    LeftIcon(drawable = DrawableIds.ic_heart)
  }

  /**
   * The arguments are positional: three empty strings, then five no-op callbacks. Any change to
   * the parameter order of CyraNixManagerMenu must be mirrored here.
   */
  internal val managerMenuPreview =
    @Composable {
      CyraNixManagerMenu(
        "",
        "",
        "",
        {},
        {},
        {},
        {},
        {},
      )
    }

  internal val labelSettingsLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(
        text = stringResource(StringResources.calendar_edit_label_settings),
    )

  }

  internal val labelIcon: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    LeftIcon(drawable = DrawableIds.ic_label)
  }

  internal val calendarSettingLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(
        text =
        stringResource(StringResources.pubcal_calendar_setting),
    )

  }

  internal val appSettingsIcon: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    LeftIcon(drawable = DrawableIds.ic_app_settings_alt)
  }

  internal val visitCountPreview =
    @Composable {
      // The visit count is passed as a String, so the sample value "1" is shown exactly as
      // written.
      CyraNixVisitCountSectionItem(visitCount = "1")
    }

  internal val managerListItemPreview =
    @Composable {
      // The trailing lambda is empty, so interacting with this sample item does nothing.
      managerListSectionItem(label = "1") {

        // noop
      }
    }

  /**
   * Hard-coded text rather than a string resource, used only by the sample item below.
   */
  internal val sampleLabel: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    Label(text = "ラベル")
  }

  /**
   * A deliberately long string, paired with the short label so the sample shows how the item lays
   * out when the right side has more text than fits.
   */
  internal val longRightText: @Composable CyraNixSectionItemDefaults.() -> Unit = {
    RightText(text = "右にめっちゃ長文があったら右のテキストを省略して表示する")
  }

  internal val sectionItemPreview =
    @Composable {
      // Reuses the two cached sample lambdas as the left and right slot contents.
      CyraNixSectionItem(
        left = sampleLabel,
        right = longRightText,
      )
    }

  internal val divider =
    @Composable {
      // Inset by 16dp at both ends, so the line does not span the full width.
      HorizontalDivider(startIndent = 16.dp, endIndent = 16.dp)

    }
}
