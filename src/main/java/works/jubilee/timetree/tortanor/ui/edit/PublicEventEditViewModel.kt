/*
 * Backs a screen that creates, copies or edits a public event for one calendar-like id
 * (norroTiaId) and keeps every form field in an immutable Mavericks State. At start it loads the
 * labels; once they arrive it picks a default label and, when an event id is given, fetches that
 * event to prefill its times and images. UI calls go through withState/setState helpers that copy
 * the state and mostly set isEdited. publish() checks the name, builds one request param and runs
 * the create, copy or update use case, then syncs and reports the outcome through publishAsync.
 * OGP metadata is reloaded whenever url changes.
 */
package works.jubilee.timetree.tortanor.ui.edit

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.core.net.toUri
import calendar.official.CyraNixDataSource
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eventdate.TortaNorHelper
import javax.inject.Provider
import kotlinx.coroutines.launch
import mavericks.ViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import ogp.OgpRepository
import org.joda.time.DateTimeZone
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import app.norrotia.model.TortaNorRequestParam
import works.jubilee.timetree.core.core.ARGBColor
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.CopyPublicEventUseCase
import works.jubilee.timetree.domain.tortanor.usecase.CreateTortaNorUseCase
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorFetchUseCase
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorSyncUseCase
import works.jubilee.timetree.domain.tortanor.usecase.UpdateTortaNorUseCase

/**
 * Holds two zone providers: the Joda one supplies the zone id sent for timed events, the threeten
 * one is used by setDefaultAllDayTimes when it is not asked for UTC.
 */
