/*
 * Lets the user edit their account profile (name, one-word line, photo, birthday and whether it
 * shows on the calendar, gender, relationship, children and usage purposes) and then save it. Text
 * fields, switches and tabs pass input straight to AccountProfileEditViewModel setters. Photo,
 * birthday and gender arrive from child dialogs through fragment-result listeners registered in
 * onCreate under fixed request keys. Each state emission re-renders the form through onEach,
 * except the two text fields, which are filled once. Confirm runs saveUser behind a busy overlay;
 * success finishes the activity and failure shows a toast.
 */
package works.jubilee.timetree.ui.accountprofileedit

import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel.AccountProfileEditState
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.canhub.cropper.CropImageOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import works.jubilee.timetree.LayoutIds
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.calendar4.AttendanceStatus
import app.calendar4.Gender
import app.calendar4.MaritalStatus
import works.jubilee.timetree.constant.PurposeType
import app.resources4.StringResources
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.view.onTextChange
import works.jubilee.timetree.databinding.AccountProfileEditBinding
import works.jubilee.timetree.photopicker.PhotoPickerFragment
import works.jubilee.timetree.ui.common.DatePickerDialogFragment
import works.jubilee.timetree.ui.common.GenderSelectDialog
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab
import works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity
import works.jubilee.timetree.ui.diagnoseusage.PurposeListAdapter
import works.jubilee.timetree.util.setFragmentResultListenerToChild

/**
 * Hilt-injected Mavericks view whose layout id, passed to the base class, supplies the view that
 * binding binds to.
 */
@AndroidEntryPoint
class AccountProfileEditFragment : HiltAccountProfileEditFragment(LayoutIds.fragment_account_profile_edit), MavericksView {

    private val binding: AccountProfileEditBinding by viewBinding(AccountProfileEditBinding::bind)
    private val viewModel: AccountProfileEditViewModel by fragmentViewModel()
    /**
     * Built on first use because it needs the activity window. onConfirmClick or a saveUser result
     * callback touches it first, so the fragment must be attached by then.
     */
    private val loading: BusyOverlayCallback by lazy {
        createLoadingView()
    }

    /**
     * Renders nothing here; the onEach and onAsync subscriptions made in onViewCreated update the
     * views instead.
     */
    override fun invalidate() = Unit

    /**
     * Listeners are registered in onCreate, before any child dialog can reply, so results
     * delivered after recreation still find a handler. Each key must match the one its dialog
     * replies with.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListenerToChild(
            "PhotoPickerFragment#request_key"
        ) { s: String, bundle: Bundle -> onProfileImageResult(s, bundle) }

        setFragmentResultListenerToChild(REQUEST_KEY_BIRTHDAY) { s: String, bundle: Bundle ->
            onBirthdayResult(
                s,
                bundle
            )
        }

        setFragmentResultListenerToChild(REQUEST_KEY_GENDER_SELECT) { s: String, bundle: Bundle ->
            onGenderResult(
                s,
                bundle
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Name and one-word text are set once from the current state rather than in onEach, so the
        // text that each keystroke sends to the view model is not written back into the field.
        withState(viewModel) { state ->
            binding.profileName.setText(state.name)
            binding.oneWord.setText(state.oneWord)
        }
        binding.profileImage.setOnClickListener { onProfileImageClick(it) }
        binding.profileName.setOnClearClickListener { clearName() }
        binding.oneWord.setOnClearClickListener { clearOneWord() }
        binding.birthday.setOnClearClickListener { clearBirthday() }
        binding.birthday.setOnClickListener { onBirthdayClick(it) }
        binding.profileName.onTextChange { onNameChanged(it) }
        binding.oneWord.onTextChange { onOneWordChanged(it) }
        binding.birthdaySwitch.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onBirthdaySwitchChanged(
                buttonView,
                isChecked
            )
        }
        binding.diagnoseUsage.setOnClickListener { onDiagnoseUsageClick(it) }
        binding.informationGender.setOnClickListener { onGenderClick(it) }
        binding.informationRelationshipSwitch.setSelectedChangeListener { view: SingleSelectionViewSwitchTab, index: Int ->
            onRelationshipSelected(view, index)
        }
        binding.informationChildrenSwitch.setSelectedChangeListener { view: SingleSelectionViewSwitchTab, index: Int ->
            onChildrenSelected(view, index)
        }

        // Must run after binding is ready, since it wires the bottom sheet and the purpose views.
        observePurposeList()

        binding.confirmButton.setOnClickListener { onConfirmClick(it) }

        // Runs on every state change and re-applies all derived view values. The birthday switch
        // is disabled whenever birthdaySwitchEnabled is false.
        viewModel.onEach { state ->
            binding.profileImage.setImageUrl(with(viewModel) { state.profileImagePath })
            binding.birthday.setText(state.birthdayText)
            binding.birthdaySwitch.isEnabled = state.birthdaySwitchEnabled
            binding.birthdaySwitch.isChecked = state.isShowBirthdayOnCalendar
            binding.diagnoseUsage.isVisible = viewModel.isDiagnoseUsageShow
            binding.diagnoseUsageDivider.isVisible = viewModel.isDiagnoseUsageShow
            binding.informationGenderText.text = state.selectedGenderText
            binding.informationRelationshipSwitch.setSelectedIdx(state.relationshipSelectedIdx)
            binding.informationChildrenSwitch.setSelectedIdx(state.childrenSelectedIdx)
            binding.purposeText.text = state.selectedPurposesText
            binding.confirmButton.isEnabled = state.confirmButtonEnabled
        }

        // The overlay turned on in onConfirmClick is turned off on either outcome. A failure keeps
        // the screen open for another try, and a success closes the hosting activity.
        viewModel.onAsync(
            AccountProfileEditViewModel.AccountProfileEditState::saveUser,
            onFail = {
                loading.isBusy = false
                val context: Context = requireContext()
                ToastUtils.show(context, StringResources.profile_save_error)
            },
            onSuccess = {
                loading.isBusy = false
                requireActivity().finish()
            }
        )
    }

    private fun onBirthdaySwitchChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        viewModel.setShowBirthdayOnCalendar(isChecked)
    }

    private fun onNameChanged(text: CharSequence?) {
        viewModel.setName(text.toString())
    }

    private fun onOneWordChanged(text: CharSequence?) {
        viewModel.setOneWord(text.toString())
    }

    private fun onBirthdayClick(v: View) {
        withState(viewModel) { state: AccountProfileEditViewModel.AccountProfileEditState ->
            showBirthdayPicker(
                state.birthdayDate
            )
        }
    }

    private fun clearBirthday() {
        viewModel.clearBirthday()
    }

    private fun clearOneWord() {
        viewModel.setOneWord("")
    }

    private fun clearName() {
        viewModel.setName("")
    }

    private fun onGenderClick(v: View) {
        withState(viewModel) { state: AccountProfileEditViewModel.AccountProfileEditState ->
            showGenderDialog(
                state
            )
        }
    }

    private fun onDiagnoseUsageClick(v: View) {
        withState(viewModel) { state: AccountProfileEditViewModel.AccountProfileEditState ->
            openDiagnoseUsage(
                state
            )
        }
    }

    /**
     * saveUser starts first; the overlay then stays up until the onAsync handlers for saveUser
     * clear it.
     */
    private fun onConfirmClick(view: View) {
        viewModel.saveUser()
        loading.isBusy = true
    }

