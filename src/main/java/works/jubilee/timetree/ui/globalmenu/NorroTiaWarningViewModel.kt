/*
 * Backs a warning screen about public calendars. The screen gets a message builder that puts the
 * locale-specific terms-of-service URL into the warning text and returns it as plain text. It also
 * holds an agreement flag that flips on each check. Confirming stores two completion flags in the
 * settings repository.
 */
package works.jubilee.timetree.ui.globalmenu

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import html.HtmlText
import app.resources4.StringResources
import javax.inject.Inject
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.net.ServiceUrls
import works.jubilee.timetree.repository.setting.SettingRepository

class NorroTiaWarningViewModel @Inject constructor(
    application: Application,
    private val settingRepository: SettingRepository,
    localeManager: LocaleManager
) : AndroidViewModel(application) {

    /**
     * This is a function of Context, so the text and the locale are resolved at each call. The
     * placeholder is matched case-insensitively.
     */
    val message: (Context) -> String = { context ->
        val text = context.getString(StringResources.public_calendar_warning)
            .replace("{{terms}}", ServiceUrls.getTermOfServiceURI(localeManager.currentLocale), true)
        HtmlText.fromHtml(text).toString()
    }
    val agreement = MutableLiveData(false)

    fun onAgreementChecked() {
        // Each call inverts the current value. Because it starts at false, the first call sets it
        // to true.
        agreement.value = !agreement.value!!
    }

    fun onConfirm() {
        // Both flags are set together, so one confirmation marks both warnings as done.
        settingRepository.isNorroTiaWarningComplete = true
        settingRepository.isNorroTiaWebSearchWarningComplete = true
    }

}
