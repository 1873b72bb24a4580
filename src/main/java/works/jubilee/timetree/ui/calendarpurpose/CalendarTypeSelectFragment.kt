/*
 * Lets the user choose one calendar purpose from a list given in the arguments, then returns it to
 * the caller through the Fragment Result API under the request key. newInstance packs the header
 * title, purpose list, request key and two display flags into the arguments. onViewCreated reads
 * them back, restores any saved selection and builds CalendarPurposeAdapter. Without the button, a
 * tap sends the result at once. With the button, a tap only enables the next button, and pressing
 * it sends the result. The current choice lives in selectedPurpose and is saved with the instance
 * state.
 */
package works.jubilee.timetree.ui.calendarpurpose

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.wada811.viewbindingktx.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.LayoutIds as Layouts
import works.jubilee.timetree.R.menu as MenuRes
import works.jubilee.timetree.ViewIds
import app.resources4.StringResources
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.core.core.putEnumList
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.display.insetNavigationBar
import works.jubilee.timetree.core.ui.display.insetNavigationBarPadding
import works.jubilee.timetree.core.ui.display.insetStatusBar
import works.jubilee.timetree.core.ui.display.setupWithFragment
import works.jubilee.timetree.databinding.FragmentCalendarTypeSelectBinding
import javax.inject.Inject

class CalendarTypeSelectFragment : CalendarPurposeSelectFragmentBase(Layouts.fragment_calendar_type_select) {
    @Inject
    internal lateinit var localeManager: LocaleManager

    /**
     * Copy of the adapter's choice. It decides whether the next button is enabled, and it survives
     * recreation through onSaveInstanceState.
     */
    private var selectedPurpose: PurposeType? = null

    private val binding by viewBinding(FragmentCalendarTypeSelectBinding::bind)

    /**
     * Lazy, so the arguments are read on first use in onViewCreated, after they are attached.
     */
    private val headerTitleResId: Int by lazy { readHeaderTitle() }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putEnum("selectedPurpose", selectedPurpose)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // Above API 33 the typed getSerializable overload is used. Older levels cast with as?,
            // so a value of the wrong type gives null and the selection stays unset.
            val restored = if (Build.VERSION.SDK_INT > 33) {
                savedInstanceState.getSerializable("selectedPurpose", PurposeType::class.java)
            } else {
                savedInstanceState.getSerializable("selectedPurpose") as? PurposeType
            }
            restored?.let {
                selectedPurpose = it
            }
        }

        // The default here is true when the key is absent, but newInstance always writes the flag,
        // and its own default is false.
        if (requireArguments().getBoolean(EXTRA_SHOW_HELP, true)) {
            binding.toolbar.toolbar.setupWithFragment(
                this,
                menuItemClickListener = this::onHelpMenuItemSelected,
                menuRes = MenuRes.menu_actionbar_onboarding
            )
        } else {
            binding.toolbar.toolbar.setupWithFragment(this)
        }
        binding.toolbar.toolbar.insetStatusBar()

        // The list is read back as integer ordinals, and any index outside PurposeType.values() is
        // dropped. For example, [0, 99] keeps only the first constant. A missing list gives an
        // empty one, leaving only the header row.
        val types = requireArguments()
            .getIntegerArrayList(EXTRA_PURPOSE_LIST)
            .orEmpty()
            .mapNotNull { ind ->
                PurposeType.values().getOrNull(ind)
            }
        val showButton = requireArguments().getBoolean(EXTRA_SHOW_BUTTON, false)
        binding.list.adapter = CalendarPurposeAdapter(
            localeManager,
            types,
            headerTitleResId
        ).apply {
            // In button mode a tap only enables the next button. Otherwise the tap sends the
            // result immediately.
            onSelectedPurpose = { purposeType: PurposeType ->
                this@CalendarTypeSelectFragment.selectedPurpose = purposeType
                if (showButton) {
                    binding.nextButton.isEnabled = true
                } else {
                    sendResult(selectedPurpose = purposeType)
                }
            }
        }
        if (showButton) {
            binding.nextButton.run {
                // After recreation, a restored selection leaves the button enabled before any new
                // tap.
                isEnabled = selectedPurpose != null
                isVisible = true
                setOnClickListener {
                    // The local copy allows a smart cast. While nothing is selected, pressing the
                    // button does nothing.
                    val selectedPurpose = selectedPurpose
                    if (selectedPurpose != null) {
                        sendResult(selectedPurpose)
                    }
                }
            }
            // The visible button takes the navigation bar inset. When it is hidden, the list is
            // padded instead.
            binding.nextButton.insetNavigationBar()
        } else {
            binding.nextButton.isVisible = false
            binding.list.insetNavigationBarPadding()
        }
    }

    private fun readHeaderTitle(): Int {
        return requireArguments().getInt(EXTRA_HEADER_TITLE)
    }

    /**
     * Returns true only for the help item, so any other item is reported as not handled.
     */
    private fun onHelpMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == ViewIds.help) {
            showHelpDialog()
            return true
        }
        return false
    }

    /**
     * The request key is the one newInstance stored, and callers read the purpose back under
     * RESULT_KEY_PURPOSE_TYPE.
     */
    private fun sendResult(selectedPurpose: PurposeType) {
        val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
        val args = Bundle().apply {
            putEnum(RESULT_KEY_PURPOSE_TYPE, selectedPurpose)
        }
        setFragmentResult(requestKey, args)
    }

    private fun showHelpDialog() {
        AlertDialogBuilder(requireActivity())
            .setTitle(StringResources.onboarding_help_dialog_title)
            .setMessage(StringResources.onboarding_help_dialog_description)
            .setPositiveButton(
                StringResources.ok,
                HelpDialogOkListener()
            )
            .show()
    }

    /**
     * Has no action of its own. The dialog simply closes when the positive button is pressed.
     */
    class HelpDialogOkListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // do nothing
        }
    }

    companion object {

        /**
         * Public so callers can read the chosen purpose out of the result bundle.
         */
        const val RESULT_KEY_PURPOSE_TYPE = "RESULT_KEY_PURPOSE_TYPE"
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_HEADER_TITLE = "header_title"
        private const val EXTRA_PURPOSE_LIST = "purpose_list"
        private const val EXTRA_SHOW_HELP = "show_help"
        private const val EXTRA_SHOW_BUTTON = "show_button"

        /**
         * @param showHelp actionbarにhelpアイコンを表示するかどうか
         * @param showButton 決定ボタンを表示するかどうか
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            headerTitle: Int,
            purposeList: List<PurposeType>,
            requestKey: String,
            showHelp: Boolean = false,
            showButton: Boolean = false,
        ): CalendarTypeSelectFragment {
            // The arguments are set before the fragment is attached, and onViewCreated reads them
            // through requireArguments.
            return CalendarTypeSelectFragment().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_HEADER_TITLE to headerTitle,
                    EXTRA_SHOW_HELP to showHelp,
                    EXTRA_SHOW_BUTTON to showButton,
                ).apply {
                    // The list is stored with putEnumList and read back in onViewCreated as an
                    // integer list of ordinals.
                    putEnumList(EXTRA_PURPOSE_LIST, purposeList)
                }
            }
        }
    }
}
