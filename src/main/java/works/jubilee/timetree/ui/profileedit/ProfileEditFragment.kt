/*
 * Lets the user edit a calendar profile (name, one-word text, birthday visibility and image) and
 * then join the invited calendar with it. Form values live in ProfileEditViewModel, and the layout
 * binding reads them through setViewModel. A tap on the image adds a photo picker as a child
 * fragment. Its result comes back through the child result listener and updates profileImagePath.
 * The submit button packs the current view model values into a CalendarProfile and hands it to the
 * hosting InvitedActivity.
 */
package works.jubilee.timetree.ui.profileedit

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import works.jubilee.timetree.LayoutIds
import com.canhub.cropper.CropImageOptions
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.ui.display.insetNavigationBar
import works.jubilee.timetree.core.ui.display.insetStatusBar
import works.jubilee.timetree.databinding.ProfileEditBinding as FragmentProfileEditBinding
import works.jubilee.timetree.databinding.setViewModel
import works.jubilee.timetree.net.request.ProfileParams as CalendarProfileRequest2
import works.jubilee.timetree.photopicker.PhotoPickerFragment
import works.jubilee.timetree.ui.invited.InvitedActivity
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class ProfileEditFragment : ProfileEditFragmentBase(LayoutIds.fragment_profile_edit) {

    private val viewModel: ProfileEditViewModel by viewModels()

    private val binding: FragmentProfileEditBinding by viewBinding {
        // Binds through the generated static bind(View) looked up by reflection
        FragmentProfileEditBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, it) as FragmentProfileEditBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        binding.toolbar.insetStatusBar()

        // region 閉じるボタン

        binding.toolbar.setNavigationOnClickListener(::navigateBack)

        // endregion

        // region プロフィール画像

        binding.profileImage.setOnClickListener(::onProfileImageClick)

        // endregion

        // region 登録ボタン

        binding.submitButton.insetNavigationBar()

        binding.submitButton.setOnClickListener(::submitProfile)

        // endregion

        setFragmentResultListenerToChild("PhotoPickerFragment#request_key", ::onPhotoPickerResult)
    }

    // region リスナ

    private fun navigateBack(view: View) {
        // Pops this fragment off the parent manager's back stack, so the close button only works
        // while the fragment was added with a back stack entry.
        parentFragmentManager.popBackStack()
    }

    private fun onProfileImageClick(view: View) {
        // The picker goes into the child manager, not the parent, because the result listener is
        // registered on the children.
        childFragmentManager.commit {
            // The add(fragment, tag) form gives no container view and a null tag, so the picker is
            // not placed in this layout.
            add(
                PhotoPickerFragment.newInstance(
                    maxItemCount = 1,
                    showDeleteMenu = viewModel.profileImagePath.value
                        ?.isEmpty() == false,
                    cropOptions = CropImageOptions(fixAspectRatio = true),
                ),
                null,
            )
        }
    }

    private fun submitProfile(view: View) {
        // The cast throws unless the fragment is hosted by InvitedActivity.
        val activity = requireActivity() as InvitedActivity
        with(viewModel) {
            // requireNotNull throws if name is null. A null oneWord is sent as "". showBirthday is
            // true only when a birthday exists and the toggle is true: a null birthday with the
            // toggle on gives false.
            activity.joinInvitedCalendarWithCalendarProfile(
                CalendarProfileRequest2.CalendarProfile(
                    name = requireNotNull(name.value),
                    oneWord = oneWord.value ?: "",
                    showBirthday = birthday.value != null && showBirthday.value == true,
                    profileImagePath = profileImagePath.value,
                )
            )
        }
    }

    // endregion

    // region 写真選択ダイアログ

    private fun onPhotoPickerResult(requestKey: String, data: Bundle) {
        // A delete result wins over any cropped file in the same bundle and clears the image to
        // null.
        if (data.getBoolean("delete")) {
            viewModel.profileImagePath.value = null
            return
        }

        // With no cropped_file entry, the current image path stays unchanged.
        val imagePath = data.getString("cropped_file") ?: return
        viewModel.profileImagePath.value = imagePath
    }

    // endregion

    companion object {
        /**
         * A null birthday is still stored under the "birthday" key, as a null value.
         */
        fun newInstance(birthday: Long?): ProfileEditFragment {
            return ProfileEditFragment().apply {
                arguments = bundleOf("birthday" to birthday)
            }
        }
    }
}
