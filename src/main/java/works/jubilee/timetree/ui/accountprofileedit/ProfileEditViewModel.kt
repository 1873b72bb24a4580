/*
 * Holds the editable profile of the local user as observable fields, most built from the
 * repository's user or from another field and read back when saving. The init block subscribes to
 * the repository's user stream for the given lifecycle owner and calls notifyChange on the user
 * field on each emission. UI actions overwrite single fields with set, while picking a birthday,
 * choosing an image and reporting save failures go through the callback. saveUser copies the
 * fields onto the repository's user object, passes it with an optional new image path to the
 * update use case, and logs an analytics event.
 */
package works.jubilee.timetree.ui.accountprofileedit

import app.calendar4.BadgeKind
import android.annotation.SuppressLint
import android.content.Context

import androidx.databinding.BaseObservable
import androidx.lifecycle.LifecycleOwner

import app.resources4.StringResources

import com.bumptech.glide.Glide

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Future

import app.calendar4.AttendanceStatus
import app.calendar4.Gender
import works.jubilee.timetree.constant.IconType
import app.calendar4.MaritalStatus
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.db.badgeType
import works.jubilee.timetree.domain.account.LocalUserUpdateUseCase
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.DerivedObservableField
import works.jubilee.timetree.util.GlideImageUtils
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.SpannableTextUtils

/**
 * Several subscribe calls below ignore the Disposable they return.
 */
