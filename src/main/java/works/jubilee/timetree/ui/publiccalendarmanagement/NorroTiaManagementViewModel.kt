/*
 * Loads one NorroTia record with its member list and push setting, exposes each field as a
 * bindable observable, and lets the screen edit, save or delete the record or change its
 * notifications. loadNorroTia seeds the fields with setDefault and only then registers change
 * listeners, so the edited flag reacts to user input and not to the load. edit and getNorroTia
 * copy the field values back into the single held NorroTia object, which saving and deleting both
 * work on. Progress and failures of each operation are pushed as Callback events through
 * callbacks.
 */
package works.jubilee.timetree.ui.publiccalendarmanagement

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import android.webkit.URLUtil

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import publiccalendarresources.ChatTutorialDimensionIds
import stringresources.ResString
import commonresources.CommonDimens

import works.jubilee.timetree.constant.CalendarColorHints
import works.jubilee.timetree.core.ui.xt.DisplaySizeUtils
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.domain.DisposableObserver
import works.jubilee.timetree.domain.GetNorroTiaManagementsUseCase
import works.jubilee.timetree.domain.UpdateNorroTiaUseCase
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.model.LocalUserModel
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository
import works.jubilee.timetree.stringresource.StringResource
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.core.validators.EmailValidator
import works.jubilee.timetree.util.ObservableValue
import works.jubilee.timetree.util.RxSchedulers

