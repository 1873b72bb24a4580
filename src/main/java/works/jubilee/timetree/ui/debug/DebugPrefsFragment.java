/*
 * Shows a debug screen of stored app preferences, where each item's summary is the value currently
 * stored, and lets the user clear, reset or toggle them. Simple clears run straight from click
 * listeners. Counters and review flags first open a confirm dialog whose target is this fragment,
 * and onActivityResult applies the change by request code and then redraws every summary. Reads
 * and writes go through the helper from AppServices, except the API URL dialog, which writes
 * through OvenPreferences. Two switches save their own checked state when clicked.
 */
package works.jubilee.timetree.ui.debug;

import static works.jubilee.timetree.application.PreferencesKeySet.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.SwitchPreference;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import android.widget.EditText;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.OvenPreferences;
import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.constant.Config;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.ui.calendar.UpdateNoticeActivity;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.EnqueteNpsActivity;
import works.jubilee.timetree.util.ToastUtils;

public class DebugPrefsFragment extends PreferenceFragmentCompat {

    /**
     * Placeholder summary for a string preference that is absent or stored as the empty string.
     */
    private static final String EMPTY = "<empty>";

    /**
     * Each request code marks which preference a confirm dialog was opened for, so the codes must
     * stay distinct for onActivityResult to route correctly.
     */
    private static final int REQUEST_CODE_TOTAL_EVENT_CREATE_COUNT = 1;
    private static final int REQUEST_CODE_REVIEW_REQUEST_STATUS    = 2;
    private static final int REQUEST_CODE_REVIEW_BADGE             = 3;
    private static final int REQUEST_CODE_RECEIVED_REVIEW_ENABLED  = 4;
    private static final int REQUEST_CODE_EDIT_EVENT_SHOW_COUNT = 5;

    public static DebugPrefsFragment newInstance() {
        return new DebugPrefsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store name is set before the XML is added, so the preferences that XML declares use
        // that named store.
        getPreferenceManager().setSharedPreferencesName("works.jubilee.timetree");
        addPreferencesFromResource(R.xml.debug_prefs);
        updatePreferenceSummaries();
    }

    /**
     * Left empty on purpose, because super.onCreate calls this before the hierarchy exists and
     * onCreate then loads the XML itself.
     */
    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a result equal to DialogInterface.BUTTON_POSITIVE gets through; any other code
        // returns at once and changes nothing.
        if (resultCode != DialogInterface.BUTTON_POSITIVE) {
            return;
        }

        SharedPreferencesHelper pref = AppServices.getSharedPreferencesHelper();

