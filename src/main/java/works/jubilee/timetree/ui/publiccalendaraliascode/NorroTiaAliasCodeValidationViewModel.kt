/*
 * Drives an alias-code entry screen. aliasCode and color are kept in the SavedStateHandle so they
 * survive process death. onAliasCodeChanged recomputes a highlighted sample URL and the validity
 * flag for data binding. validation checks the format and then asks NorroTiaRepository whether the
 * code is taken. Results reach the view only as Callback events on callbacks, and any pending
 * request is disposed when the view model is cleared.
 */
package works.jubilee.timetree.ui.publiccalendaraliascode

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.res.ThemeColorResources as AttrRes
import androidx.annotation.ColorRes
import theme.ThemeUtils
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository
import works.jubilee.timetree.core.validators.EmailValidator
import works.jubilee.timetree.util.RxSchedulers

class NorroTiaAliasCodeValidationViewModel @Inject constructor(
    application: Application,
    private val norroTiaRepository: NorroTiaRepository,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * This is a hot subject: events emitted before the view subscribes are not replayed, so the
     * view must subscribe before calling validation.
     */
    val callbacks: PublishSubject<Callback> = PublishSubject.create<Callback>()

    val aliasCode: MutableLiveData<String> =
        savedStateHandle.getLiveData(EXTRA_ALIAS_CODE, "")

    val sampleUrl: ObservableField<Spannable> =
        ObservableField<Spannable>()

    val color: MutableLiveData<Int> =
        savedStateHandle.getLiveData(
            EXTRA_COLOR,
            ThemeUtils.obtainThemeColor(application, AttrRes.brandColor)
        )

    val isValidAliasCode: ObservableBoolean = ObservableBoolean()

    private val disposables =
        CompositeDisposable()

    init {
        // Seeds sampleUrl and isValidAliasCode from any restored alias code. Nothing here observes
        // aliasCode, so the method runs only when called.
        onAliasCodeChanged()
    }

    /**
     * Accepts only lowercase ASCII letters, digits and underscores, with at least one character:
     * "my_cal1" passes and "My-Cal" fails.
     */
    fun isValidAliasCodeFormat(aliasCode: String): Boolean =
        Regex("^[a-z0-9_]+$").matches(aliasCode)

    fun onAliasCodeChanged() {

        val aliasCode = aliasCode.value

        // Empty or missing input shows the bare prefix with no highlight and counts as invalid.
        if (aliasCode.isNullOrEmpty()) {
            this.sampleUrl.set(SpannableString("https://calendar.example/pc/"))
            isValidAliasCode.set(false)
            return
        }

        // The check is inclusive, so at least four characters are required: "abc" is shown in red
        // and marked invalid, while "abcd" is shown in green and marked valid.
        if (aliasCode.length <= VALID_MIN_ALIAS_CODE_LENGTH || !isValidAliasCodeFormat(aliasCode)) {
            val sampleUrl = EmailValidator.parseIOSHighlightText(
                String.format("https://calendar.example/pc/{{%s}}", this.aliasCode.value),
                ContextCompat.getColor(getApplication(), ColorRes.red)
            )

            this.sampleUrl.set(sampleUrl)
            isValidAliasCode.set(false)
            return
        }

        val sampleUrl = EmailValidator.parseIOSHighlightText(
            String.format(
                "https://calendar.example/pc/{{%s}}",
                this.aliasCode.value
            ), ContextCompat.getColor(getApplication(), ColorRes.green)
        )

        this.sampleUrl.set(sampleUrl)
        isValidAliasCode.set(true)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels an in-flight validation subscription, so no callback fires after the
        // view model is gone.
        disposables.dispose()
    }

    fun validation() {
        val aliasCode = aliasCode.value!!
        // A format failure is reported at once, without sending any request.
        if (!isValidAliasCodeFormat(aliasCode)) {
            callbacks.onNext(Callback.OnInvalidAliasCodeFormat)
            return
        }

        norroTiaRepository
            .validateAliasCode(aliasCode)
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({ result ->
                if (result) {
                    callbacks.onNext(Callback.OnAliasCodeNotExists(aliasCode))
                } else {
                    callbacks.onNext(Callback.OnAliasCodeExists)
                }
            }, { throwable ->
                callbacks.onNext(Callback.OnValidationRequestFailed(throwable))
            }).addTo(disposables)

    }

    sealed class Callback {
        object OnInvalidAliasCodeFormat : Callback()

        object OnAliasCodeExists : Callback()

        data class OnValidationRequestFailed(val throwable: Throwable) :
            Callback()

        data class OnAliasCodeNotExists(val aliasCode: String) :
            Callback()
    }

    companion object {

        const val EXTRA_ALIAS_CODE = "alias_code"
        const val EXTRA_COLOR = "color"

        /**
         * Because it is compared with <=, this is the longest rejected length, not the shortest
         * accepted one.
         */
        private const val VALID_MIN_ALIAS_CODE_LENGTH = 3
    }
}
