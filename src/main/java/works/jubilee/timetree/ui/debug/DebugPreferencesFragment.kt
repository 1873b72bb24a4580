/*
 * Builds a debug settings screen that shows values kept in the app's shared preferences and lets a
 * tester clear, reset, flip or copy them. The preference rows are added from XML in onCreate,
 * against a fixed preferences file name. refreshPreferenceSummaries runs from onViewCreated and
 * again after each confirmed reset; it fills the row summaries and attaches click handlers.
 * Counter and flag resets go through showConfirmDialog, whose OK button hands a request key back
 * to resetDebugValue, and that key picks which stored value changes. Choosing an API or media
 * domain from a popup menu writes an override string and then restarts the process through
 * ProcessRestarter.
 */
package works.jubilee.timetree.ui.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.DropDownPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import app.resources4.StringResources
import app.config3.AppEnvironment
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import javax.inject.Inject
import kotlinx.coroutines.launch
import photopicker.PhotoPickerPreferences
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.R.menu as MenuResources
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.R.xml as XmlResources
import app.calendar4.TooltipType
import works.jubilee.timetree.application.ProcessRestarter
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.data.database.dao.EventPicSuggestDao
import works.jubilee.timetree.features.album.data.EventPicSuggestStore
import works.jubilee.timetree.features.home.data.NewActivitiesDataStore
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.MemoOrderBannerPreferences
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

class DebugPreferencesFragment: HiltDebugPrefsFragment() {
    /**
     * Every injected field is lateinit, so reading one before injection has run throws instead of
     * returning null.
     */
    @Inject
    lateinit var firebaseMessaging: FirebaseMessaging
    @Inject
    lateinit var firebaseInstallations: com.google.firebase.installations.FirebaseInstallations
    @Inject
    lateinit var environmentConfig: AppEnvironment
    @Inject
    lateinit var applicationRestarter: ProcessRestarter
    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl
    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper
    @Inject
    lateinit var adRepository: AdRepository
    @Inject
    lateinit var ovenCalendarModel: OvenCalendarRepository
    @Inject
    lateinit var memoManager: MemoOrderBannerPreferences
    @Inject
    lateinit var newActivitiesDataStore: NewActivitiesDataStore
    @Inject
    lateinit var customPhotoPickerDataStore: PhotoPickerPreferences

    @Inject
    lateinit var picSuggestDataStore: EventPicSuggestStore

