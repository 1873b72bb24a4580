/*
 * Shows a debug bottom sheet with a list of incoming birthdays handed in at creation, plus two
 * buttons that reset the birthday suggestion store's bookkeeping for the calendar on display. The
 * list comes from the fragment's arguments, so it stays the same while the sheet is open and the
 * buttons do not change it. The first button moves the calendar's last-processed time back to the
 * epoch and then bumps the reload flow, which restarts the effect that reads and formats that time
 * into the caption. The second button clears processed events for every calendar on display, or
 * just the current one, and refreshes nothing on screen.
 */
package works.jubilee.timetree.ui.debug

import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import works.jubilee.timetree.R
import app.theme.AppTheme
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import kotlinx.coroutines.flow.MutableStateFlow
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import org.threeten.bp.format.DateTimeFormatter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import works.jubilee.timetree.birthdateinputsuggestion.data.BirthdayInputSuggestionStore
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.composables.BottomSheet
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.parcelize.Parcelize
import androidx.fragment.compose.content

/**
 * Hilt fills the injected fields before the view is created, and onCreateView builds the whole
 * sheet in Compose, reading those fields and the arguments.
 */
class DebugIncomingBirthdayListBottomSheetFragment : HiltDebugIncomingBirthdayListBottomSheetFragment() {

    /**
     * Parcelable wrapper so the birthday list can travel in the fragment's arguments Bundle and
     * survive the fragment being recreated.
     */
    @Parcelize
    data class Args(
        val incomingBirthdays: List<IncomingBirthday>,
    ) : Parcelable

    companion object {

        /**
         * Use this to build the fragment, because the args delegate below reads its value from the
         * arguments set here.
         */
        fun create(incomingBirthdays: List<IncomingBirthday>): DebugIncomingBirthdayListBottomSheetFragment =
            DebugIncomingBirthdayListBottomSheetFragment().apply {
                // asMavericksArgs stores Args in the Bundle where the Mavericks args delegate
                // looks for it.
                arguments = Args(incomingBirthdays = incomingBirthdays).asMavericksArgs()
            }
    }

    /**
     * Read in the effect for the last-processed time and written by both buttons.
     */
    @Inject
    internal lateinit var birthdayInputDataStore: BirthdayInputSuggestionStore

    /**
     * Supplies calendarId and isMergedCalendar; the code using calendarId needs it non-null and
     * throws if it is null.
     */
    @Inject
    internal lateinit var calendarDisplayState: CalendarState

    /**
     * Consulted only when the current calendar is merged, to list the calendar ids it covers.
     */
    @Inject
    internal lateinit var mergedCalendarManager: MergedCalendarDisplayIds

    @Inject
    internal lateinit var zoneIdProvider: Provider<ZoneId>

    /**
     * Resolved from the arguments on first access; it holds whatever list create was given, which
     * may be empty.
     */
    private val incomingBirthdayArgs by args<Args>()

    // Changing the value re-reads the last processed time.
    private val reload = MutableStateFlow(0L)

    override fun getTheme(): Int = R.style.Base_Theme_App_New_BottomSheetDialog

    /**
     * Lazy so that get() runs on first use inside composition, after injection has filled the
     * provider, and at most once per fragment instance.
     */
    private val zoneId by lazy { zoneIdProvider.get() }