class NorroTiaManagementViewModel @Inject constructor(
        application: Application,
        private val norroTiaManagerRepository: NorroTiaManagerRepository,
        private val getNorroTiaManagements: GetNorroTiaManagementsUseCase,
        private val updateNorroTia: UpdateNorroTiaUseCase,
        private val norroTiaRepository: NorroTiaRepository,
        private val localUserModel: LocalUserModel,
        savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Held record, set by the load or by setNorroTia; null until then, and delete, getNorroTiaName
     * and getNorroTiaStatus throw IllegalArgumentException while it is null.
     */
    private var norroTia: NorroTia? = null
    /**
     * True only while a failed push update rolls the toggle back, so the push listener does not
     * send that rollback as a new setting.
     */
    private var revertingPush = false
    /**
     * A PublishSubject replays nothing, so a subscriber must be attached before init to receive
     * DataLoading.
     */
    val callbacks: PublishSubject<Callback> = PublishSubject.create()
    /**
     * Throws NullPointerException when the saved state has no id under this key.
     */
    val norroTiaId: Long = savedStateHandle.get<Long>(EXTRA_PUBLIC_CALENDAR_ID)!!
    val name = ObservableValue<String>()
    val overview = ObservableValue<String>()
    val aliasCode = ObservableField<String>()
    val contactEmail = ObservableValue<String>()
    val facebook = ObservableValue<String>()
    val twitter = ObservableValue<String>()
    val instagram = ObservableValue<String>()
    val web = ObservableValue<String>()
    val members = ObservableField<String>()
    val colorLabel = ObservableValue<StringResource>()
    val coverImageUrl = ObservableValue<String?>()
    val iconImageUrl = ObservableValue<String?>()
    val color = ObservableInt()
    val push = ObservableBoolean()
    val enableToggle = ObservableBoolean(true)
    val edited = ObservableBoolean()
    /**
     * 16:9 height from the display width with integer division, e.g. 1080 px wide gives 1080 * 9 /
     * 16 = 607 px.
     */
    val coverHeight: Int = DisplaySizeUtils.displaySizeInPx(application).width * 9 / 16
    /**
     * Cover height plus half the icon size, e.g. a 607 px cover and a 200 px icon give 607 + 100 =
     * 707 px.
     */
    val coverContainerHeight: Int =
            coverHeight + application.resources.getDimensionPixelSize(ChatTutorialDimensionIds.public_calendar_icon_size) / 2
    /**
     * Subtracts half of the 28dp dimension from the cover's midpoint so an item of that height is
     * centered vertically, e.g. 607 / 2 - 84 / 2 = 303 - 42 = 261 px when the dimension is 84 px.
     */
    val coverCameraIconMarginTop: Int =
            coverHeight / 2 - application.resources.getDimensionPixelSize(CommonDimens.space_28dp) / 2

    // Marks the form as edited while any tracked field differs from its default value
    private val onPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(observable: Observable, propertyId: Int) {
            if (observable !is ObservableValue<*>) {
                return
            }
            // Nothing to do while the form is unedited and this field still matches its default.
            if (!edited.get() && !observable.isValueChanged()) {
                return
            }

            // One changed field is enough to mark the form edited.
            if (observable.isValueChanged()) {
                edited.set(true)
            } else {
                // This field went back to its default, so the form stays edited only if some other
                // tracked field still reports a change; color itself is an ObservableInt and is
                // never checked, only colorLabel reflects it here.
                edited.set(name.isValueChanged() || overview.isValueChanged() || contactEmail.isValueChanged()
                        || facebook.isValueChanged() || twitter.isValueChanged() || instagram.isValueChanged()
                        || web.isValueChanged() || colorLabel.isValueChanged() || coverImageUrl.isValueChanged()
                        || iconImageUrl.isValueChanged())
            }
        }
    }

    /**
     * The empty error consumer is there because doOnError has already emitted OnDeleteFailed;
     * supplying one keeps the error out of RxJava's global error handler.
     */
    @SuppressLint("CheckResult")
    fun delete() {
        norroTiaRepository.delete(requireNotNull(norroTia))
                .compose(RxSchedulers.applyCompletableSchedulers())
                .doOnSubscribe { callbacks.onNext(Callback.Deleting) }
                .doOnError { callbacks.onNext(Callback.OnDeleteFailed(it)) }
                .subscribe({ callbacks.onNext(Callback.Deleted) }, { })
    }

    fun deleteCoverImage() {
        coverImageUrl.set(null)
    }

    fun deleteIconImage() {
        iconImageUrl.set(null)
    }

    fun edit() {
        // Validation stops at the first failure, URLs before the contact email, so at most one
        // dialog is shown per attempt.
        if (!areUrlsValid()) {
            callbacks.onNext(Callback.OnShowInvalidDialog(ResString.event_edit_invalid_url))
            return
        } else if (!isContactEmailValid()) {
            callbacks.onNext(Callback.OnShowInvalidDialog(ResString.inquiry_invalid_email_address))
            return
        }

        callbacks.onNext(Callback.Editing)
        // The field values are written into the held record itself, so getNorroTia and delete see
        // the same changed object afterwards.
        val calendar = norroTia ?: return
        calendar.name = name.get()
        calendar.overview = overview.get()
        calendar.color = color.get()
        calendar.contactEmail = contactEmail.get()
        calendar.facebook = facebook.get()
        calendar.twitter = twitter.get()
        calendar.instagram = instagram.get()
        calendar.web = web.get()
        // A deleted image is sent as an empty string here, while getNorroTia leaves it null.
        calendar.cover = coverImageUrl.get() ?: ""
        calendar.icon = iconImageUrl.get() ?: ""
        // The update runs on the io scheduler and reports on the main thread, emitting either
        // OnEditFailed or Edited.
        updateNorroTia.execute(object : DisposableObserver<Any>() {

            override fun onError(e: Throwable) {
                callbacks.onNext(Callback.OnEditFailed(e))
            }

            override fun onComplete() {
                callbacks.onNext(Callback.Edited)
            }
        }, UpdateNorroTiaUseCase.UpdateNorroTiaParams(calendar), Schedulers.io(), AndroidSchedulers.mainThread())
    }

    /**
     * Returns the held record after overwriting it with the current field values, or null before a
     * record is loaded; unlike edit it also copies aliasCode and keeps cleared images as null.
     */
    fun getNorroTia(): NorroTia? {
        // update calendar
        val calendar = norroTia
        return calendar?.also {
            it.name = name.get()
            it.overview = overview.get()
            it.aliasCode = aliasCode.get()
            it.cover = coverImageUrl.get()
            it.icon = iconImageUrl.get()
            it.contactEmail = contactEmail.get()
            it.facebook = facebook.get()
            it.twitter = twitter.get()
            it.instagram = instagram.get()
            it.web = web.get()
            it.color = color.get()
        }
    }

    /**
     * Throws IllegalArgumentException when no record is held; getNorroTiaStatus below does the
     * same.
     */
    fun getNorroTiaName(): String = requireNotNull(norroTia).name

    fun getNorroTiaStatus(): Int = requireNotNull(norroTia).status

    /**
     * Starts the load; the change listeners are only attached once it completes.
     */
    fun init() {
        loadNorroTia()
    }

    fun isFormEdited(): Boolean = edited.get()

    /**
     * Attaches the shared edit tracker to every tracked text, label and image field, and a
     * separate listener to push that sends each toggle change to the server.
     */
    fun observe() {
        name.addOnPropertyChangedCallback(onPropertyChangedCallback)
        overview.addOnPropertyChangedCallback(onPropertyChangedCallback)
        contactEmail.addOnPropertyChangedCallback(onPropertyChangedCallback)
        facebook.addOnPropertyChangedCallback(onPropertyChangedCallback)
        twitter.addOnPropertyChangedCallback(onPropertyChangedCallback)
        instagram.addOnPropertyChangedCallback(onPropertyChangedCallback)
        web.addOnPropertyChangedCallback(onPropertyChangedCallback)
        colorLabel.addOnPropertyChangedCallback(onPropertyChangedCallback)
        coverImageUrl.addOnPropertyChangedCallback(onPropertyChangedCallback)
        iconImageUrl.addOnPropertyChangedCallback(onPropertyChangedCallback)
        push.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Example: a failed update to true sets push back to false while revertingPush is
                // true, so this listener does not send false.
                if (!revertingPush) {
                    updateNotificationSetting()
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the load and update use cases when the ViewModel is cleared.
        getNorroTiaManagements.dispose()
        updateNorroTia.dispose()
    }

    fun onNotificationSectionClick() {
        // Flipping push triggers the push listener, which sends the new value once observe has
        // run.
        push.set(!push.get())
    }

    fun setColor(color: Int) {
        // Stores the color in the ARGB form from ColorUtils; setColorTitle uses the same
        // conversion to pick its hint text.
        this.color.set(ColorUtils.getARGBColor(color))
    }

    fun setColorTitle(color: Int) {
        colorLabel.set(
                StringResource.create(
                        CalendarColorHints.getHintResourceId(
                                ColorUtils.getARGBColor(color)
                        )
                )
        )
    }

    /**
     * Fills the fields with set rather than setDefault, so once observe has run these values pass
     * through the edit tracker instead of becoming the new baseline; the label is updated through
     * setColorTitle.
     */
    internal fun setNorroTia(norroTia: NorroTia) {
        this.norroTia = norroTia
        name.set(norroTia.name)
        overview.set(norroTia.overview)
        color.set(norroTia.color)
        aliasCode.set(norroTia.aliasCode)
        coverImageUrl.set(norroTia.cover)
        iconImageUrl.set(norroTia.icon)
        contactEmail.set(norroTia.contactEmail)
        facebook.set(norroTia.facebook)
        twitter.set(norroTia.twitter)
        instagram.set(norroTia.instagram)
        web.set(norroTia.web)
        setColorTitle(norroTia.color)
    }

    /**
     * Empty fields pass; each non-empty one among web, facebook, twitter and instagram must pass
     * URLUtil.isValidUrl, which rejects text without a recognized scheme such as a bare host name.
     */
    private fun areUrlsValid(): Boolean {
        return when {
            !TextUtils.isEmpty(web.get()) && !URLUtil.isValidUrl(web.get()) -> false
            !TextUtils.isEmpty(facebook.get()) && !URLUtil.isValidUrl(facebook.get()) -> false
            !TextUtils.isEmpty(twitter.get()) && !URLUtil.isValidUrl(twitter.get()) -> false
            !TextUtils.isEmpty(instagram.get()) && !URLUtil.isValidUrl(instagram.get()) -> false
            else -> true
        }
    }

    /**
     * Throws NullPointerException when no local user is present.
     */
    private fun getCurrentUser(): LocalUser = localUserModel.user!!

    private fun isContactEmailValid(): Boolean {
        // An empty or null address passes, so the contact email is optional.
        return TextUtils.isEmpty(contactEmail.get()) || EmailValidator.isValidEmail(contactEmail.get())
    }

    private fun loadNorroTia() {
        // Both strings are read once before the request and reused for every member name.
        val separator = getApplication<Application>().getString(ResString.global_calendar_member_names_separator)
        val noNameString = getApplication<Application>().getString(ResString.unspecified)
        getNorroTiaManagements.execute(
                object : DisposableObserver<GetNorroTiaManagementsUseCase.NorroTiaManagementsResult>() {

                    override fun onStart() {
                        callbacks.onNext(Callback.DataLoading)
                    }

                    override fun onError(e: Throwable) {
                        callbacks.onNext(Callback.OnDataLoadFailed(e))
                    }

                    override fun onComplete() {
                        // Attaching listeners only here means the defaults set in onNext never
                        // count as edits, and the loaded push value is not sent back as an update.
                        observe()
                        callbacks.onNext(Callback.DataLoaded)
                    }

                    override fun onNext(data: GetNorroTiaManagementsUseCase.NorroTiaManagementsResult) {
                        val calendar = data.norroTia
                        norroTia = calendar
                        // setDefault records the loaded value as the baseline the edit tracker
                        // compares against.
                        name.setDefault(calendar.name)
                        overview.setDefault(calendar.overview)
                        // color and aliasCode use plain observables, which the edit tracker
                        // ignores.
                        color.set(calendar.color)
                        colorLabel.setDefault(
                                StringResource.create(
                                        CalendarColorHints.getHintResourceId(
                                                ColorUtils.getARGBColor(calendar.color)
                                        )
                                )
                        )
                        aliasCode.set(calendar.aliasCode)
                        contactEmail.setDefault(calendar.contactEmail)
                        facebook.setDefault(calendar.facebook)
                        twitter.setDefault(calendar.twitter)
                        instagram.setDefault(calendar.instagram)
                        web.setDefault(calendar.web)
                        coverImageUrl.setDefault(calendar.cover)
                        iconImageUrl.setDefault(calendar.icon)

                        push.set(data.pushEnabled)
                        // Shows at most ten member names joined by the localized separator with no
                        // truncation marker, e.g. 12 managers give the first 10 names; empty names
                        // become the unspecified text.
                        members.set(
                                data.members.take(10).joinToString(
                                        separator = separator,
                                        limit = 10,
                                        truncated = "",
                                        transform = OrganizerNameFormatter(noNameString = noNameString)
                                )
                        )
                    }
                }, GetNorroTiaManagementsUseCase.GetNorroTiaManagementsParams(
                norroTiaId,
                getCurrentUser().id
        ), Schedulers.io(), AndroidSchedulers.mainThread()
        )
    }

    private fun updateNotificationSetting() {
        val enabled = push.get()
        // Sends the new push value for this record and user; the toggle is disabled while the
        // request runs and re-enabled in doFinally on success or failure.
        norroTiaManagerRepository.updateSetting(norroTiaId, getCurrentUser().id, enabled)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .doOnSubscribe { enableToggle.set(false) }
                .doFinally { enableToggle.set(true) }
                .subscribe({ }, {
                    // On failure the toggle goes back to the value it had before the change.
                    revertingPush = true
                    push.set(!enabled)
                    revertingPush = false
                })
    }

    /**
     * Events emitted through callbacks: one per stage of loading, editing and deleting, plus a
     * validation message carrying a string resource id.
     */
    sealed class Callback {
        data class OnShowInvalidDialog(val message: Int) : Callback()

        object DataLoading : Callback()

        data class OnDataLoadFailed(val throwable: Throwable) : Callback()

        object DataLoaded : Callback()

        object Deleting : Callback()

        data class OnDeleteFailed(val throwable: Throwable) : Callback()

        object Deleted : Callback()

        object Editing : Callback()

        data class OnEditFailed(val throwable: Throwable) : Callback()

        object Edited : Callback()
    }

    companion object {
        const val EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id"
    }
}
