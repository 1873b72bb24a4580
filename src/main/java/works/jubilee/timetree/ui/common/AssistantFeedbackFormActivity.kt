/*
 * Shows a web form in a WebView, loading the URL passed as the intent's data and taking the
 * action-bar title from an extra. Each time a page finishes loading, it runs JavaScript URLs that
 * write user and calendar figures into labelled inputs and hide their items, then installs a DOM
 * observer. The observer reports edits through the JsInterface bridge registered as "android".
 * That edited flag decides whether the back button or the action-bar back asks for confirmation
 * before closing. A POST request records the answer time and clears the flag, so a submitted form
 * closes without a prompt.
 */
package works.jubilee.timetree.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.ActionBar
import javax.inject.Inject

import org.joda.time.LocalDate

import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppState
import works.jubilee.timetree.data.repository.EventInstanceRepository
import works.jubilee.timetree.db.displayName
import works.jubilee.timetree.databinding.ActionBarBinding3
import works.jubilee.timetree.databinding.AssistantFeedbackFormBinding
import works.jubilee.timetree.model.Models
import works.jubilee.timetree.util.CalendarUtils
import works.jubilee.timetree.util.TrackingBuilder as TrackingEvent
import works.jubilee.timetree.util.TrackingPage

/**
 * Needs an intent whose data is the form URL; without it onCreate finishes at once.
 */
class AssistantFeedbackFormActivity : ToolbarActivity() {
    /**
     * Filled by injectMembers and used only for the event counts in fillPrefilledAnswers.
     */
    @Inject
    internal lateinit var eventInstanceRepository: EventInstanceRepository

    private lateinit var binding: AssistantFeedbackFormBinding
    /**
     * Null until setupActionBar binds the custom view; updateActionBarTitle does nothing while it
     * is null.
     */
    private var actionbarBinding: ActionBarBinding3? = null

    /**
     * Set from the intent data in onCreate, which finishes early when it is missing, so
     * loadFormUrl can rely on it.
     */
    private var uri: Uri? = null
    private var title: String? = null
    /**
     * One instance is shared by the WebView bridge and confirmCancel, so the flag the page sets is
     * the one read on back.
     */
    private val jsInterface = JsInterface()

    private fun updateActionBarTitle() {
        this.actionbarBinding?.actionTitle?.setText(this.title)
    }

    private fun loadFormUrl() {
        // Only called after onCreate has checked uri for null, so the non-null assertion holds
        // here.
        this.binding.webview.loadUrl(this.uri!!.toString())
    }

    /**
     * Runs on every onPageFinished, so each loaded page gets its inputs filled again and a fresh
     * observer.
     */
    private fun fillPrefilledAnswers() {
        val lastUsedCalendarId = Models.localUsers().lastUsedCalendarId
        val lastUsedCalendar = Models.ovenCalendars().load(lastUsedCalendarId)

        // 初期値をセット
        if (lastUsedCalendar == null) {
            val user = Models.localUsers().user
            fillInputByLabel("この質問は無効です1", user.id.toString())
            fillInputByLabel("この質問は無効です2", "")
            fillInputByLabel("この質問は無効です3", "")
            fillInputByLabel("この質問は無効です4", "")
            fillInputByLabel("この質問は無効です5", "")
            fillInputByLabel("この質問は無効です6", "")
            fillInputByLabel("この質問は無効です7", "")
            fillInputByLabel("この質問は無効です8", "")
            fillInputByLabel("この質問は無効です9", "")
            fillInputByLabel("この質問は無効です10", "android")
        } else {
            val user = Models.localUsers().user
            fillInputByLabel("この質問は無効です1", user.id.toString())
            // Total number of calendars returned by loadAll, as text.
            fillInputByLabel("この質問は無効です2", Models.ovenCalendars().loadAll().size.toString())
            fillInputByLabel("この質問は無効です3", CalendarUtils.formatShortDate(baseContext, Models.localUsers().user.createdAt))
            fillInputByLabel("この質問は無効です4", lastUsedCalendarId.toString())
            fillInputByLabel("この質問は無効です5", lastUsedCalendar.displayName)
            // Each count waits on its Rx result with blockingGet before moving on to the next
            // label.
            fillInputByLabel("この質問は無効です6", Models.calendarUsers().loadByCalendarId(lastUsedCalendar.id).blockingGet().size.toString())
            // These three loadByTerm calls count event instances of the last used calendar over
            // fixed ranges of a year, a month and a week, in the app's time zone.
            fillInputByLabel("この質問は無効です7", eventInstanceRepository.loadByTerm(lastUsedCalendarId, LocalDate(2019, 1, 1), LocalDate(2019, 12, 31), AppState.dateTimeZone).blockingGet().size.toString())
            fillInputByLabel("この質問は無効です8", eventInstanceRepository.loadByTerm(lastUsedCalendarId, LocalDate(2019, 11, 1), LocalDate(2019, 11, 30), AppState.dateTimeZone).blockingGet().size.toString())
            fillInputByLabel("この質問は無効です9", eventInstanceRepository.loadByTerm(lastUsedCalendarId, LocalDate(2019, 11, 11), LocalDate(2019, 11, 17), AppState.dateTimeZone).blockingGet().size.toString())
            fillInputByLabel("この質問は無効です10", "android")
        }

        // Queued after all the fill scripts in the same page load.
        injectEditObserver()
    }

