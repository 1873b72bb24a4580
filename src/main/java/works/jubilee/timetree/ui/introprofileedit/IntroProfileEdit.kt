/*
 * Holds the editable state of the local user's profile as LiveData fields for a view to bind, and
 * writes it back through the repository. The derived fields recompute whenever their source
 * changes and emit only when the value differs. User actions that need UI are forwarded to the
 * Callback given to the assisted factory. A picked remote image is downloaded and its cached file
 * path is posted into profileImagePath. saveUser copies the fields onto the user object, posts it,
 * then logs an analytics event.
 */
package works.jubilee.timetree.ui.introprofileedit

import coil3.SingletonImageLoader
import coil3.Image
import coil3.target.Target
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.calendar4.BadgeKind
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import image.util.imagePathFromCacheWithKey
import image.util.loadImageUrl
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.ui.util.BadgeImageLoader
import works.jubilee.timetree.db.badgeType
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.TextFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils

class IntroProfileEdit @AssistedInject constructor(
    @param:ApplicationContext private val context: Context,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val eventLogger: EventLogger,
    private val badgeLoader: BadgeImageLoader,
    @Assisted private val callback: Callback,
) {
    interface Callback {
        fun showBirthdayPicker(birthDayUnixTime: Long)
        fun onSaveUserFailed()
        fun showImageSelectDialog(showDeleteMenu: Boolean)
    }

    @AssistedFactory
    interface Factory {
        fun create(callback: Callback): IntroProfileEdit
    }

    /**
     * The user is asserted non-null, so construction throws when none is loaded; every field below
     * starts from this object, and saveUser mutates this same instance.
     */
    private val localUser = localUserRepository.user!!

    val name = MutableLiveData(localUser.name ?: "")
    val birthday = MutableLiveData<Long?>(null)
    /**
     * The date the picker opens on while no birthday is chosen.
     */
    private val birthdayInitialDate = MutableLiveData(INITIAL_SELECTED_BIRTHDAY)
    val birthdayText: LiveData<String> = MediatorLiveData<String>().also { liveData ->
        liveData.addSource(birthday) {
            liveData.value = birthday.value?.let { unixTime -> TimeTreeDateUtils.formatDate(context, unixTime) } ?: ""
        }
    }.distinctUntilChanged()
    val showBirthdaySwitchEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().also { liveData ->
        liveData.addSource(birthday) {
            liveData.value = birthday.value != null
        }
    }.distinctUntilChanged()
    val showBirthday = MutableLiveData(true)
    val profileImagePath = MutableLiveData(
        localUser.badge?.takeIf { it.isNotEmpty() }?.let { badgeLoader.getImageUrlFromBaseUrl(it, false) }
            ?: ""
    )
    val confirmButtonEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().also { liveData ->
        liveData.addSource(name) {
            // Whitespace-only names still enable the button; trimming happens only in saveUser.
            liveData.value = name.value!!.isNotEmpty()
        }
    }.distinctUntilChanged()

    fun selectImage() {
        // The dialog offers deletion only while a path is set.
        callback.showImageSelectDialog(profileImagePath.value.isNotNullAndNotEmpty())
    }

    fun deleteProfileImage() {
        profileImagePath.value = ""
    }

    fun showBirthdayPicker() {
        // Opens on the chosen birthday if there is one, else on the remembered start date.
        callback.showBirthdayPicker(birthday.value ?: requireNotNull(birthdayInitialDate.value))
    }

    fun clearBirthday() {
        // Keeps the cleared date as the picker's next start, so reopening shows the last choice;
        // with no birthday set, the previous start date stays.
        birthdayInitialDate.value = birthday.value ?: birthdayInitialDate.value
        birthday.value = null
    }

    @SuppressLint("CheckResult")
    fun downloadAndSetProfileImage(url: String?) {
        if (url == null) return
        Completable.create { emitter ->
            // The image is cached under the url as key so the file can be looked up once loaded
            loadImageUrl(context, url, key = url) {
                it.target(ProfileImageCallback(url = url, emitter = emitter))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Coil target that ignores start and error and, on success, resolves the file cached under the
     * url key.
     */
    inner class ProfileImageCallback(
        private val url: String,
        private val emitter: CompletableEmitter,
    ) : Target {
        override fun onStart(placeholder: Image?) {}

        override fun onError(error: Image?) {}

        override fun onSuccess(result: Image) {
            SingletonImageLoader.get(context).imagePathFromCacheWithKey(url.toString())
                .let { profileImagePath.postValue(it?.absolutePath) }
            emitter.onComplete()
        }
    }

    fun saveUser() {
        // A null or empty name reports failure without touching the user.
        if (name.value.isNullOrEmpty()) {
            callback.onSaveUserFailed()
            return
        }
        with(localUser) {
            birthDay = birthday.value
            birthDayFlag = showBirthday.value ?: false
            this.name = TextFormatter.trim(this@IntroProfileEdit.name.value)
        }
        val imagePath = profileImagePath.value
        // With no image, the badge is cleared and its type reset to ICON; otherwise the path is
        // passed to postUpdateUser.
        if (imagePath.isNullOrEmpty()) {
            localUser.badge = null
            localUser.badgeType = BadgeKind.ICON
        }
        localUserRepository.postUpdateUser(
            localUser,
            imagePath.takeIf { it.isNotNullAndNotEmpty() }
        )
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnError { callback.onSaveUserFailed() }
            .subscribe({}, {})

        // Logged as soon as the request starts, not after it succeeds, and records only whether a
        // birthday was set.
        eventLogger.logEvent(
            AnalyticsEvent.ProfileEditOk(
                AnalyticsEvent.ProfileEditOk.ProfileEditOkReferer.Onboarding,
                birthday = birthday.value != null,
            )
        )
    }

    companion object {
        /**
         * Built from year 1990, month 1, day 1 as UTC milliseconds.
         */
        private val INITIAL_SELECTED_BIRTHDAY = TimeTreeDateUtils.getUTCMillisByDate(1990, 1, 1)
    }
}
