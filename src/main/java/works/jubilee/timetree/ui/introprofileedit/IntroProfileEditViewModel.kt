/*
 * Backs a data-bound onboarding profile form whose observable fields are seeded from the
 * repository's current LocalUser, while derived fields such as birthdayText and
 * confirmButtonEnabled recompute from their source fields. Picker and dialog requests go out
 * through Callback. saveUser writes the fields into that shared LocalUser and posts it together
 * with the image path. downloadAndSetProfileImage fetches a remote image on an IO thread and
 * stores the local file path for that later save.
 */
package works.jubilee.timetree.ui.introprofileedit

import app.calendar4.BadgeKind
import android.content.Context
import androidx.databinding.BaseObservable
import com.bumptech.glide.Glide
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.db.badgeType
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.DerivedObservableField
import works.jubilee.timetree.util.GlideImageUtils
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.SpannableTextUtils

class IntroProfileEditViewModel(
    private val context: Context,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val eventLogger: EventLogger,
    private val callback: Callback,
) : BaseObservable() {
    interface Factory {
        fun create(callback: Callback): IntroProfileEditViewModel
    }

    interface Callback {
        fun onSaveUserFailed()
        fun showImageSelectDialog(showDeleteMenu: Boolean)
        fun showBirthdayPicker(birthDayUnixTime: Long)
    }

    /**
     * The `!!` throws at construction if the repository holds no user yet.
     */
    private val localUser: LocalUser = localUserRepository.user!!

    val name = DerivedObservableField {
        localUser.name ?: ""
    }
    val birthday = DerivedObservableField<Long?> {
        null
    }
    val birthdayInitialDate = DerivedObservableField {
        INITIAL_SELECTED_BIRTHDAY
    }
    /**
     * Empty text whenever birthday is null.
     */
    val birthdayText = DerivedObservableField(birthday) {
        birthday.get()?.let { DateTimeUtils.formatDate(context, it) } ?: ""
    }
    val birthdaySelectedIdx = DerivedObservableField {
        0
    }
    val profileImagePath = DerivedObservableField {
        localUser.badge?.takeIf { it.isNotEmpty() }?.let { GlideImageUtils.getImageUrl(it, false) } ?: ""
    }
    // プロフィール名に入力があるときのみボタン押可
    val confirmButtonEnabled = DerivedObservableField(name) {
        name.get().isNotEmpty()
    }

    fun selectImage() {
        callback.showImageSelectDialog(profileImagePath.get().isNotEmpty())
    }

    fun deleteProfileImage() {
        profileImagePath.set("")
    }

    fun saveUser() {
        if (name.get().isEmpty()) {
            callback.onSaveUserFailed()
            return
        }
        localUser.apply {
            this.birthDay = birthday.get()
            // Only index 0 sets the flag to true; every other index sets it to false.
            this.birthDayFlag = birthdaySelectedIdx.get() == 0
            this.name = SpannableTextUtils.trim(this@IntroProfileEditViewModel.name.get())
            // An empty path clears the badge and resets its type to ICON; otherwise the badge is
            // left alone and the new path is passed to postUpdateUser as a separate argument.
            if (profileImagePath.get().isEmpty()) {
                this.badge = null
                this.badgeType = BadgeKind.ICON
            }
        }
        // An empty path is sent as null. The empty error consumer after doOnError keeps a failed
        // save from reaching RxJava's global error handler. The analytics event below is logged
        // without waiting for the save to finish.
        localUserRepository.postUpdateUser(localUser, profileImagePath.get().takeIf { it.isNotEmpty() })
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .doOnError {
                callback.onSaveUserFailed()
            }
            .subscribe({}, {})
        eventLogger.logEvent(
            AnalyticsEvent.ProfileEditOk(
                referer = AnalyticsEvent.ProfileEditOk.ProfileEditOkReferer.Onboarding,
                birthday = birthday.get() != null
            )
        )
    }

    fun showBirthdayPicker() {
        callback.showBirthdayPicker(birthday.get() ?: birthdayInitialDate.get())
    }

    fun clearBirthday() {
        // Keeps the last chosen date as the picker's start, so a birthday that is cleared and then
        // reopened shows the same date instead of the default.
        birthdayInitialDate.set(birthday.get() ?: birthdayInitialDate.get())
        birthday.set(null)
    }

    fun downloadAndSetProfileImage(url: String?) {
        url ?: return
        Completable.create { emitter ->
            downloadAndSaveProfileImage(url, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    /**
     * future.get() blocks until the download ends, so this must run off the main thread, here on
     * Schedulers.io(). The path is therefore set from that thread.
     */
    private fun downloadAndSaveProfileImage(url: String, emitter: CompletableEmitter) {
        val future = Glide.with(context)
            .download(url)
            .submit()
        try {
            val result = future.get()
            profileImagePath.set(result.absolutePath)
            emitter.onComplete()
        } catch (e: Exception) {
            // tryOnError does not throw if the subscriber is already disposed.
            emitter.tryOnError(CommonError(cause = e))
        }
    }

    fun update() {
        notifyChange()
    }

    companion object {
        /**
         * The picker's start date when no birthday has been chosen or cleared.
         */
        private val INITIAL_SELECTED_BIRTHDAY = DateTimeUtils.getUTCMillisByDate(1990, 1, 1)
    }
}
