/*
 * Shows a usage questionnaire that collects gender, relationship, children and purpose answers,
 * prefilled from the launching intent, and hands them to a DiagnosisFormState for submission.
 * onCreate lazily reads the intent extras, builds the form state from them, and binds both the
 * form state and this activity to the layout. It then wires the purpose list into a bottom sheet
 * and the gender picker into a fragment result listener. Submitting disables the button and shows
 * loading. The form state answers through SubmitCallback, which either opens
 * DiagnosisResultActivity and finishes this screen or re-enables the button.
 */
package works.jubilee.timetree.ui.diagnoseusage

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.wada811.viewbindingktx.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import app.calendar4.Gender
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.core.ui.display.NavIcon
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.databinding.DiagnoseUsageBinding
import works.jubilee.timetree.databinding.activity
import works.jubilee.timetree.databinding.viewModel
import works.jubilee.timetree.domain.account.UpdateLocalUserUseCase
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.GenderSelectDialog

class DiagnoseUsageActivity :
    DiagnoseUsageBaseActivity(LayoutIds.activity_diagnose_usage),
    DiagnosisFormState.SubmitCallback {
    private val binding by viewBinding(DiagnoseUsageBinding::bind)

    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl

    @Inject
    lateinit var updateLocalUser: UpdateLocalUserUseCase

    /**
     * Each selected* value is read from the intent on first access, which happens when onCreate
     * builds the form state. Missing extras fall back to UNKNOWN, empty text, -1 or an empty
     * array.
     */
    private val selectedGender by lazy { readGender(this) }
    private val selectedGenderCustomText by lazy { readGenderCustomText(this) }
    private val selectedRelationshipIndex by lazy { readRelationshipIndex(this) }
    private val selectedChildrenIndex by lazy { readChildrenIndex(this) }
    private val selectedPurposes by lazy { readPurposes(this) }

    /**
     * Assigned in initViews, so onBackPressed and the click handlers must not run before onCreate
     * has finished.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    private lateinit var viewModel: DiagnosisFormState

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        // Must be built before the binding assignments and initViews, which read purposeTypes and
        // selectedPurposeTypeList from it.
        viewModel =
            DiagnosisFormState(
                context = this,
                localUserRepository = localUserRepository,
                updateLocalUser = updateLocalUser,
                color = this.getBaseColor(),
                selectedGender = selectedGender,
                selectedGenderCustomText = selectedGenderCustomText,
                selectedRelationshipIndex = selectedRelationshipIndex,
                selectedChildrenIndex = selectedChildrenIndex,
                selectedPurposeArray = selectedPurposes,
                callback = this,
            )

        binding.activity = this
        binding.viewModel = this.viewModel
        initViews()
    }

    private fun initViews() {
        binding.toolbar.toolbar.setupWithActivity(this@DiagnoseUsageActivity, navigationIconType = NavIcon.Close)

        binding.loading.hideWithAnimation()

        // The adapter starts from the form state's current selection. Its own selection is copied
        // back into the form state only when the sheet settles.
        val adapter =
            PurposeListAdapter(
                purposeTypes = viewModel.purposeTypes,
                oldSelectedPurposeTypeList = viewModel.selectedPurposeTypeList.value,
            )
        binding.purposeList.layoutManager =
            LinearLayoutManager(
                /* context = */ this@DiagnoseUsageActivity,
            )
        binding.purposeList.adapter = adapter

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        // Starts hidden, so the list appears only after onPurposeSectionClicked expands it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int,
            ) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.bottomSheetOutsideBg.visibility = View.GONE
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                        // Settling is reported as the sheet animates toward a resting position,
                        // whether opening or closing. This pushes the adapter's selection into the
                        // form state each time the sheet is moved, including when it closes after
                        // edits.
                        viewModel.updateSelectedPurposeTypes(adapter.selectedPurposeTypes)
                    }
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float,
            ) {
                binding.bottomSheetOutsideBg.visibility = View.VISIBLE
                // For a bottom sheet, slideOffset runs from -1 when hidden to 0 when collapsed.
                // Adding 1 gives alpha 0 at hidden, 0.5 halfway at -0.5, and 1 or more from
                // collapsed upward, so the backdrop fades in with the sheet.
                binding.bottomSheetOutsideBg.alpha = slideOffset + 1
            }
        })

        (binding.animationImage.drawable as AnimationDrawable).start()
        // Uses the same request key passed to GenderSelectDialog and is tied to this activity's
        // lifecycle. A missing custom text becomes an empty string.
        supportFragmentManager.setFragmentResultListener(
            /* requestKey = */
            REQUEST_KEY_GENDER_SELECT,
            /* lifecycleOwner = */ this,
        ) { _, bundle ->
            viewModel.selectedGenderCustomText = bundle.getString("gender_custom_text") ?: ""
            val gender =
                if (Build.VERSION.SDK_INT > 33) {
                    bundle.getSerializable("gender", Gender::class.java)
                } else {
                    bundle.getSerializable("gender") as? Gender
                }
            viewModel.selectedGender = gender ?: Gender.UNKNOWN
        }
    }

    @Deprecated(
        message = "This method has been deprecated in favor of using the\n        {@link OnBackPressedDispatcher} via {@link #getOnBackPressedDispatcher()}.\n        The OnBackPressedDispatcher controls how back button events are dispatched\n        to one or more {@link OnBackPressedCallback} objects.",
    )
    /**
     * An expanded sheet is hidden instead of leaving the screen. In any other sheet state, such as
     * hidden, dragging or settling, back falls through to the default behaviour.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            super.onBackPressed()
        }
    }

    fun onBottomSheetOutSideClicked() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Toggles the sheet: hidden goes to expanded, and every other state goes to hidden.
     */
    fun onPurposeSectionClicked() {
        bottomSheetBehavior.state =
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                BottomSheetBehavior.STATE_EXPANDED
            } else {
                BottomSheetBehavior.STATE_HIDDEN
            }
    }

    fun onGenderSectionClicked() {
        GenderSelectDialog
            .newInstance(
                /* initialGender = */
                viewModel.selectedGender,
                /* initialGenderCustomText = */
                viewModel.selectedGenderCustomText,
                /* requestKey = */
                REQUEST_KEY_GENDER_SELECT,
            ).show(
                /* manager = */ supportFragmentManager,
                /* tag = */ "gender_select_dialog",
            )
    }

    /**
     * The button is disabled before submitting, so repeated taps cannot start a second submission
     * until one of the callbacks re-enables it.
     */
    fun onDiagnoseButtonClicked() {
        binding.diagnoseButton.isEnabled = false
        binding.loading.show()

        viewModel.submit()
    }

    /**
     * Success path from the form state: the button and loader are restored, the received strings
     * are forwarded to the result screen, and this activity finishes so back does not return to
     * the form.
     */
    override fun onUserUpdateCompleted(
        gender: String,
        relationship: String,
        children: String,
        purposes: String,
    ) {
        binding.diagnoseButton.isEnabled = true
        binding.loading.hideWithAnimation()
        this.startActivity(
            DiagnosisResultActivity.createIntent(
                /* context = */
                this,
                gender,
                relationship,
                children,
                purposes,
            ),
        )
        this.finish()
    }

    /**
     * Failure path: only the controls are restored, leaving the entered answers in place so the
     * user can submit again.
     */
    override fun onUserUpdateFailed() {
        binding.diagnoseButton.isEnabled = true
        binding.loading.hideWithAnimation()
    }

    companion object {
        /**
         * Shared by the fragment result listener and the dialog's request key; the two must match
         * for results to arrive.
         */
        private const val REQUEST_KEY_GENDER_SELECT = "gender_select"

        private const val EXTRA_GENDER = "gender_index"

        private const val EXTRA_GENDER_CUSTOM_TEXT = "gender_custom_text"

        private const val EXTRA_RELATIONSHIP_INDEX = "relationship_index"

        private const val EXTRA_CHILDREN_INDEX = "children_index"

        private const val EXTRA_PURPOSES = "purposes"

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, DiagnoseUsageActivity::class.java)

        /**
         * Prefilled launch. The values written here are read back by the private read* helpers
         * under the same keys.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            gender: Gender,
            relationship: Int,
            children: Int,
            purposes: Array<String>,
            genderCustomText: String,
        ): Intent =
            Intent(context, DiagnoseUsageActivity::class.java).apply {
                putEnumExtra(EXTRA_GENDER, gender)
                putExtra(EXTRA_GENDER_CUSTOM_TEXT, genderCustomText)
                putExtra(EXTRA_RELATIONSHIP_INDEX, relationship)
                putExtra(EXTRA_CHILDREN_INDEX, children)
                putExtra(EXTRA_PURPOSES, purposes)
            }

        @JvmStatic
        private fun readGender(activity: DiagnoseUsageActivity): Gender {
            val intent = activity.intent
            val gender =
                if (Build.VERSION.SDK_INT > 33) {
                    intent.getSerializableExtra(EXTRA_GENDER, Gender::class.java)
                } else {
                    intent.getSerializableExtra(EXTRA_GENDER) as? Gender
                }
            return gender ?: Gender.UNKNOWN
        }

        @JvmStatic
        private fun readGenderCustomText(activity: DiagnoseUsageActivity): String =
            activity.intent.getStringExtra(EXTRA_GENDER_CUSTOM_TEXT) ?: ""

        @JvmStatic
        private fun readRelationshipIndex(activity: DiagnoseUsageActivity): Int = activity.intent.getIntExtra(EXTRA_RELATIONSHIP_INDEX, -1)

        @JvmStatic
        private fun readChildrenIndex(activity: DiagnoseUsageActivity): Int = activity.intent.getIntExtra(EXTRA_CHILDREN_INDEX, -1)

        @JvmStatic
        private fun readPurposes(activity: DiagnoseUsageActivity): Array<String> =
            activity.intent.getStringArrayExtra(EXTRA_PURPOSES) ?: emptyArray()
    }
}
