/*
 * Reads a calendar id from saved state and loads three things on the database dispatcher: that
 * calendar's labels, the stored links from local calendars to labels, and every importable local
 * calendar. Each local calendar is paired with a label, the pairs are grouped under one header per
 * account name, and the flat list is sent once through the callback subject when construction
 * starts the load. Label taps go out through the same subject as events carrying the ids. A
 * PublishSubject does not replay, so a subscriber that attaches after the list is sent misses it.
 */
package works.jubilee.timetree.ui.importcalendarselect

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.model.CalendarInfo
import works.jubilee.timetree.model.ImportCalendarLabelStore
import works.jubilee.timetree.model.ImportableCalendarModel
import works.jubilee.timetree.repository.label.LabelRepository

/**
 * CalendarからTimeTreeに取り込むときに、選択済みのラベルを表示する
 */
class ImportCalendarSelectViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val labelRepository: LabelRepository,
    private val importCalendarLabelModel: ImportCalendarLabelStore,
    private val importableCalendarModel: ImportableCalendarModel,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : ViewModel() {

    data class ResultCalendarValue(
        val calendarId: Long,
        val labelId: Long
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes calendarId and then labelId; createFromParcel reads the two longs back in this
         * same order, so the two methods must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(calendarId)
            dest.writeLong(labelId)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ResultCalendarValue> =
                object : Parcelable.Creator<ResultCalendarValue> {

                    override fun createFromParcel(source: Parcel): ResultCalendarValue {
                        return ResultCalendarValue(
                            source.readLong(),
                            source.readLong()
                        )
                    }

                    override fun newArray(size: Int): Array<ResultCalendarValue?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    sealed class CalendarItem {

        data class CalendarHeader(val name: String) : CalendarItem()

        /**
         * The label is a var and checked lives in the body, so a displayed item can be changed in
         * place after it is built.
         */
        @SuppressLint("ImmutableDataClassRule")
        data class CalendarValue(
            val calendar: CalendarInfo,
            var label: Label
        ) : CalendarItem() {

            /**
             * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy
             * starts unchecked.
             */
            var checked: Boolean = false
        }
    }

    companion object {
        const val EXTRA_CALENDAR_ID = "calendar_id"
        const val EXTRA_CALENDAR_NAME = "calendar_name"
    }

    /**
     * The non-null assertion makes construction throw if the saved state holds no Long under
     * EXTRA_CALENDAR_ID.
     */
    private val calendarId =
        savedStateHandle.get<Long>(EXTRA_CALENDAR_ID)!!

    val callback: PublishSubject<ViewModelEvent> = PublishSubject.create()

    /**
     * The three loads run one after another, each switched to the database dispatcher.
     */
    private suspend fun loadCalendarValues(): List<CalendarItem.CalendarValue> {
        val labels =
            withContext(appCoroutineDispatchers.database) {
                labelRepository.loadByCalendarId(calendarId).await()
            }
        val calendarLabels = withContext(appCoroutineDispatchers.database) {
            importCalendarLabelModel.loadByCalendarId(calendarId)
        }
        val localCalendars = withContext(appCoroutineDispatchers.database) {
            importableCalendarModel.loadAllSingle().await()
        }
        // The last stored link for a local calendar wins. For example, links 5→2 and 5→7 give
        // local calendar 5 label 7. With no link, or a link whose label id is not among the
        // labels, the first label is used, so this needs at least one label.
        return localCalendars
            .map { localCalendar ->
                val label = calendarLabels
                    .findLast { it.localCalendarId == localCalendar.id }
                        ?.let { calendarLabel ->
                            labels.find { it.id == calendarLabel.labelId }
                        } ?: labels[0]
                CalendarItem.CalendarValue(
                    calendar = localCalendar,
                    label = label
                )
            }
    }

    init {
        // Runs in viewModelScope, so clearing the view model before the load finishes cancels it
        // and nothing is sent.
        viewModelScope.launch {
            callback.onNext(ViewModelEvent.ShowCalendarList(buildGroupedCalendarItems()))
        }
    }

    private suspend fun buildGroupedCalendarItems(): List<CalendarItem> {
        val calendarValues = loadCalendarValues()

        val groupedCalendarItems = mutableListOf<CalendarItem>()
        // A linked map keeps accounts in the order they are first seen. For example, calendars
        // from A, B, A become header A, A's two calendars, header B, B's calendar.
        val calendarItemsByAccount = linkedMapOf<String, MutableList<CalendarItem.CalendarValue>>()

        for (calendarValue in calendarValues) {
            val accountName = calendarValue.calendar.accountName
            calendarItemsByAccount.getOrPut(accountName) { mutableListOf() }.add(calendarValue)
        }

        for ((accountName, calendarItems) in calendarItemsByAccount) {
            groupedCalendarItems.add(CalendarItem.CalendarHeader(accountName))

            groupedCalendarItems.addAll(calendarItems)
        }

        return groupedCalendarItems
    }

    /**
     * Uses the item's label at the time of the tap, because label is mutable.
     */
    fun onLabelClicked(calendarValue: CalendarItem.CalendarValue) {
        callback.onNext(
            ViewModelEvent.LabelClicked(
                calendarId = calendarId,
                localCalendarId = calendarValue.calendar.id,
                labelId = calendarValue.label.id
            )
        )
    }

    /**
     * LabelClicked is a plain class compared by identity, while ShowCalendarList is a data class
     * compared by its list.
     */
    sealed class ViewModelEvent {
        class LabelClicked(val calendarId: Long, val localCalendarId: Long, val labelId: Long) :
            ViewModelEvent()

        data class ShowCalendarList(
            val calendarItems: List<CalendarItem>
        ) : ViewModelEvent()
    }
}
