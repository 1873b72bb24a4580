/*
 * Implements gift navigation: it opens gift web pages in GiftActivity with the current locale
 * language, finishes that screen normally or after logging the error and showing it as a toast,
 * and moves on to event creation or the inquiry form. Every web address is built from the
 * configured giftWebUrl. navigateToGift and navigateToMyGift both go through createGiftIntent, so
 * both attach the language the same way.
 */
package works.jubilee.timetree.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ComponentActivity
import app.buildconfig.EnvironmentConfig
import app.gift.GiftLogger
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.joda.time.DateTimeZone
import app.calendar4.InquiryCategory
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.error.ErrorDialogs as ErrorDisplay
import works.jubilee.timetree.core.locale.LocaleManager
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.gift.ui.GiftActivity
import works.jubilee.timetree.gift.ui.GiftNavigator as GiftNavigation
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl as LocalUserRepository
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.globalsetting.InquiryActivity
import works.jubilee.timetree.util.EventFactory

@Singleton
class GiftNavigator @Inject constructor(
    private val environmentConfig: EnvironmentConfig,
    private val localeManager: LocaleManager,
    private val localUserRepository: LocalUserRepository,
    private val giftLogger: GiftLogger,
    private val systemDefaultTimeZone: Provider<DateTimeZone>,
) : GiftNavigation {
    /**
     * Parsed once at construction and returned as the same Uri by getGiftUrl, while the navigate
     * methods parse the configured string again on each call.
     */
    private val giftUrl: Uri = Uri.parse(environmentConfig.giftWebUrl)

    override fun getGiftUrl(): Uri = giftUrl

    override fun createGiftIntent(context: Context, url: String): Intent {
        return GiftActivity.createIntent(context, url, localeManager.language)
    }

    override fun finishGift(activity: ComponentActivity) {
        activity.finish()
    }

    override fun finishGiftOnError(activity: ComponentActivity, e: Throwable) {
        giftLogger.w(e, "finishGiftOnError")
        ErrorDisplay.showErrorAsToast(activity, e)
        activity.finish()
    }

    override fun navigateToCreateEvent(
        context: Context,
        uri: Uri,
    ) {
        // With no local user nothing happens; likewise, if the URL gives no initial event, no
        // screen is started.
        val user = localUserRepository.getUser() ?: return
        val initialEvent = EventFactory.createInitialEventFromURL(context, uri, systemDefaultTimeZone.get(), user)
        // The parsed event's calendar is replaced by the user's last used calendar before
        // CreateEventActivity opens.
        initialEvent?.let { event ->
            event.calendarId = localUserRepository.userLastUsedCalendarId
            context.startActivity(CreateEventActivity.newIntent(context, event, AnalyticsEvent.EventCreateOk.EventReferer.GiftReceived))
        }
    }

    override fun navigateToGift(context: Context, calendarId: Long) {
        val giftUriBuilder = Uri.parse(environmentConfig.giftWebUrl).buildUpon()
        // An id of zero or below adds no parameter: calendarId 42 gives ?calendarId=42, while 0
        // leaves the base URL unchanged.
        if (calendarId > 0) {
            giftUriBuilder.appendQueryParameter("calendarId", calendarId.toString())
        }
        val giftUri = giftUriBuilder.build().toString()
        context.startActivity(createGiftIntent(context, giftUri))
    }

    override fun navigateToInquiry(context: Context) {
        val intent = InquiryActivity.createIntent(context, InquiryType.Common, InquiryCategory.GIFT)
        context.startActivity(intent)
    }

    override fun navigateToMyGift(context: Context) {
        // The path is joined by plain string concatenation, so the characters at the end of
        // giftWebUrl decide the separator; referer=mygift_account is then added as a query
        // parameter.
        val builder = Uri.parse("${environmentConfig.giftWebUrl}settings/mygifts")
            .buildUpon()
            .appendQueryParameter("referer", "mygift_account")
        val giftUrl = builder.build().toString()
        context.startActivity(createGiftIntent(context, giftUrl))
    }
}
