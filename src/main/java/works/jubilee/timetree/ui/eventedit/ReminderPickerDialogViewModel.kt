/*
 * Backs a reminder picker dialog: it reads Params from the SavedStateHandle, builds a flat list of
 * event reminder presets, custom event reminder values, an add button and count reminders, and
 * keeps the edited list in saved state under EXTRA_ITEMS. The click and edit handlers rebuild that
 * list, write it back and then push Events through callbacks so the UI can redraw. The
 * eventReminders and countReminders getters derive the current selection from the same list.
 * Callbacks should be subscribed before onCreate, because a PublishSubject does not replay earlier
 * events.
 */
package works.jubilee.timetree.ui.eventedit

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.milestone.CountReminder
import works.jubilee.timetree.util.ReminderFormatter

class ReminderPickerDialogViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Events sent while nothing is subscribed are dropped.
     */
    val callbacks = PublishSubject.create<Event>()

    /**
     * The dialog cannot work without Params, so a missing entry fails at construction.
     */
    val params = savedStateHandle.get<Params>(EXTRA_PARAMS)
        ?: throw IllegalArgumentException("Required value was null.")

    val baseColor = params.baseColor
    val allDay = params.allDay

    /**
     * Preset minute values depend on allDay; they decide whether a loaded reminder is shown as a
     * preset or as a custom value.
     */
    private val presets = ReminderFormatter.getPresets(allDay)

    val featureFlags = params.featureFlags

    /**
     * Order of the built list: presets, then loaded non-preset values as selected custom items,
     * then the optional add button, then the count reminder title and its items.
     */
    private fun buildDefaultItems(): ArrayList<ReminderListItem> = arrayListOf<ReminderListItem>().apply {
        // イベントのリマインダー
        if (featureFlags.showEventReminder) {
            val eventReminders = params.eventReminders
            buildList<ReminderListItem> {
                // ユーザーが選択可能なプリセット
                presets.map { minutes ->
                    ReminderListItem.PresetEventReminderItem(minutes, eventReminders.contains(minutes))
                }.also(this::addAll)
                // ユーザーが選択可能なプリセットではなく、かつカスタム値としてロードされた値
                eventReminders.filterNot { minutes ->
                    minutes in presets
                }.map { minutes -> CustomReminder(minutes, null) }
                    .map { customReminder ->
                        ReminderListItem.CustomEventReminderItem(customReminder, true)
                    }
                    .also(this::addAll)
            }.also(this::addAll)
            // 追加できる場合のみ「カスタム値を追加」ボタンを出現させる
            if (size < MAX_EVENT_REMINDERS_COUNT) {
                // At this point size counts only event reminder items, so six presets plus two
                // custom values reach 8 and no button is added.
                this += ReminderListItem.CustomEventReminderButton
            }
        }
        // カウントリマインダー
        if (featureFlags.showCountReminder) {
            this += ReminderListItem.CountReminderTitle
            val countReminders = params.countReminders
            // One item per CountReminder entry, selected when params already contains it.
            CountReminder.entries
                .map { reminderMenu ->
                    ReminderListItem.CountReminderItem(
                        reminderMenu,
                        reminderMenu in countReminders
                    )
                }.also(this::addAll)
        }
    }

    /**
     * Until the first write, every read rebuilds the defaults from params, so nothing is stored
     * until a handler changes the list.
     */
    private var items: List<ReminderListItem>
        get() = savedStateHandle.get<ArrayList<ReminderListItem>>(
            EXTRA_ITEMS
        ) ?: buildDefaultItems()
        set(value) {
            // The list is copied into an ArrayList before it is put into saved state.
            savedStateHandle[EXTRA_ITEMS] = ArrayList(value)
        }

    val countReminders: List<CountReminder>
        get() {
            // Keeps list order and drops every item that is not a selected CountReminderItem.
            return items.map { listItem ->
                (listItem as? ReminderListItem.CountReminderItem)
                    ?.takeIf(ReminderListItem.CountReminderItem::isSelected)?.reminderMenu
            }.filterNotNull()
        }

    val eventReminders: List<Int>
        get() {
            val presets = items.map { listItem ->
                (listItem as? ReminderListItem.PresetEventReminderItem)
                    ?.takeIf(ReminderListItem.PresetEventReminderItem::isSelected)?.minutes
            }.filterNotNull()
            val customMinutes = items.map { listItem ->
                (listItem as? ReminderListItem.CustomEventReminderItem)
                    ?.takeIf(ReminderListItem.CustomEventReminderItem::isSelected)?.customReminder?.minutes
            }.filterNotNull()
            // Selected presets come before selected custom values, e.g. presets 10 and 30 with
            // custom 45 give [10, 30, 45].
            return presets + customMinutes
        }

    /**
     * Sends the full list once so the UI can fill its adapter.
     */
    fun onCreate() {
        callbacks.onNext(Event.InitializeListItems(items))
    }

    /**
     * position must be the item's current index; the item is replaced with a copy whose selection
     * is flipped, then that single row is reported.
     */
    fun onCountReminderItemClick(position: Int, item: ReminderListItem.CountReminderItem) {
        items = items.toMutableList().apply {
            removeAt(position)
            add(position, ReminderListItem.CountReminderItem(item.reminderMenu, !item.isSelected))
        }.toList()
        callbacks.onNext(Event.UpdateListItems(items, position))
    }

    fun onPresetEventReminderClick(position: Int, item: ReminderListItem.PresetEventReminderItem) {
        items = items.toMutableList().apply {
            removeAt(position)
            add(position, ReminderListItem.PresetEventReminderItem(item.minutes, !item.isSelected))
        }.toList()
        callbacks.onNext(Event.UpdateListItems(items, position))
    }

    fun onCustomEventReminderClick(position: Int, item: ReminderListItem.CustomEventReminderItem) {
        items = items.toMutableList().apply {
            removeAt(position)
            add(position, ReminderListItem.CustomEventReminderItem(item.customReminder, !item.isSelected))
        }.toList()
        callbacks.onNext(Event.UpdateListItems(items, position))
    }

    /**
     * Opens the editor on an existing custom value.
     */
    fun onCustomEventReminderRootClick(item: ReminderListItem.CustomEventReminderItem) {
        callbacks.onNext(Event.EditCustomEventReminder(item.customReminder))
    }

    fun onCustomEventReminderButtonClick() {
        // A null value tells the editor to create a new custom value.
        callbacks.onNext(Event.EditCustomEventReminder(null))
    }

    /**
     * Works on a local mutable copy and saves it through the items setter before emitting, so
     * saved state and the UI get the same list.
     */
    fun onCustomEventReminderEdited(original: CustomReminder?, edited: CustomReminder) {
        val items = items.toMutableList()

        fun ordinal(): Int {
            // Finds the custom item whose value equals original; -1 means it is a new value.
            val index = items.indexOfFirst { listItem ->
                if (listItem is ReminderListItem.CustomEventReminderItem) {
                    listItem.customReminder == original
                } else {
                    false
                }
            }
            return index
        }

        val ordinal = ordinal()
        if (ordinal == -1) {
            // Inserts right after the last event reminder item, or at 0 if there is none, e.g.
            // presets at 0..5 and one custom value at 6 give index 7.
            val index = run {
                val index = items.indexOfLast { listItem ->
                    listItem is ReminderListItem.PresetEventReminderItem || listItem is ReminderListItem.CustomEventReminderItem
                }
                if (index == -1) {
                    0
                } else {
                    index + 1
                }
            }
            // 存在しない場合はカスタム値の末尾に追加する
            items.add(index, ReminderListItem.CustomEventReminderItem(edited, true))
            // 追加できる最大数に達した場合は「カスタム値を追加」ボタンを非表示にする
            if (items.count { listItem ->
                    listItem is ReminderListItem.PresetEventReminderItem || listItem is ReminderListItem.CustomEventReminderItem
                } >= MAX_EVENT_REMINDERS_COUNT) {
                // The count includes unselected presets; removing the button is a no-op when it is
                // already gone.
                items.remove(ReminderListItem.CustomEventReminderButton)
            }
            this.items = items
            // isDatasetChanged is set because the insert shifts every later position.
            callbacks.onNext(
                Event.UpdateListItems(
                    items = items,
                    position = index,
                    isDatasetChanged = true
                )
            )
        } else {
            // 存在する場合はその部分を置き換える
            items.apply {
                removeAt(ordinal)
                // The replacement is always marked selected, whatever the old item's state was.
                add(ordinal, ReminderListItem.CustomEventReminderItem(edited, true))
            }
            this.items = items
            callbacks.onNext(
                Event.UpdateListItems(
                    items = items,
                    position = ordinal
                )
            )
        }
    }

    /**
     * Events emitted to the dialog: full initialization, a change at one position, or a request to
     * open the custom value editor.
     */
    sealed class Event {
        data class InitializeListItems(val items: List<ReminderListItem>) : Event()

        data class UpdateListItems(
            val items: List<ReminderListItem>,
            val position: Int,
            val isDatasetChanged: Boolean = false
        ) : Event()

        data class EditCustomEventReminder(val customReminder: CustomReminder?) : Event()
    }

    /**
     * Parcelable is written by hand, so writeToParcel and createFromParcel must read and write the
     * fields in the same order.
     */
    data class Params(
        val baseColor: Int,
        val featureFlags: FeatureFlags,
        val allDay: Boolean,
        val eventReminders: List<Int>,
        val countReminders: List<CountReminder>
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(baseColor)
            // FeatureFlags writes itself inline; createFromParcel reads it back with
            // FeatureFlags.CREATOR at the same point.
            featureFlags.writeToParcel(this, flags)
            writeInt(if (allDay) 1 else 0)
            // Each list is written as a size followed by that many entries.
            writeInt(eventReminders.size)
            eventReminders.forEach(::writeInt)
            writeInt(countReminders.size)
            countReminders.forEach { countReminder ->
                writeString(countReminder.name)
            }
            // Makes the with block return Unit, as writeToParcel requires.
            Unit
        }

        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params = with(parcel) {
                val baseColor = readInt()
                val featureFlags = FeatureFlags.CREATOR.createFromParcel(this)
                val allDay = readInt() != 0
                val eventReminders = MutableList(readInt()) {
                    readInt()
                }
                val countReminders = MutableList(readInt()) {
                    // valueOf throws if a stored name is not a CountReminder entry.
                    CountReminder.valueOf(readString()!!)
                }
                Params(
                    baseColor = baseColor,
                    featureFlags = featureFlags,
                    allDay = allDay,
                    eventReminders = eventReminders,
                    countReminders = countReminders
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Params?>(size)
        }
    }

    companion object {
        const val EXTRA_PARAMS: String = "params"

        private const val EXTRA_ITEMS = "items"

        /**
         * Upper limit on event reminder rows, presets and custom values together, at which the add
         * button is hidden.
         */
        private const val MAX_EVENT_REMINDERS_COUNT = 8
    }
}
