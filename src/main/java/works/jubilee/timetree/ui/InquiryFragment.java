/*
 * Shows a contact form with details, email and subject fields and sends it as a help desk request
 * through ZendeskUtils, while suggesting help articles that match what the user types. Views are
 * bound in onCreateView. initHelpViews then fills the shared HelpUtils recommendation list once,
 * and every edit of the details re-runs updateHelpRecommendations to show up to two matches.
 * sendInquiry validates the form, blocks a second send through mSending until the request fails,
 * and finishes the activity on success. The open methods are the click targets for the help link,
 * the two recommendations and the five tab links, and each records a tracking event.
 */
package works.jubilee.timetree.ui;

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

import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.service.ErrorResponse;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.HelpRecommendation;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.HelpUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.ZendeskUtils;

public class InquiryFragment extends BaseFragment {

    // Help articles opened from the tab links (shown for Japanese only)
    private static final String TAB_LINK_1_URL = "https://help.example/hc/ja/articles/203005569";
    private static final String TAB_LINK_2_URL = "https://help.example/hc/ja/articles/207392706";
    private static final String TAB_LINK_3_URL = "https://help.example/hc/ja/articles/204707495";
    private static final String TAB_LINK_4_URL = "https://help.example/hc/ja/articles/205841735";
    private static final String TAB_LINK_5_URL = "https://help.example/hc/ja/articles/205954655";

    /**
     * Package-visible and assigned by the view binder during bind, so they are null before
     * onCreateView and after unbind.
     */
    EditText mInquiryDetails;
    EditText mEmailAddress;
    EditText mSubject;
    TextView mHelpLink;

    TextView mTabLinkMessage;
    View mTapLinkContainer;

    View mHelpRecommendContainer1;
    TextView mHelpRecommend1;
    View mHelpRecommendContainer2;
    TextView mHelpRecommend2;

    /**
     * Article links for the two recommendation slots; updateHelpRecommendations sets them but does
     * not clear them when a slot is hidden, so they keep the last shown value.
     */
    private String mHelpRecommendUrl1;
    private String mHelpRecommendUrl2;
    /**
     * True from the moment a send starts until its request fails; success finishes the activity
     * instead of resetting the flag.
     */
    private boolean mSending = false;

