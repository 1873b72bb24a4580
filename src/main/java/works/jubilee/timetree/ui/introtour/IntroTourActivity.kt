/*
 * Runs an intro tour: a ViewPager2 whose page 0 is an entry page and whose pages 1 to 3 are
 * content pages, with every exit ending in startCalendar, which opens the calendar screen on a
 * cleared task and finishes this activity. onPageSelected is the only writer of pagerPosition, and
 * updatePagerControls and updateIndicators both read it to set the buttons, the dots and the swipe
 * lock for the shown page. introTourType stays null until onEntryButtonClicked sets it, and
 * openCalendar uses it to decide whether calendar permission is requested first.
 */
package works.jubilee.timetree.ui.introtour

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentResultListener
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.functions.Consumer
import javax.inject.Inject
import works.jubilee.timetree.R
import works.jubilee.timetree.component.PermissionDialog
import works.jubilee.timetree.constant.CalendarAccess
import works.jubilee.timetree.constant.IntroTourType
import works.jubilee.timetree.databinding.IntroTourBinding
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.ui.common.ConfirmDialogFragment
import works.jubilee.timetree.util.IntentUtils
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.util.PermissionRequestAction
import works.jubilee.timetree.util.PermissionRequestResult
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.disposeOnDestroy

class IntroTourActivity : IntroTourBaseActivity(), IntroTourEvents.EntryButtonListener {

    companion object {
        /**
         * Shared by showSkipDialog and the fragment result listener in onCreate; both must use the
         * same key or the dialog's answer is never received.
         */
        private const val REQUEST_KEY_SKIP_INTRO_TOUR = "skip_intro_tour"
        const val EXTRA_CALENDAR_ID = "calendar_id"

        /**
         * Intent を生成します。
         */
        @JvmStatic
        fun newIntent(context: Context, calendarId: Long): Intent {
            val intent = Intent(context, IntroTourActivity::class.java)
            intent.putExtra(EXTRA_CALENDAR_ID, calendarId)
            return intent
        }
    }

    @Inject
    internal lateinit var calendarRepository: CalendarRepository

    lateinit var binding: IntroTourBinding

    private lateinit var pagerAdapter: IntroTourPagerAdapter
    /**
     * Read from EXTRA_CALENDAR_ID in onCreate and passed unchanged to every startCalendar call.
     */
    private var calendarId: Long = 0
    private var introTourType: IntroTourType? = null
    /**
     * Index of the shown page, 0 to 3; page 0 has no indicator dot, so dots 1 to 3 map to pages 1
     * to 3.
     */
    private var pagerPosition: Int = 0

    private fun isGuideAlone(): Boolean {
        // Identity comparison is enough for an enum constant; while introTourType is still null
        // this returns false.
        return introTourType === IntroTourType.GUIDE_ALONE_1
    }

    private fun openCalendar() {
        if (isGuideAlone()) {
            // The callback ignores any result other than Granted or Rejected, so the tour stays
            // open in that case; the subscription is disposed when the activity is destroyed.
            PermissionRequestAction.Calendar.request(this)
                .subscribe(Consumer { s ->
                    if (s == PermissionRequestResult.Granted) {
                        startCalendar(calendarId, CalendarAccess.PRIVATE)
                    } else if (s is PermissionRequestResult.Rejected) {
                        showPermissionDialog(s.message)
                    }
                })
                .disposeOnDestroy(this)
        } else {
            // Example: tapping the top skip button on page 0 before any entry choice leaves
            // introTourType null, so this branch opens the invite intent.
            startCalendar(calendarId, CalendarAccess.UNKNOWN)
        }
    }

    private fun showSkipDialog() {
        ConfirmDialogFragment.Builder()
            .setRequestKey(REQUEST_KEY_SKIP_INTRO_TOUR)
            .setTitle(R.string.intro_signup_skip)
            .setIcon(R.string.ic_error_circle)
            .setPositiveButton(R.string.ok)
            .setNegativeButton(R.string.cancel)
            .setIsDeliverResultOnDismiss(true)
            .build()
            .show(supportFragmentManager, "intro_tour")
    }

    internal fun startCalendar(calendarId: Long, access: CalendarAccess) {
        val intent: Intent
        // Three outcomes: any access other than PRIVATE gives the invite intent, PRIVATE without
        // calendar permission gives the import guide, and PRIVATE with permission gives the plain
        // calendar intent.
        if (access !== CalendarAccess.PRIVATE) {
            intent = IntentUtils.getCalendarIntentWithInvite(this, calendarId)
        } else if (!PermissionGroup.CalendarGroup.isGranted(this)) {
            intent = IntentUtils.getCalendarIntentWithImportGuide(this, calendarId)
        } else {
            val calendars = calendarRepository.loadAll()
            // Only the number of loaded calendars matters here: exactly one passes true as the
            // third argument, zero or several pass false.
            if (calendars.size == 1) {
                intent = IntentUtils.getCalendarIntent(this, calendarId, true, false)
            } else {
                intent = IntentUtils.getCalendarIntent(this, calendarId, false, false)
            }
        }
        // The tour is left off the back stack: the task is cleared for the new screen and finish()
        // closes this activity.
        val stackIntent = IntentUtils.addClearStackFlags(intent)
        startActivity(stackIntent)
        finish()
    }

