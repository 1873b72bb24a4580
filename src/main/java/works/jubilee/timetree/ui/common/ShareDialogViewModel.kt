/*
 * Builds the ordered list of share targets for a share dialog and performs the share when one is
 * tapped. Arguments are read once from SavedStateHandle at construction. The init block then picks
 * an admin or a default list, and within it a branch keyed on LocaleManager.language. That branch
 * appends items in a fixed priority order, skips app targets whose package is not enabled, and
 * stops once MAX_TOOL_COUNT is reached. Both lists start with the copy-link item and end with the
 * other-app item. Each ShareItem keeps the values it needs and acts in onItemClicked, except the
 * Facebook item, which emits a FacebookShareRequest on onShowFacebookShareDialog for the view to
 * handle.
 */
package works.jubilee.timetree.ui.common

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.resources4.StringResources as AppStrings
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject
import works.jubilee.timetree.application.ApplicationInfo
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.util.Toasts
import works.jubilee.timetree.util.BrowserIntents
import works.jubilee.timetree.util.ShareUtils
import drawables.DrawableResources

/**
 * localeManager and applicationInfo are used only while items are built; application and
 * shareUtils are also handed to the items themselves.
 */
class ShareDialogViewModel @Inject constructor(
    private val application: Application,
    private val localeManager: LocaleManager,
    private val applicationInfo: ApplicationInfo,
    private val shareUtils: ShareUtils,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Bound display values. A missing key gives an empty string, and a missing color gives 0. They
     * are read once, so later writes to the SavedStateHandle are not reflected here.
     */
    val title = ObservableField(savedStateHandle.get<String>(EXTRA_TITLE) ?: "")
    val message = ObservableField(savedStateHandle.get<String>(EXTRA_MESSAGE) ?: "")
    val shareTitle = ObservableField(savedStateHandle.get<String>(EXTRA_SHARE_TITLE) ?: "")
    val color = ObservableInt(savedStateHandle.get<Int>(EXTRA_COLOR) ?: 0)

    /**
     * Share payload kept private and passed into items as they are created. Each value defaults to
     * an empty string, so an absent URL makes the copy-link item copy an empty string and
     * suppresses the browser item.
     */
    private val shareMessage = savedStateHandle.get<String>(EXTRA_SHARE_MESSAGE) ?: ""
    private val shareTwitterMessage = savedStateHandle.get<String>(EXTRA_SHARE_TWITTER_MESSAGE) ?: ""
    private val shareEmailSubject = savedStateHandle.get<String>(EXTRA_SHARE_EMAIL_SUBJECT) ?: ""
    private val shareUrl = savedStateHandle.get<String>(EXTRA_SHARE_URL) ?: ""
    private val hashTag = savedStateHandle.get<String>(EXTRA_SHARE_HASH_TAG) ?: ""
    /**
     * Chooses between the admin and default item lists; an absent value means false, so the
     * default list is used.
     */
    private val isAdmin = savedStateHandle.get<Boolean>(EXTRA_IS_ADMIN) ?: false

    /**
     * Filled once in init and never rebuilt; its order is the display order. It is exposed as a
     * MutableList, so any code that edits it changes what the dialog shows.
     */
    val shareItems = mutableListOf<ShareItem>()
    /**
     * The Facebook item reports taps here instead of sharing by itself. PublishSubject does not
     * replay, so a subscriber attached after a tap never receives that request.
     */
    val onShowFacebookShareDialog: PublishSubject<FacebookShareRequest> = PublishSubject.create()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the fields it reads; placed above them it would see uninitialized values,
     * including a null shareItems.
     */
    init {
        if (isAdmin) {
            buildAdminShareItems()
        } else {
            buildDefaultShareItems()
        }
    }

    /**
     * Admin list: copy link, then a locale branch, then the other-app item. The branch starts with
     * copy link already counted, so MAX_TOOL_COUNT lets it add at most four entries, and the
     * trailing other-app item can bring the total to six. For example, Japanese with every app
     * enabled gives copy link, Line, Messenger, mail, Twitter, then other app.
     */
    private fun buildAdminShareItems() {
        shareItems.add(createCopyLinkItem())
        // Japanese and Korean match on the bare language code, while the Chinese cases compare
        // against language and country joined by a hyphen (zh-CN, zh-TW, zh-HK). A plain zh
        // therefore falls through to the else branch.
        when (localeManager.language) {
            Locale.JAPAN.language -> addJapanItems()
            Locale.KOREA.language -> addKoreanItems()
            Locale.CHINA.getLanguage() + "-" + Locale.CHINA.getCountry() -> addChinaMainlandItems()
            Locale.TAIWAN.getLanguage() + "-" + Locale.TAIWAN.getCountry() -> addTaiwanItems()
            "zh-HK" -> addHongKongItems()
            else -> addDefaultItems()
        }
        shareItems.add(createOtherAppItem())
    }

    /**
     * Fallback admin branch. Mail is always added, then each enabled app in turn with a cap check,
     * and Twitter is appended only if the cap was never hit. With copy link present and Messenger,
     * WhatsApp and Line enabled, the count reaches 5 at Line, so KakaoTalk, Band and Twitter are
     * skipped.
     */
    private fun addDefaultItems() {
        shareItems.add(createMailItem())
        // Each check follows its add, so the item that reaches the cap is kept and only later
        // items are dropped.
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        if (applicationInfo.isPackageEnabled("com.facebook.orca")) {
            shareItems.add(createMessengerItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.whatsapp")) {
            shareItems.add(createWhatsAppItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("jp.naver.line.android")) {
            shareItems.add(createLineItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.kakao.talk")) {
            shareItems.add(createKakaoTalkItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.nhn.android.band")) {
            shareItems.add(createBandItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        shareItems.add(createTwitterItem())
    }

    /**
     * Korean admin order puts KakaoTalk and Band first. Mail and Twitter are added without
     * conditions but still count toward the cap. With both apps enabled, the list is copy link,
     * KakaoTalk, Band, mail, Twitter, and Messenger and Line are never reached.
     */
    private fun addKoreanItems() {
        if (applicationInfo.isPackageEnabled("com.kakao.talk")) {
            shareItems.add(createKakaoTalkItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.nhn.android.band")) {
            shareItems.add(createBandItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }
        shareItems.add(createMailItem())
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }
        shareItems.add(createTwitterItem())
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }
        if (applicationInfo.isPackageEnabled("com.facebook.orca")) {
            shareItems.add(createMessengerItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("jp.naver.line.android")) {
            shareItems.add(createLineItem())
        }
    }

    /**
     * Japanese admin order starts with Line and Messenger, followed by mail and Twitter without
     * conditions. With neither app enabled, the branch yields mail and Twitter, then KakaoTalk and
     * Band if enabled, for five items at most before other app.
     */
    private fun addJapanItems() {
        if (applicationInfo.isPackageEnabled("jp.naver.line.android")) {
            shareItems.add(createLineItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.facebook.orca")) {
            shareItems.add(createMessengerItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        shareItems.add(createMailItem())
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        shareItems.add(createTwitterItem())
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        if (applicationInfo.isPackageEnabled("com.kakao.talk")) {
            shareItems.add(createKakaoTalkItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.nhn.android.band")) {
            shareItems.add(createBandItem())
        }
    }

    /**
     * Taiwan admin order. Twitter comes last and is added only when fewer than five items exist,
     * because copy link, Line, Messenger, mail and WhatsApp already fill the cap.
     */
    private fun addTaiwanItems() {
        if (applicationInfo.isPackageEnabled("jp.naver.line.android")) {
            shareItems.add(createLineItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.facebook.orca")) {
            shareItems.add(createMessengerItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        shareItems.add(createMailItem())
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        if (applicationInfo.isPackageEnabled("com.whatsapp")) {
            shareItems.add(createWhatsAppItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        shareItems.add(createTwitterItem())
    }

    /**
     * Mainland China admin branch adds only mail and checks no apps, so the admin list there is
     * copy link, mail, other app.
     */
    private fun addChinaMainlandItems() {
        shareItems.add(createMailItem())
    }

    /**
     * Hong Kong admin order ends at WhatsApp and has no Twitter item. Its largest case is copy
     * link, Line, Messenger, mail, WhatsApp, exactly five.
     */
    private fun addHongKongItems() {
        if (applicationInfo.isPackageEnabled("jp.naver.line.android")) {
            shareItems.add(createLineItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.facebook.orca")) {
            shareItems.add(createMessengerItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        shareItems.add(createMailItem())
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        if (applicationInfo.isPackageEnabled("com.whatsapp")) {
            shareItems.add(createWhatsAppItem())
        }
    }

    /**
     * Default (non-admin) list. The browser item depends on URLUtil.isValidUrl, so the locale
     * branch may start with one or two items already counted, which shifts where the cap cuts in.
     */
    private fun buildDefaultShareItems() {
        shareItems.add(createCopyLinkItem())
        if (URLUtil.isValidUrl(shareUrl)) {
            shareItems.add(createBrowserItem())
        }
        when (localeManager.language) {
            Locale.JAPAN.language -> addJapanDefaultItems()
            Locale.KOREA.language -> addKoreanDefaultItems()
            Locale.CHINA.getLanguage() + "-" + Locale.CHINA.getCountry() -> addChinaDefaultItems()
            Locale.TAIWAN.getLanguage() + "-" + Locale.TAIWAN.getCountry() -> addTaiwanDefaultItems()
            "zh-HK" -> addHongKongDefaultItems()
            else -> addOverseasDefaultItems()
        }
        shareItems.add(createOtherAppItem())
    }

    /**
     * This branch has no cap check. With both apps enabled and a valid URL, the list becomes copy
     * link, browser, WeChat, Weibo, mail, other app, six in all.
     */
    private fun addChinaDefaultItems() {
        if (applicationInfo.isPackageEnabled("com.tencent.mm")) {
            shareItems.add(createWeChatItem())
        }
        if (applicationInfo.isPackageEnabled("com.sina.weibo")) {
            shareItems.add(createWeiboItem())
        }
        shareItems.add(createMailItem())
    }

    /**
     * Twitter and Facebook are added without conditions and Line only if enabled, and the first
     * cap check runs after all three. With a valid URL and Line enabled, copy link, browser,
     * Twitter, Facebook and Line make five and the branch ends. With an invalid URL the count is
     * four, so Messenger can still be added.
     */
    private fun addJapanDefaultItems() {
        shareItems.add(createTwitterItem())
        shareItems.add(createFacebookItem())
        if (applicationInfo.isPackageEnabled("jp.naver.line.android")) {
            shareItems.add(createLineItem())
        }
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        if (applicationInfo.isPackageEnabled("com.facebook.orca")) {
            shareItems.add(createMessengerItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        shareItems.add(createMailItem())
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        if (applicationInfo.isPackageEnabled("com.kakao.talk")) {
            shareItems.add(createKakaoTalkItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.nhn.android.band")) {
            shareItems.add(createBandItem())
        }
    }

    /**
     * Korean default branch has no cap check and adds at most three items, so the full list holds
     * at most six, counting copy link, browser and other app.
     */
    private fun addKoreanDefaultItems() {
        if (applicationInfo.isPackageEnabled("com.kakao.talk")) {
            shareItems.add(createKakaoTalkItem())
        }
        shareItems.add(createFacebookItem())
        shareItems.add(createTwitterItem())
    }

    /**
     * Taiwan default begins like the Japanese one, then tries Messenger, mail, WhatsApp and Weibo.
     * Because the first check runs only after Line, the count can already be five there, and
     * everything after it is skipped.
     */
    private fun addTaiwanDefaultItems() {
        shareItems.add(createTwitterItem())
        shareItems.add(createFacebookItem())
        if (applicationInfo.isPackageEnabled("jp.naver.line.android")) {
            shareItems.add(createLineItem())
        }
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        if (applicationInfo.isPackageEnabled("com.facebook.orca")) {
            shareItems.add(createMessengerItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        shareItems.add(createMailItem())
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        if (applicationInfo.isPackageEnabled("com.whatsapp")) {
            shareItems.add(createWhatsAppItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.sina.weibo")) {
            shareItems.add(createWeiboItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }
    }

    /**
     * Facebook, Line and Messenger are added before any cap check. With a valid URL, copy link,
     * browser and these three make five, so mail is skipped. WhatsApp is added without a following
     * check.
     */
    private fun addHongKongDefaultItems() {
        shareItems.add(createFacebookItem())

        if (applicationInfo.isPackageEnabled("jp.naver.line.android")) {
            shareItems.add(createLineItem())
        }

        if (applicationInfo.isPackageEnabled("com.facebook.orca")) {
            shareItems.add(createMessengerItem())
        }
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        shareItems.add(createMailItem())
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        if (applicationInfo.isPackageEnabled("com.whatsapp")) {
            shareItems.add(createWhatsAppItem())
        }
    }

    /**
     * Fallback default branch for any language not matched above. Twitter, Facebook and mail are
     * added without conditions. With a valid URL they bring the count to five and no app item is
     * tried, so app items appear here only when the browser item is absent.
     */
    private fun addOverseasDefaultItems() {
        shareItems.add(createTwitterItem())
        shareItems.add(createFacebookItem())
        shareItems.add(createMailItem())
        if (shareItems.size >= MAX_TOOL_COUNT) {
            return
        }

        if (applicationInfo.isPackageEnabled("com.facebook.orca")) {
            shareItems.add(createMessengerItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.whatsapp")) {
            shareItems.add(createWhatsAppItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("jp.naver.line.android")) {
            shareItems.add(createLineItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.kakao.talk")) {
            shareItems.add(createKakaoTalkItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.nhn.android.band")) {
            shareItems.add(createBandItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }

        if (applicationInfo.isPackageEnabled("com.sina.weibo")) {
            shareItems.add(createWeiboItem())
            if (shareItems.size >= MAX_TOOL_COUNT) {
                return
            }
        }
    }

    /**
     * Each factory passes the current payload fields into a new item, and the item holds those
     * values from creation on.
     */
    private fun createBandItem() = ShareItem.BandShareItem(application, shareUtils, shareMessage)

    private fun createBrowserItem() = ShareItem.BrowserShareItem(application, shareUrl)

    /**
     * Passes shareUrl even when it is empty, since copy link is added without checking the URL.
     */
    private fun createCopyLinkItem() = ShareItem.CopyLinkShareItem(application, shareUtils, shareUrl)

    private fun createMailItem() = ShareItem.MailShareItem(application, shareUtils, shareEmailSubject, shareMessage)

    private fun createFacebookItem() =
        ShareItem.FacebookShareItem(application, shareUrl, hashTag, onShowFacebookShareDialog)

    private fun createMessengerItem() = ShareItem.MessengerShareItem(application, shareUtils, shareMessage)

    private fun createKakaoTalkItem() = ShareItem.KakaoTalkShareItem(application, shareUtils, shareMessage)

    private fun createLineItem() = ShareItem.LineShareItem(application, shareUtils, shareMessage)

    /**
     * Passes a string resource id rather than text; the item resolves it with the context given at
     * click time.
     */
    private fun createOtherAppItem() =
        ShareItem.OtherAppShareItem(application, shareUtils, AppStrings.event_share_chooser_title, shareMessage)

    /**
     * Falls back to shareMessage when the Twitter-specific message is absent or empty. A missing
     * key already becomes an empty string, so both cases take the fallback.
     */
    private fun createTwitterItem() = ShareItem.TwitterShareItem(
        application, shareUtils,
        if (TextUtils.isEmpty(shareTwitterMessage)) shareMessage else shareTwitterMessage
    )

    private fun createWeChatItem() = ShareItem.WeChatShareItem(application, shareUtils, shareMessage)

    private fun createWeiboItem() = ShareItem.WeiboShareItem(application, shareUtils, shareMessage)

    private fun createWhatsAppItem() = ShareItem.WhatsAppShareItem(application, shareUtils, shareMessage)

    /**
     * Base for every dialog entry; the private constructor limits subclasses to those nested here.
     * title and icon are resolved lazily on first read through the context given at construction,
     * which each lazy closure keeps until its value is first read.
     */
    sealed class ShareItem private constructor(context: Context, titleRes: Int, iconRes: Int) {
        val title: String by lazy { context.getString(titleRes) }
        val icon: String by lazy { context.getString(iconRes) }
        // Receives the context at click time, separate from the construction context used for
        // title and icon.
        abstract fun onItemClicked(context: Context)

        class BrowserShareItem(
            context: Context,
            private val shareUrl: String,
        ) : ShareItem(context, AppStrings.common_open_in_browser, DrawableResources.ic_chrome_filled) {
            override fun onItemClicked(context: Context) =
                context.startActivity(BrowserIntents.getWebBrowserIntent(shareUrl))
        }

        class CopyLinkShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val shareUrl: String,
        ) : ShareItem(context, AppStrings.share_dialog_other_copy, DrawableResources.ic_copy_event_filled) {
            /**
             * Shows the confirmation toast after copying, whatever the URL value.
             */
            override fun onItemClicked(context: Context) {
                shareUtils.copyToClipBoard(context, shareUrl)
                Toasts.show(context, AppStrings.invitation_item_copy_done_message)
            }
        }

        class MailShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val subject: String,
            private val message: String,
        ) : ShareItem(context, AppStrings.mail, DrawableResources.ic_mail_filled) {
            override fun onItemClicked(context: Context) =
                shareUtils.shareWithMail(context, subject, message)
        }

        class FacebookShareItem(
            context: Context,
            private val shareUrl: String,
            private val hashTag: String,
            private val callback: PublishSubject<FacebookShareRequest>,
        ) : ShareItem(context, AppStrings.facebook, DrawableResources.ic_facebook) {
            /**
             * Emits on the subject supplied by the view model, so the share depends on whatever
             * observes onShowFacebookShareDialog.
             */
            override fun onItemClicked(context: Context) =
                callback.onNext(FacebookShareRequest(shareUrl, hashTag))
        }

        class KakaoTalkShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val message: String,
        ) : ShareItem(context, AppStrings.kakao, DrawableResources.ic_kakaotalk) {
            /**
             * Targets the app by the same package name that was checked with isPackageEnabled
             * before this item was added.
             */
            override fun onItemClicked(context: Context) =
                shareUtils.shareWithPackageName(context, message, "com.kakao.talk")
        }

        class LineShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val message: String,
        ) : ShareItem(context, AppStrings.line, DrawableResources.ic_line) {
            /**
             * Uses a dedicated ShareUtils method rather than the package-name path the other app
             * items use.
             */
            override fun onItemClicked(context: Context) {
                shareUtils.shareWithLine(context, message)
            }
        }

        class OtherAppShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val shareTitle: Int,
            private val shareMessage: String,
        ) : ShareItem(context, AppStrings.other, DrawableResources.ic_more_horiz) {
            /**
             * The chooser title is resolved from its resource id here, at click time.
             */
            override fun onItemClicked(context: Context) =
                shareUtils.shareWithOtherApp(context, context.getString(shareTitle), shareMessage)
        }

        class TwitterShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val message: String,
        ) : ShareItem(context, AppStrings.twitter, DrawableResources.ic_twitter) {
            /**
             * Receives the message already chosen by createTwitterItem, either the
             * Twitter-specific text or the general one.
             */
            override fun onItemClicked(context: Context) = shareUtils.shareWithTwitter(context, message)
        }

        class MessengerShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val message: String,
        ) : ShareItem(context, AppStrings.common_menu_facebook_messenger, DrawableResources.ic_fb_messenger) {
            /**
             * Same package name as the isPackageEnabled check that gates this item.
             */
            override fun onItemClicked(context: Context) =
                shareUtils.shareWithPackageName(context, message, "com.facebook.orca")
        }

        class WhatsAppShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val message: String,
        ) : ShareItem(context, AppStrings.whatsapp, DrawableResources.ic_whatsapp) {
            override fun onItemClicked(context: Context) =
                shareUtils.shareWithPackageName(context, message, "com.whatsapp")
        }

        class BandShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val message: String,
        ) : ShareItem(context, AppStrings.band, DrawableResources.ic_band) {
            override fun onItemClicked(context: Context) =
                shareUtils.shareWithPackageName(context, message, "com.nhn.android.band")
        }

        class WeChatShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val message: String,
        ) : ShareItem(context, AppStrings.wechat, DrawableResources.ic_wechat) {
            override fun onItemClicked(context: Context) =
                shareUtils.shareWithPackageName(context, message, "com.tencent.mm")
        }

        class WeiboShareItem(
            context: Context,
            private val shareUtils: ShareUtils,
            private val message: String,
        ) : ShareItem(context, AppStrings.weibo, DrawableResources.ic_weibo) {
            override fun onItemClicked(context: Context) =
                shareUtils.shareWithPackageName(context, message, "com.sina.weibo")
        }
    }

    /**
     * Payload emitted for the Facebook item, carrying the URL and hashtag read from the arguments.
     */
    class FacebookShareRequest(val shareUrl: String, val hashTag: String)

    /**
     * Argument keys the caller must use when filling the SavedStateHandle; any key left unset
     * yields the defaults applied in the field initializers.
     */
    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"
        const val EXTRA_SHARE_TITLE = "share_title"
        const val EXTRA_COLOR = "color"
        const val EXTRA_SHARE_MESSAGE = "share_message"
        const val EXTRA_SHARE_TWITTER_MESSAGE = "share_twitter_message"
        const val EXTRA_SHARE_EMAIL_SUBJECT = "share_email_subject"
        const val EXTRA_SHARE_URL = "share_url"
        const val EXTRA_SHARE_HASH_TAG = "share_hash_tag"
        const val EXTRA_IS_ADMIN = "is_admin"

        // Item count at which further optional share targets are skipped
        private const val MAX_TOOL_COUNT = 5
    }
}