    private fun openDiagnoseUsage(state: AccountProfileEditViewModel.AccountProfileEditState) {
        // Without a selected gender the click does nothing and no activity is started.
        val selectedGender = state.selectedGender ?: return
        val context = requireContext()
        DiagnoseUsageActivity.createIntent(
            context,
            selectedGender,
            state.relationshipSelectedIdx,
            state.childrenSelectedIdx,
            state.selectedPurposeStringArray,
            state.genderCustomText
        ).let { startActivity(it) }
    }

    fun showImageSelectDialog(showDeleteMenu: Boolean) {
        // The picker is added without a tag and without UI of its own to the child manager; its
        // answer reaches onProfileImageResult through the listener set in onCreate.
        val photoPickerFragment = PhotoPickerFragment.newInstance(1, showDeleteMenu, CropImageOptions(fixAspectRatio = true))
        childFragmentManager.beginTransaction().add(photoPickerFragment, null).commit()
    }

    private fun createLoadingView(): BusyOverlayCallback {
        val context: Context = requireContext()
        val window = requireActivity().window
        return BusyOverlayCallback(context, window)
    }

    /**
     * The stored millis are read in UTC, so 0 opens the picker at year 1970, month 1, day 1 (Joda
     * months run 1 to 12). The picker answers under REQUEST_KEY_BIRTHDAY.
     */
    fun showBirthdayPicker(birthdayUnixTime: Long) {
        val zone: DateTimeZone = DateTimeZone.UTC
        val dateTime = DateTime(birthdayUnixTime, zone)
        // Keeps the local wall-clock fields of now but labels them UTC, so the upper bound is
        // today as seen locally, on the same UTC scale as the birthday.
        val maxDate = DateTime.now().withZoneRetainFields(zone).millis
        val minDate = DateTime(1900, 1, 1, 0, 0, zone).millis
        val datePickerDialogFragment = DatePickerDialogFragment.newInstance(
            REQUEST_KEY_BIRTHDAY,
            dateTime.year,
            dateTime.monthOfYear,
            dateTime.dayOfMonth,
            minDate,
            maxDate
        )
        datePickerDialogFragment.show(childFragmentManager, "datePicker")
    }

    private fun showGenderDialog(state: AccountProfileEditViewModel.AccountProfileEditState) {
        val gender: Gender? = state.selectedGender ?: Gender.UNKNOWN
        // Without a selected gender the dialog opens with UNKNOWN, so a gender can still be chosen.
        if (gender == null) {
            return
        }
        GenderSelectDialog.newInstance(
            gender,
            state.genderCustomText,
            REQUEST_KEY_GENDER_SELECT
        ).show(childFragmentManager, "gender_select_dialog")
    }