    // ------ Lifecycle -----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_intro_tour
        ) as IntroTourBinding
        // A missing extra yields -20L, which is passed on to startCalendar as is.
        calendarId = intent.getLongExtra(EXTRA_CALENDAR_ID, -20L)

        // set top margin
        binding.root.setPadding(0, ScreenUtils.getActionBarTopMargin(), 0, 0)

        pagerAdapter = IntroTourPagerAdapter(this)
        // The adapter starts with WITH_SOMEONE; onEntryButtonClicked may switch it to ALONE before
        // the content pages are shown.
        pagerAdapter.tourType = IntroTourType.WITH_SOMEONE
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.currentItem = 0
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pagerPosition = position
                updatePagerControls()
                updateIndicators()
            }
        })

        binding.topSkipButton.setOnClickListener { openCalendar() }
        binding.bottomSkipButton.setOnClickListener { openCalendar() }

        binding.nextButton.setOnClickListener {
            // Page 3 is the last page, so here the next button acts like skip; on pages 1 and 2 it
            // moves one page on, and onPageSelected then updates the label and the dots.
            if (3 == pagerPosition) {
                openCalendar()
            } else {
                binding.viewPager.currentItem = pagerPosition + 1
            }
        }
        // Sets the page-0 state (swipe locked, bottom controls hidden) before any page change; the
        // dots are left alone because page 0 hides the indicator.
        updatePagerControls()

        // Tied to this activity's lifecycle; only a true positive_button_clicked flag in the
        // result opens the calendar, so a cancel or plain dismiss keeps the tour on page 0.
        supportFragmentManager.setFragmentResultListener(REQUEST_KEY_SKIP_INTRO_TOUR, this,
            FragmentResultListener { _, data ->
                if (data.getBoolean("positive_button_clicked")) {
                    openCalendar()
                }
            })
    }

    override fun onEntryButtonClicked(introTourType: IntroTourType) {
        this.introTourType = introTourType

        // set adapter
        if (isGuideAlone()) {
            // GUIDE_ALONE_1 from the entry page maps to the adapter's ALONE type; every other
            // choice uses WITH_SOMEONE.
            pagerAdapter.tourType = IntroTourType.ALONE
        } else {
            pagerAdapter.tourType = IntroTourType.WITH_SOMEONE
        }
        // Jumps straight to page 1 without animation; the page callback then enables swiping and
        // shows the bottom controls.
        binding.viewPager.setCurrentItem(1, false)
    }

    override fun showPermissionDialog(@StringRes messageId: Int) {
        // While paused, the base keeps the message and calls this again on resume.
        if (!isStateActive) return super.showPermissionDialog(messageId)
        // The permission dialog (PermissionDialog, no fragment) reports its close through
        // onDismissed; the calendar opens then, and startCalendar sends it to the import guide
        // while permission is still missing.
        PermissionDialog.showPermissionDialog(this, messageResId = messageId, onDismissed = {
            startCalendar(calendarId, CalendarAccess.PRIVATE)
        })
    }

    private fun updateIndicators() {
        val indicatorSelected = ContextCompat.getDrawable(this, R.drawable.pager_indicator_dot_selected_10dp)
        val indicatorDeff = ContextCompat.getDrawable(this, R.drawable.pager_indicator_dot_default_10dp)

        // Page 0 has no case, so the dots keep their last state while updatePagerControls hides
        // the indicator.
        when (pagerPosition) {
            1 -> {
                binding.indicator1.setImageDrawable(indicatorSelected)
                binding.indicator2.setImageDrawable(indicatorDeff)
                binding.indicator3.setImageDrawable(indicatorDeff)
            }
            2 -> {
                binding.indicator1.setImageDrawable(indicatorDeff)
                binding.indicator2.setImageDrawable(indicatorSelected)
                binding.indicator3.setImageDrawable(indicatorDeff)
            }
            3 -> {
                binding.indicator1.setImageDrawable(indicatorDeff)
                binding.indicator2.setImageDrawable(indicatorDeff)
                binding.indicator3.setImageDrawable(indicatorSelected)
            }
        }
    }

    private fun updatePagerControls() {
        when (pagerPosition) {
            0 -> {
                binding.viewPager.isUserInputEnabled = false
                binding.nextButton.visibility = View.GONE
                binding.indicator.visibility = View.GONE
                binding.bottomButtonBar.visibility = View.GONE
                binding.topSkipButton.visibility = View.VISIBLE
            }
            1 -> {
                binding.viewPager.isUserInputEnabled = true
                binding.nextButton.visibility = View.VISIBLE
                binding.indicator.visibility = View.VISIBLE
                binding.bottomButtonBar.visibility = View.VISIBLE
                binding.topSkipButton.visibility = View.GONE
                binding.nextButton.text = resources.getText(R.string.guide_tour_content_next_button)
            }
            // Pages 2 and 3 only change the bottom skip button and the label; swiping, the
            // indicator and the bottom bar keep the state set when page 1 was shown.
            2 -> {
                binding.bottomSkipButton.visibility = View.VISIBLE
                binding.nextButton.text = resources.getText(R.string.guide_tour_content_next_button)
            }
            3 -> {
                // INVISIBLE rather than GONE keeps the button's space, so the bar layout does not
                // shift on the last page.
                binding.bottomSkipButton.visibility = View.INVISIBLE
                binding.nextButton.text = resources.getText(R.string.guide_tour_content_get_started_button)
            }
        }
    }

    override fun onBackPressed() {
        // On the entry page back asks before leaving via the skip dialog; on later pages it steps
        // back one page, and from page 1 that returns to the swipe-locked page 0.
        if (pagerPosition == 0) {
            showSkipDialog()
        } else {
            binding.viewPager.currentItem = pagerPosition - 1
        }
    }
}
