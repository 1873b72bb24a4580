/*
 * Holds the editing state of a recurrence-rule picker and turns user choices into a
 * RecurrenceRule. State is built from Args, an optional starting rule plus a start date. Weekly
 * and monthly day picks are also kept in their own fields, so switching frequency or monthly
 * pattern restores earlier picks instead of losing them. resultState publishes the rule, or null
 * while repetition is off. Back navigation either returns from the custom route to the basic one
 * or emits a Dismiss action on viewActionState.
 */
package works.jubilee.timetree.components.recurrencespicker

import android.os.Parcel
import android.os.Parcelable
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import timber.log.Timber
import works.jubilee.timetree.components.recurrencespicker.ui.RecurrenceMode
import works.jubilee.timetree.data.usersetting.UserSettingRepository as UserSettingManager
import works.jubilee.timetree.domain.recurrences.RecurrenceRule
import works.jubilee.timetree.domain.recurrences.RecurrenceRule.Companion.DayOfWeekNum
import works.jubilee.timetree.domain.recurrences.RecurrenceRule.Companion.Frequency

class RecurrencesPickerViewModel @AssistedInject constructor(
  @Assisted initialState: RecurrencesPickerViewModel.State,
  private val userSettingManager: UserSettingManager,
) : MavericksViewModel<RecurrencesPickerViewModel.State>(initialState) {

  data class Args(
    val requestKey: String,
    val rrule: RecurrenceRule?,
    val startAt: LocalDate,
  ) : Parcelable {
    override fun describeContents(): Int {
      return 0
    }

    /**
     * Fields are written as string, parcelable, then serializable, and createFromParcel must read
     * them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(requestKey)
      dest.writeParcelable(rrule, flags)
      dest.writeSerializable(startAt)
    }

    companion object CREATOR : Parcelable.Creator<Args> {
      override fun createFromParcel(parcel: Parcel): Args {
        return Args(
          requestKey = parcel.readString()!!,
          rrule = parcel.readParcelable(Args::class.java.classLoader),
          startAt = parcel.readSerializable() as LocalDate,
        )
      }

      override fun newArray(size: Int): Array<Args?> {
        return arrayOfNulls(size)
      }
    }
  }

  data class State(
    @PersistState val rruleEnabled: Boolean,
    @PersistState val rrule: RecurrenceRule,
    val startAt: LocalDate,
    val firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY,
    @PersistState val weeklyByDay: Set<DayOfWeekNum>,
    @PersistState val monthlyByDay: Set<DayOfWeekNum>,
    @PersistState val monthlyByMonthDay: Set<Int>,
    @PersistState val monthlyRepeatPattern: RecurrenceMode,
    @PersistState val editCustomRule: Boolean = false,
    @PersistState val route: RecurrencePickerMode = RecurrencePickerMode.Basic,
  ) : MavericksState {
    /**
     * A null rrule gives a disabled picker whose rule defaults to WEEKLY. For example, a MONTHLY
     * rule with a non-empty byDay fills monthlyByDay and monthlyByMonthDay, leaves weeklyByDay
     * empty, and selects the ByDay pattern.
     */
    constructor(args: Args) : this(
      rruleEnabled = args.rrule != null,
      rrule = args.rrule ?: RecurrenceRule(freq = Frequency.WEEKLY),
      startAt = args.startAt,
      weeklyByDay = args.rrule
        ?.takeIf { it.freq == Frequency.WEEKLY }
        ?.byDay
        ?: emptySet(),
      monthlyByDay = args.rrule
        ?.takeIf { it.freq == Frequency.MONTHLY }
        ?.byDay
        ?: emptySet(),
      monthlyByMonthDay = args.rrule
        ?.takeIf { it.freq == Frequency.MONTHLY }
        ?.byMonthDay
        ?: emptySet(),
      monthlyRepeatPattern = when {
        // ByDay is chosen only for a monthly rule with at least one byDay entry. Every other case,
        // including weekly or absent rules, falls back to ByMonthDay.
        args.rrule
          ?.takeIf { it.freq == Frequency.MONTHLY && it.byDay.isNotEmpty() } != null -> {
          RecurrenceMode.ByDay
        }

        else -> {
          RecurrenceMode.ByMonthDay
        }
      },
      editCustomRule = args.rrule?.hasCustomRule ?: false,
      route = when {
        args.rrule?.hasCustomRule == true -> {
          RecurrencePickerMode.Custom
        }

        else -> {
          RecurrencePickerMode.Basic
        }
      }
    )
  }

  @dagger.assisted.AssistedFactory
  interface AssistedFactory : ViewModelFactory<RecurrencesPickerViewModel, State> {
    override fun create(state: State): RecurrencesPickerViewModel
  }

  /**
   * firstDayOfWeek is not persisted, so it is reloaded from user settings each time the view model
   * is created. It stays MONDAY until this runs.
   */
  init {
    setState {
      copy(
        firstDayOfWeek = userSettingManager.getFirstDayOfWeek()
      )
    }
  }

  companion object :
    MavericksViewModelFactory<RecurrencesPickerViewModel, State>
    by HiltMavericksViewModelFactory(RecurrencesPickerViewModel::class.java, { null })

  /**
   * Created with no replay or buffer, so an action emitted while nothing is collecting is dropped.
   */
  private val mutableViewActionState = MutableSharedFlow<Action>()
  val viewActionState = mutableViewActionState.asSharedFlow()

  /**
   * Collection starts eagerly, and the value stays null until the first state is mapped. Turning
   * repetition off only flips rruleEnabled and keeps rrule, so turning it back on restores the
   * earlier rule.
   */
  val resultState: StateFlow<RecurrenceRule?> =
    stateFlow.map { state ->
      return@map when (state.rruleEnabled) {
        true -> state.rrule
        false -> null
      }
    }.onEach {
      Timber.tag("RecurrencesPicker").d("rrule: $it")
    }.stateIn(
      scope = viewModelScope,
      initialValue = null,
      started = SharingStarted.Eagerly
    )

  // Basic
  fun onFreqSelected(freq: Frequency?) = setState {
    // A null freq means no repetition: the rule is kept unchanged and only disabled. A non-null
    // freq rebuilds byDay and byMonthDay from the remembered sets. For example, WEEKLY with {MO,
    // WE} switched to MONTHLY in ByMonthDay mode gets empty byDay and monthlyByMonthDay. Switching
    // back to WEEKLY brings {MO, WE} back.
    val rrule = when (freq != null) {
      true -> rrule.copy(
        freq = freq,
        byDay = when (freq) {
          Frequency.WEEKLY -> weeklyByDay
          Frequency.MONTHLY -> when (monthlyRepeatPattern) {
            RecurrenceMode.ByDay -> monthlyByDay
            RecurrenceMode.ByMonthDay -> emptySet()
          }

          Frequency.DAILY, Frequency.YEARLY -> emptySet()
        },
        byMonthDay = when (freq) {
          Frequency.MONTHLY -> when (monthlyRepeatPattern) {
            RecurrenceMode.ByDay -> emptySet()
            RecurrenceMode.ByMonthDay -> monthlyByMonthDay
          }

          Frequency.DAILY, Frequency.WEEKLY, Frequency.YEARLY -> emptySet()
        }
      )

      else -> {
        rrule
      }
    }

    copy(
      rruleEnabled = freq != null,
      rrule = rrule,
    )
  }

  /**
   * Updates both the live rule and the weekly memory used by onFreqSelected. The current freq is
   * not checked.
   */
  fun onWeeklyByDaySelected(byDay: Set<DayOfWeekNum>) = setState {
    copy(
      rrule = rrule.copy(
        byDay = byDay
      ),
      weeklyByDay = byDay,
    )
  }

  /**
   * Both monthly sets survive the switch, so toggling the pattern back restores the prior picks.
   */
  fun onMonthlyRepeatPatternSelected(pattern: RecurrenceMode) = setState {
    copy(
      rrule = rrule.copy(
        byDay = when (pattern) {
          RecurrenceMode.ByDay -> monthlyByDay
          RecurrenceMode.ByMonthDay -> emptySet()
        },
        byMonthDay = when (pattern) {
          RecurrenceMode.ByDay -> emptySet()
          RecurrenceMode.ByMonthDay -> monthlyByMonthDay
        }
      ),
      monthlyRepeatPattern = pattern,
    )
  }

  /**
   * Clearing byMonthDay keeps only one monthly form in the rule at a time.
   */
  fun onMonthlyByDaySelected(byDay: Set<DayOfWeekNum>) = setState {
    copy(
      rrule = rrule.copy(
        byDay = byDay,
        byMonthDay = emptySet(),
      ),
      monthlyByDay = byDay,
    )
  }

  /**
   * Clearing byDay keeps only one monthly form in the rule at a time.
   */
  fun onMonthlyByMonthDaySelected(byMonthDay: Set<Int>) = setState {
    copy(
      rrule = rrule.copy(
        byDay = emptySet(),
        byMonthDay = byMonthDay,
      ),
      monthlyByMonthDay = byMonthDay,
    )
  }

  /**
   * With both until and count null, the rule repeats without an end.
   */
  fun onEndConditionCleared() = setState {
    copy(
      rrule = rrule.copy(
        until = null,
        count = null,
      )
    )
  }

  // Custom
  fun onCustomClick() = setState {
    // Enables repetition even if freq had been cleared, so the custom screen always edits a live
    // rule.
    copy(
      rruleEnabled = true,
      editCustomRule = true,
      route = RecurrencePickerMode.Custom,
    )
  }

  fun onIntervalSelected(interval: Int) = setState {
    copy(
      rrule = rrule.copy(interval = interval)
    )
  }

  /**
   * until and count are mutually exclusive, so choosing an end date drops any count.
   */
  fun onUntilDateSelected(until: LocalDate) = setState {
    copy(
      rrule = rrule.copy(until = until, count = null)
    )
  }

  /**
   * Choosing a count drops any end date, which keeps the two end conditions exclusive.
   */
  fun onCountSelected(count: Int) = setState {
    copy(
      rrule = rrule.copy(count = count, until = null)
    )
  }

  // Common
  private fun emitDismissAction() {
    viewModelScope.launch {
      mutableViewActionState.emit(Action.Dismiss)
    }
  }

  /**
   * From Custom this only returns to Basic and leaves editCustomRule set. From Basic it dismisses
   * through viewActionState.
   */
  fun onBackClick() = withState { state: State ->
    when (state.route) {
      RecurrencePickerMode.Custom -> {
        setState {
          copy(
            route = RecurrencePickerMode.Basic
          )
        }
      }

      else -> {
        emitDismissAction()
      }
    }
  }

  /**
   * One-shot events for the screen, separate from State so they are not replayed as state.
   */
  sealed class Action {
    data object Dismiss : Action()
  }
}
