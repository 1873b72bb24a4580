/*
 * Lets a user type feedback, suggests up to two help articles that match the text as it changes,
 * and posts the feedback to the server. onCreateView inflates and binds the views. setupHelpViews
 * hides both suggestion rows and, if HelpUtils has not loaded yet, fills it from the stored
 * recommendations for the current country. A text watcher reruns updateHelpRecommendations after
 * every edit, and the titles, URLs and indexes it picks are kept in fields for the click handlers
 * to open and track. sendFeedback validates, guards against a second send with mSending, shows a
 * loading dialog and builds a request whose listener finishes the activity on success or clears
 * the guard on failure.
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

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

import butterknife.Bind;
import butterknife.OnClick;
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.db.HelpRecommendation;
import works.jubilee.timetree.model.DeviceModel;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.StringResponseListener;
import works.jubilee.timetree.net.request.FeedbackPostRequest;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.HelpUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;

public class FeedbackFragment extends BaseFragment {

	private final static String TAB_LINK_1_URL = "https://support.example/hc/ja/articles/205260849";
	private final static String TAB_LINK_2_URL = "https://support.example/hc/ja/articles/204707495";
	private final static String TAB_LINK_3_URL = "https://support.example/hc/ja/articles/205198555";

	@Bind(R.id.feedback_detail)
	EditText mFeedbackDetail;
	@Bind(R.id.feedback_tip)
	TextView mFeedbackTip;
	@Bind(R.id.tab_link_container)
	View mTapLinkContainer;
	@Bind(R.id.help_recommend_container_1)
	View mHelpRecommendContainer1;
	@Bind(R.id.help_recommend_1)
	TextView mHelpRecommend1;
	@Bind(R.id.help_recommend_container_2)
	View mHelpRecommendContainer2;
	@Bind(R.id.help_recommend_2)
	TextView mHelpRecommend2;

	/**
	 * True from the moment a send starts until a failure response; a success finishes the activity
	 * instead of clearing it.
	 */
	private boolean mSending = false;
	private String mHelpRecommendUrl1;
	private String mHelpRecommendUrl2;
	/**
	 * Help indexes shown in rows 1 and 2, or -1 while a row is hidden; getIndexHelps returns this
	 * same array, so callers see later updates.
	 */
	private int[] mIndexHelps = new int[2];

	public static FeedbackFragment newInstance() {
		FeedbackFragment feedbackFragment = new FeedbackFragment();
		return feedbackFragment;
	}

	private void setupHelpViews() {
		// The tab links are made visible only when Japanese is a supported language; otherwise the
		// container keeps the visibility set by the layout.
		if (AppManager.getInstance().isSupportedLanguage(Locale.JAPANESE.getLanguage())) {
			mTapLinkContainer.setVisibility(View.VISIBLE);
		}
		mIndexHelps[0] = -1;
		mIndexHelps[1] = -1;
		mHelpRecommendContainer1.setVisibility(View.GONE);
		mHelpRecommendContainer2.setVisibility(View.GONE);
		// HelpUtils is a shared singleton, so the recommendations are loaded into it once and
		// later fragments reuse them, keyed by the index stored in each row.
		if (!HelpUtils.getInstance().isLoaded()) {
			List<HelpRecommendation> helpRecommendations = Models.getHelpRecommendation().findByCountry(AppServices.getLocaleManager().getCurrentLocale().getCountry());
			for (HelpRecommendation helpRecommendation : helpRecommendations) {
				HelpUtils.getInstance().addRecommendation(helpRecommendation.getIndex(), helpRecommendation.getTitle(), helpRecommendation.getUrl());
			}
		}
	}

	private void updateHelpRecommendations() {
		mHelpRecommendContainer1.setVisibility(View.GONE);
		mHelpRecommendContainer2.setVisibility(View.GONE);
		mIndexHelps[0] = -1;
		mIndexHelps[1] = -1;
		// Both rows are reset first, so when there are fewer suggestions than before, a stale row
		// does not stay visible.
		List<Integer> recommendedIndexes = HelpUtils.getInstance().getRecommendedIndexes(getFeedbackText());
		// The cases fall through on purpose: with two suggestions, case 2 fills row 2 from the
		// second index and then drops into case 1 to fill row 1 from the first. With one
		// suggestion only row 1 is filled, and with zero or more than two nothing is shown.
		switch (recommendedIndexes.size()) {
			case 2:
				mHelpRecommendContainer2.setVisibility(View.VISIBLE);
				String text2 = HelpUtils.getInstance().getTitle(recommendedIndexes.get(1));
				Spannable spantable2 = Spannable.Factory.getInstance().newSpannable(text2);
				// The underline covers the whole title, from 0 to its length; for a 12-character
				// title that is 0 to 12.
				int tmp2[] = new int[]{0, text2.length()};
				UnderlineSpan span2 = new UnderlineSpan();
				spantable2.setSpan(span2, tmp2[0], tmp2[1], spantable2.getSpanFlags(span2));
				// The SPANNABLE buffer type keeps the underline span when the text is set.
				mHelpRecommend2.setText(spantable2, TextView.BufferType.SPANNABLE);
				mHelpRecommendUrl2 = HelpUtils.getInstance().getUrl(recommendedIndexes.get(1));
				mIndexHelps[1] = recommendedIndexes.get(1);
			case 1:
				mHelpRecommendContainer1.setVisibility(View.VISIBLE);
				String text1 = HelpUtils.getInstance().getTitle(recommendedIndexes.get(0));
				Spannable spantable1 = Spannable.Factory.getInstance().newSpannable(text1);
				int tmp1[] = new int[]{0, text1.length()};
				UnderlineSpan span1 = new UnderlineSpan();
				spantable1.setSpan(span1, tmp1[0], tmp1[1], spantable1.getSpanFlags(span1));
				mHelpRecommend1.setText(spantable1, TextView.BufferType.SPANNABLE);
				mHelpRecommendUrl1 = HelpUtils.getInstance().getUrl(recommendedIndexes.get(0));
				mIndexHelps[0] = recommendedIndexes.get(0);
			default:
				break;
		}
	}

	private boolean validateFeedback() {
		// StringUtils.isEmpty is true only for null or zero length, so text made only of spaces
		// still passes.
		if (StringUtils.isEmpty(getFeedbackText())) {
			ToastUtils.showToast(R.string.feedback_empty);
			return false;
		}
		return true;
	}

	private String getFeedbackText() {
		return mFeedbackDetail.getText().toString();
	}

	public void openHelpTab(int tabIndex, String url) {
		IntentUtils.openUrl(getBaseActivity(), url);
		new TrackingBuilder(getTrackingPage(), TrackingAction.HELP_TAB_URL).addParam("tab_index", tabIndex).send();
	}


	public int[] getIndexHelps() {
		return mIndexHelps;
	}

	public void sendFeedback() {
		if (!validateFeedback()) {
			return;
		}
		// The check and the set happen under one lock, so two quick calls cannot both start a
		// request.
		synchronized (this) {
			if (mSending) {
				return;
			}
			mSending = true;
		}
		// A trailing newline is appended to the typed text before it is sent.
		String body = getFeedbackText() + "\n";
		getString(R.string.please_wait);
		final LoadingDialogFragment loading = LoadingDialogFragment.newDefaultInstance();
		showDialog(loading, "loading");
		new FeedbackPostRequest.Builder().setBody(body)
				.setUserId(AppServices.getLocalUserRepository().userId())
				.setUserName(AppManager.getInstance().getUserName())
				.setOs("android")
				.setOsVersion(AppManager.getInstance().getOsVersion())
				.setDeviceModel(DeviceModel.getModel())
				.setScreenSize(AppManager.getInstance().getScreenSize(getActivity()))
				.setAccessToken(Models.getUserModel().getSession().getAccessToken())
				.setAppVersion(Models.getEnvironment().getAppVersion())
				.setListener(new StringResponseListener() {
					@Override
					public boolean onSuccess(String response) throws JSONException {
						LoadingDialogFragment.dismissSafely(loading);
						ToastUtils.showToast(R.string.feedback_send_done);
						// The fragment may be detached when the response arrives, so getActivity
						// can return null here.
						if (getActivity() != null) {
							getActivity().finish();
						}
						new TrackingBuilder(getTrackingPage(), TrackingAction.FEEDBACK_SEND).send();
						return true;
					}

					@Override
					public boolean onFailure(int statusCode, String response) {
						LoadingDialogFragment.dismissSafely(loading);
						ToastUtils.showToast(R.string.message_error);
						// Clearing the guard lets the user press send again after an error.
						mSending = false;
						return true;
					}
				}).build().execute();
	}

	@OnClick(R.id.help_recommend_1)
	public void startHelpRecommend1Activity() {
		// Row 1 opens its URL through openUrlInternal with false as the third argument, while row
		// 2 uses openUrl; both log the help index shown in that row.
		if (!mHelpRecommendUrl1.equals("")) {
			IntentUtils.openUrlInternal(getBaseActivity(), mHelpRecommendUrl1, false);
			new TrackingBuilder(getTrackingPage(), TrackingAction.HELP_RECOMMEND_URL).addParam("recommended", mIndexHelps[0]).send();
		}
	}

	@OnClick(R.id.help_recommend_2)
	public void startHelpRecommend2Activity() {
		if (!mHelpRecommendUrl2.equals("")) {
			IntentUtils.openUrl(getBaseActivity(), mHelpRecommendUrl2);
			new TrackingBuilder(getTrackingPage(), TrackingAction.HELP_RECOMMEND_URL).addParam("recommended", mIndexHelps[1]).send();
		}
	}

	/**
	 * Each tab handler passes its number, 1 to 3, to openHelpTab, which tracks it as tab_index.
	 */
	@OnClick(R.id.tab_link_1)
	public void tabLink1() {
		openHelpTab(1, TAB_LINK_1_URL);
	}

	@OnClick(R.id.tab_link_2)
	public void tabLink2() {
		openHelpTab(2, TAB_LINK_2_URL);
	}

	@OnClick(R.id.tab_link_3)
	public void tabLink3() {
		openHelpTab(3, TAB_LINK_3_URL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_feedback, container, false);
		// The views must be bound before setupHelpViews and the watcher touch these fields.
		bindViews(v);
		setupHelpViews();
		// Only afterTextChanged does any work, so suggestions are recomputed once per edit, on the
		// final text.
		mFeedbackDetail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateHelpRecommendations();
			}
		});

		return v;
	}

}