    /**
     * content wraps the Compose tree in a view that this method returns as the fragment's root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return content {
            // The nested-scroll interop connection lets scrolling in the LazyColumn cooperate with
            // the sheet's own drag handling.
            BottomSheet(
                modifier = Modifier.nestedScroll(connection = rememberNestedScrollInteropConnection()),
            ) {
                // The scope is tied to this composition, so button work launched in it is
                // cancelled when the sheet leaves composition.
                val coroutineScope = rememberCoroutineScope()
                // Collecting turns the flow into Compose state, so each new reload value
                // recomposes this block and changes the effect key below.
                val v = reload.collectAsState()
                // Starts empty, so the caption reads "Last processed : " until the first effect
                // run finishes.
                val lastProcessed = remember {
                    mutableStateOf("")
                }
                // Keyed on the reload value: it runs once for the initial 0L and again each time a
                // button assigns a new timestamp. An equal value would neither emit nor restart
                // it.
                LaunchedEffect(v.value) {
                    // Reads the calendar id fresh on each run, so it follows whichever calendar is
                    // on display at that moment.
                    val calendarId = calendarDisplayState.calendarId!!
                    birthdayInputDataStore.lastProcessedForCalendar(calendarId)
                        .let {
                            // Formatting to ISO_LOCAL_DATE_TIME in the injected zone gives text
                            // such as 2024-03-05T14:30:00, with no offset shown.
                            lastProcessed.value =
                                it.toLocalDateTime(zoneId = zoneId).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                        }
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Half-width button (fillMaxWidth(0.5f)): on a 360dp sheet it is 180dp wide
                    // and as tall as its label needs.
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                val calendarId = calendarDisplayState.calendarId!!
                                // Writing the epoch as the last-processed time marks the calendar
                                // as never processed, which is what the caption shows after the
                                // reload.
                                birthdayInputDataStore.setLastProcessed(calendarId, Instant.ofEpochMilli(0L))
                                // The write above is awaited first, so the reload re-reads the new
                                // value and not the old one. currentTimeMillis gives a key that
                                // differs from the last one on almost every tap.
                                reload.value = System.currentTimeMillis()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .wrapContentHeight(),
                    ) {
                        Text("アップデート日クリア(通知以前の通知が再送される)")
                    }
                    Text(
                        text = "Last processed : ${lastProcessed.value}",
                        style = AppTheme.typography.caption.asSecondary(),
                    )
                    // This button clears per-calendar processed-event records and then does no
                    // reload, so the caption and list stay as they are.
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                // A merged view covers several calendars, so every id it displays
                                // gets cleared; otherwise only the current calendar id is used,
                                // and that id must be non-null.
                                val calendarIds = if (calendarDisplayState.isMergedCalendar) {
                                    mergedCalendarManager.getDisplayOvenCalendarIds()
                                } else {
                                    listOf(calendarDisplayState.calendarId!!)
                                }
                                // Clears each calendar one after another in the launched
                                // coroutine; an empty id list clears nothing.
                                calendarIds.forEach { id ->
                                    birthdayInputDataStore.clearProcessedEventsForCalendar(id)
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .wrapContentHeight(),
                    ) {
                        Text("通知履歴リセット(全日程・全カレンダー)")
                    }
                }
                // Decided once from the arguments: an empty list shows a centred placeholder in
                // place of the LazyColumn.
                if (incomingBirthdayArgs.incomingBirthdays.isEmpty()) {
                    Text(
                        text = "No incoming birthdays",
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.h6.asPrimary(),
                    )
                } else {
                    LazyColumn(
                        contentPadding = PaddingValues(
                            horizontal = 16.dp,
                            vertical = 8.dp,
                        ),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The index is ignored; each IncomingBirthday becomes one card of
                        // label/value rows in list order.
                        itemsIndexed(incomingBirthdayArgs.incomingBirthdays) { _, inc ->
                            Card(contentColor = AppTheme.colors.layer1) {
                                Column(
                                    modifier = Modifier.padding(horizontal = 8.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Each row measures the label at 30% of the incoming width,
                                    // and the value's fillMaxWidth then takes what remains. On a
                                    // 300dp row that is 90dp for the label and 210dp for the
                                    // value.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentHeight(),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        Text(
                                            text = "CalendarId",
                                            modifier = Modifier.fillMaxWidth(0.3f),
                                            style = AppTheme.typography.body1.asPrimary(),
                                        )
                                        Text(
                                            text = inc.calendarId.toString(),
                                            modifier = Modifier.fillMaxWidth(),
                                            style = AppTheme.typography.body2.asSecondary(),
                                        )
                                    }
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentHeight(),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        Text(
                                            text = "Title",
                                            modifier = Modifier.fillMaxWidth(0.3f),
                                            style = AppTheme.typography.body1.asPrimary(),
                                        )
                                        Text(
                                            text = inc.title.toString(),
                                            modifier = Modifier.fillMaxWidth(),
                                            style = AppTheme.typography.body2.asSecondary(),
                                        )
                                    }
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentHeight(),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        Text(
                                            text = "Next at",
                                            modifier = Modifier.fillMaxWidth(0.3f),
                                            style = AppTheme.typography.body1.asPrimary(),
                                        )
                                        Text(
                                            text = inc.date.format(DateTimeFormatter.ISO_DATE),
                                            modifier = Modifier.fillMaxWidth(),
                                            style = AppTheme.typography.body2.asSecondary(),
                                        )
                                    }
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentHeight(),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        Text(
                                            text = "Is recurrence ?",
                                            modifier = Modifier.fillMaxWidth(0.3f),
                                            style = AppTheme.typography.body1.asPrimary(),
                                        )
                                        Text(
                                            text = inc.isRecurrence.toString(),
                                            modifier = Modifier.fillMaxWidth(),
                                            style = AppTheme.typography.body2.asSecondary(),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
