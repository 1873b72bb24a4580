/*
 * Holds the composable pieces of the calendar member list screen as lambdas stored in properties
 * of one object, so each lambda is created once and the same instance is handed to every caller.
 * Most are small slot contents: a back arrow, a toolbar title, a section header, the red delete
 * background for a swiped row and a rounded creator badge. Their receiver types (RowScope,
 * LazyItemScope) limit where they can be passed, since only a caller that supplies that scope can
 * invoke them. The last lambda renders MemberListContent with a fixed calendar and member list
 * built in place.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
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
import kotlin.collections.listOf
import org.threeten.bp.LocalDate
import app.resources4.StringResources
import app.theme3.AppTextStyles.Companion.asPrimary
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.obvero.domain.MemberListData
import works.jubilee.timetree.core.composables.CenteredToolbarTitle
import works.jubilee.timetree.core.compose.squeezed
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.xt.ImageUri

/** Composable lambdas of the calendar member list screen, shared as singletons. */
internal object CalendarMemberListSingletons {
  /**
   * The content description is a literal string rather than a string resource, and it is what
   * accessibility services read for this icon.
   */
  val lambda1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
    )
  }

  /**
   * The RowScope receiver lets this lambda fill a row-shaped slot. singleLine keeps a long
   * localized title to one line instead of letting it wrap and grow the toolbar's height.
   */
  val lambda2: @Composable RowScope.() -> Unit = {
    CenteredToolbarTitle(
        text =
            stringResource(
                StringResources.calendar_edit_member_list
            ),
        singleLine = true,
    )
  }

  /**
   * The LazyItemScope receiver means it can only be passed as the content of a lazy list item. The
   * 8dp top padding separates this header from whatever sits above it in the list.
   */
  val lambda3: @Composable LazyItemScope.() -> Unit = {
    SectionTitle(
        modifier =
            Modifier.padding(
                    top = 8.dp,
                ),
        title =
            stringResource(
                StringResources.member_list_section_me
            ),
    )
  }

  // Background shown behind a member row while it is swiped away.
  val lambda4: @Composable RowScope.() -> Unit = {
    Box(
        modifier =
            Modifier.fillMaxSize()
                .background(
                    MaterialTheme
                        .colors
                        .error,
                ),
        contentAlignment =
            Alignment
                .TopStart,
    ) {
      // Modifier.align overrides the Box's TopStart alignment for this child only, so the label
      // sits vertically centred at the trailing edge. The 16dp horizontal padding keeps it off
      // that edge.
      Text(
          text =
              stringResource(
                  StringResources.common_delete
              ),
          modifier =
              Modifier.align(
                      Alignment
                          .CenterEnd
                  )
                  .padding(
                      horizontal =
                          16.dp
                  ),
          style =
              MaterialTheme
                  .typography
                  .body1
                  .asPrimary(true),
      )
    }
  }

  /**
   * Modifier order shapes the badge. The first padding (end 4dp) is applied before clip, so it is
   * empty space outside the pill. Clip then rounds the corners to 12dp, and background fills only
   * the clipped area. The last padding (8dp by 2dp) lies inside the coloured pill around the text.
   * contentColorFor picks the theme colour meant to sit on primary, so the text contrasts with the
   * fill. The explicit fontSize and fontWeight take precedence over the same properties in the
   * squeezed overline style.
   */
  val lambda5: @Composable () -> Unit = {
    Text(
        text =
            stringResource(
                StringResources.profile_item_creator
            ),
        modifier =
            Modifier.padding(
                    end = 4.dp,
                )
                .clip(
                    RoundedCornerShape(
                        12.dp,
                    ),
                )
                .background(
                    MaterialTheme
                        .colors
                        .primary,
                )
                .padding(
                    horizontal =
                        8.dp,
                    vertical =
                        2.dp,
                ),
        color =
            contentColorFor(
                MaterialTheme
                    .colors
                    .primary,
            ),
        fontSize = 8.sp,
        fontWeight =
            FontWeight
                .ExtraBold,
        style =
            MaterialTheme
                .typography
                .overline
                .squeezed(),
    )
  }
  /**
   * Builds one calendar and a MemberListData with the local user plus five members created through
   * sampleRealUser. Members 1 and 2 get the Admin role. Members 3 and 4 both expire ten days from
   * today and differ only in isPremium. Member 5 passes only id and calendarId and relies on the
   * defaults for everything else. Because receivedAt reads System.currentTimeMillis() and expireAt
   * reads LocalDate.now() inside the lambda body, both are read again each time this content is
   * composed. As a result, the expiry dates shift with the current day.
   */
  val lambda6: @Composable () -> Unit = {
    MemberListContent(
        calendar =
            CalendarDomainModel(
                id =
                    1,
                serverId =
                    "sample",
                title =
                    "Sample Calendar",
                creatorId =
                    1,
                image =
                    ImageUri(
                        "https://example.com/sample.jpg",
                        "sample.jpg",
                    ),
                isPublic =
                    true,
                purpose =
                    "Sample Purpose",
                color =
                    1,
                hasPassword =
                    true,
                notificationType =
                    NotificationType
                        .ReceiveAll,
                isPremiumCalendar =
                    false,
            ),
        memberListData =
            MemberListData(
                me =
                    LocalUser(
                        id =
                            1,
                        receivedAt =
                            System.currentTimeMillis(),
                        expireTime =
                            null,
                        name =
                            "John Doe",
                    ),
                obveRo =
                    listOf(
                        sampleRealUser(
                            id =
                                1,
                            calendarId =
                                1,
                            role =
                                CalendarUserDomainModel.Role.Admin,
                        ),
                        sampleRealUser(
                            id =
                                2,
                            calendarId =
                                1,
                            role =
                                CalendarUserDomainModel.Role.Admin,
                        ),
                        sampleRealUser(
                            id =
                                3,
                            calendarId =
                                1,
                            expireAt =
                                LocalDate
                                    .now()
                                    .plusDays(
                                        10,
                                    ),
                            isPremium =
                                true,
                        ),
                        sampleRealUser(
                            id =
                                4,
                            calendarId =
                                1,
                            expireAt =
                                LocalDate
                                    .now()
                                    .plusDays(
                                        10,
                                    ),
                            isPremium =
                                false,
                        ),
                        sampleRealUser(
                            id =
                                5,
                            calendarId =
                                1,
                        ),
                    ),
            ),
    )
  }
}
