/*
 * Shows a sliding menu where the user picks one of their calendars, and reports the pick to
 * registered listeners. The host must call init after the view exists: it installs the list
 * adapter, passes the event data to the view model and observes color and text color to restyle
 * the button. onViewCreated binds the view model and wires the menu's action, the app bar's scroll
 * offset and the button click. open and close slide the menu. Listeners get onCalendarSelected
 * followed by onClose on a confirmed pick, or only onClose when the menu reports an action.
 */
package works.jubilee.timetree.ui.publiceventscheduled

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.wada811.databindingktx.dataBinding
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.FragmentPublicEventScheduledBinding
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.util.ScreenUtils

@AndroidEntryPoint
class PublicEventScheduledFragment : BaseBindingFragment(
    R.layout.fragment_public_event_scheduled
) {

    interface OnActionListener {
        fun onCalendarSelected(calendar: OvenCalendar)

        fun onClose()
    }

    private val binding: FragmentPublicEventScheduledBinding by dataBinding()

    private val viewModel: PublicEventScheduledViewModel by viewModels()

    /**
     * Listeners are kept in the order they were added and are never removed, so adding the same
     * one twice makes it hear every event twice.
     */
    private val onActionListeners = ArrayList<OnActionListener>()

    private fun updateButtonBackground(@ColorInt color: Int) {
        binding.button.background = ColorDrawable(color)
    }

    private fun updateButtonTextColor(@ColorRes textColorId: Int) {
        binding.button.setTextColor(ContextCompat.getColor(requireContext(), textColorId))
    }

    private fun notifyClose() {
        onActionListeners.forEach { listener ->
            listener.onClose()
        }
    }

    /**
     * Any nonzero offset means the app bar has moved from its resting position, which turns the
     * shadow on; an offset of 0 turns it off.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        viewModel.setScrollShadow(offset != 0)
    }

    /**
     * Takes the first checked item in list order and does nothing if none is checked. Each item's
     * isChecked must hold a value because of the !!.
     */
    private fun onButtonClick(view: View) {
        val calendar = viewModel.calendarItems
            .firstOrNull { item ->
                item.isChecked.value!!
            }
            ?.calendar
            ?: return

        // Each listener receives the selection and then onClose before the next listener is
        // called.
        onActionListeners.forEach { listener ->
            listener.onCalendarSelected(calendar)
            listener.onClose()
        }
    }

    fun addOnActionListener(listener: OnActionListener) {
        onActionListeners += listener
    }

    fun close() {
        binding.menu.slideDown()
    }

    /**
     * Needs the view to exist, because it reads binding and viewLifecycleOwner. Calling it again
     * adds another pair of observers.
     */
    fun init(oid: Long, color: Int, isCover: Boolean) {
        binding.calendarList.adapter = CalendarListAdapter(
            requireContext(),
            viewLifecycleOwner,
            viewModel
        )

        viewModel.init(oid, color, isCover)

        viewModel.color.observe(viewLifecycleOwner) { color ->
            updateButtonBackground(color)
        }

        viewModel.buttonTextColor.observe(viewLifecycleOwner) { textColor ->
            updateButtonTextColor(textColor)
        }
    }

    override fun onStart() {
        super.onStart()
        // The menu's top margin is 18% of the height from ScreenUtils.getSystemHeight; for 2000 px
        // that gives 360 px. It is applied again on every onStart.
        val ratio = 0.18f
        val margin = (ScreenUtils.getSystemHeight(requireActivity()) * ratio).toInt()
        binding.menu.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply { topMargin = margin }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.let {
            it.viewModel = viewModel
            it.menu.setOnActionListener { notifyClose() }
            it.ogpContainer.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                    onAppBarOffsetChanged(appBarLayout, offset)
                }
            )
            it.button.setOnClickListener(::onButtonClick)
        }
    }

    fun open() {
        binding.menu.slideUp()
    }
}