    private fun observePurposeList() {
        withState(viewModel) { state ->
            bindPurposeList(state)
        }
    }

    /**
     * The adapter is built once from the selections held at view creation. Later picks are read
     * back from adapter.selectedPurposeTypes rather than pushed into it.
     */
    private fun bindPurposeList(state: AccountProfileEditViewModel.AccountProfileEditState) {
        val selectedPurposes: List<PurposeType> = state.selectedPurposes
        val adapter = PurposeListAdapter(AccountProfileEditViewModel.purposeTypes, selectedPurposes)
        binding.purposeList.layoutManager = LinearLayoutManager(context)
        binding.purposeList.adapter = adapter
        // The sheet starts hidden and must be hideable, or STATE_HIDDEN could not be set or
        // reached.
        val behavior = BottomSheetBehavior.from<View>(binding.bottomSheet)
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(PurposeSheetCallback(adapter))
        binding.purpose.setOnClickListener { v -> toggleBottomSheet(behavior, v) }
        binding.bottomSheetOutsideBg.setOnClickListener { v -> hideBottomSheet(behavior, v) }
    }

    /**
     * Any state other than hidden, including collapsed or settling, counts as open, so the click
     * hides the sheet.
     */
    private fun toggleBottomSheet(behavior: BottomSheetBehavior<View>, v: View) {
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun hideBottomSheet(behavior: BottomSheetBehavior<View>, v: View) {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun onProfileImageClick(v: View) {
        withState(viewModel) { state: AccountProfileEditViewModel.AccountProfileEditState ->
            showImageSelectMenu(state)
        }
    }

    private fun onRelationshipSelected(view: SingleSelectionViewSwitchTab, index: Int) {
        viewModel.setRelationshipType(MaritalStatus.get(index))
    }

    private fun onChildrenSelected(view: SingleSelectionViewSwitchTab, index: Int) {
        viewModel.setChildrenType(AttendanceStatus.get(index))
    }

    private fun showImageSelectMenu(state: AccountProfileEditViewModel.AccountProfileEditState) {
        showImageSelectDialog(with(viewModel) { state.showDeleteMenu })
    }

    /**
     * The delete flag wins over a cropped file. A result with neither leaves the image unchanged.
     */
    private fun onProfileImageResult(requestKey: String, data: Bundle) {
        if (data.getBoolean("delete")) {
            viewModel.deleteProfileImage()
        } else {
            val path = data.getString("cropped_file")
            if (path != null) {
                viewModel.setProfileImage(path)
            }
        }
    }

    /**
     * Missing keys read as 0. Values are passed to the view model as the picker returns them.
     */
    private fun onBirthdayResult(requestKey: String, data: Bundle) {
        val year = data.getInt("year")
        val month = data.getInt("month")
        val day = data.getInt("day")
        viewModel.setBirthday(year, month, day)
    }

    /**
     * On API levels above 33 the typed overload is used; below that a safe cast turns a value of
     * the wrong type into null. Either way a missing gender becomes UNKNOWN, and missing custom
     * text becomes empty.
     */
    private fun onGenderResult(requestKey: String, data: Bundle) {
        var gender: Gender?
        gender = if (Build.VERSION.SDK_INT > 33) {
            data.getSerializable("gender", Gender::class.java)
        } else {
            data.getSerializable("gender") as? Gender
        }
        if (gender == null) {
            gender = Gender.UNKNOWN
        }
        val customText = data.getString("gender_custom_text") ?: ""
        viewModel.setGender(gender, customText)
    }

    /**
     * Keeps the dimmed outside background in step with the sheet and copies the adapter's
     * selections into the view model.
     */
    private inner class PurposeSheetCallback constructor(private val adapter: PurposeListAdapter) :
        BottomSheetBehavior.BottomSheetCallback() {
        
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // Settling happens on every programmatic open or close, so the current selections
                // are saved each time the sheet starts to move. A drag that ends in place without
                // settling saves nothing.
                BottomSheetBehavior.STATE_SETTLING -> viewModel.setSelectedPurposes(adapter.selectedPurposeTypes)
                BottomSheetBehavior.STATE_HIDDEN -> binding.bottomSheetOutsideBg.visibility = View.GONE
                else -> Unit
            }
        }

        /**
         * A hidden sheet reports an offset of -1 and a collapsed one 0, so alpha fades from 0 to 1
         * as the sheet rises. The background becomes visible again on any slide.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            binding.bottomSheetOutsideBg.visibility = View.VISIBLE
            binding.bottomSheetOutsideBg.alpha = slideOffset + 1
        }

    }

    companion object {
        /**
         * Shared by the dialog that answers and the listener in onCreate, so both must use the
         * same value.
         */
        private const val REQUEST_KEY_BIRTHDAY = "birthday"
        private const val REQUEST_KEY_GENDER_SELECT = "gender_select"
        @JvmStatic
        fun newInstance(): AccountProfileEditFragment {
            return AccountProfileEditFragment()
        }
    }
}
