/*
 * Saves lists of bitmaps as timestamped PNG files and tracks saving and sharing as Mavericks Async
 * state. It also passes holiday, event-instance and event-stacking requests to
 * MonthlyCalendarEventsDataProvider, narrowing date ranges to the displayed month. saveImages and
 * shareImages each launch on viewModelScope, return early if their own state is already Loading,
 * and write the outcome into State through execute.
 */
package works.jubilee.timetree.features.shareschedule

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.Flow
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import app.config3.BuildConfigValues
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.user.LocalUserProvider
import mavericks.ViewModelFactory
import mavericks.HiltMavericksViewModelFactory
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import works.jubilee.timetree.core.core.FileUtils
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.atStartOfMonth
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.monthlyevents.MonthlyCalendarEventsDataProvider
import java.util.Locale

class ShareScheduleViewModel @AssistedInject constructor(
    @Assisted state: ShareScheduleViewModel.State,
    private val monthlyCalendarEventsDataProvider: MonthlyCalendarEventsDataProvider,
    private val appLocalUserRepository: LocalUserProvider,
    private val buildConfigFields: BuildConfigValues,
) : MavericksViewModel<ShareScheduleViewModel.State>(state) {

    /**
     * Read from the local user provider on first access and then cached for the life of the view
     * model, a null result included.
     */
    val user by lazy { createLocalUser() }

    private suspend fun saveImage(context: Context, bitmap: Bitmap, useTempFile: Boolean): Uri? {
        // The name is the current local time to the second plus a literal prefix; Locale.US keeps
        // the digits in a fixed form whatever the device locale.
        val formatter = DateTimeFormatter.ofPattern("'ExampleApp_'yyyy-MM-dd-HH-mm-ss", Locale.US)
        val fileName = LocalDateTime.now().format(formatter)
        return if (useTempFile) {
            // The temp-file path also receives the application id from the build config; the
            // public-directory path does not.
            FileUtils.saveAsTempFile(
                context,
                bitmap,
                buildConfigFields.applicationId,
                fileName,
                FileUtils.ImageFormat.Png,
            )
        } else {
            FileUtils.saveToPublicDirectory(context, bitmap, fileName, FileUtils.ImageFormat.Png)
        }
    }

    /**
     * Bitmaps are saved one after another in list order; any save returning null is dropped, so
     * the result can be shorter than the input and its indices need not match it.
     */
    suspend fun saveBitmaps(
        context: Context,
        bitmaps: List<Bitmap>,
        useTempFile: Boolean = false,
    ): List<Uri> = bitmaps.mapNotNull { saveImage(context, it, useTempFile) }

    private fun createLocalUser(): LocalUserDomainModel? {
        return appLocalUserRepository.getUserDomainModel()
    }

    /**
     * For ranges other than MonthlyRange, endTimeRange stays null and is passed to the provider as
     * is.
     */
    fun fetchHolidaysFlow(calendarDateRange: CalendarDateRange): Flow<ImmutableSet<LocalDate>> {
        // For a monthly range, holidays are limited to the month itself
        val endTimeRange = (calendarDateRange as? CalendarDateRange.MonthlyRange)?.run {
            val startOfMonth = period.atStartOfMonth()
            val endOfMonth = period.atEndOfMonth()
            // A grid that starts in the previous month and ends in the next is cut down to the
            // first and last day of period.
            daysRange.copy(startOfMonth, endOfMonth)
        }
        return monthlyCalendarEventsDataProvider.fetchHolidaysFlow(calendarDateRange, endTimeRange)
    }

    fun loadInstances(context: Context, position: Int): Flow<ImmutableList<CalendarEvent>> {
        return monthlyCalendarEventsDataProvider.loadInstances(context, position)
    }

    fun saveImages(context: Context, bitmaps: List<Bitmap>) {
        viewModelScope.launch {
            // Skip while a previous save is still running
            if (awaitState().saveImages is Loading) return@launch

            // The URIs are discarded and Unit returned, because saveImages state only records
            // whether the save finished or failed.
            suspend {
                saveBitmaps(context, bitmaps)
                Unit
            }.execute {
                copy(saveImages = it)
            }
        }
    }

    fun shareImages(context: Context, bitmaps: List<Bitmap>) {
        viewModelScope.launch {
            // Skip while a previous share is still running
            if (awaitState().shareImages is Loading) return@launch

            // The URI list is kept in shareImages so the screen can hand those files on once the
            // state turns to Success.
            suspend {
                saveBitmaps(context, bitmaps, useTempFile = true)
            }.execute {
                copy(shareImages = it)
            }
        }
    }

    suspend fun splitEvents(
        events: List<CalendarEvent>,
        position: YearMonth,
        dateRange: DateRange,
        maxStack: Int,
    ): StackedEventCells {
        // The provider receives both the full grid range and a copy bounded by the first and last
        // day of position.
        return monthlyCalendarEventsDataProvider.splitEvents(
            events,
            position,
            dateRange,
            dateRange.copy(
                position.atStartOfMonth(),
                position.atEndOfMonth(),
            ),
            maxStack,
        )
    }

    /**
     * Each Async starts Uninitialized and moves through Loading to Success or Fail as its
     * operation runs.
     */
    data class State(
        val saveImages: Async<Unit> = Uninitialized,
        val shareImages: Async<List<Uri>> = Uninitialized,
    ) : MavericksState

    /**
     * The lambda passed to HiltMavericksViewModelFactory returns null.
     */
    companion object : MavericksViewModelFactory<ShareScheduleViewModel, State> by (HiltMavericksViewModelFactory(
        ShareScheduleViewModel::class.java,
    ) { null })

    /**
     * Dagger generates this factory; it takes State as the assisted argument and supplies the
     * other constructor parameters from the graph.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<ShareScheduleViewModel, State> {
        override fun create(state: State): ShareScheduleViewModel
    }

    /**
     * Parcelable so it can be passed as screen arguments.
     */
    @Parcelize
    data class Args(
        val calendarDisplayConfig: CalendarDisplayConfig,
        val calendarId: Long,
    ) : Parcelable
}
