/*
 * Hosts the label editing screen: it inflates a toolbar layout, wires a save menu item, and on
 * first creation adds a CalendarLabelEditFragment built from the LabelEditArgs that createIntent
 * parcels into the intent. The save action reaches that fragment by looking it up under the same
 * tag used when adding it. The base color comes from intent extras, preferring the color of a
 * selected label over an explicit base color.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.IntentCompat
import androidx.fragment.app.commit
import toolbarlayout.ContentWithToolbarBinding
import works.jubilee.timetree.R.menu as MenuResources
import works.jubilee.timetree.R.id as ResourceIds
import app.resources4.StringResources
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.util.ColorHelper

class LabelEditActivity : LabelEditActivityBase() {

    /**
     * Read lazily on first use, and -9999 when the extra is absent.
     */
    private val calendarId: Long by lazy { readCalendarIdFromIntent() }

    /**
     * A value of -1 from either lookup counts as unset, so with no selected label id and no base
     * color extra the parent's color is returned.
     */
    override fun getBaseColor(): Int {
        val selectedLabelId = intent.getLongExtra(EXTRA_SELECTED_LABEL_ID, -1L)
        val selectedLabelColor = if (selectedLabelId != -1L) {
            ColorHelper.getLabelColorByLabelId(calendarId, selectedLabelId)
        } else {
            intent.getIntExtra(EXTRA_BASE_COLOR, -1)
        }
        return if (selectedLabelColor != -1) {
            selectedLabelColor
        } else super.getBaseColor()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        val binding = ContentWithToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.toolbar.setupWithActivity(
            activity = this,
            titleRes = StringResources.label_edit_title,
            menuRes = MenuResources.menu_actionbar_label_edit,
            menuItemClickListener = { onMenuItemClicked(it) },
        )

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy under the same tag.
        if (savedInstanceState == null) {
            // Throws IllegalArgumentException when the intent carries no args.
            val args = requireNotNull(
                IntentCompat.getParcelableExtra(intent, EXTRA_LABEL_EDIT_ARGS, LabelEditArgs::class.java)
            )
            val labelEditFragment = CalendarLabelEditFragment.newInstance(args)
            supportFragmentManager.commit {
                add(ResourceIds.main_container, labelEditFragment, TAG_LABEL_EDIT)
            }
        }
    }

    private fun readCalendarIdFromIntent(): Long {
        return intent.getLongExtra(EXTRA_CALENDAR_ID, -9999L)
    }

    /**
     * Returns true only for the save item, which marks the click as handled.
     */
    private fun onMenuItemClicked(item: MenuItem): Boolean {
        return when (item.itemId) {
            ResourceIds.save -> {
                saveLabels()
                true
            }
            else -> false
        }
    }

    private fun saveLabels() {
        // Uses the tag from onCreate, and does nothing if no fragment is found.
        val fragment = supportFragmentManager.findFragmentByTag(TAG_LABEL_EDIT) as CalendarLabelEditFragment?
        fragment?.saveChangedLabels()
    }

    companion object {
        private const val EXTRA_CALENDAR_ID = "calendar_id"
        private const val EXTRA_LABEL_EDIT_ARGS = "label_edit_args"
        const val EXTRA_BASE_COLOR = "base_color"
        private const val EXTRA_SELECTED_LABEL_ID = "selected_label_id"

        private const val TAG_LABEL_EDIT = "label_edit"

        @JvmStatic
        fun createIntent(
            context: Context,
            labelEditArgs: LabelEditArgs
        ): Intent = Intent(context, LabelEditActivity::class.java)
            .putExtra(EXTRA_LABEL_EDIT_ARGS, labelEditArgs)
    }
}
