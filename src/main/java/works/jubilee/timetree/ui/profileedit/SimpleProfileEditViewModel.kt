/*
 * Holds the editable profile state for the current local user and saves it. The name, image path
 * and birthday LiveData start from the repository's user. Birthday changes reach birthdayText
 * through birthdayMediator and BirthdayTextUpdater. saveUser validates the name, copies the edits
 * into that same LocalUser object, and runs the update request. Its progress is reported to the UI
 * through the callback subject.
 */
package works.jubilee.timetree.ui.profileedit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.constant.BadgeType
import works.jubilee.timetree.db.BadgeHelper
import works.jubilee.timetree.domain.account.UpdateLocalUser
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.util.BadgeImages
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.core.validators.EmailValidator
import works.jubilee.timetree.util.RxSchedulers

class SimpleProfileEditViewModel @Inject constructor(
    application: Application,
    localUserRepository: LocalUserRepository,
    private val updateLocalUser: UpdateLocalUser
) : AndroidViewModel(application) {
    /**
     * The !! throws at construction when the repository holds no user, so a logged-in user is
     * required.
     */
    private val localUser: LocalUser = localUserRepository.user!!
    /**
     * deleteProfileImage sets this to true. It is public, so callers can also set it when a new
     * image is picked; saveUser reads it to choose between clearing and uploading.
     */
    var isProfileImageEdited = false

    sealed class ProfileEditEvent {
        object ShowErrorEvent : ProfileEditEvent()
        object SaveStartedEvent : ProfileEditEvent()
        object SaveSucceededEvent : ProfileEditEvent()
    }

    companion object {
        val INITIAL_SELECTED_BIRTHDAY =
            DateTimeUtils.getUTCMillisByDate(1990, 1, 1)
    }

    val callback = PublishSubject.create<ProfileEditEvent>()
    val userName = MutableLiveData(localUser.name ?: "")
    /**
     * A null or empty badge gives an empty path rather than an image URL.
     */
    val profileImagePath = MutableLiveData(localUser.badge.takeUnless { it.isNullOrEmpty() }?.let {
        BadgeImages.getImageUrl(it, false)
    } ?: "")
    val birthday = MutableLiveData(localUser.birthDay)
    /**
     * Records the starting birthday as the baseline for isBirthdayChanged; 0 stands in when the
     * user had no birthday.
     */
    private val birthdayInitialDate = MutableLiveData(birthday.value ?: 0L)
    private val birthdayMediator = MediatorLiveData<String>()
    /**
     * Observers see a new value only when the formatted text differs from the previous one.
     */
    val birthdayText = birthdayMediator.distinctUntilChanged()
    /**
     * saveUser stores birthDayFlag as true only when this index is 0.
     */
    val birthdaySelectedIdx = MutableLiveData(0)
    private val confirmButtonEnabled = MutableLiveData(true)

    init {
        // The mediator watches birthday only while birthdayText has an active observer.
        birthdayMediator.addSource(birthday, BirthdayTextUpdater(birthdayMediator, birthday, this, application))
    }

    fun clearBirthday() {
        birthday.value = null
    }

    fun deleteProfileImage() {
        profileImagePath.value = ""
        isProfileImageEdited = true
    }

    fun isBirthdayChanged(): Boolean {
        // For example, with a baseline of 0 and a picked date of 1990-01-01, this returns true.
        // After clearBirthday it returns false, because a null birthday never counts as changed.
        return birthday.value != null && birthdayInitialDate.value != birthday.value
    }

    fun saveUser() {
        // Only null or empty names are rejected; a name of spaces passes here before being trimmed
        // below.
        if (userName.value.isNullOrEmpty()) {
            callback.onNext(ProfileEditEvent.ShowErrorEvent)
            return
        }

        localUser.birthDay = birthday.value
        localUser.birthDayFlag = (birthdaySelectedIdx.value == 0)
        localUser.name = EmailValidator.trim(userName.value)
        // A deleted image with no replacement clears the badge and switches the badge type to
        // ICON.
        if (isProfileImageEdited && profileImagePath.value.isNullOrEmpty()) {
            localUser.badge = null
            BadgeHelper.setBadgeType(localUser, BadgeType.ICON)
        }

        // Stays disabled until doFinally runs, whether the save succeeds or fails.
        confirmButtonEnabled.value = false
        callback.onNext(ProfileEditEvent.SaveStartedEvent)

        // Only a newly picked image is uploaded; a deleted one is sent as null
        val file: String? = if (isProfileImageEdited && !profileImagePath.value.isNullOrEmpty()) profileImagePath.value else null
        updateLocalUser.execute(UpdateLocalUser.UpdateLocalUserRequest(localUser, file))
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess {
                // Success and failure each emit exactly one event after SaveStartedEvent.
                callback.onNext(ProfileEditEvent.SaveSucceededEvent)
            }
            .doOnError {
                callback.onNext(ProfileEditEvent.ShowErrorEvent)
            }
            .doFinally {
                confirmButtonEnabled.value = true
            }
            .subscribe()
    }
}
