/*
 * Shows a bottom sheet where the user picks a day by paging month by month, and returns that day
 * through the fragment result API. onViewCreated reads the start date from the arguments into
 * selectedDate and viewDate, then setupViews wires the pager, the adapter and the view model. Each
 * page change updates the month title and asks the view model for that month. The view model's
 * callbacks stream feeds event dots into the adapter. Taps change selectedDate, and only the
 * confirm button sends the result. The nested function classes resolve a view model factory,
 * extras, store and owner from a lazily resolved owner, and DateSheetBinder builds the sheet
 * binding by reflection.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.resources4.StringResources
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.core.core.getEnum
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.databinding.DialogEventDateSelectModalSheetBinding
import works.jubilee.timetree.tortanor.ui.edit.PublicEventDateType
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.disposeOnLifecycle

/**
 * Date sheet of the public event edit screen: one month page per position of the pager, a tap on a
 * day selects it. The selected date goes back as a fragment result under the request's
 * [PublicEventDateType.value], with the key "date" (UTC millis, time of day kept).
 */
class DateSelectDialog : PublicEventDateSelectFragmentBase(LayoutIds.dialog_event_date_select_modal_sheet) {

    /**
     * Scoped to this fragment by viewModels(); its callbacks stream drives the adapter's event
     * dots in setupViews.
     */
    val viewModel: PublicEventDateSelectDialogViewModel by viewModels()

    private val binding: DialogEventDateSelectModalSheetBinding by viewBinding(
        DialogEventDateSelectModalSheetBinding::bind
    )

    /**
     * Assigned only in setupViews; reading it earlier (for example from AttachStateListener before
     * onViewCreated) throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: PublicEventMonthlyPagerAdapter
        private set

    /**
     * Holds the current instant until onViewCreated replaces it; its hour and minute are carried
     * into every tapped day.
     */
    var selectedDate: DateTime = DateTime(DateTimeZone.UTC)
        private set

