/*
 * Edits the local user's profile in one calendar: name, one-word message, badge image and whether
 * the birthday is shown. onCreate builds a working CalendarUser from either the stored calendar
 * user or values passed in the arguments, and the view listeners write each edit into that same
 * object. The photo picker child reports a crop or a delete through a fragment result, which
 * updates profileImageFile and isProfileImageEdited. saveUser sends the object to the repository,
 * while resultIntent returns the current edits under the keys that the second newInstance writes
 * and onCreate reads.
 */
package works.jubilee.timetree.ui.calendarprofileedit

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.calendar4.BadgeKind
import com.wada811.viewbindingktx.viewBinding
import app.calendaruser.badgeType
import app.res.ColorResources as ColorRes
import com.canhub.cropper.CropImageOptions
import java.io.File
import javax.inject.Inject
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.databinding.FragmentCalendarProfileEditBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.model.CalendarUserRepository
import works.jubilee.timetree.net.ResponseListener
import works.jubilee.timetree.photopicker.PhotoPickerFragment
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.TextWatcherAdapter
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class CalendarProfileEditFragment : CalendarProfileEditFragmentBase(
    LayoutIds.fragment_calendar_profile_edit
) {
    companion object {
        fun newInstance(calendarId: Long): CalendarProfileEditFragment =
            CalendarProfileEditFragment().apply {
                putCalendarIdExtra(calendarId)
            }

        /**
         * Onboards in-progress edits; onCreate uses these values only when name is non-null, so a
         * null name makes it fall back to the stored profile and ignore the rest.
         */
        fun newInstance(
            calendarId: Long,
            name: String?,
            oneWord: String?,
            badgeType: Int,
            badge: String?,
            birthdayFlag: Boolean,
            image: File?
        ): CalendarProfileEditFragment =
            CalendarProfileEditFragment().apply {
                putCalendarIdExtra(calendarId)
                val bundle = requireArguments()
                bundle.putString("profile_name", name)
                bundle.putString("profile_one_word", oneWord)
                bundle.putInt("profile_badge_type", badgeType)
                bundle.putString("profile_badge", badge)
                bundle.putBoolean("profile_birthday_flag", birthdayFlag)
                bundle.putSerializable("profile_image_file", image)
                arguments = bundle
            }
    }

    @Inject
    internal lateinit var calendarUserModel: CalendarUserRepository

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var localUserRepository: LocalUserRepositoryImpl

    lateinit var user: CalendarUser

    private val binding by viewBinding(FragmentCalendarProfileEditBinding::bind)
    /**
     * A newly cropped image not yet uploaded; null either before any pick or after a delete.
     */
    private var profileImageFile: File? = null
    /**
     * True once the user picked or deleted an image; true with a null file means deletion.
     */
    private var isProfileImageEdited: Boolean = false

    /**
     * The text is the local user's birthday, and its colour shows whether it is published: primary
     * when the flag is on, hint when off; with no birthday it reads unspecified in hint colour
     * whatever the flag.
     */
    private fun updateBirthdayViews() {
        user.birthDay?.let {
            binding.calendarProfileBirthday.text =
                TimeTreeDateUtils.formatDate(requireActivity(), it.toLong())

            if (user.birthDayFlag) {
                binding.calendarProfileBirthday.setTextColor(
                    ContextCompat.getColor(requireActivity(), ColorRes.text_primary)
                )
            } else {
                binding.calendarProfileBirthday.setTextColor(
                    ContextCompat.getColor(requireActivity(), ColorRes.text_hint)
                )
            }
        } ?: run {
            binding.calendarProfileBirthday.text = getString(StringResources.unspecified)
            binding.calendarProfileBirthday.setTextColor(
                ContextCompat.getColor(requireActivity(), ColorRes.text_hint)
            )
        }

        // CompoundButton fires its listener only on a real change, so when this runs from that
        // listener or the container click the state already matches and no loop follows.
        binding.calendarProfileBirthdayFlag.isChecked = user.birthDayFlag
    }

    private fun updateViews() {
        binding.calendarProfileName.setText(user.name)
        updateBirthdayViews()

        binding.calendarProfileImage.setBottomText(
            resources.getString(StringResources.profile_item_image_edit))
        // Edited state wins over the stored badge: after a delete the file is null, so the
        // placeholder shows even if user still had a badge before clearProfileImage ran.
        if (profileImageFile != null || isProfileImageEdited) {
            binding.calendarProfileImage.setImage(profileImageFile)
        } else {
            if (TextUtils.isEmpty(user.badge)) {
                binding.calendarProfileImage.setImage(null)
            } else {
                binding.calendarProfileImage.setCalendarUser(user)
            }
        }

        binding.calendarProfileOneWord.setText(user.oneWord)
    }

    /**
     * Deletion is kept as edited-with-no-file, so saveUser takes the plain request carrying a null
     * badge with ICON type, and analytics reports no image.
     */
    private fun clearProfileImage() {
        profileImageFile = null
        isProfileImageEdited = true
        user.badgeType = BadgeKind.ICON
        user.badge = null
        updateViews()
    }

    private fun showPhotoPicker() {
        // Deleting is offered only while an image is set
        val deletable = profileImageFile != null || user.badgeType == BadgeKind.IMAGE
        // The crop is forced to a fixed aspect ratio; the picker's answer comes back through the
        // listener registered in onViewCreated.
        childFragmentManager.beginTransaction()
            .add(
                PhotoPickerFragment.newInstance(
                    1,
                    deletable,
                    CropImageOptions(fixAspectRatio = true)
                ),
                null
            )
            .commit()
    }

    fun applyName(name: CharSequence) {
        user.name = name.toString()
    }

    fun applyOneWord(oneWord: CharSequence) {
        user.oneWord = oneWord.toString()
    }

    /**
     * Badge type travels as its id and is turned back into a BadgeKind by BadgeKind.get in
     * onCreate.
     */
    val resultIntent: Intent
        get() = Intent().apply {
            putExtra("profile_name", user.name)
            putExtra("profile_one_word", user.oneWord)
            putExtra("profile_badge_type", user.badgeType.id)
            putExtra("profile_badge", user.badge)
            putExtra("profile_birthday_flag", user.birthDayFlag)
            putExtra("profile_image_file", profileImageFile)
        }

    /**
     * A failure only shows a toast; the working user keeps its edits, so the user can try saving
     * again.
     */
    fun saveUser() {
        val listener = object : ResponseListener() {
            override fun onFail(commonError: CommonError): Boolean {
                ToastUtils.show(requireContext(), StringResources.profile_save_error)
                return true
            }
        }

        // The image upload request is used only for a newly chosen file; an unchanged or deleted
        // image goes through the plain request with whatever badge user holds.
        if (isProfileImageEdited && profileImageFile != null) {
            calendarUserModel.createProfilePutRequestWithImage(
                user,
                profileImageFile!!.absolutePath,
                listener
            )
        } else {
            calendarUserModel.createProfilePutRequest(user, listener)
        }

        // Image presence for analytics: if edited, whether a new file exists, otherwise whether
        // the stored badge exists; for example a deleted image gives edited true and file null, so
        // false.
        val hasBadge = user.badge != null
        eventLogger.logEvent(
            AnalyticsEvent.CalendarSettingProfileOk(
                !TextUtils.isEmpty(user.name),
                if (isProfileImageEdited) profileImageFile != null else hasBadge,
                user.birthDayFlag,
                !TextUtils.isEmpty(user.oneWord)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before updateViews, so its setText calls run the text watchers,
        // which only write the same name and one word back into user.
        setupListeners()
        updateViews()
        setFragmentResultListenerToChild("PhotoPickerFragment#request_key") { _, bundle ->
            if (bundle.getBoolean("delete", false)) {
                clearProfileImage()
                return@setFragmentResultListenerToChild
            }

            val cropPath = bundle.getString("cropped_file")
            if (cropPath != null) {
                isProfileImageEdited = true
                profileImageFile = File(cropPath)
                updateViews()
            }
        }
    }

    /**
     * Runs before onViewCreated, so the lateinit user exists before any view code reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val localUser = localUserRepository.requireUser()
        val authenticatedUser = calendarUserModel.load(calendarId, localUser.id)
        // Throws IllegalArgumentException when no calendar user is stored for this calendar and
        // local user.
        requireNotNull(authenticatedUser)
        // Only id and calendar id come from the stored user; the birthday always comes from the
        // local user, whichever branch below fills the rest.
        user = CalendarUser().apply {
            id = authenticatedUser.id
            calendarId = authenticatedUser.calendarId
            birthDay = localUser.birthDay
        }

        if (requireArguments().getString("profile_name") == null) {
            user.name = authenticatedUser.name
            user.oneWord = authenticatedUser.oneWord
            user.badgeType = authenticatedUser.badgeType
            user.badge = authenticatedUser.badge
            user.birthDayFlag = authenticatedUser.birthDayFlag
        } else {
            user.name = requireArguments().getString("profile_name")
            user.oneWord = requireArguments().getString("profile_one_word")
            user.badgeType =
                BadgeKind.get(
                    requireArguments().getInt("profile_badge_type")
                )
            user.badge = requireArguments().getString("profile_badge")
            user.birthDayFlag =
                requireArguments().getBoolean("profile_birthday_flag")
            // Above API 33 the typed getSerializable is used; otherwise the untyped call with a
            // safe cast, so a non-File value yields null.
            profileImageFile = if (Build.VERSION.SDK_INT > 33) {
                requireArguments().getSerializable(
                    "profile_image_file",
                    File::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable(
                    "profile_image_file"
                ) as? File
            }
            // A restored file counts as edited so saveUser still uploads it.
            isProfileImageEdited = profileImageFile != null
        }
    }

    private fun setupListeners() {
        binding.calendarProfileImageContainer.setBackgroundColor(baseColor)
        binding.calendarProfileBirthdayFlag.setOnCheckedChangeListener { _, isChecked ->
            user.birthDayFlag = isChecked
            updateBirthdayViews()
        }

        binding.calendarProfileImage.setOnClickListener {
            showPhotoPicker()
        }

        // Toggles the flag directly; updateBirthdayViews then sets the checkbox, whose listener
        // only writes back the same value.
        binding.calendarProfileBirthdayFlagContainer.setOnClickListener {
            user.birthDayFlag = !user.birthDayFlag
            updateBirthdayViews()
        }

        // Each keystroke is written into user, so resultIntent and saveUser see the current text
        // without reading the views.
        binding.calendarProfileOneWord.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                applyOneWord(s)
            }
        })

        binding.calendarProfileName.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                applyName(s)
            }
        })
    }
}