    // indexes of the currently recommended help entries, -1 when none
    private int[] mIndexHelps = new int[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inquiry, container, false);
        // Views must be bound before initHelpViews and the setText call below, because both
        // dereference the bound fields.
        bind(v);
        initHelpViews();
        mHelpLink.setText(OvenTextUtils.applyLinkColor(getString(R.string.text_settings_help), getThemeColor()));
        // refresh the recommendations whenever the inquiry details change
        mInquiryDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every change, including each keystroke, so the recommendations follow the
            // current text.
            @Override
            public void afterTextChanged(Editable editable) {
                updateHelpRecommendations();
            }
        });
        return v;
    }

    private void initHelpViews() {
        // Japanese users get the tab links in place of the single help link; for other languages
        // the layout's own visibility stands.
        if (AppServices.getLocaleManager().isLanguageJp()) {
            mHelpLink.setVisibility(View.GONE);
            mTabLinkMessage.setVisibility(View.VISIBLE);
            mTapLinkContainer.setVisibility(View.VISIBLE);
        }
        // Start with no recommendation shown; the first text change fills the slots.
        mIndexHelps[0] = -1;
        mIndexHelps[1] = -1;

        mHelpRecommendContainer1.setVisibility(View.GONE);
        mHelpRecommendContainer2.setVisibility(View.GONE);

        // load the recommendations for the user's country once
        if(!HelpUtils.getInstance().hasRecommendations()) {
            // HelpUtils is a singleton, so the country's recommendations are read from the model
            // only while it holds none. Later fragment instances reuse them, even if the locale
            // has changed in the meantime.
            List<HelpRecommendation> helpRecommendations = Models.helpRecommendationModel().findByCountry(AppServices.getLocaleManager().getCurrentLocale().getCountry());
            for (HelpRecommendation recommendation : helpRecommendations) {
                HelpUtils.getInstance().addRecommendation(recommendation.getTitle(), recommendation.getUrl(), recommendation.getKeywords());
            }
        }
    }

    /**
     * Hides both slots and resets both indexes first, so a shorter or empty match list never
     * leaves an old suggestion on screen.
     */
    private void updateHelpRecommendations() {
        mHelpRecommendContainer1.setVisibility(View.GONE);
        mHelpRecommendContainer2.setVisibility(View.GONE);
        mIndexHelps[0] = -1;
        mIndexHelps[1] = -1;
        List<Integer> indexHelps = HelpUtils.getInstance().findRecommendations(getInquiryDetails());
        // Only sizes 1 and 2 show anything; an empty result, or one with more than two matches,
        // falls to default and leaves both slots hidden. For example, a result of [4, 7] shows
        // title 7 in the second slot, falls through, shows title 4 in the first and leaves
        // mIndexHelps at {4, 7}.
        switch (indexHelps.size()) {
            case 2:
                mHelpRecommendContainer2.setVisibility(View.VISIBLE);

                String title2 = HelpUtils.getInstance().getTitle(indexHelps.get(1));
                Spannable sbn2 = Spannable.Factory.getInstance().newSpannable(title2);
                UnderlineSpan underline2 = new UnderlineSpan();
                // The underline spans the whole title, from index 0 to its length.
                sbn2.setSpan(underline2, 0, title2.length(), sbn2.getSpanFlags(underline2));
                mHelpRecommend2.setText(sbn2, TextView.BufferType.SPANNABLE);

                mHelpRecommendUrl2 = HelpUtils.getInstance().getUrl(indexHelps.get(1));
                mIndexHelps[1] = indexHelps.get(1);
                // falls through to show the first recommendation as well
            case 1:
                mHelpRecommendContainer1.setVisibility(View.VISIBLE);

                String title1 = HelpUtils.getInstance().getTitle(indexHelps.get(0));
                Spannable sbn1 = Spannable.Factory.getInstance().newSpannable(title1);
                UnderlineSpan underline1 = new UnderlineSpan();
                sbn1.setSpan(underline1, 0, title1.length(), sbn1.getSpanFlags(underline1));
                mHelpRecommend1.setText(sbn1, TextView.BufferType.SPANNABLE);

                mHelpRecommendUrl1 = HelpUtils.getInstance().getUrl(indexHelps.get(0));
                mIndexHelps[0] = indexHelps.get(0);
                break;
            default:
                break;
        }
    }

    /**
     * Both checks run without returning early, so a form missing both fields shows two toasts; the
     * subject is not required.
     */
    private boolean validateInput() {
        boolean result = true;
        if (StringUtils.isEmpty(getInquiryDetails())) {
            ToastUtils.showMessage(R.string.please_fill_in_inquiry_details);
            result = false;
        }
        if (StringUtils.isEmpty(getEmailAddress())) {
            ToastUtils.showMessage(R.string.please_fill_in_email_address);
            result = false;
        }
        return result;
    }

    private String getEmailAddress() {
        return mEmailAddress.getText().toString();
    }

    private String getInquiryDetails() {
        return mInquiryDetails.getText().toString();
    }

    /**
     * Opens a help article from the tab links.
     * @param tabIndex index of the tab link, tracked
     * @param url the article URL
     */
    public void openHelpTab(int tabIndex, String url) {
        IntentUtils.openBrowser(getBaseActivity(), url);
        new TrackingBuilder(getTrackingPage(), TrackingAction.HELP_TAB_URL)
                .put("tab_index", tabIndex)
                .send();
    }

    /**
     * Returns the live array, not a copy, so a caller's writes change the values sent when a
     * recommendation is clicked.
     */
    public int[] getIndexHelps() {
        return mIndexHelps;
    }

    public void sendInquiry() {
        // Logs the raw form values before validation runs.
        Logger.debug("mail: %s, subject: %s, details: %s", getEmailAddress(), getSubject(),
                 getInquiryDetails());
        if (!validateInput()) {
            return;
        }

        // The check and the set happen under one lock, so when two sends race here only one
        // proceeds; validation above still runs for each.
        synchronized (this) {
            if (mSending) {
                return;
            }
            mSending = true;
        }
        // The trailing newline makes detail one character longer than the typed text, e.g. "Help"
        // is sent as five characters, and that length is what req_detail_len reports.
        final String detail = getInquiryDetails() + "\n";
        // Values are read once here and captured by the callback, so later edits to the fields do
        // not change what is sent or tracked.
        final String email = getEmailAddress();
        final String subject = getSubject();

        final LoadingDialogFragment loading = LoadingDialogFragment.newDefaultInstance();
        showDialog(loading, "loading");
        ZendeskUtils.ZendeskCreateRequestCallback callback = new ZendeskUtils.ZendeskCreateRequestCallback() {
            @Override
            public void onSuccess(CreateRequest createRequest) {
                // Success leaves mSending true, and the activity is finished only when the
                // fragment is still attached.
                LoadingDialogFragment.dismissSafely(loading);
                ToastUtils.showMessage(R.string.text_inquiry_sent);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                // track
                new TrackingBuilder(getTrackingPage(), TrackingAction.INQUIRY_SEND)
                        .send();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                LoadingDialogFragment.dismissSafely(loading);
                // Resetting the flag lets the user send again after a failure.
                mSending = false;
                super.onError(errorResponse);
                // Records the server's reason and status together with the request's shape; an
                // empty subject reports length 0, and a subject such as "Login" reports 5.
                new TrackingBuilder(getTrackingPage(), TrackingAction.ERROR)
                        .put("res_reason", errorResponse.getReason())
                        .put("res_status", errorResponse.getStatus())
                        .put("res_is_nw_error", errorResponse.isHTTPError())
                        .put("req_has_mail", !StringUtils.isEmpty(email))
                        .put("req_subject_len",
                           !StringUtils.isEmpty(subject) ? subject.length() : 0)
                        .put("req_detail_len", detail.length())
                        .send();
            }
        };
        // getActivity is dereferenced without a check here, so this method must be called while
        // the fragment is attached.
        ZendeskUtils.createRequest(getActivity().getApplicationContext(), email, subject, detail, callback);
    }

    public String getSubject() {
        return mSubject.getText().toString();
    }

    public void openHelp() {
        ZendeskUtils.showHelpCenter(getActivity());

        // track
        new TrackingBuilder(getTrackingPage(), TrackingAction.HELP).send();
    }

    public void openHelpRecommend1() {
        // The link is opened only when it is non-empty; the clicked view sits in a slot that
        // becomes visible only after updateHelpRecommendations has set this URL.
        if (!mHelpRecommendUrl1.equals("")) {
            IntentUtils.openBrowser(getBaseActivity(), mHelpRecommendUrl1);

            // track
            new TrackingBuilder(getTrackingPage(), TrackingAction.HELP_RECOMMEND_URL)
                .put("recommended", mIndexHelps[0])
                .send();
        }
    }

    public void openHelpRecommend2() {
        if (!mHelpRecommendUrl2.equals("")) {
            IntentUtils.openBrowser(getBaseActivity(), mHelpRecommendUrl2);

            // track
            new TrackingBuilder(getTrackingPage(), TrackingAction.HELP_RECOMMEND_URL)
                .put("recommended", mIndexHelps[1])
                .send();
        }
    }

    /**
     * Tab numbers start at 1 and are recorded as tab_index by openHelpTab.
     */
    public void openTabLink1() {
        openHelpTab(1, TAB_LINK_1_URL);
    }

    public void openTabLink2() {
        openHelpTab(2, TAB_LINK_2_URL);
    }

    public void openTabLink3() {
        openHelpTab(3, TAB_LINK_3_URL);
    }

    public void openTabLink4() {
        openHelpTab(4, TAB_LINK_4_URL);
    }

    public void openTabLink5() {
        openHelpTab(5, TAB_LINK_5_URL);
    }

    /**
     * Creates the fragment without arguments; all its state comes from its views and HelpUtils.
     */
    public static InquiryFragment createInstance() {
        return new InquiryFragment();
    }
}