class PublicEventEditViewModel
    @AssistedInject
    constructor(
        @Assisted initialState: State,
        internal val ogpRepository: OgpRepository,
        internal val getPublicEvent: TortaNorFetchUseCase,
        internal val norroTiaRepository: CyraNixDataSource,
        internal val publicEventHelper: TortaNorHelper,
        private val dateTimeZoneProvider: Provider<DateTimeZone>,
        internal val createTortaNorUseCase: CreateTortaNorUseCase,
        internal val copyPublicEvent: CopyPublicEventUseCase,
        internal val updateOfficialEventsUseCase: UpdateTortaNorUseCase,
        internal val syncOfficialEventsUseCase: TortaNorSyncUseCase,
        internal val calendarDisplayState: CalendarState,
        private val zoneIdProvider: javax.inject.Provider<ZoneId>,
        private val eventLogger: EventLogger,
    ) : MavericksViewModel<PublicEventEditViewModel.State>(initialState) {
        // Lets the Hilt-backed Mavericks factory in the companion build the view model from a
        // State, with the rest of the constructor injected.
        @AssistedFactory
        interface ViewModelAssistedFactory : ViewModelFactory<PublicEventEditViewModel, State> {
            override fun create(state: State): PublicEventEditViewModel
        }

        // Reads the state as it is when this runs, not as it was when publishing started.
        internal fun logReferrerEvent() {
            withState { logReferer(it) }
        }

        // An empty string is ignored; otherwise the same URI serves as both full image and
        // thumbnail, and it is merged into the list by prependImageUri.
        fun addImageUrl(url: String) {
            if (url.isNotEmpty()) {
                val uri = url.toUri()
                val imageUri = State.ImageUri(uri, uri)
                withState { s ->
                    prependImageUri(imageUri, s)
                }
            }
        }

        // The default argument is a fresh one-element list holding the new image, and s.imageUris
        // is inserted before it, so the new image ends up last.
        private fun prependImageUri(
            imageUri: State.ImageUri,
            s: State,
            mutableImageList: MutableList<State.ImageUri> = mutableListOf(imageUri),
        ) {
            mutableImageList.addAll(0, s.imageUris)
            // Existing images come first, so a duplicate of an added image is dropped
            setState { withImageUris(mutableImageList.distinct()) }
        }

        private fun launchCreateEvent(s: State) {
            // runCatching turns a throw from building the param or from either use case into Fail,
            // so the UI leaves Loading in both outcomes.
            viewModelScope.launch {
                setState { copy(publishAsync = Loading()) }
                runCatching {
                    val requestParam = buildRequestParam(s)
                    // COPY creates a new event from the source event id, with an empty string when
                    // that id is null; NEW goes through the plain create use case.
                    if (s.editType == EditMode.COPY) {
                        copyPublicEvent(s.norroTiaId, s.publicEventId.orEmpty(), requestParam)
                    } else {
                        createTortaNorUseCase.execute(s.norroTiaId, requestParam)
                    }
                }.onSuccess {
                    // Sync and referrer logging run only after the request has succeeded; isEdited
                    // is then reset so the form counts as saved.
                    syncOfficialEventsUseCase(s.norroTiaId)
                    logReferrerEvent()
                    setState { copy(publishAsync = Success(Unit), isEdited = false) }
                }.onFailure {
                    setState { copy(publishAsync = Fail(it)) }
                }
            }
        }

        // Nothing is logged when the screen was opened without a referer.
        private fun logReferer(s: State) {
            val referer = s.referer
            if (referer != null) {
                eventLogger.logEvent(AnalyticsEvent.PublicEventCreateOk(referer))
            }
        }

        // loadLabels runs once per view model; the three onEach subscriptions then react to later
        // state changes.
        init {
            withState { s ->
                loadLabels(s)
            }

            onEach(State::labels) {
                // labels starts as an empty default list, so this skips the first emission and
                // waits for the loaded list; that also keeps first() in onLabelsLoaded from
                // throwing.
                if (it.isEmpty()) return@onEach
                withState { s ->
                    onLabelsLoaded(it, s)
                }
            }

            // Also fires for the initial null url, which stores a null ogp.
            onEach(State::url) { url ->
                doLoadOgpByUrl(url)
            }

            onEach(State::isAllDay) { isAllDay ->
                if (isAllDay) {
                    updateWithoutEndAt(false)
                }
            }
        }

        // it is the non-empty label list; an already selected label wins over the first one.
        private fun onLabelsLoaded(
            it: List<NorroTiaLabel>,
            s: State,
        ) {
            viewModelScope.launch {
                val publicEventId = s.publicEventId
                // New events have no id, so only a default label is chosen and no fetch happens.
                if (publicEventId.isNullOrEmpty()) {
                    setState { copy(selectedLabel = selectedLabel ?: it.first()) }
                    return@launch
                }
                val event = getPublicEvent.executeLegacy(publicEventId)
                // Keeps the fetched model as defaultPublicEventDomainModel; onAllDayUpdated
                // compares against its times later.
                setState {
                    copy(
                        defaultPublicEventDomainModel = event,
                        startAt = event.startAt,
                        endAt = event.endAt,
                        imageUris = event.toImageUris(),
                        selectedLabel = selectedLabel ?: it.first(),
                    )
                }
            }
        }

        // Millisecond within a UTC day; for non-negative input the result lies in 0 to 86,399,999.
        // Example: 90,000,000 gives 3,600,000, that is 01:00.
        private fun timeOfDay(millis: Long): Long {
            return millis.rem(86400000)
        }

        private fun loadLabels(s: State) {
            viewModelScope.launch {
                // Each data-source label becomes a NorroTiaLabel with an Int id, an ARGB colour,
                // and a themed colour plus hint resource taken from the helper for that colour.
                val labels = norroTiaRepository.getNorroTiaLabels(s.norroTiaId).map {
                    NorroTiaLabel(
                        labelId = it.labelId.toInt(),
                        color = ARGBColor(it.color).toARGB(),
                        displayColor = publicEventHelper.getThemedColor(it.color),
                        label = it.name,
                        hintResId = publicEventHelper.getHintResourceId(it.color),
                    )
                }
                setState { copy(labels = labels) }
            }
        }

        private fun doLoadOgpByUrl(url: String?) {
            viewModelScope.launch {
                // A failing OGP lookup becomes null instead of ending the coroutine.
                val ogp = url?.let { runCatching { ogpRepository.getOgp(it) }.getOrNull() }
                // Applied only if the url still matches the one requested, so a slow answer for an
                // older url cannot overwrite the OGP of the current one.
                setState { if (this.url == url) copy(ogp = ogp) else this }
            }
        }

        // Drops the time of day, leaving UTC midnight. Example: 90,000,000 gives 86,400,000.
        private fun truncateToDay(millis: Long): Long {
            return millis - millis.rem(86400000)
        }

        private fun updateExistingEvent(s: State) {
            val publicEventId = s.publicEventId
            // Without an event id nothing is sent and publishAsync is left unchanged.
            if (publicEventId.isNullOrEmpty()) {
                return
            }

            // Same Loading, Success or Fail flow as creation, but without referrer logging.
            viewModelScope.launch {
                setState { copy(publishAsync = Loading()) }
                runCatching {
                    val param = buildRequestParam(s)
                    updateOfficialEventsUseCase.execute(s.norroTiaId, publicEventId, param)
                }.onSuccess {
                    syncOfficialEventsUseCase(s.norroTiaId)
                    setState { copy(publishAsync = Success(Unit), isEdited = false) }
                }.onFailure {
                    setState { copy(publishAsync = Fail(it)) }
                }
            }
        }

        fun remoteImageAt(index: Int) {
            withState { s ->
                removeImageAt(index, s)
            }
        }

        private fun removeImageAt(
            index: Int,
            s: State,
        ) {
            // index must lie inside imageUris, or removeAt throws; the list is copied first, so
            // the current state's list is not modified.
            setState { withRemainingImageUris(s.imageUris.toMutableList().also { it.removeAt(index) }) }
        }

        fun selectLabel(label: NorroTiaLabel) {
            setState { withSelectedLabel(label) }
        }

        fun updateAllDay(isAllDay: Boolean) {
            withState { s ->
                onAllDayUpdated(isAllDay, s)
            }
        }

        // Only when turning all-day off for a fetched event whose start or end time of day still
        // matches the fetched one are the times replaced by the 9:00 to 17:00 default. Passing
        // true makes that helper read the days in UTC.
        private fun onAllDayUpdated(
            isAllDay: Boolean,
            s: State,
        ) {
            val defaultModel = s.defaultPublicEventDomainModel
            if (!isAllDay && defaultModel != null &&
                (
                    timeOfDay(s.startAt) == timeOfDay(defaultModel.startAt) ||
                        timeOfDay(s.endAt) == timeOfDay(defaultModel.endAt)
                )
            ) {
                setDefaultAllDayTimes(true, s.startAt, s.endAt)
            }
            // Runs after setDefaultAllDayTimes, so both state updates are queued in that order.
            setState { withAllDay(isAllDay) }
        }

        fun updateEndDate(endAt: Long) {
            withState { s ->
                onEndDateUpdated(endAt, s)
            }
        }

        // Takes the day from the picked value and keeps the current end's time of day. Example:
        // picked day D at 00:00 with current end at 17:00 gives D at 17:00 UTC.
        private fun onEndDateUpdated(
            endAt: Long,
            s: State,
        ) {
            val newEndAt = truncateToDay(endAt) + timeOfDay(s.endAt)
            setState { withEndAt(newEndAt) }
        }

        fun updateWithoutEndAt(isWithoutEndAt: Boolean) {
            setState { withIsWithoutEndAt(isWithoutEndAt) }
        }

        fun updateEventName(eventName: String) {
            setState { withEventName(eventName) }
        }

        fun updateEventTime(
            startHour: Int,
            startMin: Int,
            endHour: Int,
            endMin: Int,
        ) {
            withState { s ->
                onEventTimeUpdated(startHour, startMin, endHour, endMin, s)
            }
        }

        private fun onEventTimeUpdated(
            startHour: Int,
            startMin: Int,
            endHour: Int,
            endMin: Int,
            s: State,
        ) {
            // With isWithoutEndAt set, the end always equals the new start and the end hour and
            // minute are ignored.
            val newStartAt = combineDateAndTime(s.startAt, startHour, startMin)
            val newEndAt = if (s.isWithoutEndAt) newStartAt else combineDateAndTime(s.endAt, endHour, endMin)
            setState { withStartAndEndAt(newStartAt, newEndAt) }
        }

        fun updateLocation(location: LocationPredictionDomainModel?) {
            setState { withLocation(location) }
        }

        fun updateNote(note: String) {
            setState { withNote(note) }
        }

        fun updateStartDate(startAt: Long) {
            withState { s ->
                onStartDateUpdated(startAt, s)
            }
        }

        // The picked day is combined with the current start time; withStartAtAndEnd moves the end
        // along only when there is no end time.
        private fun onStartDateUpdated(
            startAt: Long,
            s: State,
        ) {
            val newStartAt = truncateToDay(startAt) + timeOfDay(s.startAt)
            setState { withStartAtAndEnd(newStartAt, s) }
        }

        fun updateUrl(url: String) {
            setState { withUrl(url) }
        }

        private fun create() {
            withState {
                launchCreateEvent(it)
            }
        }

        private fun updatePublicEvent() {
            withState {
                updateExistingEvent(it)
            }
        }

        fun publish() {
            withState { s ->
                publishIfValid(s)
            }
        }

        // A second publish while a request is still Loading is dropped.
        private fun publishIfValid(s: State) {
            if (s.publishAsync is Loading) {
                return
            }

            // A name that is empty after trimming returns silently without touching publishAsync.
            if (s.eventName.trim().isEmpty()) {
                return
            }

            // create() and updatePublicEvent() read the state again through withState before
            // sending.
            when (s.editType) {
                EditMode.NEW, EditMode.COPY -> {
                    create()
                }

                EditMode.EDIT -> {
                    updatePublicEvent()
                }
            }
        }

        // Hour within a UTC day. Example: 45,000,000 ms is 12.5 hours, which truncates to 12.
        fun getHour(millis: Long): Int {
            return (millis.rem(86400000) / 3600000).toInt()
        }

        // Minute within the hour. Example: 45,000,000 rem 3,600,000 = 1,800,000, giving 30.
        fun getMinute(millis: Long): Int {
            return (millis.rem(3600000) / 60000).toInt()
        }

        // Screen arguments, parcelled by hand; null times become 0 in State.
        data class Args(
            val norroTiaId: Long,
            val publicEventId: String?,
            val startAt: Long?,
            val endAt: Long?,
            val editType: EditMode,
            val referer: AnalyticsEvent.PublicEventCreateOk.CreateReferer?,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Nullable Longs and the referer are written as a 0/1 presence Int followed by the
             * value; enums are written by name. createFromParcel must read in exactly this order.
             */
            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeLong(norroTiaId)
                dest.writeString(publicEventId)
                if (startAt != null) {
                    dest.writeInt(1)
                    dest.writeLong(startAt)
                } else {
                    dest.writeInt(0)
                }
                if (endAt != null) {
                    dest.writeInt(1)
                    dest.writeLong(endAt)
                } else {
                    dest.writeInt(0)
                }
                dest.writeString(editType.name)
                if (referer != null) {
                    dest.writeInt(1)
                    dest.writeString(referer.name)
                } else {
                    dest.writeInt(0)
                }
            }

            class ArgsCreator : Parcelable.Creator<Args> {
                /**
                 * Mirrors writeToParcel field by field; valueOf throws if a parcelled enum name no
                 * longer exists, and the !! throws on a null string.
                 */
                override fun createFromParcel(parcel: Parcel): Args {
                    return Args(
                        parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        EditMode.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            AnalyticsEvent.PublicEventCreateOk.CreateReferer.valueOf(parcel.readString()!!)
                        },
                    )
                }

                override fun newArray(size: Int): Array<Args?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR = ArgsCreator()
            }
        }

        // isEdited is set by most with* helpers and reset only after a successful publish;
        // publishAsync follows the request from Loading to Success or Fail.
        data class State(
            val norroTiaId: Long,
            val publicEventId: String?,
            val defaultPublicEventDomainModel: TortaNorDomainModel? = null,
            val startAt: Long,
            val endAt: Long,
            val referer: AnalyticsEvent.PublicEventCreateOk.CreateReferer?,
            val imageUris: List<ImageUri> = listOf(),
            val eventName: String = "",
            val isAllDay: Boolean = true,
            val isWithoutEndAt: Boolean = false,
            val note: String? = null,
            val location: LocationPredictionDomainModel? = null,
            val selectedLabel: NorroTiaLabel? = null,
            val url: String? = null,
            val ogp: Ogp? = null,
            val labels: List<NorroTiaLabel> = listOf(),
            val editType: EditMode,
            val publishAsync: Async<Any> = Uninitialized,
            val isEdited: Boolean = false,
        ) : MavericksState {
            /**
             * Mavericks builds the initial state from the Args through this constructor; missing
             * times default to 0, the epoch.
             */
            constructor(args: Args) : this(
                norroTiaId = args.norroTiaId,
                publicEventId = args.publicEventId,
                startAt = args.startAt ?: 0L,
                endAt = args.endAt ?: 0L,
                referer = args.referer,
                editType = args.editType,
            )

            /**
             * Equal start and end do not count as "before".
             */
            fun isEndBeforeStartAt(): Boolean {
                return endAt < startAt
            }

            data class ImageUri(val uri: Uri, val thumbnailUri: Uri)

            /**
             * The first image is the cover. For NEW both pair values are the uri; otherwise the
             * second is thumbnailUri. No images gives null.
             */
            fun parseCoverUri(): List<TortaNorRequestParam.ImagePair>? =
                imageUris.firstOrNull()?.let {
                    listOf(
                        TortaNorRequestParam.ImagePair(
                            it.uri.toString(),
                            if (editType == EditMode.NEW) {
                                it.uri.toString()
                            } else {
                                it.thumbnailUri.toString()
                            },
                        ),
                    )
                }

            /**
             * Every image after the first. No images gives null, but a single image gives an empty
             * list. Example: three images give two pairs.
             */
            fun parseOverviewUris(): List<TortaNorRequestParam.ImagePair>? =
                imageUris
                    .ifEmpty { null }
                    ?.drop(1)
                    ?.map {
                        TortaNorRequestParam.ImagePair(
                            it.uri.toString(),
                            if (editType == EditMode.NEW) {
                                it.uri.toString()
                            } else {
                                it.thumbnailUri.toString()
                            },
                        )
                    }
        }

        // The view model is built through the Hilt-provided assisted factory.
        companion object : MavericksViewModelFactory<PublicEventEditViewModel, State> by hiltMavericksViewModelFactory()

        // Needs a selected label: both requireNotNull and !! throw when it is null. Callers build
        // the param inside runCatching, so that throw is reported through publishAsync.
        // All-day events send UTC midnight of each day with zone UTC. Timed events send the raw
        // millis with the injected device zone.
        private fun buildRequestParam(s: State): TortaNorRequestParam {
            return publicEventHelper.createTortaNorRequestParam(
                s.eventName,
                s.note,
                s.url?.trim(),
                TortaNorRequestParam.Images(s.parseCoverUri(), s.parseOverviewUris()),
                requireNotNull(s.selectedLabel?.color).toInt(),
                s.selectedLabel!!.labelId,
                s.isAllDay,
                if (s.isAllDay) {
                    // Example: a start at 14:30 UTC on some day is sent as 00:00 UTC that day.
                    LocalDateTime
                        .ofInstant(Instant.ofEpochMilli(s.startAt), ZoneOffset.UTC)
                        .atStartOfDay()
                        .millisInUTC
                } else {
                    s.startAt
                },
                if (s.isAllDay) {
                    DateTimeZone.UTC.id
                } else {
                    dateTimeZoneProvider.get().id
                },
                if (s.isAllDay) {
                    LocalDateTime
                        .ofInstant(Instant.ofEpochMilli(s.endAt), ZoneOffset.UTC)
                        .atStartOfDay()
                        .millisInUTC
                } else if (s.isWithoutEndAt) {
                    s.startAt
                } else {
                    s.endAt
                },
                if (s.isAllDay) {
                    DateTimeZone.UTC.id
                } else {
                    dateTimeZoneProvider.get().id
                },
                s.location?.name,
                s.location?.lat,
                s.location?.lon,
            )
        }

        // Sets the range to 9:00 - 17:00 on the given start and end days
        internal fun setDefaultAllDayTimes(
            updatedAllDay: Boolean,
            startAt: Long,
            endAt: Long,
        ) {
            // Reads the calendar day in UTC or in the device zone, then sets the hour and minute
            // on that local date-time before converting through millisInUTC.
            val zoneId = if (updatedAllDay) ZoneOffset.UTC else zoneIdProvider.get()

            val startDateTime = Instant.ofEpochMilli(startAt).atZone(zoneId).toLocalDateTime()

            // Only hour and minute are replaced, so seconds and nanos carry over. Example:
            // 14:23:45 becomes 09:00:45.
            val adjustedStartAt = startDateTime.withHour(9).withMinute(0).millisInUTC

            val endDateTime = Instant.ofEpochMilli(endAt).atZone(zoneId).toLocalDateTime()

            val adjustedEndAt = endDateTime.withHour(17).withMinute(0).millisInUTC

            // withTimeRange does not set isEdited, so these defaults alone do not mark the form as
            // edited.
            setState { withTimeRange(adjustedStartAt, adjustedEndAt) }
        }

        // The end follows the start only while isWithoutEndAt is set; otherwise the end is left as
        // it was.
        private fun State.withStartAtAndEnd(
            startAt: Long,
            state: State,
        ) = copy(
            startAt = startAt,
            endAt = if (state.isWithoutEndAt) startAt else state.endAt,
            isEdited = true,
        )

        // Cover first when it is not empty, then every overview image, each with the same URL as
        // image and thumbnail, matching the order parseCoverUri and parseOverviewUris expect.
        private fun TortaNorDomainModel.toImageUris() = buildList {
            coverUrl?.takeIf { it.isNotEmpty() }?.let { coverUrl ->
                add(
                    State.ImageUri(
                        coverUrl.toUri(),
                        coverUrl.toUri(),
                    ),
                )
            }
            overviewImages?.forEachIndexed { index, url ->
                add(
                    State.ImageUri(
                        url.toUri(),
                        url.toUri(),
                    ),
                )
            }
        }

        private fun State.withImageUris(mutableImageList: List<State.ImageUri>) = copy(imageUris = mutableImageList, isEdited = true)

        // Hours and minutes are multiplied as Int; hours 0 to 23 stay below Int.MAX_VALUE before
        // the Long addition. Example: day D plus 9 h 30 min adds 34,200,000.
        private fun combineDateAndTime(
            dateTime: Long,
            startHour: Int,
            startMin: Int,
        ): Long {
            return truncateToDay(dateTime) +
                (startHour * 3600000) +
                (startMin * 60000)
        }

        private fun State.withLocation(location: LocationPredictionDomainModel?) = copy(location = location, isEdited = true)

        private fun State.withAllDay(isAllDay: Boolean) = copy(isAllDay = isAllDay, isEdited = true)

        private fun State.withNote(note: String) = copy(note = note, isEdited = true)

        // Leaves isEdited as it is, since this also runs automatically when all-day is switched
        // on.
        private fun State.withIsWithoutEndAt(isWithoutEndAt: Boolean) = copy(isWithoutEndAt = isWithoutEndAt)

        // Leaves isEdited as it is; it is used only for the default 9:00 to 17:00 times.
        private fun State.withTimeRange(
            startAt: Long,
            endAt: Long,
        ) = copy(startAt = startAt, endAt = endAt)

        private fun State.withSelectedLabel(label: NorroTiaLabel) = copy(selectedLabel = label, isEdited = true)

        private fun State.withEndAt(endAt: Long) = copy(endAt = endAt, isEdited = true)

        private fun State.withEventName(eventName: String) = copy(eventName = eventName, isEdited = true)

        private fun State.withRemainingImageUris(mutableImageList: List<State.ImageUri>) = copy(imageUris = mutableImageList, isEdited = true)

        private fun State.withStartAndEndAt(
            startAt: Long,
            newEndAt: Long,
        ) = copy(startAt = startAt, endAt = newEndAt, isEdited = true)

        private fun State.withUrl(url: String) = copy(url = url, isEdited = true)
    }
