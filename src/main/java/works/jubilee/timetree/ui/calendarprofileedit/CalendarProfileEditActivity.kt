/*
 * Hosts CalendarProfileEditFragment beneath a toolbar whose save item makes the fragment save,
 * returns its result intent with RESULT_OK, and closes the screen. On first creation it builds the
 * fragment from intent extras: only the calendar id when no profile name is passed, otherwise the
 * full profile including an optional image File. After recreation it reuses the fragment restored
 * in main_container instead of adding another one, so calendarProfileEditFragment is assigned on
 * both paths before any save can run.
 */
package works.jubilee.timetree.ui.calendarprofileedit

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import toolbarlayout.ContentWithToolbarBinding
import java.io.File
import works.jubilee.timetree.R.menu as MenuResources
import works.jubilee.timetree.ViewIds
import app.resources4.StringResources
import works.jubilee.timetree.core.ui.display.setupWithActivity

class CalendarProfileEditActivity : CalendarProfileEditActivityBase() {

    /**
     * Assigned on every onCreate path; saveAndFinish depends on it having been set.
     */
    private lateinit var calendarProfileEditFragment: CalendarProfileEditFragment

    companion object {
        const val EXTRA_PROFILE_NAME = "profile_name"
        const val EXTRA_PROFILE_ONE_WORD = "profile_one_word"
        const val EXTRA_PROFILE_BADGE_TYPE = "profile_badge_type"
        const val EXTRA_PROFILE_BADGE = "profile_badge"
        const val EXTRA_PROFILE_BIRTHDAY_FLAG = "profile_birthday_flag"
        const val EXTRA_PROFILE_IMAGE_FILE = "profile_image_file"
        const val EXTRA_CALENDAR_ID = "calendar_id"
    }

    /**
     * saveUser runs first, then resultIntent is set as the result, and finish comes last so the
     * result is already set when the activity closes.
     */
    private fun saveAndFinish() {
        this.calendarProfileEditFragment.saveUser()
        setResult(RESULT_OK, this.calendarProfileEditFragment.resultIntent)
        finish()
    }

    /**
     * Returns true only for the save item, and false for any other item, which is left unhandled
     * here.
     */
    private fun handleSaveMenuItem(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == ViewIds.save) {
            saveAndFinish()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ContentWithToolbarBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        binding.toolbar.toolbar.setupWithActivity(
            this,
            StringResources.calendar_profile_title,
            menuRes = MenuResources.menu_actionbar_calendar_profile_edit
        ) { it -> handleSaveMenuItem(it) }
        // A null bundle means a fresh start; on recreation the fragment manager has already
        // restored the fragment, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            val name = intent.getStringExtra(EXTRA_PROFILE_NAME)
            // Falls back to -9999 when no calendar id extra is passed.
            val calendarId = intent.getLongExtra(EXTRA_CALENDAR_ID, -9999L)
            // Whether a profile name extra is present decides between the id-only fragment and the
            // fully populated one.
            this.calendarProfileEditFragment = if (name == null) {
                CalendarProfileEditFragment.newInstance(calendarId)
            } else {
                // Create fragment with the profile passed in the intent
                val oneWord = intent.getStringExtra(EXTRA_PROFILE_ONE_WORD)
                // A missing badge type defaults to 0, and a missing birthday flag defaults to
                // false.
                val badgeType = intent.getIntExtra(EXTRA_PROFILE_BADGE_TYPE, 0)
                val badge = intent.getStringExtra(EXTRA_PROFILE_BADGE)
                val birthday = intent.getBooleanExtra(EXTRA_PROFILE_BIRTHDAY_FLAG, false)
                // The typed getSerializableExtra is only used above API 33
                val profileImage = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(EXTRA_PROFILE_IMAGE_FILE, File::class.java)
                } else {
                    // The untyped call returns a Serializable, and as? File gives null for a
                    // missing or non-File value instead of throwing.
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(EXTRA_PROFILE_IMAGE_FILE) as? File
                }
                CalendarProfileEditFragment.newInstance(
                    calendarId,
                    name,
                    oneWord,
                    badgeType,
                    badge,
                    birthday,
                    profileImage
                )
            }
            // Add the fragment
            supportFragmentManager.run {
                this.beginTransaction().run {
                    this.add(ViewIds.main_container, this@CalendarProfileEditActivity.calendarProfileEditFragment)
                    commit()
                }
            }
        } else {
            // The cast throws if main_container holds no fragment or holds a fragment of another
            // type.
            val fragment = supportFragmentManager.findFragmentById(ViewIds.main_container)
            this.calendarProfileEditFragment = fragment as CalendarProfileEditFragment
        }
    }

}
