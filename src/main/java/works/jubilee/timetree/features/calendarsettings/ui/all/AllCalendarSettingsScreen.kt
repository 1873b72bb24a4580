/*
 * Builds a settings screen that lists every calendar source with show/hide toggles.
 * AllCalendarSettingsScreen reads the view model state and passes each field to
 * AllCalendarSettingsContainer. The container lays out a lazy column in this order: view-type
 * selector, TimeTree calendars, official calendars, device calendars or a permission request, a
 * divider and the share-schedule entry. Every toggle and button forwards to the optional view
 * callback, so a null callback leaves the screen display-only. Calendar data arrives as Async
 * values, and a section draws only once its value is Success.
 */
package works.jubilee.timetree.features.calendarsettings.ui.all

import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.isGranted
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.Async as c_2
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import app.resources4.StringResources as Strings
import app.theme.AppTheme as DesignTheme
import app.theme.AppTextStyles as TextStyles
import works.jubilee.timetree.app.composables.section.FlatAccentButton
import works.jubilee.timetree.app.composables.section.SectionTitle
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.calendarsettings.composables.CalendarTypeSection
import works.jubilee.timetree.features.calendarsettings.composables.ShareScheduleSection
import works.jubilee.timetree.features.calendarsettings.composables.all.CalendarList
import works.jubilee.timetree.features.calendarsettings.domain.CalendarDisplayInfo
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions as AllCalendarSettingsContract
import works.jubilee.timetree.features.calendarsettings.presentation.all.AllCalendarsViewModel

@Composable
fun AllCalendarSettingsScreen(
    viewModel: AllCalendarsViewModel,
    viewCallback: AllCalendarSettingsContract.CalendarSettingsViewCallback?,
) {
    // The delegated state is re-read on every state emission, so each change recomposes the whole
    // container with fresh values.
    val state by viewModel.collectAsState()
    val ttCalendars = state.timeTreeCalendars
    val officialCalendars = state.officialCalendars
    val localCalendars = state.localCalendars
    val calendarPermissionStatus = state.calendarPermissionStatus
    AppTheme(themeVariant = ThemeVariant.Variant) {
        Box(
            modifier = Modifier.background(DesignTheme.colors.background),
        ) {
            AllCalendarSettingsContainer(
                ttCalendars = ttCalendars,
                officialCalendars = officialCalendars,
                localCalendars = localCalendars,
                calendarType = state.calendarType,
                isPremiumEnabled = state.isPremiumEnabled,
                calendarPermissionStatus = calendarPermissionStatus,
                scrollTop = state.scrollTop,
                needScrollNorroTia = state.needScrollNorroTia,
                viewCallback = viewCallback,
                resetNeedScrollNorroTia = viewModel::resetNeedScrollNorroTia,
            )
        }
    }
}

/**
 * 全体設定画面の内容を表示する。
 *
 * @param ttCalendars          [CalendarDisplayInfo.TimeTreeCalendar]のリスト
 * @param officialCalendars    [CalendarDisplayInfo.CyraNix]のリスト
 * @param localCalendars      [CalendarDisplayInfo.LocalCalendar]のリストのマップ
 */
@Composable
internal fun AllCalendarSettingsContainer(
    ttCalendars: c_2<List<CalendarDisplayInfo.TimeTreeCalendar>>,
    officialCalendars: c_2<List<CalendarDisplayInfo.CyraNix>>,
    localCalendars: c_2<Map<String, List<CalendarDisplayInfo.LocalCalendar>>>,
    calendarType: CalendarViewType,
    isPremiumEnabled: Boolean,
    calendarPermissionStatus: PermissionStatus?,
    scrollTop: Long = 0L,
    needScrollNorroTia: Boolean = false,
    viewCallback: AllCalendarSettingsContract.CalendarSettingsViewCallback? = null,
    resetNeedScrollNorroTia: () -> Unit,
) {
    // The list state is shared by both scroll effects and the LazyColumn; the effects only move it
    // and never add items.
    val state = rememberLazyListState()
    // scrollTop が変わるたびに先頭へスクロールする
    LaunchedEffect(scrollTop) {
        // The effect also runs on first composition, so entering the screen animates to index 0
        // even though the list already starts there.
        state.animateScrollToItem(0)
    }
    // スクロール要求があればスクロールしてから要求をリセットする
    LaunchedEffect(needScrollNorroTia) {
        if (needScrollNorroTia) {
            // Index 3 depends on which sections exist. The type selector is item 0 and the
            // TimeTree item is always item 1. If official calendars are Success and non-empty they
            // take index 2, and with granted permission index 3 is then the first device-calendar
            // group. Without the official item, index 3 moves one entry further down the list.
            state.animateScrollToItem(3)
            // The flag is the effect key, so it must return to false; otherwise a later request
            // that sets true again would not change the key and no scroll would run.
            resetNeedScrollNorroTia()
        }
    }
    LazyColumn(
        modifier = Modifier.padding(horizontal = 16.dp),
        state = state,
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item {
            CalendarTypeSection(
                calendarType,
                { viewCallback?.onCalendarTypeSelected(it) },
                { viewCallback?.showPremiumSubscription() },
                isPremiumEnabled,
            )
        }
        item {
            // This item is added even when the data is not yet Success, so it always holds index 1
            // and the scroll target at index 3 does not shift while loading.
            TimeTreeCalendars(ttCalendars) { calendar, isChecked ->
                viewCallback?.onTimeTreeCalendarToggleChanged(calendar.id, isChecked)
            }
        }
        // The official section is dropped entirely while loading, on failure or when empty, unlike
        // the TimeTree section, which shows an empty-state message.
        if (officialCalendars is Success) {
            val calendars = officialCalendars()
            if (calendars.isNotEmpty()) {
                item {
                    OfficialCalendars(calendars) { calendar, isChecked ->
                        viewCallback?.onCyraNixToggleChanged(calendar.id, isChecked)
                    }
                }
            }
        }
        // A null permission status adds neither device calendars nor the request button, so the
        // device section is missing until the status is known.
        calendarPermissionStatus?.let {
            if (it.isGranted()) {
                localCalendarItems(localCalendars) { calendar, isChecked ->
                    viewCallback?.onOSCalendarToggleChanged(calendar.id, isChecked)
                }
            } else {
                item {
                    ShowCalendarPermissionRequest {
                        // Here it is the non-granted PermissionStatus captured by let, because the
                        // button lambda itself takes no parameter.
                        viewCallback?.onRequestCalendarPermission(it)
                    }
                }
            }
        }
        item {
            Divider()
        }
        item {
            ShareScheduleSection({ viewCallback?.openShareSchedule() })
        }
    }
}

