/*
 * A bottom-sheet dialog for choosing event reminders and count reminders. It keeps the list state
 * in ReminderPickerDialogViewModel and draws the events that model emits. onViewCreated sets up
 * the list, the optional confirm button and the listener for the child custom-reminder picker,
 * then subscribes to the model's callbacks and only after that calls onCreate. Editing a custom
 * reminder hides this dialog while the child picker is open, and the child's result shows it again
 * and passes the edit to the model. When the dialog is dismissed, the chosen reminders are sent
 * back under the caller's request key as a FragmentResult.
 */
package works.jubilee.timetree.ui.eventedit

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.LayoutIds
import app.milestone.CountReminder
import app.resources4.StringResources
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.ReminderPickerBinding
import works.jubilee.timetree.ui.eventedit.ReminderPickerDialogViewModel.Event
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class ReminderPickerDialogFragment :
  ReminderPickerDialogBase(LayoutIds.dialog_reminder_picker) {

  private val binding by viewBinding(ReminderPickerBinding::bind)
  private val viewModel: ReminderPickerDialogViewModel by viewModels()
  /**
   * Only InitializeListItems assigns this, so an UpdateListItems event arriving first would fail
   * on the uninitialized property.
   */
  private lateinit var adapter: ReminderPickerAdapter

  @Suppress("DEPRECATION")
  private fun renderState(state: Event) {
    when (state) {
      is Event.InitializeListItems -> {
        adapter = ReminderPickerAdapter(viewModel, state.items)
        binding.reminderList.adapter = adapter
        updateInformation()
      }

      is Event.UpdateListItems -> {
        adapter.items = state.items
        // A dataset change rebinds every row; otherwise only the row at state.position is redrawn,
        // which is enough when a single item was toggled.
        if (state.isDatasetChanged) {
          adapter.notifyDataSetChanged()
        } else {
          adapter.notifyItemChanged(state.position)
        }
        updateInformation()
      }

      is Event.EditCustomEventReminder -> {
        // The dialog is hidden rather than dismissed because dismissing would run onDismiss and
        // send the result before the custom edit is back.
        dialog?.hide()
        CustomReminderPickerDialogFragment.newInstance(
          REQUEST_KEY_CUSTOM_REMINDER,
          viewModel.baseColor,
          viewModel.allDay,
          state.customReminder,
        ).show(childFragmentManager, null)
      }
    }
  }

  private fun onSubmitClicked(view: View) {
    // Nothing is submitted here; dismissing triggers onDismiss, which delivers the result.
    dismiss()
  }

  @Suppress("DEPRECATION")
  private fun onCustomReminderResult(key: String, result: Bundle) {
    // The dialog is shown again before reading the result, so it reappears even when the bundle
    // has no parcelable under "result".
    dialog?.show()
    BundleCompat.getParcelable(
      result,
      "result",
      CustomReminderPickerDialogFragment.Result::class.java,
    )?.let {
      viewModel.onCustomEventReminderEdited(
        it.originalReminder,
        it.editedReminder,
      )
    }
  }

  private fun updateInformation() {
    val context = requireContext()
    // Reminders are deduplicated and sorted to match what onDismiss returns, for example 30, 10,
    // 30 becomes 10, 30.
    binding.information.text = ReminderFormatter.createRemindersString(
      context,
      viewModel.eventReminders.distinct().sorted(),
      viewModel.countReminders,
      viewModel.allDay,
    )
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    // This is the key stored by newInstance, and it is the key the caller listens on.
    val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
    setFragmentResult(
      requestKey,
      Bundle().apply {
        putParcelable(
          EXTRA_RESULT,
          FragmentResult(
            eventReminders = viewModel.eventReminders.distinct().sorted(),
            countReminders = viewModel.countReminders,
            featureFlags = viewModel.featureFlags,
          ),
        )
      },
    )
  }

  @SuppressLint("NotifyDataSetChanged")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.reminderList.itemAnimator = null
    binding.reminderList.addOnScrollListener(
      object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          // The sheet can't be hidden while the list is being dragged, so a scroll gesture doesn't
          // swipe the sheet away. It becomes hideable again once the scroll state is idle or
          // settling.
          bottomSheetBehavior.isHideable = newState != RecyclerView.SCROLL_STATE_DRAGGING
        }
      },
    )

    // The confirm button appears only when count reminders are shown and event reminders are
    // hidden; every other flag combination uses the spacer instead.
    if (!viewModel.featureFlags.showEventReminder && viewModel.featureFlags.showCountReminder) {
      // カウントリマインダーのみ表示する場合は下部に確定ボタンを表示
      binding.bottomSpace.isVisible = false
      binding.bottomSheetCta.bottomSheetRoot.isVisible = true
      binding.bottomSheetCta.submitButton.text = getString(StringResources.common_confirm)
      binding.bottomSheetCta.submitButton.setOnClickListener(::onSubmitClicked)
    } else {
      // それ以外の場合はそもそも表示しない
      binding.bottomSpace.isVisible = true
      binding.bottomSheetCta.bottomSheetRoot.isVisible = false
    }

    setFragmentResultListenerToChild(REQUEST_KEY_CUSTOM_REMINDER, ::onCustomReminderResult)

    // The subscription is disposed on destroy, so renderState is never called on a destroyed view.
    viewModel.callbacks.subscribe(::renderState).disposeOnDestroy(this)
    viewModel.onCreate()
  }

  /**
   * The result handed back to the caller. Its parcel layout is written and read by hand, field by
   * field.
   */
  data class FragmentResult(
    val eventReminders: List<Int>,
    val countReminders: List<CountReminder>,
    val featureFlags: FeatureFlags,
  ) : Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    /**
     * The layout is the event-reminder count and its ints, then the count-reminder count and its
     * enum names, then the feature flags. createFromParcel must read the fields in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(eventReminders.size)
      eventReminders.forEach { dest.writeInt(it) }
      dest.writeInt(countReminders.size)
      countReminders.forEach { dest.writeString(it.name) }
      featureFlags.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<FragmentResult> {

      override fun createFromParcel(parcel: Parcel): FragmentResult {
        val eventRemindersSize = parcel.readInt()
        val eventReminders = List(eventRemindersSize) { parcel.readInt() }
        val countRemindersSize = parcel.readInt()
        // valueOf throws if a stored name no longer matches a CountReminder constant.
        val countReminders = List(countRemindersSize) { CountReminder.valueOf(parcel.readString()!!) }
        val featureFlags = FeatureFlags.CREATOR.createFromParcel(parcel)
        return FragmentResult(eventReminders, countReminders, featureFlags)
      }

      override fun newArray(size: Int): Array<FragmentResult?> {
        return arrayOfNulls(size)
      }
    }
  }

  companion object {
    const val EXTRA_RESULT = "result"
    private const val EXTRA_REQUEST_KEY = "request_key"
    private const val EXTRA_PARAMS = "params"

    private const val REQUEST_KEY_CUSTOM_REMINDER = "custom_reminder"

    /**
     * Build this fragment through newInstance so that the request key onDismiss requires is
     * present in the arguments.
     */
    @JvmStatic
    fun newInstance(
      requestKey: String,
      baseColor: Int,
      featureFlags: FeatureFlags,
      allDay: Boolean,
      eventReminders: List<Int>,
      countReminders: List<CountReminder>,
    ): ReminderPickerDialogFragment {
      val args = bundleOf(
        EXTRA_REQUEST_KEY to requestKey,
        EXTRA_PARAMS to ReminderPickerDialogViewModel.Params(
          baseColor,
          featureFlags,
          allDay,
          eventReminders,
          countReminders,
        ),
      )
      return ReminderPickerDialogFragment().apply { arguments = args }
    }
  }
}
