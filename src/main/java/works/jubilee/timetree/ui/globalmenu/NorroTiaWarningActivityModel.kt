/*
 * Backs the warning screen by building the warning text with a terms-of-service link and exposing
 * the theme color and an agreement checkbox state. On confirmation it records both warnings as
 * complete in settings.
 */
package works.jubilee.timetree.ui.globalmenu

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import html.fromHtml
import javax.inject.Inject
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.net.ServerUrls
import works.jubilee.timetree.stringresource.StringResource
import app.resources4.StringResources as AppStrings
import works.jubilee.timetree.repository.setting.SettingRepository

class NorroTiaWarningActivityModel @Inject constructor(
    application: Application,
    private val settingRepository: SettingRepository,
    localeManager: LocaleManager,
) : AndroidViewModel(application) {

    /**
     * The text is built from a context. The {{terms}} placeholder is replaced, ignoring case, with
     * the current locale's terms URL before the HTML is parsed, so the URL ends up inside the
     * markup.
     */
    val message: StringResource = StringResource.create { context ->
        context.getString(AppStrings.public_calendar_warning)
            .replace(
                "{{terms}}", ServerUrls.getTermOfServiceURI(localeManager.currentLocale), true
            ).fromHtml().toString()
    }

    val color: MutableLiveData<Int> = MutableLiveData(settingRepository.themeColor)
    val agreement: MutableLiveData<Boolean> = MutableLiveData(false)

    fun onAgreementChecked() {
        // This toggles rather than sets, so it depends on agreement starting at false and holding
        // a value.
        agreement.value = !agreement.value!!
    }

    fun onConfirm() {
        // Confirming marks both the normal and the web search warning complete at once.
        settingRepository.setNorroTiaWarningComplete(true)
        settingRepository.setNorroTiaWebSearchWarningComplete(true)
    }
}