    /**
     * Loading a javascript: URL runs the script inside the current page instead of navigating
     * away.
     */
    private fun fillInputByLabel(label: String, value: String) {
        // JavaScriptの文字列リテラルに埋め込むためにエスケープ
        val escapedValue = value
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
        // Looks for the input whose aria-label equals the label exactly and does nothing if there
        // is none. Otherwise it sets the value, takes the first id in aria-describedby, keeps only
        // its digits and hides the element with that data-item-id. For example, "i5 i6" gives "i5"
        // and then "5".
        val uri = """
                    javascript:(function() {
                        var inputElement = document.querySelector('input[aria-label="${label}"]');
                        if (inputElement != null) {
                            inputElement.value = '${escapedValue}';

                            var ariaDescribedby = inputElement.getAttribute('aria-describedby');
                            var dataArray = ariaDescribedby.split(/\s+/);
                            var dataItemId = dataArray[0].replace(/[^0-9]/g, '');
                            document.querySelector('[data-item-id="' + dataItemId + '"]').style.display = 'none';
                        }
                    })();
                """

        this.binding.webview.loadUrl(uri)
    }

    /***
     * DOMの変化を監視するJavaScriptを注入
     */
    private fun injectEditObserver() {
        // Any attribute, child or text change on either observed input calls
        // checkEditCallback(true); nothing here reports false, so only the POST handler resets the
        // flag.
        this.binding.webview.loadUrl("""
                    javascript:(function() {
                        var observer = new MutationObserver(function(){
                        /** DOMの変化が起こった時の処理 */
                            android.checkEditCallback(true);
                        });

                        /** 監視対象の要素オブジェクト */
                        const elem1 = document.querySelector('input[name="entry.226146884"]'); /** 性別 */
                        const elem2 = document.querySelector('input[name="entry.489233257"]'); /** 年齢 */
                        
                        /** 監視時のオプション */
                        const config = {
                          attributes: true,
                          childList: true,
                          characterData: true
                        };
                        
                        /** 要素の変化監視をスタート */
                        observer.observe(elem1, config);
                        observer.observe(elem2, config);
                    })();
                """)
    }

    private fun confirmCancel() {
        // When nothing was edited, the screen closes without a dialog.
        if (!this.jsInterface.isEdited) {
            finish()
            return
        }

        val dialog = ConfirmDialogFragment.newInstanceWithColor(R.string.assistant_message_feedback_form_confirm_cancel, getBaseColor())
        // This request code is what onActivityResult matches to close the screen.
        dialog.setTargetFragment(null, REQUEST_CODE_CANCEL_CONFIRM)
        showDialogFragment(dialog, "confirm")
    }

