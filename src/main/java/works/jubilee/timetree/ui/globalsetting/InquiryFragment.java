/*
 * Builds the support inquiry form and sends it as a support request through ZendeskUtils. While
 * the user types details, each edit asks the shared HelpUtils instance which help entries match,
 * and shows up to two of them as underlined rows. Tapping a row opens its URL and logs which entry
 * was chosen. sendInquiry checks that details and email are filled, blocks a second send while one
 * is running, shows a loading dialog, and either finishes the activity on success or re-enables
 * sending on error. Views must be bound in onCreateView before any other method runs, because
 * every method reads them.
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

import butterknife.Bind;
import butterknife.OnClick;

import com.zendesk.service.ErrorResponse;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.HelpRecommendation;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.util.HelpUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.ZendeskUtils;

import zendesk.support.Request;

public class InquiryFragment extends BaseFragment {
    private static final String TAB_LINK_1_URL = "https://support.example/hc/ja/articles/203005569";
    private static final String TAB_LINK_2_URL = "https://support.example/hc/ja/articles/207392706";
    private static final String TAB_LINK_3_URL = "https://support.example/hc/ja/articles/204707495";
    private static final String TAB_LINK_4_URL = "https://support.example/hc/ja/articles/205841735";
    private static final String TAB_LINK_5_URL = "https://support.example/hc/ja/articles/205954655";

    public static InquiryFragment newInstance() {
        return new InquiryFragment();
    }

    /**
     * These fields are filled by the generated binder and nulled by its unbind.
     */
    @Bind(R.id.comment) EditText mInquiryDetails;
    @Bind(R.id.email) EditText mEmailAddress;
    @Bind(R.id.subject) EditText mSubject;
    @Bind(R.id.help_link) TextView mHelpLink;
    @Bind(R.id.tab_link_message) TextView mTabLinkMessage;
    @Bind(R.id.tap_link_container) View mTapLinkContainer;
    @Bind(R.id.help_recommend_container_1) View mHelpRecommendContainer1;
    @Bind(R.id.help_recommend_1) TextView mHelpRecommend1;;
    @Bind(R.id.help_recommend_container_2) View mHelpRecommendContainer2;
    @Bind(R.id.help_recommend_2) TextView mHelpRecommend2;;

    /**
     * These URLs are set only when a recommendation is shown in the matching slot. A URL keeps its
     * last value after the slot is hidden again.
     */
    private String mHelpRecommendUrl1;
    private String mHelpRecommendUrl2;

    /**
     * This flag is true from the start of a send until the request fails. It is never reset on
     * success, because the activity is finished then.
     */
    private boolean mSending = false;
    /**
     * Slot 0 and slot 1 hold the HelpUtils index of the first and second shown recommendation, or
     * -1 when that slot is empty.
     */
    private int[] mIndexHelps = new int[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inquiry, container, false);
        // Binding must come first, because setupHelpViews and the listener below use the bound
        // fields.
        bindViews(view);
        setupHelpViews();
        mHelpLink.setText(OvenTextUtils.parseIOSHighlightText(getString(R.string.go_to_the_help), getBaseColor()));
        mInquiryDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Recommendations are recomputed after every edit to the details box, including
            // deletions that empty it.
            @Override
            public void afterTextChanged(Editable editable) {
                updateHelpRecommendations();
            }
        });
        return view;
    }

    /**
     * Sets which help entry points are visible, starts with both recommendation rows hidden, and
     * fills the shared HelpUtils with this country's recommendations.
     */
    private void setupHelpViews() {
        // Japanese users see the tab links instead of the single help link.
        if (AppServices.getLocaleManager().isLanguageJp()) {
            mHelpLink.setVisibility(View.GONE);
            mTabLinkMessage.setVisibility(View.VISIBLE);
            mTapLinkContainer.setVisibility(View.VISIBLE);
        }
        // This check runs after the language branch, so when the help center cannot be shown, all
        // three help views end hidden even for Japanese.
        if (!ZendeskUtils.canShowHelpCenter()) {
            mHelpLink.setVisibility(View.GONE);
            mTabLinkMessage.setVisibility(View.GONE);
            mTapLinkContainer.setVisibility(View.GONE);
        }
        mIndexHelps[0] = -1;
        mIndexHelps[1] = -1;
        mHelpRecommendContainer1.setVisibility(View.GONE);
        mHelpRecommendContainer2.setVisibility(View.GONE);
        // The HelpUtils singleton outlives this fragment. Entries are added only when it does not
        // already report being initialized.
        if (HelpUtils.getInstance().isInitialized()) return;

        // Recommendations are chosen by the current locale's country code, not by its language.
        for (HelpRecommendation recommendation: Models.helpRecommendations().loadByCountry(AppServices.getLocaleManager().getCurrentLocale().getCountry())) {
            HelpUtils.getInstance().add(recommendation.getTags(), recommendation.getReply(), recommendation.getUrl());
        }
    }

    /**
     * Resets both slots to hidden and -1 first, so a result with fewer matches never leaves a
     * stale row visible.
     */
    private void updateHelpRecommendations() {
        mHelpRecommendContainer1.setVisibility(View.GONE);
        mHelpRecommendContainer2.setVisibility(View.GONE);
        mIndexHelps[0] = -1;
        mIndexHelps[1] = -1;

        // HelpUtils matches the current details text against its stored tags and returns indices
        // into its own entries.
        List<Integer> indexHelps = HelpUtils.getInstance().getIndexHelps(getDetails());
        // The cases fall through on purpose. For a result of [4, 7], case 2 fills slot 2 from
        // index 7, then case 1 fills slot 1 from index 4, leaving mIndexHelps as {4, 7}. A size of
        // 0, or more than 2, reaches default, and both rows stay hidden.
        switch (indexHelps.size()) {
            case 2:
                mHelpRecommendContainer2.setVisibility(View.VISIBLE);
                String text = HelpUtils.getInstance().getHelp(indexHelps.get(1));
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // The underline covers the whole reply text, from 0 to its length.
                spannable.setSpan(underlineSpan, 0, text.length(), spannable.getSpanFlags(underlineSpan));
                mHelpRecommend2.setText(spannable, TextView.BufferType.SPANNABLE);
                mHelpRecommendUrl2 = HelpUtils.getInstance().getUrl(indexHelps.get(1));
                mIndexHelps[1] = indexHelps.get(1);
            case 1:
                mHelpRecommendContainer1.setVisibility(View.VISIBLE);
                text = HelpUtils.getInstance().getHelp(indexHelps.get(0));
                spannable = Spannable.Factory.getInstance().newSpannable(text);
                UnderlineSpan underlineSpan2 = new UnderlineSpan();
                spannable.setSpan(underlineSpan2, 0, text.length(), spannable.getSpanFlags(underlineSpan2));
                mHelpRecommend1.setText(spannable, TextView.BufferType.SPANNABLE);
                mHelpRecommendUrl1 = HelpUtils.getInstance().getUrl(indexHelps.get(0));
                mIndexHelps[0] = indexHelps.get(0);
            default:
        }
    }

    /**
     * The fragment's own array is returned, not a copy, so callers see later updates and can
     * change it.
     */
    public int[] getHelpRecommended() {
        return mIndexHelps;
    }

    /**
     * The fields are logged before validation, so empty submissions are logged too.
     */
    public void sendInquiry() {
        Logger.d("mail: %s, subject: %s, details: %s", getEmail(), getSubject(), getDetails());
        // validateInquiry shows its own toasts, so nothing more is needed here on failure.
        if (!validateInquiry()) return;

        // The check and the set of mSending happen together under the lock, so two quick calls
        // cannot both pass.
        synchronized (this) {
            if (mSending) return;
            mSending = true;
        }

        // A newline is added to the details. Because of this, the detail length logged on error is
        // one more than what the user typed: "Hi" logs 3.
        final String detail = getDetails() + "\n";
        final String email = getEmail();
        final String subject = getSubject();

        final LoadingDialogFragment loading = LoadingDialogFragment.newInstance();
        showDialogFragment(loading, "loading");
        ZendeskUtils.ZendeskCreateRequestCallback callback = new ZendeskUtils.ZendeskCreateRequestCallback() {
            @Override
            public void onSuccess(Request createdRequest) {
                LoadingDialogFragment.dismiss(loading);
                ToastUtils.show(R.string.sent_a_message);
                // The callback can arrive after the fragment has detached, when getActivity()
                // returns null.
                if(getActivity() != null) {
                    getActivity().finish();
                }
                new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.INQUIRY_SEND).log();
            }

            @Override
            public void onError(ErrorResponse response) {
                LoadingDialogFragment.dismiss(loading);
                // Clearing the flag on error is the only way to allow a retry from this screen.
                mSending = false;
                // super.onError runs the callback's default error handling after the dialog is
                // dismissed.
                super.onError(response);
                new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.ERROR)
                        .addParam("res_reason", response.getReason())
                        .addParam("res_status", response.getStatus())
                        .addParam("res_is_nw_error", response.isHTTPError())
                        .addParam("req_has_mail", !StringUtils.isEmpty(email))
                        .addParam("req_subject_len", StringUtils.isEmpty(subject) ? 0 : subject.length())
                        .addParam("req_detail_len", detail.length())
                        .log();
            }
        };
        ZendeskUtils.sendWithEmail(email, subject, detail, ZendeskUtils.createDefaultTags(getActivity()), callback);
    }

    /**
     * Both fields are checked even if the first fails, so empty details and an empty email
     * together show two toasts.
     */
    private boolean validateInquiry() {
        boolean valid = true;
        if (StringUtils.isEmpty(getDetails())) {
            ToastUtils.show(R.string.input_your_inquiry_details);
            valid = false;
        }

        if (StringUtils.isEmpty(getEmail())) {
            ToastUtils.show(R.string.alert_mail_required);
            valid = false;
        }
        return valid;
    }

    private String getEmail() {
        return mEmailAddress.getText().toString();
    }

    private String getDetails() {
        return mInquiryDetails.getText().toString();
    }

    public String getSubject() {
        return mSubject.getText().toString();
    }

    @OnClick(R.id.help_link)
    public void startHelpActivity() {
        ZendeskUtils.showSupportActivity(getActivity());
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.HELP).log();
    }

    @OnClick(R.id.help_recommend_container_1)
    public void startHelpRecommend1Activity() {
        // An empty URL makes the tap do nothing.
        if (mHelpRecommendUrl1.equals("")) return;
        IntentUtils.launchChromeCustomTabs(getBaseActivity(), mHelpRecommendUrl1);
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.HELP_RECOMMEND_URL)
                .addParam("recommended", mIndexHelps[0])
                .log();
    }

    /**
     * Bound to the text view, matching the generated binder, rather than the second container.
     */
    @OnClick(R.id.help_recommend_2)
    public void startHelpRecommend2Activity() {
        if (mHelpRecommendUrl2.equals("")) return;
        IntentUtils.launchChromeCustomTabs(getBaseActivity(), mHelpRecommendUrl2);
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.HELP_RECOMMEND_URL)
                .addParam("recommended", mIndexHelps[1])
                .log();
    }

    @OnClick(R.id.tab1_link)
    public void tabLink1() {
        tabLink(1, TAB_LINK_1_URL);
    }

    @OnClick(R.id.tab2_link)
    public void tabLink2() {
        tabLink(2, TAB_LINK_2_URL);
    }

    @OnClick(R.id.tab3_link)
    public void tabLink3() {
        tabLink(3, TAB_LINK_3_URL);
    }

    @OnClick(R.id.tab4_link)
    public void tabLink4() {
        tabLink(4, TAB_LINK_4_URL);
    }

    @OnClick(R.id.tab5_link)
    public void tabLink5() {
        tabLink(5, TAB_LINK_5_URL);
    }

    /**
     * Opens the given article and logs the tab number, 1 through 5, that the tap came from.
     */
    public void tabLink(int index, String TabUrl) {
        IntentUtils.launchChromeCustomTabs(getBaseActivity(), TabUrl);
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.HELP_TAB_URL)
                .addParam("tab_index", index)
                .log();
    }
}
