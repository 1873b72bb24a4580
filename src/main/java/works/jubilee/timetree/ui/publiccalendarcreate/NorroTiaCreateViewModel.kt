/*
 * Holds the state of a form for creating a public calendar and submits it through
 * CreateNorroTiaUseCase. Text fields, colour and the chosen image paths live in
 * SavedStateHandle-backed LiveData, so they survive process recreation. The view pushes edits into
 * that LiveData, and one-shot UI events go out through the callbacks subject. create() checks the
 * URLs and the email, builds the params and runs the use case on the io scheduler, delivering
 * results on the main thread. onCleared disposes of the use case.
 */
package works.jubilee.timetree.ui.publiccalendarcreate

import android.app.Application
import android.content.Context
import android.webkit.URLUtil

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import works.jubilee.timetree.constant.CalendarColorHints
import works.jubilee.timetree.domain.CreateNorroTiaUseCase
import works.jubilee.timetree.domain.DisposableObserver
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.LogEvent
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.DisplayUtils
import works.jubilee.timetree.core.validators.EmailValidator
import featureresources.FeatureDimens
import app.resources4.StringResources as StringRes
/**
 * The cover sizes are computed once from the screen width at construction, so they are not
 * recomputed if the width later changes.
 */
class NorroTiaCreateViewModel @Inject constructor(
    application: Application,
    private val createNorroTia: CreateNorroTiaUseCase,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    companion object {
        private const val EXTRA_NAME = "name"
        private const val EXTRA_OVERVIEW = "overview"
        private const val EXTRA_ALIAS_CODE = "alias_code"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_FACEBOOK = "facebook"
        private const val EXTRA_TWITTER = "twitter"
        private const val EXTRA_INSTAGRAM = "instagram"
        private const val EXTRA_WEBSITE = "website"
        private const val EXTRA_COLOR = "color"
        private const val EXTRA_COVER_FILE_PATH = "cover_file_path"
        private const val EXTRA_ICON_FILE_PATH = "icon_file_path"
    }

    /**
     * A PublishSubject does not replay, so a subscriber that attaches after an event is emitted
     * never sees that event.
     */
    val callbacks = PublishSubject.create<Callback>()
    val name = savedStateHandle.getLiveData(EXTRA_NAME, "")
    val overview = savedStateHandle.getLiveData(EXTRA_OVERVIEW, "")
    val aliasCode = savedStateHandle.getLiveData(EXTRA_ALIAS_CODE, "")
    val email = savedStateHandle.getLiveData(EXTRA_EMAIL, "")
    val facebook = savedStateHandle.getLiveData(EXTRA_FACEBOOK, "")
    val twitter = savedStateHandle.getLiveData(EXTRA_TWITTER, "")
    val instagram = savedStateHandle.getLiveData(EXTRA_INSTAGRAM, "")
    val website = savedStateHandle.getLiveData(EXTRA_WEBSITE, "")
    /**
     * Unlike the text fields, colour has no default, so it stays null until setColor runs or a
     * saved value is restored.
     */
    val color = savedStateHandle.getLiveData<Int>(EXTRA_COLOR)
    /**
     * The title is not stored in SavedStateHandle. It is rebuilt in init from the restored colour.
     */
    val colorTitle = MutableLiveData<String>()
    val selectedCoverFilePath = savedStateHandle.getLiveData(EXTRA_COVER_FILE_PATH, "")
    val selectedIconFilePath = savedStateHandle.getLiveData(EXTRA_ICON_FILE_PATH, "")

    /**
     * The cover uses a 16:9 ratio with integer division. For example, a width of 1080 gives 1080 *
     * 9 / 16 = 607.
     */
    val coverHeight = DisplayUtils.getScreenWidth(application) * 9 / 16
    /**
     * The container extends below the cover by half the icon size, so the icon can overlap the
     * cover's bottom edge.
     */
    val coverContainerHeight = coverHeight + application.resources.getDimensionPixelSize(FeatureDimens.public_calendar_icon_size) / 2
    /**
     * This margin places a 28dp camera icon at the vertical centre of the cover. For example, a
     * cover of 607 and an icon of 84 give 303 - 42 = 261.
     */
    val coverCameraIconMarginTop = coverHeight / 2 - application.resources.getDimensionPixelSize(designresources.CommonDimens.space_28dp) / 2

    init {
        // After a restore, the colour is passed through getARGBColor again and the title is
        // rebuilt, since colorTitle was not saved.
        color.value?.let {
            setColor(it)
            setColorTitle(application, it)
        }
    }

    sealed class Callback {
        data class OnShowMessage(val message: Int) : Callback()
        data class OnCreateCalendarSucceeded(val norroTiaId: Long) : Callback()
        data class OnCreateCalendarFailed(val throwable: Throwable) : Callback()
        object AliasCodeSectionClicked : Callback()
        object ColorSectionClicked : Callback()
        object CreateCalendarCompleted : Callback()
        object NorroTiaIconClicked : Callback()
        object CoverImageClicked : Callback()
        object Dismissed : Callback()
    }

    fun create() {
        // URLs are checked before the email, and only the first failure is reported as a message.
        if (!areUrlsValid()) {
            callbacks.onNext(Callback.OnShowMessage(StringRes.event_edit_invalid_url))
            return
        }

        if (!isEmailValid()) {
            callbacks.onNext(Callback.OnShowMessage(StringRes.inquiry_invalid_email_address))
            return
        }

        // The use of !! needs every field to be non-null. The text fields default to an empty
        // string, but colour must already be set here.
        CreateNorroTiaUseCase.CreateNorroTiaParams(
            name = name.value!!,
            aliasCode = aliasCode.value!!,
            overview = overview.value!!,
            email = email.value!!,
            coverImageFilePath = selectedCoverFilePath.value!!,
            iconImageFilePath = selectedIconFilePath.value!!,
            inquiryEmail = email.value!!,
            facebookUrl = facebook.value!!,
            twitterUrl = twitter.value!!,
            instagramUrl = instagram.value!!,
            websiteUrl = website.value!!,
            color = color.value!!
        ).run {
            createNorroTia.execute(
                object : DisposableObserver<Long>() {
                    override fun onNext(norroTiaId: Long) {
                        callbacks.onNext(Callback.OnCreateCalendarSucceeded(norroTiaId))
                        EventLogger.log(LogEvent.NorroTiaCreated)
                    }

                    override fun onError(e: Throwable) {
                        callbacks.onNext(Callback.OnCreateCalendarFailed(e))
                    }

                    override fun onCompleted() {
                        callbacks.onNext(Callback.CreateCalendarCompleted)
                    }
                },
                this,
                Schedulers.io(),
                AndroidSchedulers.mainThread()
            )
        }
    }

    fun deleteCoverImage() {
        selectedCoverFilePath.value = ""
    }

    fun deleteIconImage() {
        selectedIconFilePath.value = ""
    }

    /**
     * Colour is left out, so the form counts as edited only when a text field or an image path is
     * non-empty.
     */
    fun isFormEdited(): Boolean {
        return listOf(
            name,
            overview,
            aliasCode,
            email,
            facebook,
            twitter,
            instagram,
            website,
            selectedCoverFilePath,
            selectedIconFilePath
        ).any { !it.value.isNullOrEmpty() }
    }

    fun onAliasCodeSectionClicked() {
        callbacks.onNext(Callback.AliasCodeSectionClicked)
    }

    /**
     * Disposing of the use case here ends any creation still running once the ViewModel is
     * discarded.
     */
    override fun onCleared() {
        super.onCleared()
        createNorroTia.dispose()
    }

    fun onColorSectionClicked() {
        callbacks.onNext(Callback.ColorSectionClicked)
    }

    fun onCoverImageClicked() {
        callbacks.onNext(Callback.CoverImageClicked)
    }

    fun onNorroTiaIconClicked() {
        callbacks.onNext(Callback.NorroTiaIconClicked)
    }

    fun setColor(color: Int) {
        // The stored value is the result of getARGBColor, not the raw input.
        this.color.value = ColorUtils.getARGBColor(color)
    }

    fun setColorTitle(context: Context, color: Int) {
        colorTitle.value = context.getString(CalendarColorHints.getHintResourceId(ColorUtils.getARGBColor(color)))
    }

    /**
     * An empty or null field passes. Only a non-empty value that URLUtil.isValidUrl rejects makes
     * the check fail.
     */
    private fun areUrlsValid(): Boolean {
        website.value?.let {
            if (it.isNotEmpty() && !URLUtil.isValidUrl(it)) return false
        }

        facebook.value?.let {
            if (it.isNotEmpty() && !URLUtil.isValidUrl(it)) return false
        }

        twitter.value?.let {
            if (it.isNotEmpty() && !URLUtil.isValidUrl(it)) return false
        }

        instagram.value?.let {
            if (it.isNotEmpty() && !URLUtil.isValidUrl(it)) return false
        }

        return true
    }

    private fun isEmailValid(): Boolean {
        // The double negation reduces to isNullOrEmpty(), so an empty email passes and a non-empty
        // one must pass EmailValidator.
        return !email.value.isNullOrEmpty().not() || EmailValidator.isValidEmail(email.value!!)
    }
}
