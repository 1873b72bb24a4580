/*
 * Collects free-text feedback, suggests matching help articles while the user types, and posts the
 * feedback. onCreateView binds views, sets up help links and fills HelpUtils from the help
 * recommendations stored for the current country. Each text change asks HelpUtils for matching
 * indexes and records the shown ones in mIndexHelps for the activity's tracking. sendFeedback
 * validates the text, guards against double sending, shows a loading dialog and posts a
 * FeedbackPostRequest. On success the activity finishes; on failure sending is allowed again.
 */
package works.jubilee.timetree.ui.globalsetting;

import works.jubilee.timetree.application.AppServices;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.db.HelpRecommendation;
import works.jubilee.timetree.model.DeviceIdentity;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.StringResponseListener;
import works.jubilee.timetree.net.request.FeedbackPostRequest;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.util.HelpUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.ZendeskUtils;

@SuppressWarnings("unused")
public class FeedbackFragment extends BaseFragment {
    /**
     * Fixed help article pages opened by tabLink1 to tabLink3, which log indexes 1 to 3 as
     * tab_index.
     */
    private final static String TAB_LINK_1_URL = "https://support.example/hc/ja/articles/205260849";
    private final static String TAB_LINK_2_URL = "https://support.example/hc/ja/articles/204707495";
    private final static String TAB_LINK_3_URL = "https://support.example/hc/ja/articles/205198555";

    EditText mFeedbackDetail;

    TextView mFeedbackTip;

    TextView mTabLinkMessage;

    View mTapLinkContainer;

    View mHelpRecommendContainer1;

    TextView mHelpRecommend1;

    View mHelpRecommendContainer2;

    TextView mHelpRecommend2;

    /**
     * Set before a request starts and cleared only in onFail, so after a successful send further
     * taps do nothing while the activity finishes.
     */
    private boolean mSending = false;

    /**
     * Help page links for the two suggestion rows; they keep their last value when a row is later
     * hidden.
     */
    private String mHelpRecommendUrl1;
    private String mHelpRecommendUrl2;
    /**
     * HelpUtils index of the suggestion shown in row 1 and row 2, or -1 when that row is hidden.
     */
    private int[] mIndexHelps = new int[2];

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        bindViews(view);

        setupHelpViews();

        mFeedbackDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so suggestions are recomputed from the whole text each
                // time.
                updateHelpRecommendations();
            }
        });
        return view;
    }

    private void setupHelpViews() {
        if (AppServices.getLocaleManager().isLanguageJp()) {
            mTabLinkMessage.setVisibility(View.VISIBLE);
            mTapLinkContainer.setVisibility(View.VISIBLE);
        }

        // This check overrides the language check: when the help center cannot be shown, the tab
        // links stay hidden even if isLanguageJp is true.
        if (!ZendeskUtils.canShowHelpCenter()) {
            mTabLinkMessage.setVisibility(View.GONE);
            mTapLinkContainer.setVisibility(View.GONE);
        }

        // clear
        mIndexHelps[0] = -1;
        mIndexHelps[1] = -1;
        mHelpRecommendContainer1.setVisibility(View.GONE);
        mHelpRecommendContainer2.setVisibility(View.GONE);

        // When HelpUtils already reports itself initialized, the database read below is skipped;
        // HelpUtils is a singleton, so its entries outlive this fragment.
        if (HelpUtils.getInstance().isInitialized()) {
            return;
        }
        // load DB
        for (HelpRecommendation helpRecommendation : Models.helpRecommendations().loadByCountry(
                AppServices.getLocaleManager().getCurrentLocale().getCountry())) {
            // Rows come from loadByCountry with the current locale's country code, so only that
            // country's entries are added.
            HelpUtils.getInstance().add(helpRecommendation.getTags(), helpRecommendation.getReply(), helpRecommendation
                    .getUrl());
        }

    }

    /**
     * Hides both rows and resets both indexes first, so text that no longer matches leaves nothing
     * stale on screen.
     */
    private void updateHelpRecommendations() {
        // clear
        mHelpRecommendContainer1.setVisibility(View.GONE);
        mHelpRecommendContainer2.setVisibility(View.GONE);
        mIndexHelps[0] = -1;
        mIndexHelps[1] = -1;
        // find help
        List<Integer> indexHelps = HelpUtils.getInstance().getIndexHelps(getFeedbackDetail());
        // update help
        switch (indexHelps.size()) {
            // Case 2 falls through into case 1: two matches fill row 2 from the second index and
            // then row 1 from the first. Any other count, zero or more than two, leaves both rows
            // hidden.
            case 2:
                // update help
                mHelpRecommendContainer2.setVisibility(View.VISIBLE);
                String reply = HelpUtils.getInstance().getHelp(indexHelps.get(1));
                Spannable msgSpannable = Spannable.Factory.getInstance().newSpannable(reply);
                UnderlineSpan msgSpan = new UnderlineSpan();
                // The underline spans the whole reply, from 0 to its length.
                msgSpannable.setSpan(msgSpan, 0, reply.length(), msgSpannable.getSpanFlags(msgSpan));
                mHelpRecommend2.setText(msgSpannable, TextView.BufferType.SPANNABLE);
                mHelpRecommendUrl2 = HelpUtils.getInstance().getUrl(indexHelps.get(1));
                mIndexHelps[1] = indexHelps.get(1);

            case 1:
                // update help
                mHelpRecommendContainer1.setVisibility(View.VISIBLE);
                reply = HelpUtils.getInstance().getHelp(indexHelps.get(0));
                msgSpannable = Spannable.Factory.getInstance().newSpannable(reply);
                msgSpan = new UnderlineSpan();
                msgSpannable.setSpan(msgSpan, 0, reply.length(), msgSpannable.getSpanFlags(msgSpan));
                mHelpRecommend1.setText(msgSpannable, TextView.BufferType.SPANNABLE);
                mHelpRecommendUrl1 = HelpUtils.getInstance().getUrl(indexHelps.get(0));
                mIndexHelps[0] = indexHelps.get(0);

            default:
                break;

        }

    }

    /**
     * Returns the fragment's own array rather than a copy, so it reflects the latest text when
     * read.
     */
    public int[] getHelpRecommended() {
        return mIndexHelps;
    }

    public void sendFeedback() {
        if (!isFeedbackValid()) {
            return;
        }

        // The check and the set happen under the fragment's lock, so two quick taps cannot both
        // start a request.
        synchronized (this) {
            if (mSending) {
                return;
            }
            mSending = true;
        }

        // The entered text is sent with a trailing newline, e.g. "Hi" goes out as "Hi\n".
        String feedbackMessage = getFeedbackDetail() + '\n';
        String error = getString(R.string.message_error);
        final LoadingDialogFragment dialog = LoadingDialogFragment.newInstance();
        showDialogFragment(dialog, "loading");

        // Besides the text, the request carries locale language and country, app version, device
        // name, display size, local user id and device UUID.
        final FeedbackPostRequest request = new FeedbackPostRequest.Builder()
                .setFeedback(feedbackMessage)
                .setLanguage(AppServices.getLocaleManager().getLanguage())
                .setCountry(AppServices.getLocaleManager().getCountry())
                .setOs("android")
                .setClient(AppManager.getInstance().getVersionName())
                .setModel(DeviceIdentity.getDeviceName())
                .setDisplay(AppManager.getInstance().getDisplaySize(getActivity()))
                .setUserId(Models.localUsers().getUser().getId())
                .setUuid(Models.devices().getUUID())
                .setResponseListener(new StringResponseListener() {
                    @Override
                    public boolean onSuccess(String response) throws JSONException {
                        LoadingDialogFragment.dismiss(dialog);
                        ToastUtils.show(R.string.toast_send_success);
                        // The response can arrive after the fragment is detached, so the activity
                        // is finished only if it is still present.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.FEEDBACK_SEND).log();
                        return true;
                    }

                    @Override
                    public boolean onFail(int statusCode, String body) {
                        LoadingDialogFragment.dismiss(dialog);
                        ToastUtils.show(R.string.message_error);
                        mSending = false;
                        return true;
                    }
                }).build();
        request.request();

    }

    private boolean isFeedbackValid() {
        boolean result = true;

        // Empty text shows a toast and blocks sending; text of only spaces is not empty for
        // isEmpty and passes.
        if (StringUtils.isEmpty(getFeedbackDetail())) {
            ToastUtils.show(R.string.label_empty_feedback);
            result = false;
        }

        return result;
    }

    private String getFeedbackDetail() {
        return mFeedbackDetail.getText().toString();
    }

    /**
     * Opens url in a custom tab and logs HELP_TAB_URL with the given index, e.g. tabLink2 logs
     * tab_index 2.
     */
    public void tabLink(int tabIndex, String url) {
        IntentUtils.launchChromeCustomTabs(getBaseActivity(), url);
        TrackingBuilder build = new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.HELP_TAB_URL)
                .addParam("tab_index", tabIndex);
        build.log();
    }

    public void startHelpRecommend1Activity() {
        if (mHelpRecommendUrl1.equals("")) {
            return;
        }
        // The logged value is mIndexHelps[0], the HelpUtils index shown in row 1 when the tap
        // happened.
        IntentUtils.launchChromeCustomTabs(getBaseActivity(), mHelpRecommendUrl1, false);
        TrackingBuilder build = new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.HELP_RECOMMEND_URL)
                .addParam("recommended", mIndexHelps[0]);
        build.log();

    }

    public void startHelpRecommend2Activity() {
        if (mHelpRecommendUrl2.equals("")) {
            return;
        }
        IntentUtils.launchChromeCustomTabs(getBaseActivity(), mHelpRecommendUrl2);
        TrackingBuilder build = new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.HELP_RECOMMEND_URL)
                .addParam("recommended", mIndexHelps[1]);
        build.log();
    }

    public void tabLink1() {
        tabLink(1, TAB_LINK_1_URL);
    }

    public void tabLink2() {
        tabLink(2, TAB_LINK_2_URL);
    }

    public void tabLink3() {
        tabLink(3, TAB_LINK_3_URL);
    }
}