    // The month shown by the pager, for the title.
    private var viewDate: DateTime = selectedDate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A date of 0 or below opens on today, as the view model does.
        val selectedDateTime = requireArguments().getLong(PublicEventDateSelectDialogViewModel.EXTRA_START_DATE, 0L)
        // For example, an argument of 0 yields the current instant in UTC, while any positive
        // millis value is kept as given, including its time of day.
        selectedDate = if (selectedDateTime > 0) DateTime(selectedDateTime, DateTimeZone.UTC) else DateTime(DateTimeZone.UTC)
        // Resets the title month to the selected date's month before any page is selected.
        viewDate = selectedDate
        setupViews()
    }

    private fun setupViews() = with(binding) {
        label.setText(StringResources.public_event_date_modal_sheet_label)
        adapter = PublicEventMonthlyPagerAdapter(requireContext(), viewModel.color)
        calendarMonthlyPager.adapter = adapter
        // Set before the page listener is added, so this jump triggers neither updateViews nor
        // viewModel.setDate; the final updateViews call draws the first title.
        calendarMonthlyPager.currentItem = DateTimeUtils.getMonthPosition(selectedDate.millis)
        calendarMonthlyPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Converts the page index back to millis in UTC, so the title follows the visible
                // page rather than the selected day.
                viewDate = DateTime(DateTimeUtils.getMillisByMonthPosition(position), DateTimeZone.UTC)
                updateViews()
                // Results for this month come back on viewModel.callbacks, tagged with the same
                // month position.
                viewModel.setDate(position)
            }
        })
        // A tap only moves the selection; nothing is returned until the confirm button is pressed.
        adapter.setOnDateClickListener { _, year, month, day ->
            // The day comes from the tap, the time of day from the date given in.
            selectedDate = DateTime(DateTimeZone.UTC).withDate(year, month, day)
                .withTime(selectedDate.hourOfDay, selectedDate.minuteOfHour, 0, 0)
            // Repaints the adapter's selection mark for the new day.
            adapter.updateEventDate(selectedDate)
        }
        // ViewPager clamps an out-of-range item, so pressing next on the last page or back on the
        // first has no effect.
        next.setOnClickListener { calendarMonthlyPager.currentItem = calendarMonthlyPager.currentItem + 1 }
        back.setOnClickListener { calendarMonthlyPager.currentItem = calendarMonthlyPager.currentItem - 1 }
        bottomSheetCta.submitButton.setText(StringResources.common_confirm)
        bottomSheetCta.submitButton.setOnClickListener { returnResult() }
        // Pages exist only once the pager is laid out: the selection is painted on the first attach.
        calendarMonthlyPager.addOnAttachStateChangeListener(AttachStateListener(calendarMonthlyPager, this@DateSelectDialog))

        // Subscribed after the adapter is created, so both event handlers can reach it;
        // disposeOnLifecycle ties the subscription to this fragment's lifecycle.
        viewModel.callbacks
            .subscribe {
                when (it) {
                    is PublicEventDateSelectDialogViewModel.UiEvent.OnDotsLoadStarted -> adapter.clearEventDots(it.monthPosition)
                    is PublicEventDateSelectDialogViewModel.UiEvent.OnDataLoaded -> adapter.setEvent(it.monthPosition, it.tortaNorDomainModel)
                }
            }
            .disposeOnLifecycle(lifecycleOwner = this@DateSelectDialog)
        updateViews()
    }

    /**
     * Public so AttachStateListener can refresh the title from outside.
     */
    fun updateViews() {
        binding.month.text = DateTimeUtils.formatYearShortMonthName(requireContext(), viewDate.millis)
    }

    private fun returnResult() {
        // A missing request type makes requireNotNull throw IllegalArgumentException with this
        // message, instead of sending a result.
        val dateType = requireNotNull(requireArguments().getEnum<PublicEventDateType>(EXTRA_REQUEST_DATE_TYPE)) {
            "Bundle has no key $EXTRA_REQUEST_DATE_TYPE"
        }
        // The request key is the date type's value, so results for different date types reach
        // different listeners.
        setFragmentResult(dateType.value, bundleOf(FRAG_RESULT_DATE_KEY to selectedDate.millis))
        dismiss()
    }

    companion object {
        private const val EXTRA_REQUEST_DATE_TYPE = "request_date_type"
        private const val FRAG_RESULT_DATE_KEY = "date"

        /**
         * The start date, calendar id and color are stored under the view model's keys;
         * onViewCreated reads the start date from the same bundle.
         */
        @JvmStatic
        fun newInstance(
            dateType: PublicEventDateType,
            norroTiaId: Long,
            color: Int,
            selectedDateTime: Long
        ): DateSelectDialog = DateSelectDialog().apply {
            arguments = Bundle().apply {
                putEnum(EXTRA_REQUEST_DATE_TYPE, dateType)
                putLong(PublicEventDateSelectDialogViewModel.EXTRA_PUBLIC_CALENDAR_ID, norroTiaId)
                putInt(PublicEventDateSelectDialogViewModel.EXTRA_COLOR, color)
                putLong(PublicEventDateSelectDialogViewModel.EXTRA_START_DATE, selectedDateTime)
            }
        }
    }

    /**
     * Gives the owner's default factory when the owner has one, otherwise the fragment's default
     * factory.
     */
    class FactoryProducer(
        private val fragment: Fragment,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke() = ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    }

    /**
     * An explicit extras producer wins; otherwise the owner's default extras are used, or
     * CreationExtras.Empty when the owner has none.
     */
    class CreationExtrasProducer(
        private val extrasProducer: (() -> CreationExtras)?,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>,
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras =
            extrasProducer?.invoke()
                ?: ownerDelegate.value.let { owner ->
                    if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                }
    }

    /**
     * Resolves the lazy owner on each call and hands out its store.
     */
    class ViewModelStoreProducer(
        private val ownerDelegate: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelStore {
        override fun invoke() = ownerDelegate.value.viewModelStore
    }

    /**
     * The cast throws if the producer returns null or an object that is not a ViewModelStoreOwner.
     */
    class OwnerProducer(
        private val ownerProducer: () -> Any?,
    ) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
    }

    class FragmentProvider(
        private val thisViewModels: Fragment,
    ) : () -> Fragment {
        override fun invoke(): Fragment = thisViewModels
    }

    /**
     * The null receiver is allowed because bind is static; any exception thrown by bind arrives
     * wrapped in InvocationTargetException.
     */
    object DateSheetBinder : (View) -> ViewBinding {
        // The binding is created by calling its static bind(View) through reflection
        override fun invoke(view: View): ViewBinding =
            DialogEventDateSelectModalSheetBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, view) as DialogEventDateSelectModalSheetBinding
    }

    /**
     * A one-shot listener that paints the selection and title once the pager reaches a window.
     */
    class AttachStateListener(
        val attachedView: View,
        private val dialog: DateSelectDialog,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Removed first, so later attach events do not repaint.
            attachedView.removeOnAttachStateChangeListener(this)
            // Reads adapter and selectedDate at attach time, so this listener needs setupViews to
            // have assigned the adapter.
            dialog.adapter.updateEventDate(dialog.selectedDate)
            dialog.updateViews()
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    }
}
