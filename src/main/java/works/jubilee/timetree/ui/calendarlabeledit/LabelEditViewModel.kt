/*
 * Loads a calendar's labels into state as a LabelItemList and later writes the edited list back to
 * the same source. Loading starts once from init, and saving reads whatever items the state holds
 * when updateLabel is called. Shared calendars go through LabelRepository, whose Rx results are
 * awaited inside coroutines. NorroTia calendars go through CyraNixDataSource, with labels
 * converted to and from NorroTiaLabelDomainModel on the way. Save progress is exposed as
 * updateLabelsAsync.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.annotation.SuppressLint
import android.os.Parcelable
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.parcelize.Parcelize
import mavericks.hiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksViewModel
import calendar.official.CyraNixDataSource
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel
import works.jubilee.timetree.repository.label.LabelRepository
import timber.log.Timber

class LabelEditViewModel @AssistedInject constructor(
  @Assisted initialState: LabelEditViewModel.State,
  private val labelRepository: LabelRepository,
  private val norroTiaRepository: CyraNixDataSource,
  private val eventLogger: EventLogger,
) : MavericksViewModel<LabelEditViewModel.State>(initialState) {

  @dagger.assisted.AssistedFactory
  interface AssistedFactory : ViewModelFactory<LabelEditViewModel, State> {
    override fun create(state: State): LabelEditViewModel
  }

  companion object : MavericksViewModelFactory<LabelEditViewModel, State>
  by hiltMavericksViewModelFactory()

  @Parcelize
  data class Args(val labelEditArgs: LabelEditArgs) : Parcelable

  @SuppressLint("ImmutableDataClassRule")
  data class State(
    val labelEditArgs: LabelEditArgs,
    val items: LabelItemList? = null,
    val updateLabelsAsync: Async<Unit> = Uninitialized
  ) : MavericksState {
    /**
     * Lets Mavericks build the initial state from the Args it receives, with items still null and
     * no save started.
     */
    constructor(args: Args) : this(labelEditArgs = args.labelEditArgs)
  }

  init {
    // Loading runs once per view model instance, from the state it was created with.
    withState { loadLabels(it) }
  }

  private fun loadLabels(state: State) {
    viewModelScope.launch {
      val labels = when (val labelEditArgs = state.labelEditArgs) {
        is LabelEditArgs.SharedCalendar -> {
          try {
            labelRepository.loadByCalendarId(labelEditArgs.calendarId).subscribeOn(Schedulers.io()).await()
          } catch (e: CancellationException) {
            // Cancellation is rethrown so the broad Exception catch below does not swallow the
            // coroutine's cancellation.
            throw e
          } catch (e: Exception) {
            // items stays null, so nothing is saved over labels that failed to load.
            Timber.e(e)
            return@launch
          }
        }
        is LabelEditArgs.NorroTia -> {
          norroTiaRepository.getNorroTiaLabels(labelEditArgs.norroTiaId).map { it.toLabel() }
        }
      }
      // Only shared calendars carry the tutorial flag, so a NorroTia calendar always gets false.
      val isTutorial = (state.labelEditArgs as? LabelEditArgs.SharedCalendar)?.isLabelTutorial
        ?: false
      val newList = LabelItemList(
        labels = labels,
        isLabelTutorial = isTutorial
      )

      setState { copy(items = newList) }
    }
  }

  private fun NorroTiaLabelDomainModel.toLabel(): Label {
    // The domain color is passed to two consecutive Label fields, and the fixed 0L fills the slot
    // between order and updatedAt.
    return Label(
      localLabelId,
      labelId,
      norroTiaId,
      name,
      color,
      color,
      order,
      0L,
      updatedAt,
      createdAt
    )
  }

  private fun Label.toDomainModel(): NorroTiaLabelDomainModel {
    return NorroTiaLabelDomainModel(
        labelId = id,
        norroTiaId = calendarId,
        name = name,
        color = color.toInt(),
        order = orderBy,
        updatedAt = updatedAt.toLong(),
        createdAt = createdAt.toLong()
    )
  }

  private fun saveLabels(state: State) {
    viewModelScope.launch {
      // A save requested before loading finishes, or after loading failed, stops here and logs no
      // event.
      val items = state.items ?: return@launch
      // Mavericks' execute sets updateLabelsAsync to Loading, then to Success or Fail with the
      // thrown error.
      suspend {
        when (val labelEditArgs = state.labelEditArgs) {
          is LabelEditArgs.SharedCalendar -> labelRepository.update(
              labelEditArgs.id,
              items.getLabels()
          ).await()
          is LabelEditArgs.NorroTia -> norroTiaRepository.updateNorroTiaLabels(
              labelEditArgs.id,
              items.getLabels().map { it.toDomainModel() }
          )
        }
      }.execute { copy(updateLabelsAsync = it) }
      // execute returns after launching the save rather than after it completes, so this event is
      // logged whatever the save's outcome.
      eventLogger.logEvent(AnalyticsEvent.EventLabelSettingOk(items.hasNamedLabel()))
    }
  }

  fun updateLabel() {
    // Reads the current state, so the save uses the latest edited items.
    withState { saveLabels(it) }
  }
}