    override fun setupActionBar(actionBar: ActionBar) {
        actionBar.setCustomView(R.layout.action_bar_3)
        // The binding is kept so that updateActionBarTitle can set the title text later.
        this.actionbarBinding = ActionBarBinding3.bind(actionBar.customView)
        this.actionbarBinding?.actionBack?.setOnClickListener {
            onActionBackClick()
        }
        super.setupActionBar(actionBar)
    }

    fun onActionBackClick() {
        confirmCancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result, such as a cancel, leaves the form open.
        if (requestCode == REQUEST_CODE_CANCEL_CONFIRM &&
            resultCode == Activity.RESULT_OK) {
            // キャンセル確認ダイアログでOKが押された場合はフォーム画面を閉じる
            finish()
        }
    }

    /**
     * Reached after onKeyDown has found no WebView history, so the back key and the action-bar
     * back share one confirmation path.
     */
    override fun onBackPressed() {
        confirmCancel()
    }

    override fun injectMembers() {
        (generatedComponent() as AssistantFeedbackFormActivityInjector).injectAssistantFeedbackFormActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.assistant_feedback_form)
        // The binding must exist before the WebView is configured below.
        this.binding = AssistantFeedbackFormBinding.bind(requireViewById(R.id.root_container))

        this.binding.loadingIcon.setShadowEnabled(true)

        val webSettings = this.binding.webview.settings
        webSettings.javaScriptEnabled = true
        // The name "android" must match the object the injected observer script calls.
        this.binding.webview.addJavascriptInterface(this.jsInterface, "android")
        this.binding.webview.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                this@AssistantFeedbackFormActivity.binding.loadingIcon.hideWithAnimation()
                this@AssistantFeedbackFormActivity.fillPrefilledAnswers()
            }

            override fun onPageStarted(view: WebView, url: String, icon: Bitmap?) {
                this@AssistantFeedbackFormActivity.binding.loadingIcon.show()
            }

            override fun shouldInterceptRequest(webView: WebView?,
                                                webResourceRequest: WebResourceRequest?): WebResourceResponse? {
                // フォームの回答時間を記録しておく
                if (webResourceRequest?.method != null && webResourceRequest.method == "POST") {
                    AppState.assistantSurveyAnsweredTime = System.currentTimeMillis()
                    this@AssistantFeedbackFormActivity.jsInterface.isEdited = false
                }
                return super.shouldInterceptRequest(webView, webResourceRequest)
            }
        }

        // Missing data finishes the activity before the title, the page load or tracking.
        this.uri = intent.data
        if (this.uri == null) {
            finish()
            return
        }
        this.title = intent.getStringExtra(EXTRA_TITLE)
        updateActionBarTitle()
        loadFormUrl()

        // Logs the page view with the referer from the intent.
        TrackingEvent(TrackingPage.ASSISTANT_SURVEY)
                .setReferer(getRefererTrackingPage())
                .log()
    }

    /**
     * The back key first steps back through the WebView history; only when there is none does it
     * fall through to the default handling and confirmCancel.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
            this.binding.webview.canGoBack()) {
            this.binding.webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The page's script reports through this whether the user has changed an answer.
     */
    class JsInterface {
        /**
         * Set true by the page observer, set false after a POST, and read by confirmCancel.
         */
        var isEdited = false

        @JavascriptInterface
        fun checkEditCallback(edited: Boolean) {
            isEdited = edited
        }
    }

    companion object {
        const val REQUEST_CODE_CANCEL_CONFIRM = 1
        /**
         * Key shared by both createIntent overloads and read in onCreate.
         */
        const val EXTRA_TITLE = "title"

        @JvmStatic
        fun createIntent(context: Context, title: String, uri: String): Intent {
            val intent = Intent(context, AssistantFeedbackFormActivity::class.java)
            intent.data = Uri.parse(uri)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }

        @JvmStatic
        fun createIntent(context: BaseActivity, title: String, uri: String, referer: TrackingPage): Intent {
            val intent = Intent(context, AssistantFeedbackFormActivity::class.java)
            intent.data = Uri.parse(uri)
            intent.putExtra(BaseActivity.EXTRA_REFERER, referer)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }
    }

}
