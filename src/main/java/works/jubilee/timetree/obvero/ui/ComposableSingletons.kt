/*
 * Holds reusable composable lambdas for the calendar member list screen: a back icon, a toolbar
 * title, a section header, a swipe-to-delete label, a creator badge and a preview with sample
 * data. Each lambda is stored as a val on a singleton object, so it is built once when the object
 * is first used and the same instance is handed out on every later read instead of a new lambda
 * per composition. The receiver types (RowScope, LazyItemScope) decide which slots each lambda
 * fits. The preview builds a calendar, a user and five members and renders them through
 * MemberListContent.
 */
package works.jubilee.timetree.obvero.ui

import app.theme.AppTextStyles.Companion.asPrimary
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import calendar.member2.MemberListData
import org.threeten.bp.LocalDate
import resources.AppResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.squeezed
import works.jubilee.timetree.core.composables.CenteredToolbarTitle
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

object ComposableSingletons {
  /**
   * The auto-mirrored arrow flips direction in right-to-left layouts.
   */
  internal val backIconLambda: @Composable () -> Unit =
    @Composable { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }

  /**
   * The RowScope receiver lets this fill a row-based toolbar title slot; the title is forced onto
   * one line.
   */
  internal val toolbarTitle: @Composable RowScope.() -> Unit =
    @Composable {
      CenteredToolbarTitle(
        title = stringResource(AppResources.string.calendar_edit_member_list),
        isSingleLine = true,
      )
    }

  /**
   * The LazyItemScope receiver lets it be passed directly as the content of a lazy list item; the
   * 8dp top padding spaces it from whatever comes above.
   */
  internal val meSectionHeader: @Composable LazyItemScope.() -> Unit =
    @Composable {
      SectionTitle(
        modifier = Modifier.padding(top = 8.dp),
        text = stringResource(AppResources.string.member_list_section_me),
      )
    }

  /**
   * Meant as the background revealed behind a row swiped for deletion, so the box fills all of its
   * row space in the error color.
   */
  internal val swipeDeleteLabel: @Composable RowScope.() -> Unit =
    @Composable {
      Box(
        modifier = Modifier
          .fillMaxSize()
          .background(AppTheme.colors.error),
        contentAlignment = Alignment.TopStart,
      ) {
        // align(Alignment.CenterEnd) overrides the box's TopStart contentAlignment for this child,
        // placing the label vertically centred against the end edge, where the swipe uncovers it
        // first.
        Text(
          text = stringResource(AppResources.string.common_delete),
          modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(horizontal = 16.dp),
          style = AppTextStyles.asPrimary(AppTheme.typography.body1, isPrimary = true),
        )
      }
    }

  internal val creatorLabel: @Composable () -> Unit =
    @Composable {
      // Kept in a local so the badge background and the colour passed to contentColorFor are the
      // same value.
      val backgroundColor = AppTheme.colors.primary
      // Modifier order matters: the first padding leaves a 4dp gap outside the pill, clip rounds
      // what follows, background fills the rounded shape, and the last padding insets the text
      // inside the pill.
      Text(
        text = stringResource(AppResources.string.profile_item_creator),
        modifier = Modifier
          .padding(end = 4.dp)
          .clip(RoundedCornerShape(12.dp))
          .background(backgroundColor)
          .padding(horizontal = 8.dp, vertical = 2.dp),
        color = contentColorFor(backgroundColor = backgroundColor),
        fontSize = 8.sp,
        fontWeight = FontWeight.ExtraBold,
        style = AppTheme.typography.overline.squeezed(),
      )
    }

  /**
   * The sample data is rebuilt on every recomposition. Birthdays are set relative to
   * LocalDate.now(), always ten days ahead. Members 3 and 4 share that birthday and differ only in
   * isBirthdaySoon, so both states of the flag appear side by side.
   */
  internal val sampleCalendarPreview: @Composable () -> Unit =
    @Composable {
      // Sample calendar data
      val calendar = CalendarDomainModel(
        id = 1L,
        key = "sample",
        name = "Sample Calendar",
        userId = 1L,
        icon = ImageUri(pictureUri = "https://example.com/sample.jpg", secureUri = "sample.jpg"),
        isGroup = true,
        purpose = "Sample Purpose",
        role = 1,
        isPrivate = true,
        notification = NotificationType.ReceiveAll,
        isBlockPublicEvent = false,
        isUnfollowed = false,
      )

      // Sample current user
      val currentUser = LocalUserDomainModel(
        id = 1,
        userId = System.currentTimeMillis(),
        name = "John Doe",
        preference = null,
        status = null,
      )

      // Sample members list
      val members = listOf(
        createRealUser(
          id = 1,
          calendarId = 1,
          role = CalendarUserDomainModel.Role.Admin,
        ),
        createRealUser(
          id = 2,
          calendarId = 1,
          role = CalendarUserDomainModel.Role.Admin,
        ),
        createRealUser(
          id = 3,
          calendarId = 1,
          isBirthdaySoon = true,
          birthday = LocalDate.now().plusDays(10),
        ),
        createRealUser(
          id = 4,
          calendarId = 1,
          isBirthdaySoon = false,
          birthday = LocalDate.now().plusDays(10),
        ),
        createRealUser(
          id = 5,
          calendarId = 1,
        ),
      )

      // The current user and the member list are combined into one MemberListData, and the
      // calendar is passed alongside it.
      MemberListContent(
        calendar = calendar,
        data = MemberListData(
          currentUser = currentUser,
          members = members,
        ),
      )
    }
}