@SuppressLint("CheckResult")
class ProfileEditViewModel
constructor(
    private val context: Context,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val updateLocalUser: LocalUserUpdateUseCase,
    private val localeManager: LocaleManager,
    private val eventLogger: EventLogger,
    private val callback: ProfileEditCallback,
    lifecycleOwner: LifecycleOwner,
) : BaseObservable() {

    // Source for most fields below; it is null when the repository has no user, and dependent
    // fields then fall back to empty strings, -1 indexes or null.
    private val user =
        DerivedObservableField<LocalUser?> { localUserRepository.user }

    init {
        // The emitted value is ignored; the lambda only calls notifyChange, and the field reads
        // localUserRepository.user again.
        localUserRepository.userObservable().safeSubscribeWith(lifecycleOwner) {
            user.notifyChange()
        }
    }

    // Set to true by deleteProfileImage; selectImage and saveUser read it to tell an edited image
    // from the stored badge.
    var isProfileImageEdited = false

    // Empty when there is no user or the badge is null or empty, otherwise a URL from
    // GlideImageUtils; later set to a downloaded file path or to "" on deletion.
    val profileImagePath =
        DerivedObservableField<String>(user) {
            user.get()?.badge?.takeIf { it.isNotEmpty() }?.let {
                GlideImageUtils.getImageUrl(it, false)
            } ?: ""
        }
    val name = DerivedObservableField<String>(user) { user.get()?.name ?: "" }
    val oneWord = DerivedObservableField<String?>(user) { user.get()?.oneWord }

    // BIRTHDAY_UNDEFINED (-1) marks a profile without a birthday.
    val birthday =
        DerivedObservableField<Long>(user) {
            user.get()?.birthDay
                ?: BIRTHDAY_UNDEFINED
        }

    // Date the picker opens at while no birthday is set; it starts as INITIAL_SELECTED_BIRTHDAY
    // and clearBirthday replaces it with the cleared date.
    private val birthdayInitialDate: DerivedObservableField<Long> =
        DerivedObservableField<Long>(user) {
            INITIAL_SELECTED_BIRTHDAY
        }

    val birthdayText =
        DerivedObservableField<String>(birthday) {
            // -1L is the same value as BIRTHDAY_UNDEFINED, so a cleared birthday shows an empty
            // text.
            if (birthday.get() == -1L) ""
            else DateTimeUtils.formatDate(context, birthday.get()!!)
        }
    // 0 when the user's birthDayFlag is true, 1 otherwise, including with no user; saveUser turns
    // it back into the flag by comparing with 0.
    val birthdaySelectedIdx =
        DerivedObservableField<Int>(user) {
            val user = user.get()
            if (user != null && user.birthDayFlag) 0 else 1
        }

    val selectedGender =
        DerivedObservableField<Gender?>(user) {
            user.get()?.gender
        }
    val genderCustomText =
        DerivedObservableField<String>(user) {
            user.get()?.genderCustomText ?: ""
        }
    // Depends on both gender and custom text; CUSTOM with empty text falls back to the generic
    // custom label, and null gender shows the none string.
    val selectedGenderText =
        DerivedObservableField<String>(selectedGender, genderCustomText) {
            when (selectedGender.get()) {
                Gender.MALE -> context.getString(StringResources.male)
                Gender.FEMALE -> context.getString(StringResources.female)
                Gender.CUSTOM ->
                    genderCustomText.get().takeIf { it.isNotEmpty() }
                        ?: context.getString(StringResources.custom)

                else -> context.getString(StringResources.profile_edit_purpose_none)
            }
        }

    // -1 for no user or a status other than SINGLE or MARRIED; toRelationshipType maps -1 to
    // UNKNOWN when saving.
    val relationshipSelectedIdx =
        DerivedObservableField<Int>(user) {
            val maritalStatus = user.get()?.relationship
            toRelationshipIndex(maritalStatus)
        }
    val childrenSelectedIdx =
        DerivedObservableField<Int>(user) {
            val attendanceStatus = user.get()?.children
            toChildrenIndex(attendanceStatus)
        }
    val selectedPurposes =
        DerivedObservableField<List<PurposeType>?>(user) {
            user.get()?.purposeTypes
        }
    // Null list gives "", empty list the none string. Example: [FAMILY, WORK, OTHERS] gives
    // profile_edit_purpose_more with the FAMILY title and "2".
    val selectedPurposesText =
        DerivedObservableField<String>(selectedPurposes) {
            selectedPurposes.get()?.let { purposes ->
                when (purposes.size) {
                    0 -> context.getString(StringResources.profile_edit_purpose_none)
                    1 -> context.getString(purposes[0].titleResourceId)
                    2 ->
                        context.getString(
                            StringResources.profile_edit_purpose_two,
                            context.getString(purposes[0].titleResourceId),
                            context.getString(purposes[1].titleResourceId),
                        )
                    else ->
                        context.getString(
                            StringResources.profile_edit_purpose_more,
                            context.getString(purposes[0].titleResourceId),
                            (purposes.size - 1).toString(),
                        )
                }
            }
                ?: ""
        }

    val confirmButtonEnabled =
        DerivedObservableField<Boolean>(name) {
            // Trims first, so a name of only spaces disables the button.
            name.get().trim().isNotNullAndNotEmpty()
        }

    // Inverse of toChildrenType for 0 and 1; any other status becomes -1 and is saved as UNKNOWN.
    private fun toChildrenIndex(type: AttendanceStatus?): Int =
        when (type) {
            AttendanceStatus.PRESENCE -> 0
            AttendanceStatus.ABSENCE -> 1
            else -> -1
        }

    private fun toRelationshipIndex(type: MaritalStatus?): Int =
        when (type) {
            MaritalStatus.SINGLE -> 0
            MaritalStatus.MARRIED -> 1
            else -> -1
        }

    private fun toChildrenType(viewValue: Int): AttendanceStatus =
        when (viewValue) {
            0 -> AttendanceStatus.PRESENCE
            1 -> AttendanceStatus.ABSENCE
            else -> AttendanceStatus.UNKNOWN
        }

    private fun toRelationshipType(viewValue: Int): MaritalStatus =
        when (viewValue) {
            0 -> MaritalStatus.SINGLE
            1 -> MaritalStatus.MARRIED
            else -> MaritalStatus.UNKNOWN
        }

    // Notifies every property bound to this BaseObservable.
    fun update() {
        notifyChange()
    }

    // Remembers the cleared date so the picker reopens there. Example: clearing a birthday of
    // 2000-05-05 makes showBirthdayPicker pass 2000-05-05 instead of the default.
    fun clearBirthday() {
        birthdayInitialDate.set(birthday.get())
        birthday.set(BIRTHDAY_UNDEFINED)
    }

    fun showBirthdayPicker() {
        callback.showBirthdayPicker(
            (if (birthday.get() == BIRTHDAY_UNDEFINED) birthdayInitialDate else birthday).get(),
        )
    }

    // Without a stored user no dialog is shown.
    fun selectImage() {
        val user = localUserRepository.user ?: return

        // The delete option appears when a path is currently shown or the stored badge is an
        // image that was not deleted.
        callback.showImageSelectDialog(
            profileImagePath.get().isNotEmpty() || (!isProfileImageEdited && user.badgeType == BadgeKind.IMAGE),
        )
    }

    // A null url does nothing.
    fun downloadAndSetProfileImage(url: String?) {
        url ?: return
        // Blocking download on the io scheduler; the cached file path becomes the new profile image.
        Completable
            .create { emitter ->
                val source: Future<File> = Glide.with(context).download(url).submit()

                // source.get() blocks the io thread until the download ends; the path is set from
                // that thread. On failure the error goes to an empty handler and the path stays
                // unchanged.
                try {
                    this@ProfileEditViewModel.profileImagePath.set(source.get().absolutePath)
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.tryOnError(e)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    // An empty path together with the flag makes saveUser reset the badge to an icon.
    fun deleteProfileImage() {
        profileImagePath.set("")
        isProfileImageEdited = true
    }

    // Restores only the demographic fields from the stored user; name, birthday and image keep
    // their edits. Does nothing without a user.
    fun updateUserDemographics() {
        localUserRepository.user?.apply {
            selectedGender.set(gender)
            relationshipSelectedIdx.set(toRelationshipIndex(relationship))
            childrenSelectedIdx.set(toChildrenIndex(children))
            selectedPurposes.set(purposeTypes)
            this@ProfileEditViewModel.genderCustomText.set(genderCustomText ?: "")
        }
    }

    // Keys of the selected purposes; empty array when the selection is null.
    fun getSelectedPurposeStringArray(): Array<String> {
        return selectedPurposes.get()?.map { it.key }?.toTypedArray() ?: arrayOf()
    }

    val isDiagnoseUsageShow: Boolean
        get() = localeManager.isLanguageJp

    // Picker indexes are mapped back to enum values first; the repository's user object is then
    // changed in place.
    fun saveUser() {
        val newGender = selectedGender.get()
        val newRelationship = toRelationshipType(relationshipSelectedIdx.get())
        val newChildren = toChildrenType(childrenSelectedIdx.get())
        val newPurposeTypes = selectedPurposes.get()

        localUserRepository.user?.let { user ->
            user.birthDay = if (birthday.get() == BIRTHDAY_UNDEFINED) null else birthday.get()
            user.birthDayFlag = birthdaySelectedIdx.get() == 0
            user.name = SpannableTextUtils.trim(name.get())
            user.oneWord = oneWord.get()
            user.gender = newGender
            user.genderCustomText = SpannableTextUtils.trim(genderCustomText.get())
            user.relationship = newRelationship
            user.children = newChildren
            user.purposeTypes = newPurposeTypes

            // A deleted image clears the badge and switches the badge type to ICON before sending.
            if (isProfileImageEdited && profileImagePath.get().isEmpty()) {
                user.badge = null
                user.badgeType = BadgeKind.ICON
            }

            // A new image path is sent only when the image was edited and a path is present;
            // otherwise null.
            val badge =
                if (isProfileImageEdited && profileImagePath.get().isNotEmpty()) {
                    profileImagePath.get()
                } else {
                    null
                }

            // Failures reach the callback through doOnError, and the empty error consumer keeps
            // them from being rethrown; the repository's user is reassigned only on success.
            updateLocalUser
                .execute(LocalUserUpdateUseCase.UpdateParams(user, badge))
                .compose(RxLifecycleTransformers.applySingleSchedulers())
                .doOnSuccess { localUserRepository.user = user }
                .doOnError { callback.onSaveUserFailed() }
                .subscribe({}, {})

            // Logged right after subscribing, before the update result is known; the flag is true
            // when no birthday is saved.
            eventLogger.logEvent(
                AnalyticsEvent.ProfileEditOk(
                    AnalyticsEvent.ProfileEditOk.ProfileEditOkReferer.Profile,
                    birthday.get() == BIRTHDAY_UNDEFINED,
                ),
            )
        }
    }

    // Receives the actions this view model cannot perform itself: opening the birthday picker,
    // showing the image dialog and reporting a failed save.
    interface ProfileEditCallback {
        fun showBirthdayPicker(birthdayUnixTime: Long)

        fun showImageSelectDialog(showDeleteMenu: Boolean)

        fun onSaveUserFailed()
    }

    // Takes only the callback and lifecycle owner; the other constructor arguments are not passed
    // through create.
    interface Factory {
        fun create(
            callback: ProfileEditCallback,
            lifecycleOwner: LifecycleOwner,
        ): ProfileEditViewModel
    }

    companion object {
        /**
         * Sentinel stored in birthday when no date is set; saveUser saves it as a null birthDay.
         */
        private const val BIRTHDAY_UNDEFINED = -1L
        private val INITIAL_SELECTED_BIRTHDAY: Long = DateTimeUtils.getUTCMillisByDate(1990, 1, 1)

        /**
         * Fixed list of four purpose types exposed on the companion.
         */
        val purposeTypes =
            listOf(
                PurposeType.FAMILY,
                PurposeType.LOVER,
                PurposeType.WORK,
                PurposeType.OTHERS,
            )
    }
}