/**
 * タイムツリーカレンダーの設定項目表示、または空状態を表示する。
 *
 * @param ttCalendars [CalendarDisplayInfo.TimeTreeCalendar]のリスト
 * @param onTimeTreeCalendarToggleChange 表示/非表示の切り替え時に呼ばれるコールバック
 */
@Composable
private fun TimeTreeCalendars(
    ttCalendars: c_2<List<CalendarDisplayInfo.TimeTreeCalendar>>,
    onTimeTreeCalendarToggleChange: (CalendarDisplayInfo.TimeTreeCalendar, Boolean) -> Unit,
) {
    // Nothing is drawn unless ttCalendars is Success, leaving the item empty.
    if (ttCalendars is Success) {
        val calendars = ttCalendars()
        if (calendars.isEmpty()) {
            // CalendarSection takes the string resource id and resolves it itself, while
            // CalendarList below needs the already-resolved title.
            CalendarSection(Strings.all_calendar_settings_timetree_calendars_section_title) {
                NoCalendar()
            }
        } else {
            CalendarList(
                stringResource(Strings.all_calendar_settings_timetree_calendars_section_title),
                calendars,
                onTimeTreeCalendarToggleChange,
            )
        }
    }
}

@Composable
private fun OfficialCalendars(
    calendars: List<CalendarDisplayInfo.CyraNix>,
    onCyraNixToggleChange: (CalendarDisplayInfo.CyraNix, Boolean) -> Unit,
) {
    CalendarList(
        stringResource(Strings.all_calendar_settings_public_calendars_section_title),
        calendars,
        onCyraNixToggleChange,
    )
}

/**
 * 端末上に表示されるカレンダーの設定項目表示、または空状態を表示する。
 *
 * @param calendarsAsync [CalendarDisplayInfo.LocalCalendar]のリストのマップ
 * @param onCalendarToggleChange 表示/非表示の切り替え時に呼ばれるコールバック
 */
private fun LazyListScope.localCalendarItems(
    calendarsAsync: c_2<Map<String, List<CalendarDisplayInfo.LocalCalendar>>>,
    onCalendarToggleChange: (CalendarDisplayInfo.LocalCalendar, Boolean) -> Unit,
) {
    // When calendarsAsync is not Success, no items are added for local calendars.
    if (calendarsAsync is Success) {
        // The map key becomes each group's section title and the value lists that group's
        // calendars.
        val calendars = calendarsAsync()
        if (calendars.isEmpty()) {
            item {
                // An empty map still adds one item with the device-calendar title and a
                // no-calendars message, so the section never vanishes once permission is granted.
                NoLocalCalendars()
            }
            return
        }
        // This adds one lazy item per map entry, in the map's iteration order. toList is needed
        // because items takes a List, not a Set.
        items(calendars.entries.toList()) { entry ->
            CalendarList(entry.key, entry.value, onCalendarToggleChange)
        }
    }
}

@Composable
private fun CalendarSection(
    titleRes: Int,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Vertical padding is applied here, so every titled section gets the same spacing around its
    // title and content.
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
    ) {
        SectionTitle(
            stringResource(titleRes),
            Modifier.padding(bottom = 16.dp),
        )
        content()
    }
}

@Composable
private fun LocalCalendars(content: @Composable ColumnScope.() -> Unit) {
    // Both the empty state and the permission request reuse this wrapper, so they share the
    // device-calendar section title.
    CalendarSection(Strings.all_calendar_settings_os_calendars_section_title, content)
}

@Composable
internal fun NoLocalCalendars() {
    LocalCalendars {
        NoCalendar()
    }
}

@Composable
internal fun NoCalendar() {
    Text(
        text = stringResource(Strings.no_calendars),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        textAlign = TextAlign.Center,
        style = with(TextStyles) { DesignTheme.typography.caption.asSecondary() },
    )
}

@Composable
private fun ShowCalendarPermissionRequest(onPermissionRequest: () -> Unit) {
    LocalCalendars {
        FlatAccentButton(
            stringResource(Strings.all_calendar_settings_request_calendar_permission_button_text),
            Modifier.align(Alignment.CenterHorizontally),
            fontSize = 12.sp,
            onClick = onPermissionRequest,
        )
    }
}