    @Inject
    lateinit var picSuggestDao: EventPicSuggestDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The file name is set before the XML is added, so the preference rows read and write this
        // named file rather than the default one.
        preferenceManager.sharedPreferencesName = "works.jubilee.timetree"
        addPreferencesFromResource(XmlResources.debug_preferences)
    }

    // 設定は onCreate で読み込む
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Besides this call, only resetDebugValue runs the refresh again, so most click actions
        // below write a value without rewriting their own row's summary.
        refreshPreferenceSummaries()
    }

    /**
     * Looks up each row by key and, when it exists in the loaded XML, sets its summary from stored
     * values and attaches handlers; a key missing from the XML is skipped by the safe call.
     * Running it again replaces earlier click listeners and starts new coroutines and Firebase
     * lookups.
     */
    private fun refreshPreferenceSummaries() {
        findPreference<Preference>("debug_api_sub_domain_prefix")?.run {
            summary = environmentConfig.apiSSLUrl
            setOnPreferenceClickListener {
                // The popup is anchored to the list child at the index given by this preference's
                // order value.
                val anchor = listView.getChildAt(this@run.order)
                showApiSubdomainMenu(anchor)
                true
            }
        }

        findPreference<Preference>("debug_media_api_domain")?.run {
            summary = environmentConfig.mediaApiSSlUrl
            setOnPreferenceClickListener {
                val anchor = listView.getChildAt(this@run.order)
                showMediaApiDomainMenu(anchor)
                true
            }
        }

        findPreference<Preference>("local_user_id")?.run {
            // The id is read as a long with default 0, so an unset id shows as 0 rather than the
            // EMPTY placeholder used for strings.
            summary = sharedPreferencesHelper.getLong("local_user_id", 0).toString()
        }
        findPreference<Preference>("local_user_name")?.run {
            // A missing key and an empty string both show as <empty> through
            // readStringPreferenceOrEmpty.
            summary = readStringPreferenceOrEmpty("local_user_name")
        }
        findPreference<Preference>("session_key")?.run {
            summary = readStringPreferenceOrEmpty("session_key")
            setOnPreferenceClickListener {
                // The key is removed rather than overwritten, and this takes effect at once with
                // no confirmation, while the summary keeps showing the old value.
                sharedPreferencesHelper.remove("session_key")
                ToastUtils.show(requireContext(), "Cleared!!")
                true
            }
        }
        findPreference<Preference>("device_uuid")?.run {
            summary = readStringPreferenceOrEmpty("device_uuid")
        }
        findPreference<Preference>("refresh_token")?.run {
            summary = readStringPreferenceOrEmpty("refresh_token")
            setOnPreferenceClickListener {
                sharedPreferencesHelper.remove("refresh_token")
                ToastUtils.show(requireContext(), "Cleared!!")
                true
            }
        }
        findPreference<Preference>("last_used_app_version")?.run {
            summary = readStringPreferenceOrEmpty("last_used_app_version")
        }
        findPreference<Preference>("review_event_create_count")?.run {
            summary = sharedPreferencesHelper.getInt("review_event_create_count", 0).toString()
            setOnPreferenceClickListener {
                // The count goes to 0 only if OK is pressed in the confirm dialog; Cancel leaves
                // it as is.
                confirmClearRequest(REQUEST_KEY_TOTAL_EVENT_CREATE_COUNT, "review_event_create_count")
                true
            }
        }
        findPreference<Preference>("show_comment_promo")?.run {
            summary = sharedPreferencesHelper.getBoolean("show_comment_promo", false).toString()
            setOnPreferenceClickListener {
                val key = "show_comment_promo"
                // Resets by writing false rather than removing the key, and without asking for
                // confirmation.
                sharedPreferencesHelper.apply(key, false)
                ToastUtils.show(requireContext(), "Cleared!!")
                true
            }
        }
        findPreference<Preference>("review_request_status")?.run {
            summary = sharedPreferencesHelper.getInt("review_request_status", 0).toString()
            setOnPreferenceClickListener {
                confirmClearRequest(REQUEST_KEY_REVIEW_REQUEST_STATUS, "review_request_status")
                true
            }
        }
        findPreference<Preference>("review_badge")?.run {
            summary = sharedPreferencesHelper.getBoolean("review_badge", false).toString()
            setOnPreferenceClickListener {
                // On OK the stored boolean is negated, so confirming twice returns it to where it
                // started.
                confirmReverseRequest(REQUEST_KEY_REVIEW_BADGE, "review_badge")
                true
            }
        }
        findPreference<Preference>("received_review_enabled")?.run {
            summary = sharedPreferencesHelper.getBoolean("received_review_enabled", false).toString()
            setOnPreferenceClickListener {
                confirmReverseRequest(REQUEST_KEY_RECEIVED_REVIEW_ENABLED, "received_review_enabled")
                true
            }
        }

        findPreference<Preference>("recommend_invite_time")?.run {
            summary = sharedPreferencesHelper.getLong("recommend_invite_time", 0).toString()
            setOnPreferenceClickListener {
                val key = "recommend_invite_time"
                // Long.MIN_VALUE is written instead of removing the key, so a later read with
                // default 0 returns Long.MIN_VALUE, not 0.
                sharedPreferencesHelper.apply(key, Long.MIN_VALUE)
                ToastUtils.show(requireContext(), "Cleared!!")
                true
            }
        }

        findPreference<Preference>("tt_event_edit_show_count")?.run {
            summary = sharedPreferencesHelper.getInt("tt_event_edit_show_count", 0).toString()
            setOnPreferenceClickListener {
                confirmClearRequest(REQUEST_KEY_EDIT_EVENT_SHOW_COUNT, "tt_event_edit_show_count")
                true
            }
        }
        findPreference<Preference>("clear_tooltip_completed")?.run {
            setOnPreferenceClickListener {
                // One key is built per TooltipType entry from its tooltipName, and each is
                // removed, so every tooltip's shown-at record is cleared in a single click.
                TooltipType.entries.forEach {
                    val key = "common_tooltip_shown_at_${it.tooltipName}"
                    sharedPreferencesHelper.remove(key)
                }
                ToastUtils.show(requireContext(), "Cleared!")
                true
            }
        }
        findPreference<Preference>("clear_memo_order_banner_show_status")?.run {
            setOnPreferenceClickListener {
                // loadAll is called and iterated right in the click handler, and each calendar id
                // is converted with toLong before its banner is re-enabled.
                ovenCalendarModel.loadAll().forEach { calendar ->
                    memoManager.showMemoOrderBanner(calendar.id.toLong(), enabled = true)
                }
                // ID -20 のカレンダーのバナーも表示状態に戻す
                memoManager.showMemoOrderBanner(-20, enabled = true)
                true
            }
        }
        findPreference<DropDownPreference>("force_new_activities_toast")?.run {
            // entryValues and entries are mapped from the same entries list in the same order, so
            // index i in both refers to the same NewActivitiesType.
            entryValues = GetNewActivities.NewActivitiesType.entries
                .map { type -> type.id }
                .toTypedArray()
            entries = GetNewActivities.NewActivitiesType.entries
                .map { type -> type.displayText }
                .toTypedArray()

            // The stored type is read in a coroutine bound to the view lifecycle, so the summary
            // and the change listener are set only after that read finishes, and not at all if the
            // view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                val debugDisplayFlag = newActivitiesDataStore.getDebugNewActivitiesType()
                setDefaultValue(debugDisplayFlag.id)
                summary = debugDisplayFlag.displayText

                // Returning true accepts the new selection at once, while the data store write,
                // the toast and the summary update happen later in a second coroutine.
                setOnPreferenceChangeListener { _, newValue ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        // newValue is one of the id strings from entryValues, and get maps it back
                        // to its NewActivitiesType.
                        val newDebugDisplayFlag = GetNewActivities.NewActivitiesType.get(newValue.toString())
                        newActivitiesDataStore.setDebugNewActivitiesType(newDebugDisplayFlag)
                        // Choosing NONE shows no toast; any other type shows a toast that names
                        // its display text.
                        if (newDebugDisplayFlag != GetNewActivities.NewActivitiesType.NONE) {
                            val notiOpenedFlag = newDebugDisplayFlag
                            Toast.makeText(requireContext(), "次回カレンダーを開くと${notiOpenedFlag.displayText}トーストが表示されます", Toast.LENGTH_SHORT)
                                .show()
                        }
                        summary = newDebugDisplayFlag.displayText
                    }
                    true
                }
            }
        }

        // The token arrives as an asynchronous task, so this row gets its summary and copy handler
        // only when the task completes; on failure both the summary and the copied text are the
        // literal failed.
        firebaseMessaging.token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) {
                task.result
            } else {
                "failed"
            }
            findPreference<Preference>("firebase_messaging_token")?.run {
                summary = token
                setOnPreferenceClickListener {
                    // getSystemService may return null, so the clip is set through a safe call,
                    // and the Copied toast appears either way.
                    val clipboardManager = requireContext().getSystemService(ClipboardManager::class.java)
                    // The clip label is empty; the token itself is the clip content.
                    val clipData = ClipData.newPlainText("", token)
                    clipboardManager?.setPrimaryClip(clipData)
                    Toast
                        .makeText(requireContext(), "Copied!", Toast.LENGTH_SHORT)
                        .show()
                    true
                }
            }
        }

        // Same flow as the messaging token above, here for the installation ID.
        firebaseInstallations.id.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) {
                task.result
            } else {
                "failed"
            }
            findPreference<Preference>("firebase_installations_id")?.run {
                summary = token
                setOnPreferenceClickListener {
                    val clipboardManager = requireContext().getSystemService(ClipboardManager::class.java)
                    val clipData = ClipData.newPlainText("", token)
                    clipboardManager?.setPrimaryClip(clipData)
                    Toast
                        .makeText(requireContext(), "Copied!", Toast.LENGTH_SHORT)
                        .show()
                    true
                }
            }
        }

        findPreference<Preference>("gdpr_consents_string")?.run {
            setOnPreferenceClickListener {
                // This reads the default shared preferences, not the file named in onCreate; when
                // the key is absent the toast text is empty.
                val consents = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getString("IABTCF_PurposeConsents", "")
                Toast.makeText(requireContext(), consents, Toast.LENGTH_SHORT).show()
                true
            }
        }

        findPreference<Preference>("clear_reaction_survey_shown")?.run {
            setOnPreferenceClickListener {
                // Both reaction flags are removed together, without confirmation.
                val keys = listOf("reaction_survey_shown", "reaction_popup_shown")
                keys.forEach {
                    sharedPreferencesHelper.remove(it)
                }
                ToastUtils.show(requireContext(), "Cleared!")
                true
            }
        }

        findPreference<Preference>("clear_hide_private_calendar_create_promote")?.run {
            val key = "GlobalMenuCalendar#HidePrivateCalendarBanner"
            // The summary is rebuilt right after the write, so this row shows the reset at once,
            // unlike most rows here.
            summary = "表示済み： ${sharedPreferencesHelper.getBoolean(key, false)}"
            setOnPreferenceClickListener {
                sharedPreferencesHelper.apply(key, false)
                ToastUtils.show(requireContext(), "Reset!!")
                summary = "表示済み： ${sharedPreferencesHelper.getBoolean(key, false)}"
                true
            }
        }

        findPreference<Preference>("clear_schedule_share_bgfgdetection_last_shown_flag")?.run {
            setOnPreferenceClickListener {
                val key = "BgToFgSwitchWatcher#last_shown_timestamp"
                // Writes -1L rather than removing the key, so readers see -1 instead of their own
                // default.
                sharedPreferencesHelper.apply(key, -1L)
                ToastUtils.show(requireContext(), "Reset!!")
                true
            }
        }

        findPreference<Preference>("clear_album_pic_suggest")?.run {
            setOnPreferenceClickListener {
                // The data store is cleared first and then the table, in one coroutine, and the
                // toast appears only after both calls return; the handler returns true without
                // waiting for them.
                viewLifecycleOwner.lifecycleScope.launch {
                    picSuggestDataStore.clearAllData()
                    picSuggestDao.deleteAll()
                    ToastUtils.show(requireContext(), "PicSuggestの状態をリセットしました")
                }
                true
            }
        }

        findPreference<Preference>("clear_custom_photo_picker")?.run {
            setOnPreferenceClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    // The handler returns true at once, and the toast appears only after
                    // clearAllData returns.
                    customPhotoPickerDataStore.clearAllData()
                    ToastUtils.show(requireContext(), "CustomPhotoPickerの状態をリセットしました")
                }
                true
            }
        }
    }

    /**
     * Returns EMPTY both when the key is missing and when the stored string is empty, so those two
     * cases look the same on screen; any other value is returned as stored.
     */
    private fun readStringPreferenceOrEmpty(key: String): String {
        val value = sharedPreferencesHelper.getString(key, null)
        return if (value != null && value != "") value else EMPTY
    }

    /**
     * Shows a confirm dialog that names the key; on OK the callback receives the request key back
     * and passes it to resetDebugValue.
     */
    private fun confirmClearRequest(requestKey: String, key: String) {
        val message = "$key をクリアしていいですか？"
        showConfirmDialog(requestKey, "確認", message) { requestKey ->
            resetDebugValue(requestKey)
            true
        }
    }

    /**
     * Shares its path with confirmClearRequest and differs only in message text; resetDebugValue
     * decides, from the request key alone, whether a value is zeroed or flipped.
     */
    private fun confirmReverseRequest(requestKey: String, key: String) {
        val message = "$key を反転していいですか？"
        showConfirmDialog(requestKey, "確認", message) { requestKey ->
            resetDebugValue(requestKey)
            true
        }
    }

    /**
     * OK wraps onClick together with the request key in DialogConfirmListener, and Cancel uses a
     * listener that does nothing.
     */
    private fun showConfirmDialog(requestKey:String, title: String, message: String, onClick: (String) -> Boolean) {
        AlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK", DialogConfirmListener(onClick, requestKey))
            .setNegativeButton(StringResources.cancel, NoOpDialogListener())
            .show()
    }

    /**
     * Maps a request key to one write: the three counters are set to 0 and the two flags are
     * negated, and an unknown key writes nothing but still refreshes. For example, review_badge
     * stored as false becomes true, and its summary then reads true.
     */
    private fun resetDebugValue(requestKey: String) {
        when(requestKey) {
            REQUEST_KEY_TOTAL_EVENT_CREATE_COUNT -> sharedPreferencesHelper.apply("review_event_create_count", 0)
            REQUEST_KEY_EDIT_EVENT_SHOW_COUNT -> sharedPreferencesHelper.apply("tt_event_edit_show_count", 0)
            REQUEST_KEY_REVIEW_REQUEST_STATUS -> sharedPreferencesHelper.apply("review_request_status", 0)
            REQUEST_KEY_REVIEW_BADGE -> sharedPreferencesHelper.apply("review_badge", !sharedPreferencesHelper.getBoolean("review_badge", false))
            REQUEST_KEY_RECEIVED_REVIEW_ENABLED -> sharedPreferencesHelper.apply("received_review_enabled", !sharedPreferencesHelper.getBoolean("received_review_enabled", false))
        }
        // Rereading every summary makes the changed value visible; it also reattaches every row's
        // listeners.
        refreshPreferenceSummaries()
    }

    private fun showApiSubdomainMenu(anchorView: View) {
        // apply sets up the menu items and the click listener before show is called below.
        val popup = PopupMenu(requireContext(), anchorView).apply {
            inflate(MenuResources.debug_api_subdomain)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    ViewIds.debug_sandbox -> {
                        // The sandbox item stores sandbox- as the prefix, the production item
                        // stores an empty string, and any other item writes null.
                        sharedPreferencesHelper.edit()
                            .putString("debug_api_sub_domain_prefix", "sandbox-")
                            .apply()
                    }
                    ViewIds.debug_production -> {
                        sharedPreferencesHelper.edit()
                            .putString("debug_api_sub_domain_prefix", "")
                            .apply()
                    }
                    else -> {
                        sharedPreferencesHelper.edit()
                            .putString("debug_api_sub_domain_prefix", null)
                            .apply()
                    }
                }
                // The process restarts after every menu choice, the else branch included, so the
                // choice is never shown in this screen's summary first.
                applicationRestarter.restartProcess()
                true
            }
        }
        popup.show()
    }

    private fun showMediaApiDomainMenu(anchorView: View) {
        val popup = PopupMenu(requireContext(), anchorView).apply {
            inflate(MenuResources.debug_media_api_domain)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // Each item writes its own fixed base URL under debug_media_api_domain, and an
                    // unmatched item writes null.
                    ViewIds.debug_local -> {
                        sharedPreferencesHelper.edit()
                            .putString("debug_media_api_domain", "http://127.0.0.1:4010/")
                            .apply()
                    }
                    ViewIds.debug_sandbox -> {
                        sharedPreferencesHelper.edit()
                            .putString("debug_media_api_domain", "https://api.sandbox.media.service.example")
                            .apply()
                    }
                    ViewIds.debug_staging -> {
                        sharedPreferencesHelper.edit()
                            .putString("debug_media_api_domain", "https://api.staging.media.service.example")
                            .apply()
                    }
                    ViewIds.debug_production -> {
                        sharedPreferencesHelper.edit()
                            .putString("debug_media_api_domain", "https://api.media.service.example")
                            .apply()
                    }
                    else -> {
                        sharedPreferencesHelper.edit()
                            .putString("debug_media_api_domain", null)
                            .apply()
                    }
                }
                // As in the subdomain menu, every choice ends in a process restart.
                applicationRestarter.restartProcess()
                true
            }
        }
        popup.show()
    }

    companion object {
        /**
         * These keys are compared only in resetDebugValue, so they need to be distinct from each
         * other but need not match the stored preference keys.
         */
        private const val REQUEST_KEY_TOTAL_EVENT_CREATE_COUNT = "total_event_create_count"
        private const val REQUEST_KEY_EDIT_EVENT_SHOW_COUNT = "edit_event_show_count"
        private const val REQUEST_KEY_REVIEW_REQUEST_STATUS = "preview_request_status"
        private const val REQUEST_KEY_REVIEW_BADGE = "preview_badge"
        private const val REQUEST_KEY_RECEIVED_REVIEW_ENABLED = "received_review_enabled"
        /**
         * Shown in place of a missing or empty string value.
         */
        private const val EMPTY = "<empty>"

        /**
         * A factory with no arguments that puts nothing in a Bundle.
         */
        @JvmStatic
        fun newInstance(): DebugPreferencesFragment {
            return DebugPreferencesFragment()
        }
    }
}
