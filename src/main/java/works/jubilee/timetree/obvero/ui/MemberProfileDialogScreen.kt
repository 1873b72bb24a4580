/*
 * Renders a calendar member's profile in two containers, a bottom sheet and a modal dialog, which
 * both hand the body to the private MemberProfileContent and differ in their actions and in how
 * the one-word text is framed. MemberProfileContent reads the zone, today's date, the locale and
 * date formatting from LocalComposeHelpers. It turns the birthday millis into a caption shown only
 * from 0 to 30 days ahead, then lays out the icon, name, optional birthday date and one-word text.
 * createRealUser builds RealUser sample data for the three previews.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalDate
import app.resources4.StringResources
import app.theme3.AppTextStyles
import app.theme3.AppTextStyles.Companion.asPrimary
import app.theme3.AppTextStyles.Companion.asSecondary
import app.theme3.LocalAppColors
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.app.composables.StrongEmphasisCallToActionButton
import works.jubilee.timetree.app.composables.profileIconData
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.asAnnotatedStringWithSpans
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.Dismissible
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.core.core.parseIOSHighlightText
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * Bottom sheet showing a member's profile, with an optional edit button.
 */
@Composable
fun MemberProfileBottomSheet(
    member: CalendarUserDomainModel,
    showEdit: Boolean = false,
    onEditProfile: (CalendarUserDomainModel) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // MemberProfileContent emits several siblings rather than one root, so this Column's
        // centred alignment and top arrangement stack them vertically. Quotes are on here, so a
        // non-empty one-word text is framed by open and close quote images.
        MemberProfileContent(member = member, showOneWordQuotes = true)
        if (showEdit) {
            // The click hands back the same member this sheet was given, so the caller needs no
            // other state to know whose profile to edit.
            StrongEmphasisCallToActionButton(
                text = stringResource(StringResources.profile_dialog_edit_calendar_profile),
                onClick = { onEditProfile(member) },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 32.dp, bottom = 16.dp),
                minHeight = 44.dp
            )
        } else {
            // In place of the button, a fixed spacer keeps space below the content.
            Spacer(modifier = Modifier.height(52.dp))
        }
    }
}

/**
 * Dialog showing a member's profile with optional delete and edit actions.
 */
@Composable
fun DialogScope.MemberProfileDialog(
    member: CalendarUserDomainModel,
    showDelete: Boolean,
    showEdit: Boolean,
    onDelete: (CalendarUserDomainModel) -> Unit = {},
    onEditProfile: (CalendarUserDomainModel) -> Unit = {}
) {
    // With neither action the bottom padding is 0.dp, because both actions are then
    // CallToAction.none(). With either action it is 16.dp.
    ModalDialogContent(
        modifier = Modifier
            .padding(bottom = if (!showEdit && !showDelete) 0.dp else 16.dp)
            .padding(horizontal = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        primaryAction = if (showDelete) {
            // Delete is the primary action and uses the destructive style. Edit is the secondary
            // action with the default style.
            CallToAction.destructiveButton(
                labelRes = StringResources.common_delete,
                onClick = { onDelete(member) }
            )
        } else CallToAction.none(),
        secondaryAction = if (showEdit) {
            CallToAction.defaultButton(
                labelRes = StringResources.common_edit,
                onClick = { onEditProfile(member) }
            )
        } else CallToAction.none()
    ) {
        // In the dialog the one-word text is shown as plain secondary text, without quote images.
        MemberProfileContent(member = member, showOneWordQuotes = false)
    }
}

@Preview
@Composable
fun ShowMemberProfileAsBottomSheetDetailedScreenPreview() {
    // Passes a one-word text and a birthday, so createRealUser sets showBirthday to true. The
    // birthday line, the quoted one-word text and the edit button all appear.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        MemberProfileBottomSheet(
            member = createRealUser(
                id = 1L,
                calendarId = 1L,
                oneWord = "Hello",
                birthday = LocalDate.now()
            ),
            showEdit = true
        )
    }
}

