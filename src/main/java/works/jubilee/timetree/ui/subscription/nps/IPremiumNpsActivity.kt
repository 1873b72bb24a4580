package works.jubilee.timetree.ui.subscription.nps

import com.google.android.material.appbar.MaterialToolbar

/**
 * The NPS screen's activity as its step fragments reach it: the toolbar that carries the next
 * button, and the call that redraws that button when a step's answer changes.
 */
interface IPremiumNpsActivity {
    val toolbar: MaterialToolbar

    fun updateNextButton()
}
