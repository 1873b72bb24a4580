/*
 * Holds ready-made composable lambdas for the global menu's calendar section (a divider, an edit
 * label and a close icon) plus preview lambdas that render that section from hand-built sample
 * data. Each preview builds CalendarDomainModel and CalendarUserDomainModel.RealUser values inline
 * and passes them to CalendarListItem, to the calendarItems list extension or to GlobalMenu.
 * Members are grouped per calendar id by wrapping a list in ObveRoMap, keying it by id and
 * wrapping that map in MembersByCalendarId. surfacePreviewLambda reads globalMenuPreviewLambda, so
 * the order of these declarations matters.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.threeten.bp.Instant
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.ui.globalmenu.GlobalMenuItem.HomeMenuButton

internal object CalendarsSectionSingletons {

    /**
     * The LazyItemScope receiver means this can only be used as the content of an item inside a
     * lazy list.
     */
    internal val dividerLambda: @Composable LazyItemScope.() -> Unit =
        { HorizontalDivider(modifier = Modifier.padding(top = 8.dp)) }

    /**
     * The RowScope receiver lets it fill a slot that lays out its content in a row. The label uses
     * the accent caption style in bold.
     */
    internal val editButtonTextLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                modifier = Modifier.wrapContentSize(),
                text = stringResource(StringResources.global_menu_list_header_buggon_title_edit),
                style = AppTextStyles.asAccent(AppTheme.typography.caption),
                fontWeight = FontWeight.Bold
            )
        }

    /**
     * With contentDescription null, accessibility services pass over the icon. size(16.dp) comes
     * before padding(4.dp), so the box stays 16dp and the glyph is drawn in the inner 16 − 2×4 =
     * 8dp.
     */
    internal val closeIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(DrawableIds.ic_close_fat),
                contentDescription = null,
                tint = AppTheme.colors.iconTintPrimary,
                modifier = Modifier
                    .size(16.dp)
                    .padding(4.dp)
            )
        }

    /**
     * Stacks two calendar rows from the top-left so a tappable and a non-tappable row can be
     * compared.
     */
    internal val calendarListPreviewLambda: @Composable () -> Unit =
        {
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val calendar1 = CalendarDomainModel(
                    1L, "", "Calendar 1", 1L, null, false, "FAMILY", 0, false,
                    NotificationType.ReceiveAll, true, false
                )
                val member1 = CalendarUserDomainModel.RealUser(
                    1L, 1L, "John", null, "", null, false, isDeactivated = false, createdAt = Instant.now()
                )
                val member2 = CalendarUserDomainModel.RealUser(
                    2L, 1L, "Danny", null, "", null, false, isDeactivated = false, createdAt = Instant.now()
                )
                CalendarListItem(
                    calendar = calendar1,
                    isTappable = true,
                    members = listOf(member1, member2)
                )
                // This sample differs from the first in its ids, a text holding a line break, the
                // "PRIVATE" string and isTappable = false.
                val calendar2 = CalendarDomainModel(
                    2L, "", "Calendar 2\nRR", 2L, null, false, "PRIVATE", 0, false,
                    NotificationType.ReceiveAll, true, false
                )
                val member12 = CalendarUserDomainModel.RealUser(
                    1L, 1L, "John", null, "", null, false, isDeactivated = false, createdAt = Instant.now()
                )
                val member22 = CalendarUserDomainModel.RealUser(
                    2L, 1L, "Danny", null, "", null, false, isDeactivated = false, createdAt = Instant.now()
                )
                CalendarListItem(
                    calendar = calendar2,
                    isTappable = false,
                    members = listOf(member12, member22)
                )
            }
        }

    /**
     * Inside LazyColumn the receiver is a LazyListScope, and it is handed to buildCalendarItems,
     * which adds the rows.
     */
    internal val lazyColumnPreviewLambda: @Composable () -> Unit =
        {
            LazyColumn {
                buildCalendarItems(this)
            }
        }

    /**
     * HomeMenuButton is listed twice, and mapOf keeps the last value for a repeated key, so the
     * map has two entries. JapanOnlyMenuButton has no entry at all.
     */
    internal val globalMenuPreviewLambda: @Composable () -> Unit =
        {
            val invisibleNoticeCountMap = mapOf(
                HomeMenuButton to false,
                HomeMenuButton to false,
                GlobalMenuItem.NotificationMenuButton to true
            )

            val me = LocalUserDomainModel(1L, 0L, null, "John Doe")

            val menuItems = listOf(
                HomeMenuButton,
                GlobalMenuItem.JapanOnlyMenuButton,
                GlobalMenuItem.NotificationMenuButton
            )

            val calendars = listOf(
                CalendarDomainModel(
                    1L, "", "Calendar 1", 1L, null, false, "FAMILY", 0, false,
                    NotificationType.ReceiveAll, true, false
                )
            )

            val obveRoMap: Map<Long, ObveRoMap> =
                mapOf(1L to ObveRoMap(
                    (1..20).map {
                        // Runs once for each of 1..20, giving 20 members with identical ids and
                        // names under calendar id 1.
                        CalendarUserDomainModel.RealUser(
                            1L, 1L, "User 1", null, "", null, false, isDeactivated = false, createdAt = Instant.now()
                        )
                    }
                ))

            GlobalMenu(
                invisibleNoticeCountMap = invisibleNoticeCountMap,
                me = me,
                menuList = menuItems,
                calendars = calendars,
                membersByCalendarId = MembersByCalendarId(obveRoMap)
            )
        }

    /**
     * Kotlin initialises an object's vals in declaration order. globalMenuPreviewLambda is
     * declared above this one, so it is already set when it is passed as content here. Moving it
     * below would pass null.
     */
    internal val surfacePreviewLambda: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.width(360.dp).fillMaxHeight(),
            color = AppTheme.colors.background,
            content = globalMenuPreviewLambda
        )
    }

    /**
     * Builds a one-calendar, one-member sample and adds its rows to the given scope through
     * calendarItems.
     */
    private fun buildCalendarItems(lazyListScope: LazyListScope) {
        val obveRoMap: Map<Long, ObveRoMap> =
            mapOf(1L to ObveRoMap(
                listOf(
                    CalendarUserDomainModel.RealUser(
                        1L, 1L, "User 1", null, "", null, false, isDeactivated = false, createdAt = Instant.now()
                    )
                )
            ))
        // Ignores the calendar id and returns a flow that emits true once and then completes, so
        // every row is treated as tappable.
        val isTappable: (Long) -> Flow<Boolean> = { _ -> flowOf(true) }
        val calendars = listOf(
            CalendarDomainModel(
                1L, "", "Calendar 1", 1L, null, false, "FAMILY", 0, false,
                NotificationType.ReceiveAll, true, false
            )
        )
        // calendarItems returns Unit, so this return only passes that result on. Rows are added to
        // lazyListScope as a side effect.
        return lazyListScope.calendarItems(
            isTappable = isTappable,
            calendars = calendars,
            membersByCalendarId = MembersByCalendarId(obveRoMap)
        )
    }
}
