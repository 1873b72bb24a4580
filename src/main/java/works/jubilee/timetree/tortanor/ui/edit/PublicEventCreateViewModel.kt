/*
 * Backs the screen that creates, copies or edits a public event: user input is held in an
 * immutable State, and publish turns that state into a request for the create or update use case.
 * On start, the view model either fills in default times for a new event or loads the stored
 * event. Two state listeners keep the chosen label in step with color and labels, and refetch the
 * link preview whenever url changes. Each edit method replaces one part of State through setState.
 * publishAsync reports the Loading, Success or Fail result of the last publish so the screen can
 * react.
 */
package works.jubilee.timetree.tortanor.ui.edit

import android.net.Uri
import android.os.Parcelable
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.event.TortaNorRequestParam
import javax.inject.Provider
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.elvidex.CyraNixRepository
import ogp.OgpRepository
import org.joda.time.DateTimeZone
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import publicevent.OfficialEventFormatter
import app.mavericks.ViewModelFactory
import viewmodel.injectedViewModelFactory
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.CreateTortaNorUseCase
import works.jubilee.timetree.domain.tortanor.usecase.GetTortaNor
import works.jubilee.timetree.domain.tortanor.usecase.PublicEventImageUploadUseCase
import works.jubilee.timetree.domain.tortanor.usecase.SyncAdjacentMonthlyOfficialEvents
import works.jubilee.timetree.domain.tortanor.usecase.UpdateTortaNorUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger

/**
 * Dependencies arrive through Dagger; only the initial State is assisted, and it comes from
 * Factory.create.
 */
class PublicEventCreateViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    internal val ogpRepository: OgpRepository,
    internal val getPublicEvent: GetTortaNor,
    internal val norroTiaRepository: CyraNixRepository,
    internal val publicEventHelper: OfficialEventFormatter,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    internal val createTortaNorUseCase: CreateTortaNorUseCase,
    private val copyPublicEvent: PublicEventImageUploadUseCase,
    internal val updateOfficialEventsUseCase: UpdateTortaNorUseCase,
    internal val syncOfficialEventsUseCase: SyncAdjacentMonthlyOfficialEvents,
    internal val calendarDisplayState: CalendarStateManager,
    private val zoneIdProvider: Provider<ZoneId>,
    private val eventLogger: EventLogger
) : BaseMvRxViewModel<State>(initialState) {

    init {
        withState { currentState ->
            viewModelScope.launch {
                // A null or empty id means a new event, and only then are default times filled in.
                // Otherwise the stored event is loaded into defaultPublicEventDomainModel, and the
                // editable fields such as eventName stay as they were.
                val publicEventId = currentState.publicEventId
                if (publicEventId.isNullOrEmpty()) {
                    setDefaultTimes(currentState.isAllDay, currentState.startAt, currentState.endAt)
                } else {
                    val publicEvent = getPublicEvent(currentState.norroTiaId, publicEventId)
                    setState { copy(defaultPublicEventDomainModel = publicEvent) }
                }
            }
        }

        // Picks the label with the current color, or the first label when no color is set
        onEach(State::color, State::labels) { newColor, labels ->
            val matchedLabel = labels
                .firstOrNull { newColor == null || it.color == newColor }

            // With no labels loaded, or no label of the current color, the previous label is kept.
            if (matchedLabel != null) {
                setState { copy(label = matchedLabel) }
            }
        }

        onEach(State::url) { newUrl ->
            viewModelScope.launch {
                // A null URL, or a failed OGP fetch, sets ogp to null and clears the previous
                // preview. A result for a URL that is no longer current is dropped.
                val ogp = newUrl?.let { runCatching { ogpRepository.getOgp(it) }.getOrNull() }
                setState { if (url == newUrl) copy(ogp = ogp) else this }
            }
        }
    }

    /**
     * Builds the request from one snapshot of the state and sends it as a new event. A label
     * without a color ends in Fail before anything is sent, which is why requireNotNull below
     * cannot throw.
     */
    private fun create() = withState { currentState ->
        if (currentState.label?.color == null) {
            setState { copy(publishAsync = Fail(IllegalArgumentException("Required value was null."))) }
            return@withState
        }
        // The first image URI becomes the cover and the rest go to images. For example, three URIs
        // give cover [u0] and images [u1, u2], one URI gives cover [u0] and an empty images list,
        // and no URIs give null for both. All-day times are read as UTC date-times, moved through
        // atStartOfDay and sent with the UTC zone id. Timed events send the raw millis with the
        // injected zone id.
        val req = publicEventHelper.createTortaNorRequestParam(
            title = currentState.eventName,
            description = currentState.note,
            url = currentState.url?.trim(),
            images = TortaNorRequestParam.Images(
                coverImage = currentState.imageUris.firstOrNull()?.toString()
                    ?.let { listOf(TortaNorRequestParam.Image(it, it)) },
                images = currentState.imageUris.takeIf { it.isNotEmpty() }?.drop(1)
                    ?.map { TortaNorRequestParam.Image(it.toString(), it.toString()) }
            ),
            labelColor = requireNotNull(currentState.label?.color),
            isAllDay = currentState.isAllDay,
            startAt = if (currentState.isAllDay) LocalDateTime.ofInstant(
                Instant.ofEpochMilli(currentState.startAt),
                ZoneOffset.UTC
            ).atStartOfDay().millis else currentState.startAt,
            startAtTimeZone = if (currentState.isAllDay) DateTimeZone.UTC.id else dateTimeZoneProvider.get().id,
            endAt = if (currentState.isAllDay) LocalDateTime.ofInstant(
                Instant.ofEpochMilli(currentState.endAt),
                ZoneOffset.UTC
            ).atStartOfDay().millis else currentState.endAt,
            endAtTimeZone = if (currentState.isAllDay) DateTimeZone.UTC.id else dateTimeZoneProvider.get().id,
            locationName = currentState.location?.let { it.name },
            locationLat = currentState.location?.let { it.lat },
            locationLon = currentState.location?.let { it.lon }
        )

        // Loading is set inside the coroutine, so a publish call made before it runs still sees
        // the previous publishAsync. The referer is logged only after a successful create.
        viewModelScope.launch {
            setState { copy(publishAsync = Loading()) }
            runCatching { createTortaNorUseCase(currentState.norroTiaId, req) }
                .onSuccess {
                    logReferer()
                    setState { copy(publishAsync = Success(Unit)) }
                }
                .onFailure { setState { copy(publishAsync = Fail(it)) } }
        }
    }

    /**
     * Sends the same request as create, as an update of publicEventId. Without an id it returns
     * with no state change, and no referer is logged.
     */
    private fun updateEvent() = withState { currentState ->
        if (currentState.publicEventId.isNullOrEmpty()) return@withState
        if (currentState.label?.color == null) {
            setState { copy(publishAsync = Fail(IllegalArgumentException("Required value was null."))) }
            return@withState
        }

        // Built field for field like the request in create, so a change to one needs the same
        // change in the other.
        val req = publicEventHelper.createTortaNorRequestParam(

            title = currentState.eventName,
            description = currentState.note,
            url = currentState.url?.trim(),
            images = TortaNorRequestParam.Images(
                coverImage = currentState.imageUris.firstOrNull()?.toString()
                    ?.let { listOf(TortaNorRequestParam.Image(it, it)) },
                images = currentState.imageUris.takeIf { it.isNotEmpty() }?.drop(1)
                    ?.map { TortaNorRequestParam.Image(it.toString(), it.toString()) }
            ),
            labelColor = requireNotNull(currentState.label?.color),
            isAllDay = currentState.isAllDay,
            startAt = if (currentState.isAllDay) LocalDateTime.ofInstant(
                Instant.ofEpochMilli(currentState.startAt),
                ZoneOffset.UTC
            ).atStartOfDay().millis else currentState.startAt,
            startAtTimeZone = if (currentState.isAllDay) DateTimeZone.UTC.id else dateTimeZoneProvider.get().id,
            endAt = if (currentState.isAllDay) LocalDateTime.ofInstant(
                Instant.ofEpochMilli(currentState.endAt),
                ZoneOffset.UTC
            ).atStartOfDay().millis else currentState.endAt,
            endAtTimeZone = if (currentState.isAllDay) DateTimeZone.UTC.id else dateTimeZoneProvider.get().id,
            locationName = currentState.location?.let { it.name },
            locationLat = currentState.location?.let { it.lat },
            locationLon = currentState.location?.let { it.lon }

        )

        viewModelScope.launch {
            setState { copy(publishAsync = Loading()) }
            runCatching {
                updateOfficialEventsUseCase(currentState.norroTiaId, currentState.publicEventId, req)
            }
                .onSuccess { setState { copy(publishAsync = Success(Unit)) } }
                .onFailure { setState { copy(publishAsync = Fail(it)) } }
        }
    }

    /**
     * Reads the state at call time; a null referer logs nothing.
     */
    private fun logReferer() = withState { currentState ->
        currentState.referer?.let { referer ->
            eventLogger.logEvent(AnalyticsEvent.PublicEventCreateOk(referer))
        }
    }

    // Defaults the event to 9:00 - 17:00 on the given days
    private fun setDefaultTimes(isAllDay: Boolean, startAt: Long, endAt: Long) {
        // All-day events keep their times in UTC, matching the UTC dates used when publishing;
        // timed events use the injected zone. When Args has no times, startAt and endAt are 0,
        // which gives 1970-01-01 at 09:00 and 17:00 in that zone.
        val zoneId = if (isAllDay) ZoneOffset.UTC else zoneIdProvider.get()
        val startTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(startAt), zoneId
        ).withHour(9).withMinute(0).millis

        val endTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(endAt), zoneId
        ).withHour(17).withMinute(0).millis

        setState {
            copy(startAt = startTime, endAt = endTime)
        }
    }

    /**
     * Ignored while a publish is in flight, or when the name is blank after trim. EDIT updates,
     * NEW and COPY create, and any other mode does nothing.
     */
    fun publish() = withState { currentState ->
        if (currentState.publishAsync is Loading || currentState.eventName.trim().isEmpty()) return@withState

        when (currentState.editType) {
            EventEditMode.EDIT -> updateEvent()
            EventEditMode.NEW, EventEditMode.COPY -> create()
            else -> {}
        }
    }

    fun updateEventName(eventName: String) = setState {
        copy(eventName = eventName)
    }

    fun updateColor(label: NorroTiaLabel) = setState {
        copy(label = label)
    }

    /**
     * Only the flag changes; startAt and endAt keep their values and are converted when
     * publishing.
     */
    fun updateAllDay(isAllDay: Boolean) = withState {
        setState { copy(isAllDay = isAllDay) }
    }

    /**
     * Takes the day from the new values and the time of day from the current ones, counted in UTC
     * epoch days. Example: a current start of 118800000 (day 1, 09:00) and a new start of
     * 259200000 + 18000000 (day 3, 05:00) give 259200000 + 32400000, which is day 3 at 09:00.
     */
    fun updateEventDate(startAt: Long, endAt: Long) = withState { currentState ->
        val newStartAt = getDayMillis(startAt) + getTimeMillis(currentState.startAt)
        val newEndAt = getDayMillis(endAt) + getTimeMillis(currentState.endAt)

        setState {
            copy(
                startAt = newStartAt,
                endAt = newEndAt
            )
        }
    }

    fun updateEventTime(
        startHour: Int,
        startMin: Int,
        endHour: Int,
        endMin: Int
    ) = withState { currentState ->
        val eventStartAt = getDayMillis(currentState.startAt) + startHour * 3600000 + startMin * 60000
        val eventEndAt = getDayMillis(currentState.endAt) + endHour * 3600000 + endMin * 60000

        setState {
            copy(
                startAt = eventStartAt,
                endAt = eventEndAt
            )
        }
    }

    fun updateNote(note: String) = setState {
            copy(note = note)
    }

    fun updateLocation(location: LocationPredictionDomainModel?) = setState {
        copy(
            location = location
        )
    }

    fun updateUrl(url: String) = setState {
        copy(url = url)
    }

    /**
     * Setting labels fires the color and labels listener in init, which then picks a label.
     */
    fun initLabels() = withState { state ->
        viewModelScope.launch {
            val labels = norroTiaRepository.getLabels(state.norroTiaId)
            setState { copy(labels = labels) }
        }
    }

    fun addImageUrl(url: String) {
        // Empty strings are skipped and duplicates are kept. The first URI in the list is used as
        // the cover image.
        if (url.isNotEmpty()) {
            val uri = Uri.parse(url)
            withState {
                setState { copy(imageUris = imageUris + uri) }
            }
        }
    }

    /**
     * Removes by position. An index outside the list leaves it unchanged, and removing index 0
     * makes the next image the cover.
     */
    fun remoteImageAt(index: Int) = withState {
        setState { copy(imageUris = imageUris.filterIndexed { i, _ -> i != index }) }
    }

    /**
     * These helpers split epoch millis into 86400000 ms days, so each day starts at UTC midnight.
     * Example: 90061000 gives day 86400000, time 3661000, hour 1 and minute 1.
     */
    fun getDayMillis(millis: Long): Long = millis / 86400000 * 86400000

    fun getTimeMillis(millis: Long): Long = millis % 86400000
    fun getHour(millis: Long): Int = ((millis % 86400000) / 3600000).toInt()
    fun getMinute(millis: Long): Int = ((millis % 3600000) / 60000).toInt()

    @Parcelize
    data class Args(
        val norroTiaId: Long,
        val publicEventId: String?,
        val startAt: Long?,
        val endAt: Long?,
        val editType: EventEditMode,
        val referer: AnalyticsEvent.PublicEventCreateOk.CreateReferer?
    ) : Parcelable

    /**
     * startAt and endAt are epoch millis. color selects label through the listener in init, and
     * publishAsync holds the outcome of the last publish.
     */
    data class State(
        val norroTiaId: Long,
        val publicEventId: String?,
        val defaultPublicEventDomainModel: TortaNorDomainModel? = null,
        val startAt: Long,
        val endAt: Long,
        val referer: AnalyticsEvent.PublicEventCreateOk.CreateReferer?,
        val imageUris: List<Uri> = emptyList(),
        val eventName: String = "",
        val isAllDay: Boolean = true,
        val note: String? = null,
        val location: LocationPredictionDomainModel? = null,
        val label: NorroTiaLabel? = null,
        val color: Int? = null,
        val colorName: String? = null,
        val url: String? = null,
        val ogp: Ogp? = null,
        val labels: List<NorroTiaLabel> = emptyList(),
        val selectedLabel: NorroTiaLabel? = null,
        val editType: EventEditMode,
        val publishAsync: Async<Any> = Uninitialized,
        val isEdited: Boolean = false
    ) : MavericksState {
        /**
         * Built by Mavericks from the screen's Args. Missing start or end times become 0, and init
         * replaces them with default times when there is no publicEventId.
         */
        constructor(args: Args) : this(
            norroTiaId = args.norroTiaId,
            publicEventId = args.publicEventId,
            startAt = args.startAt ?: 0,
            endAt = args.endAt ?: 0,
            referer = args.referer,
            editType = args.editType
        )
    }

    /**
     * Mavericks looks for the factory on the companion object; here it is delegated to
     * injectedViewModelFactory.
     */
    companion object : MavericksViewModelFactory<PublicEventCreateViewModel, State> by injectedViewModelFactory()

    @AssistedFactory
    interface Factory : ViewModelFactory<PublicEventCreateViewModel, State> {
        /**
         * The given state becomes the assisted initialState of the constructor.
         */
        override fun create(state: State): PublicEventCreateViewModel
    }
}