        switch (requestCode) {
            case REQUEST_CODE_TOTAL_EVENT_CREATE_COUNT:
                pref.apply(reviewEventCreateCount, 0);
                break;
            case REQUEST_CODE_REVIEW_REQUEST_STATUS:
                pref.apply(reviewRequestStatus, 0);
                break;
            case REQUEST_CODE_REVIEW_BADGE:
                // Toggles by reading the current value and writing its inverse. With the key
                // absent, the default false is read and true is stored.
                pref.apply(reviewBadge, !pref.getBoolean(reviewBadge, false));
                break;
            case REQUEST_CODE_RECEIVED_REVIEW_ENABLED:
                pref.apply(receivedReviewEnabled, !pref.getBoolean(receivedReviewEnabled, false));
                break;
            case REQUEST_CODE_EDIT_EVENT_SHOW_COUNT:
                pref.apply(ttEventEditShowCount, 0);
                break;
        }
        // Redraws the summaries so they show the value just written. This also sets every click
        // listener again, replacing the earlier ones.
        updatePreferenceSummaries();
    }

    /**
     * Fills each item's summary from the stored value and attaches its click action. It runs in
     * onCreate and after each confirmed dialog, so summaries are only as fresh as the last of
     * those calls.
     */
    private void updatePreferenceSummaries() {
        SharedPreferencesHelper pref = AppServices.getSharedPreferencesHelper();
        findPreference(localUserId).setSummary(String.valueOf(pref.getLong(localUserId, 0)));
        // The screen item uses the literal key "primary_calendar_id", while the value shown is
        // read from localUserPrimaryCalendarId, so the two keys differ.
        findPreference("primary_calendar_id").setSummary(String.valueOf(pref.getLong(localUserPrimaryCalendarId, 0)));
        findPreference(localUserName).setSummary(getPreferenceDisplayString(localUserName));
        findPreference(sessionKey).setSummary(getPreferenceDisplayString(sessionKey));
        // Removes the key with a synchronous commit. The summary keeps its old text until
        // updatePreferenceSummaries runs again.
        findPreference(sessionKey).setOnPreferenceClickListener(pref0 -> {
            pref.edit().remove(sessionKey).commit();
            ToastUtils.show("Cleared!!");
            return true;
        });
        findPreference(deviceUUID).setSummary(getPreferenceDisplayString(deviceUUID));
        findPreference(refreshToken).setSummary(getPreferenceDisplayString(refreshToken));
        findPreference(refreshToken).setOnPreferenceClickListener(pref0 -> {
            pref.edit().remove(refreshToken).commit();
            ToastUtils.show("Cleared!!");
            return true;
        });
        findPreference(lastUsedAppVersion).setSummary(getPreferenceDisplayString(lastUsedAppVersion));
        findPreference(reviewEventCreateCount).setSummary(String.valueOf(pref.getInt(reviewEventCreateCount, 0)));
        // Counters and review flags are not changed on click. A confirm dialog opens first, and
        // the reset happens only in onActivityResult.
        findPreference(reviewEventCreateCount).setOnPreferenceClickListener(this::confirmResetEventCreateCount);
        findPreference(showCommentPromoDone).setSummary(String.valueOf(pref.getBoolean(showCommentPromoDone, false)));
        findPreference(showCommentPromoDone).setOnPreferenceClickListener(pref0 -> {
            pref.apply(showCommentPromoDone, false);
            ToastUtils.show("Cleared!!");
            return true;
        });
        findPreference(showProfilePromoDone).setSummary(String.valueOf(pref.getBoolean(showProfilePromoDone, false)));
        findPreference(showProfilePromoDone).setOnPreferenceClickListener(pref0 -> {
            pref.apply(showProfilePromoDone, false);
            ToastUtils.show("Cleared!!");
            return true;
        });
        findPreference(reviewRequestStatus).setSummary(String.valueOf(pref.getInt(reviewRequestStatus, 0)));
        findPreference(reviewRequestStatus).setOnPreferenceClickListener(this::confirmResetRequestStatus);
        findPreference(reviewBadge).setSummary(String.valueOf(pref.getBoolean(reviewBadge, false)));
        findPreference(reviewBadge).setOnPreferenceClickListener(this::confirmToggleReviewBadge);
        findPreference(receivedReviewEnabled).setSummary(String.valueOf(pref.getBoolean(receivedReviewEnabled, false)));
        findPreference(receivedReviewEnabled).setOnPreferenceClickListener(this::confirmToggleReceivedReviewEnabled);
        findPreference(recommendInviteTime).setSummary(String.valueOf(pref.getLong(recommendInviteTime, 0)));
        findPreference(recommendInviteTime).setOnPreferenceClickListener(pref0 -> {
            // Resets to Long.MIN_VALUE, not 0, so after a redraw the summary reads
            // -9223372036854775808.
            pref.apply(recommendInviteTime, Long.MIN_VALUE);
            ToastUtils.show("Cleared!!");
            return true;
        });
        findPreference(cheeringCompleted).setSummary(String.valueOf(pref.getBoolean(cheeringCompleted, false)));
        findPreference(cheeringCompleted).setOnPreferenceClickListener(pref0 -> {
            pref.apply(cheeringCompleted, false);
            ToastUtils.show("Cleared!!");
            return true;
        });
        findPreference(ttEventEditShowCount).setSummary(String.valueOf(pref.getInt(ttEventEditShowCount, 0)));
        findPreference(ttEventEditShowCount).setOnPreferenceClickListener(this::confirmResetTtEventEditShowCount);
        findPreference(usageBannerClosed).setSummary(String.valueOf(pref.getBoolean(usageBannerClosed, false)));
        findPreference(usageBannerClosed).setOnPreferenceClickListener(pref0 -> {
            pref.apply(usageBannerClosed, false);
            ToastUtils.show("Cleared!!");
            return true;
        });
        // Builds one key per TooltipType by formatting commonTooltipShownAt with the type's
        // tooltipName, then removes each key. The toast is shown once for every type in the loop.
        findPreference("clear_tooltip_completed").setOnPreferenceClickListener(pref0 -> {
            for (TooltipType tt : TooltipType.values()) {
                String prefKey = String.format(commonTooltipShownAt, tt.tooltipName);
                pref.edit().remove(prefKey).commit();
                ToastUtils.show("Cleared!");
            }
            return true;
        });
        // The summary shows the Config constant, not any URL saved through the dialog below.
        findPreference("api_ssl_url").setSummary(Config.API_SSL_URL);
        findPreference("api_ssl_url").setOnPreferenceClickListener(pref0 -> {
            showApiUrlInputDialog();
            return true;
        });
        findPreference("show_nps")
                .setOnPreferenceClickListener(pref0 -> {
                    startActivity(new Intent(getActivity(), EnqueteNpsActivity.class));
                    return true;
                });
        findPreference("show_update_notice")
                .setOnPreferenceClickListener(pref0 -> {
                    startActivity(new Intent(getContext(), UpdateNoticeActivity.class));
                    return true;
                });

        findPreference("debug_button")
                .setOnPreferenceClickListener(pref0 -> {
                    debugAction();
                    return true;
                });

        // The switch starts from the stored boolean, default false. The click listener runs after
        // the switch has flipped, so isChecked() gives the new state that is written back.
        SwitchPreference demoModeForFeedAdPro = (SwitchPreference) findPreference("demo_mode_for_feed_ad");
        demoModeForFeedAdPro.setChecked(pref.getBoolean("demo_mode_for_feed_ad", false));
        demoModeForFeedAdPro.setOnPreferenceClickListener(pref0 -> {
            pref.apply("demo_mode_for_feed_ad", ((SwitchPreference) pref0).isChecked());
            return true;
        });

        SwitchPreference showAdImpressionToastPro = (SwitchPreference) findPreference("show_ad_impression_toast_on_feed");
        // Unlike the feed-ad switch, this one defaults to true when nothing is stored.
        showAdImpressionToastPro.setChecked(pref.getBoolean("show_ad_impression_toast_on_feed", true));
        showAdImpressionToastPro.setOnPreferenceClickListener(pref0 -> {
            pref.apply("show_ad_impression_toast_on_feed", ((SwitchPreference) pref0).isChecked());
            return true;
        });
    }

    private void debugAction() {
    }

    /**
     * Returns the stored string, or EMPTY for both null and "". For example, an absent sessionKey
     * and one stored as "" both display "<empty>".
     */
    private String getPreferenceDisplayString(@NonNull String key) {
        String value = AppServices.getSharedPreferencesHelper().getString(key, null);
        return value == null || value.equals("") ? EMPTY : value;
    }

    /**
     * Setting this fragment as the target, with the request code, is how the dialog's answer is
     * routed back to onActivityResult. The preference key serves as the fragment tag.
     */
    private void showConfirmDialog(int your_request_code, @NonNull String tag, @NonNull String title, @NonNull String message) {
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(title, message);
        fragment.setTargetFragment(this, your_request_code);
        fragment.show(getFragmentManager(), tag);
    }

    private void confirmClearPreference(int request_code, @NonNull String key) {
        // The message embeds the key name, so the user sees which preference will be reset to 0.
        showConfirmDialog(request_code, key, "確認", String.format("%s をクリアしていいですか？", key));
    }

    private void confirmTogglePreference(int request_code, @NonNull String key) {
        // Used for the boolean review flags; a confirmed answer inverts the stored value rather
        // than clearing it.
        showConfirmDialog(request_code, key, "確認", String.format("%s を反転していいですか？", key));
    }

    /**
     * Returning true marks the click as handled. The stored value changes only after the dialog is
     * confirmed.
     */
    private boolean confirmResetEventCreateCount(Preference pref) {
        confirmClearPreference(REQUEST_CODE_TOTAL_EVENT_CREATE_COUNT, reviewEventCreateCount);
        return true;
    }

    private boolean confirmResetRequestStatus(Preference pref) {
        confirmClearPreference(REQUEST_CODE_REVIEW_REQUEST_STATUS, reviewRequestStatus);
        return true;
    }

    private boolean confirmToggleReviewBadge(Preference pref) {
        confirmTogglePreference(REQUEST_CODE_REVIEW_BADGE, reviewBadge);
        return true;
    }

    private boolean confirmToggleReceivedReviewEnabled(Preference pref) {
        confirmTogglePreference(REQUEST_CODE_RECEIVED_REVIEW_ENABLED, receivedReviewEnabled);
        return true;
    }

    private boolean confirmResetTtEventEditShowCount(Preference pref) {
        confirmClearPreference(REQUEST_CODE_EDIT_EVENT_SHOW_COUNT, ttEventEditShowCount);
        return true;
    }

    private void showApiUrlInputDialog() {
        final EditText editText = new EditText(getActivity());
        // This dialog reads and writes through OvenPreferences, not the AppServices helper the
        // rest of the screen uses.
        final SharedPreferencesHelper preferences = OvenPreferences.getInstance(getActivity());
        editText.setText(Config.API_SSL_URL);

        new AlertDialog.Builder(getActivity())
                .setTitle("input api url")
                .setView(editText)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // Saves the typed text under "debug_api_ssl_url" only when the positive button
                    // is pressed. The toast tells the user to restart the app for the setting to
                    // take effect.
                    preferences.commit("debug_api_ssl_url", editText.getText().toString(), true);
                    ToastUtils.show("再起動して設定を反映してください");
                }).create().show();
    }
}