@Preview
@Composable
fun ShowMemberProfileAsBottomSheetSimpleScreenPreview() {
    // No one-word text and no birthday, so both sections are skipped, and showEdit keeps its false
    // default, so the spacer shows instead of the button.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        MemberProfileBottomSheet(
            member = createRealUser(
                id = 1L,
                calendarId = 1L,
            )
        )
    }
}

@Preview
@Composable
fun ShowMemberProfileScreenAsDialogPreview() {
    AppTheme {
        // An anonymous DialogScope with a no-op dismiss supplies the receiver MemberProfileDialog
        // needs when it is not inside a real dialog.
        with(object : DialogScope { override fun dismiss() = Unit }) {
            MemberProfileDialog(
                member = createRealUser(
                    id = 1L,
                    calendarId = 1L
                ),
                showEdit = true,
                showDelete = true
            )
        }
    }
}

/**
 * The modifier applies only to the caption column. The icon, name, birthday and one-word text are
 * emitted as separate siblings, so the caller's layout decides how they stack.
 */
@Composable
private fun MemberProfileContent(
    modifier: Modifier = Modifier,
    member: CalendarUserDomainModel,
    showOneWordQuotes: Boolean = false
) {
    // Compute timeline text directly from domain model birthday
    val timeZoneId = LocalComposeHelpers.current.currentZoneId()
    // daysUntil compares calendar dates against this value, so only whole days count, not the time
    // of day.
    val today = LocalComposeHelpers.current.today()
    // Null birthday maps to Long.MAX_VALUE, so it falls to the no-text branch below. Otherwise the
    // birthday is moved into today's year before subtracting, or into next year when that date has
    // already passed. For example, today March 10 with a birthday on March 25 gives 15. A birthday
    // on March 1 counts to next year's March 1. A Feb 29 birthday in a non-leap year is moved to
    // Feb 28 by withYear.
    val daysUntil = member.birthday?.let { birthdayMillis ->
        val birthDate = Instant.ofEpochMilli(birthdayMillis).toLocalDate(timeZoneId)
        val thisYearBirthday = birthDate.withYear(today.year)
        // isBefore is strict, so a birthday falling on today stays in this year and gives 0 rather
        // than jumping a year ahead.
        val birthday = if (thisYearBirthday.isBefore(today)) birthDate.withYear(today.year + 1) else thisYearBirthday
        val epochDay = birthday.toEpochDay()
        val todayEpochDay = today.toEpochDay()
        // The result is never negative and is at most about a year. A null birthday yields
        // Long.MAX_VALUE instead.
        epochDay - todayEpochDay
    } ?: Long.MAX_VALUE
    // Converted to an ARGB Int because parseIOSHighlightText takes the colour in that form.
    val primaryColor = LocalAppColors.current.textPrimary.toArgb()
    val timelineText = when {
        // 0 picks the today string. 1 to 30 picks the countdown string with the number filled in,
        // so 15 gives the countdown string with 15. Anything larger, including Long.MAX_VALUE,
        // gives no caption.
        daysUntil == 0L -> stringResource(StringResources.profile_item_birthday_today_format).parseIOSHighlightText(primaryColor, true)
        daysUntil in 1..30 -> stringResource(StringResources.profile_item_birthday_until_format, daysUntil).parseIOSHighlightText(primaryColor, true)
        else -> null
    }
    // This column is emitted even when there is no caption, and then it holds nothing. The -8.dp
    // offset moves it up when drawn without changing where the following siblings are placed.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .offset(y = (-8).dp)
            .wrapContentSize()
    ) {
        timelineText?.let {
            Text(
                text = it.asAnnotatedStringWithSpans(),
                style = MaterialTheme.typography.caption.asSecondary()
            )
        }
    }
    val iconData = member.profileIconData()
    val iconModifier = Modifier.padding(top = 20.dp)
    // A soft shadow around the icon is drawn in light theme only
    ProfileIcon(
        modifier = if (!isSystemInDarkTheme()) {
            // The shadow is applied to the padded modifier, so the 20.dp top padding stays outside
            // the circular shadow.
            iconModifier.shadow(
                8.dp,
                CircleShape,
                ambientColor = DefaultShadowColor.copy(alpha = 0.55f),
                spotColor = DefaultShadowColor.copy(alpha = 0.55f)
            )
        } else iconModifier,
        size = 128.dp,
        profileIconData = iconData
    )
    // The name always shows, in heavier type than the h6 style gives by default.
    Text(
        text = member.name,
        modifier = Modifier
            .padding(top = 20.dp),
        style = MaterialTheme.typography.h6.asPrimary(),
        fontWeight = FontWeight.Black,
    )
    // The birthday shows only when it is set and the member's showBirthday flag is true. Its
    // millis are read in the same zone as the days-until count above.
    member.birthday?.let { showBirthday ->
        if (member.showBirthday) {
            // LocalDateTime.ofInstant is read in the current zone, and the result is formatted as
            // year, month, day and name in the current locale.
            val birthDayLocalDate = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(showBirthday),
                LocalComposeHelpers.current.currentZoneId(),
            )
            val formattedBirthday = LocalComposeHelpers.current.formatDateTime(
                birthDayLocalDate,
                DateSkeleton.YEAR_MONTH_DAY_NAME_SKELETON,
                LocalComposeHelpers.current.currentLocale()
            )
            Text(
                text = formattedBirthday,
                style = MaterialTheme.typography.body2.asSecondary(),
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
    // Null or empty one-word text skips the whole block. createRealUser turns a null oneWord into
    // an empty string, so it is skipped there too.
    if (member.oneWord.isNotNullAndNotEmpty()) {
        if (showOneWordQuotes) {
            // IntrinsicSize.Min makes the row only as tall as its children's minimum intrinsic
            // height. fillMaxHeight on the text then stretches to that height, and the quote
            // images stay aligned to the top.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(top = 12.dp)
                    .padding(horizontal = 52.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The quote images are tinted with the accent colour and given an empty content
                // description.
                Image(
                    painter = painterResource(DrawableIds.ic_quote_open),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(LocalAppColors.current.accent)
                )
                // weight(1f, false) lets the text take the width left between the quotes without
                // being forced to fill it, so a short text keeps the closing quote right beside
                // it. The ?: "" only meets the nullable type, because the check above already
                // rules out null.
                Text(
                    text = member.oneWord ?: "",
                    style = MaterialTheme.typography.body2.asPrimary(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .weight(1f, false)
                        .fillMaxHeight()
                )
                Image(
                    painter = painterResource(DrawableIds.ic_quote_close),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(LocalAppColors.current.accent)
                )
            }
        } else {
            // Without quotes, the one-word text uses the secondary style instead of the primary
            // one used inside the quote row.
            Text(
                text = member.oneWord ?: "",
                modifier = Modifier.padding(top = 12.dp),
                style = MaterialTheme.typography.body2.asSecondary()
            )
        }
    }
}

/**
 * The name is derived from the id, so id 1 gives "User1". A null oneWord becomes an empty string.
 * showBirthday is true only when a birthday is passed, and that birthday is stored as millis.
 * lastAccessedAt is fixed at Instant.MIN.
 */
internal fun createRealUser(
    id: Long,
    calendarId: Long,
    oneWord: String? = null,
    role: CalendarUserDomainModel.Role = CalendarUserDomainModel.Role.Member,
    birthday: LocalDate? = null
) = CalendarUserDomainModel.RealUser(
    id = id,
    calendarId = calendarId,
    name = "User$id",
    profileIconImageUri = null,
    oneWord = oneWord ?: "",
    birthday = birthday?.millis,
    showBirthday = birthday != null,
    role = role,
    isCalendarProfileEnabled = false,
    lastAccessedAt = Instant.MIN
)
