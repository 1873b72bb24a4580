/*
 * Draws one member's row inside a Row by delegating to SingleMemberRow, with the theme background
 * added to the caller's modifier.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * incomingBirthday is passed on as isBirthdaySoon. The background comes after the caller's
 * modifier, so any padding the caller set lies outside it.
 */
@Composable
private fun RowScope.SingleMemberContent(
    modifier: Modifier,
    calendarUserDomainModel: CalendarUserDomainModel,
    incomingBirthday: Boolean,
    name: String,
    oneword: String,
    isAdmin: Boolean,
    onClick: () -> Unit,
) {

    SingleMemberRow(
        modifier = modifier.background(AppTheme.colors.background),
        data = calendarUserDomainModel,
        isBirthdaySoon = incomingBirthday,
        name = name,
        oneword = oneword,
        isAdmin = isAdmin,
        onClick = onClick
    )

}
