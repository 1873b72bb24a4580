/*
 * Opens Zendesk help center screens and files support requests. createDefaultTags builds the base
 * tags, and the public calendar and public event variants each append to the one before.
 * uploadImage turns files into attachment tokens, which send then attaches, with the tags, to a
 * new request. The screen helpers and uploadImage call initZendeskConfig first. send does not, and
 * reports through its callback when Support has no provider.
 */
package works.jubilee.timetree.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import io.reactivex.Single
import java.io.File
import timber.log.Timber
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.model.LocalUser
import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.UploadResponse
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity

/**
 * The help center and the inquiry form's requests, sent through the Zendesk Support SDK.
 */
object SupportHelper {
    /**
     * Intent extra keys set on the help center and article screens.
     */
    const val EXTRA_LABELS = "labels"
    const val EXTRA_ARTICLE_ID = "article_id"

    @JvmStatic
    fun initZendeskConfig(context: Context) {
        Support.init()
    }

    @JvmStatic
    fun showSupportActivity(context: Context) {
        initZendeskConfig(context)
        context.startActivity(Intent(context, HelpCenterActivity::class.java))
    }

    /**
     * The help center showing only the articles with the given label.
     */
    @JvmStatic
    fun showSupportActivityWithLabel(context: Context, label: String) {
        initZendeskConfig(context)
        // The label goes in a one-element array.
        context.startActivity(
            Intent(context, HelpCenterActivity::class.java).putExtra(EXTRA_LABELS, arrayOf(label)),
        )
    }

    @JvmStatic
    fun showArticleActivity(activity: Activity, articleId: Long) {
        initZendeskConfig(activity)
        activity.startActivity(
            Intent(activity, ViewArticleActivity::class.java).putExtra(EXTRA_ARTICLE_ID, articleId),
        )
    }

    /**
     * Tags that describe the sender's app and device, so the support desk can sort inquiries.
     */
    @JvmStatic
    fun createDefaultTags(
        context: Context,
        localUser: LocalUser,
        isPremium: Boolean,
        hasSyveMexSubscription: Boolean,
        newBadgeManager: NewBadgeManager,
        localeManager: LocaleManager,
        versionName: String,
    ): List<String> = listOfNotNull(
        "android",
        "app_version_$versionName",
        "os_version_${Build.VERSION.SDK_INT}",
        "language_${localeManager.language}",
        "country_${localeManager.country}",
        "user_${localUser.id}",
        if (isPremium) "premium" else "free",
        if (hasSyveMexSubscription) "public_calendar_widget_subscribed" else null,
    )

    /**
     * The default tags plus two; norroTiaId 42 adds "public_calendar" and "public_calendar_42".
     */
    @JvmStatic
    fun createNorroTiaTags(
        context: Context,
        localUser: LocalUser,
        norroTiaId: Long,
        isPremium: Boolean,
        hasSyveMexSubscription: Boolean,
        newBadgeManager: NewBadgeManager,
        localeManager: LocaleManager,
        versionName: String,
    ): List<String> = createDefaultTags(
        context, localUser, isPremium, hasSyveMexSubscription, newBadgeManager, localeManager, versionName,
    ) + listOf("public_calendar", "public_calendar_$norroTiaId")

    /**
     * Chains the calendar tags, so the list ends with four public tags, e.g. "public_event_5" last
     * for publicEventId 5.
     */
    @JvmStatic
    fun createPublicEventTags(
        context: Context,
        localUser: LocalUser,
        norroTiaId: Long,
        publicEventId: Long,
        isPremium: Boolean,
        hasSyveMexSubscription: Boolean,
        newBadgeManager: NewBadgeManager,
        localeManager: LocaleManager,
        versionName: String,
    ): List<String> = createNorroTiaTags(
        context, localUser, norroTiaId, isPremium, hasSyveMexSubscription, newBadgeManager, localeManager, versionName,
    ) + listOf("public_event", "public_event_$publicEventId")

    /**
     * Uploads the images one after another and gives their tokens, in the order of [files].
     */
    @JvmStatic
    fun uploadImage(context: Context, files: List<File>, email: String?): Single<ArrayList<String>> =
        Single.create { emitter ->
            initZendeskConfig(context)
            // The provider is null before Support is ready, and the Single then fails without
            // uploading anything.
            val uploadProvider = Support.provider()?.uploadProvider()
            if (uploadProvider == null) {
                emitter.onError(IllegalStateException("Zendesk is not initialized"))
                return@create
            }
            // Tokens follow file order because each upload starts only after the previous one
            // succeeds.
            val tokens = ArrayList<String>()
            fun upload(index: Int) {
                // Past the last file the collected tokens are emitted; an empty files list
                // succeeds at once with no tokens.
                if (index == files.size) {
                    emitter.onSuccess(tokens)
                    return
                }
                val file = files[index]
                // Every file is sent as "image/jpeg" under its own file name.
                uploadProvider.uploadAttachment(
                    file.name,
                    file,
                    "image/jpeg",
                    object : ZendeskCallback<UploadResponse>() {
                        override fun onSuccess(result: UploadResponse) {
                            tokens.add(result.token)
                            upload(index + 1)
                        }

                        // The first failure ends the chain, since no next upload is started.
                        // tryOnError does not throw when the subscriber has already gone.
                        override fun onError(error: ErrorResponse) {
                            emitter.tryOnError(IllegalStateException(error.reason))
                        }
                    },
                )
            }
            upload(0)
        }

    /**
     * The sender's id and email open the description, so the desk can answer the user.
     */
    @JvmStatic
    fun send(
        localUser: LocalUser,
        email: String?,
        subject: String,
        description: String,
        tags: List<String>,
        attachments: List<String>?,
        callback: SupportRequestCallback,
    ) {
        // Without a provider the callback fails at once and no request is built.
        val requestProvider = Support.provider()?.requestProvider()
        if (requestProvider == null) {
            callback.onError(object : ErrorResponse {
                override val reason = "Zendesk is not initialized"
            })
            return
        }
        val request = CreateRequest().apply {
            this.subject = subject
            // User id 7 and a null email give "user_id: 7\nemail: \n\n" followed by the text.
            this.description = "user_id: ${localUser.id}\nemail: ${email.orEmpty()}\n\n$description"
            this.tags = tags
            // Null attachments send an empty list.
            this.attachments = attachments.orEmpty()
        }
        requestProvider.createRequest(request, callback)
    }

    /**
     * A failure is logged; subclasses add what the screen shows.
     */
    abstract class SupportRequestCallback(protected val context: Context) : ZendeskCallback<Request?>() {
        /**
         * A subclass that overrides onError without calling super loses this log.
         */
        override fun onError(error: ErrorResponse) {
            Timber.w("Support request failed: %s", error.reason)
        }
    }
}
