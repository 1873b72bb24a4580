/*
 * Collects a name, birthday and profile image during onboarding and hands them to the
 * IntroProfileEdit view model. The view model calls back here to open the date picker or photo
 * picker, or to report a failed save. Child dialogs return their results through fragment result
 * listeners registered in onCreate. Form values are written to the saved-state bundle so they
 * survive recreation. Next saves the user and launches the home screen.
 */
package works.jubilee.timetree.ui.introprofileedit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import com.canhub.cropper.CropImageOptions
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.databinding.FragmentIntroProfileEditBinding
import works.jubilee.timetree.databinding.viewModel
import works.jubilee.timetree.navigation.NotLoggedInLaunchHandler
import works.jubilee.timetree.photopicker.PhotoPickerFragment
import works.jubilee.timetree.ui.common.DatePickerDialogFragment
import works.jubilee.timetree.ui.dialogcandidates.OnboardingDialog
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class IntroProfileEditFragment : IntroProfileEditBaseFragment(LayoutIds.fragment_intro_profile_edit), IntroProfileEdit.Callback {
    @Inject
    lateinit var appStarter: AppNavigationStarter

    @Inject
    lateinit var introProfileEditViewModelFactory: IntroProfileEdit.Factory

    @Inject
    lateinit var postSignInOnboarding: OnboardingDialog

    // binds through the generated static bind(View) looked up by reflection
    private val binding: FragmentIntroProfileEditBinding by viewBinding {
        FragmentIntroProfileEditBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, it) as FragmentIntroProfileEditBinding
    }
    /**
     * This is created in onCreate, so it already exists when onViewCreated binds it and when
     * onSaveInstanceState reads it.
     */
    private lateinit var viewModel: IntroProfileEdit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment passes itself as the Callback that receives the picker and save-failure
        // calls.
        viewModel = introProfileEditViewModelFactory.create(this)
        if (null != savedInstanceState) {
            // restore state.
            val birthday = savedInstanceState.getLong(STATE_BIRTHDAY, Long.Companion.MAX_VALUE)
            if (Long.Companion.MAX_VALUE != birthday) {
                viewModel.birthday.value = birthday
            }
            // getBoolean returns false if the key is missing.
            viewModel.showBirthday.value = savedInstanceState.getBoolean(STATE_SHOW_BIRTHDAY)
            viewModel.name.value = savedInstanceState.getString(STATE_NAME) ?: ""
            // The path is saved only when it is non-empty. A missing key leaves the view model's
            // current value alone.
            savedInstanceState.getString(STATE_IMAGE_FILE_PATH)?.let {
                viewModel.profileImagePath.value = it
            }
        } else {
            // initialize.
            val args = arguments
            if (null != args) {
                viewModel.name.value = args.getString(EXTRA_USER_NAME) ?: ""
                // The URL may be null, for example after an Apple login, and is passed through
                // unchanged.
                viewModel.downloadAndSetProfileImage(args.getString(EXTRA_IMAGE_URL))
            }
        }

        // Registering in every onCreate lets a picker result arrive even after recreation.
        setFragmentResultListenerToChild(REQUEST_KEY_BIRTHDAY) { _, args ->
            val year = args.getInt("year")
            val month = args.getInt("month")
            val day = args.getInt("day")
            // The result is stored as midnight UTC, and month is used as Joda's 1-based month. For
            // example, 1990, 5, 20 becomes 1990-05-20T00:00Z.
            viewModel.birthday.value = DateTime(year, month, day, 0, 0, DateTimeZone.UTC).millis
        }
        // When the delete flag is set, it takes precedence and any cropped_file is ignored.
        setFragmentResultListenerToChild("PhotoPickerFragment#request_key") { _, args ->
            if (args.getBoolean("delete")) {
                viewModel.deleteProfileImage()
            } else {
                args.getString("cropped_file")?.let { viewModel.profileImagePath.value = it }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.birthday.value?.let { outState.putLong(STATE_BIRTHDAY, it) }
        // requireNotNull throws if showBirthday holds no value at save time.
        outState.putBoolean(STATE_SHOW_BIRTHDAY, requireNotNull(viewModel.showBirthday.value))
        outState.putString(STATE_NAME, viewModel.name.value)

        // Skipping an empty path matches the null check used when restoring.
        if (!viewModel.profileImagePath.value.isNullOrEmpty()) {
            outState.putString(STATE_IMAGE_FILE_PATH, viewModel.profileImagePath.value)
        }
    }

    override fun onSaveUserFailed() {
        ToastUtils.show(requireContext(), StringResources.profile_save_error)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // bind vm.
        binding.viewModel = viewModel

        // set callback.
        binding.birthday.setOnClearClickListener { viewModel.clearBirthday() }

        binding.nextButton.setOnClickListener {
            viewModel.saveUser()
            navigateHome()
        }
    }

    override fun showBirthdayPicker(birthDayUnixTime: Long) {
        val birthday = DateTime(birthDayUnixTime, DateTimeZone.UTC)
        // The current local wall-clock time is reread as UTC, to line up with the UTC-midnight
        // birthdays. For example, 23:00 on 5 March local becomes 23:00 on 5 March UTC, so today
        // stays selectable.
        val endOfMilis = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).millis
        // The earliest selectable date is 1 January 1900.
        val startOfMilis = DateTime(1900, 1, 1, 0, 0, DateTimeZone.UTC).millis
        DatePickerDialogFragment.Companion.newInstance(
            REQUEST_KEY_BIRTHDAY,
            birthday.year,
            birthday.monthOfYear,
            birthday.dayOfMonth,
            startOfMilis,
            endOfMilis,
        )
            .show(childFragmentManager, "datePicker")
    }

    override fun showImageSelectDialog(showDeleteMenu: Boolean) {
        childFragmentManager.commit {
            val newInstance =
                PhotoPickerFragment.Companion.newInstance(1, showDeleteMenu, CropImageOptions(fixAspectRatio = true))
            // The picker is added without a container. Its outcome comes back through the listener
            // registered in onCreate.
            add(newInstance, "PhotoPickerFragment")
        }
    }

    private fun navigateHome() {
        // The flag is set before launching so that the onboarding dialog sees it after sign-in.
        postSignInOnboarding.onboardingRequest = true
        appStarter.launchIntent(
            requireActivity(),
            NotLoggedInLaunchHandler.Companion.homeIntentPostSignIn(requireContext(), -20L),
        ) {
            // The activity is finished only in the launch callback, which runs after appStarter
            // launches the intent.
            requireActivity().finish()
        }
    }

    companion object {
        private const val EXTRA_USER_NAME = "user_name"
        private const val EXTRA_IMAGE_URL = "image_url"
        private const val REQUEST_KEY_BIRTHDAY = "birthday"
        /**
         * This uses the same string as REQUEST_KEY_BIRTHDAY, but one keys the saved-state bundle
         * and the other keys fragment results, so they do not clash.
         */
        private const val STATE_BIRTHDAY = "birthday"
        private const val STATE_SHOW_BIRTHDAY = "show_birthday"
        private const val STATE_NAME = "name"
        private const val STATE_IMAGE_FILE_PATH = "image_file_path"

        @JvmStatic
        fun newInstance(
            userName: String,
            imageUrl: String?,
        ): IntroProfileEditFragment {
            val fragment = IntroProfileEditFragment()
            val args = Bundle()
            args.putString(EXTRA_USER_NAME, userName)
            // A null URL is stored as is and reads back as null in onCreate.
            args.putString(EXTRA_IMAGE_URL, imageUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
