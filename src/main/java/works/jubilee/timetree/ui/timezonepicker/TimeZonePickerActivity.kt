/*
 * Shows a searchable list of time zones and returns the chosen zone's id to the caller. The
 * activity binds the view model and feeds its `items` flow into a RecyclerView adapter. It tints
 * the toolbar with the color passed in the launch intent and listens for view model events. A
 * click event puts the entry id under `EXTRA_TZID`, sets `RESULT_OK` and finishes. Callers launch
 * it through `intent(context, color)` and read the id from the result.
 */
package works.jubilee.timetree.ui.timezonepicker

import kotlinx.coroutines.flow.StateFlow
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import designsystem.obtainThemeColor
import io.reactivex.rxkotlin.safeSubscribeWith
import works.jubilee.timetree.LayoutIds
import app.res.ThemeColorResources as ColorResources
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.keyboard.platform.hideKeyboard
import works.jubilee.timetree.core.ui.display.setTint
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.databinding.ActivityTimeZonePickerBinding
import works.jubilee.timetree.databinding.TimeZoneListItemBinding
import works.jubilee.timetree.databinding.setViewModel
import works.jubilee.timetree.databinding.viewModel

class TimeZonePickerActivity : TimeZonePickerActivityBase(LayoutIds.activity_time_zone_picker) {
    private val viewModel by viewModels<TimeZonePickerViewModel>()
    private val binding by viewBinding(ActivityTimeZonePickerBinding::bind)

    /**
     * The adapter copies each emitted list into its own list and has no diffing, so every change
     * rebinds all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private class ItemAdapter(
        lifecycleOwner: LifecycleOwner,
        itemsFlow: StateFlow<List<TimeZoneListItemViewModel>>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private class ItemViewHolder(val binding: TimeZoneListItemBinding) : RecyclerView.ViewHolder(binding.root)

        private val items = mutableListOf<TimeZoneListItemViewModel>()

        init {
            // Replace the whole list whenever a new one arrives while the owner is at least started.
            itemsFlow.collectLatestWhen(lifecycleOwner, Lifecycle.State.STARTED) {
                items.clear()
                items.addAll(it)
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = items.size

        // The cast holds because `onCreateViewHolder` only ever returns `ItemViewHolder`; no view
        // types are used.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ItemViewHolder).binding.viewModel = items[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ItemViewHolder(TimeZoneListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewModel(binding, viewModel)
        // The activity is the lifecycle owner, so list updates are collected only while the screen
        // is at least started.
        binding.list.adapter = ItemAdapter(this, viewModel.items)
        // The `!!` and cast require `setupWithActivity` to return a `MaterialToolbar`; otherwise
        // `onCreate` throws.
        val toolbar = binding.toolbar.setupWithActivity(this)!! as MaterialToolbar
        // Tint with the color passed by the caller, falling back to the theme's brand color.
        toolbar.setTint(intent.getIntExtra("color", this.obtainThemeColor(ColorResources.brandColor)))
        // Events are tied to this activity, and each one ends the screen through
        // `finishWithResult`.
        viewModel.callbacks.safeSubscribeWith(this) {
            finishWithResult(it)
        }
    }

    private fun finishWithResult(callback: TimeZonePickerViewModel.TimeZonePickerEvent) {
        when (callback) {
            is TimeZonePickerViewModel.TimeZonePickerEvent.OnClick -> {
                val result = Intent()
                // Only the entry's id is returned, not the entry itself or its code.
                val tzid = callback.ovenTimeZone.id
                result.putExtra(EXTRA_TZID, tzid)
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Any keyboard opened from the search field is dismissed whenever the screen pauses,
        // including on the way out after `finish()`.
        binding.input.hideKeyboard(window)
    }

    companion object {
        const val EXTRA_TZID = "tzid"
        /**
         * The color goes under the "color" key read in `onCreate`. An intent without it falls back
         * to the theme's brand color.
         */
        fun intent(context: Context, color: Int) = Intent(context, TimeZonePickerActivity::class.java).apply {
            putExtra("color", color)
        }
    }
}
