/*
 * Settings-tab screen listing support, community and other items. onCreateView inflates the
 * layout, binds views into the fields, then runs three update methods that tint each section with
 * the theme color and show or hide items according to AppManager's version state. Bound click
 * handlers open screens, web views or URLs, and most of them send a tracking event under the
 * global-setting page. onEvent reruns only the support update on a notice-status change, and all
 * three updates on a merged-calendar change. openNotice clears the new-notice flag and posts the
 * same notice-status key that onEvent handles.
 */
package works.jubilee.timetree.ui;

import works.jubilee.timetree.application.AppServices;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.ui.presenter.CheeringPresenter;
import works.jubilee.timetree.ui.presenter.RecommendAppPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.SettingItemView;
import works.jubilee.timetree.ui.widget.SettingSectionLayout;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ZendeskUtils;

public class AboutTabFragment extends BaseFragment {

	/**
	 * Section containers and items are assigned by the view binder during bindViews. The update
	 * methods dereference them, so they must only run while the view exists.
	 */
	SettingSectionLayout mSupportSectionContainer;

	SettingSectionLayout mCommunitySectionContainer;

	SettingSectionLayout mEtcSectionContainer;

	IconTextView mSupportNoticeReviewIcon;

	IconTextView mSupportNoticeIcon;

	SettingItemView mSupportUsageView;

	SettingItemView mSupportShopView;

	SettingItemView mEtcCheeringView;

	SettingItemView mEtcAboutAdsView;

	/**
	 * Every action from this tab is recorded under the global-setting page; callers add the action
	 * and then call send.
	 */
	private TrackingBuilder newTracking(TrackingAction action) {
		return new TrackingBuilder(TrackingPage.GLOBAL_SETTING, action);
	}

	public static AboutTabFragment newInstance() {
		AboutTabFragment fragment = new AboutTabFragment();
		return fragment;
	}

	/**
	 * The new-notice icon is set to INVISIBLE rather than GONE, so its space is kept and the row
	 * does not shift when the badge toggles. The notice icon text takes the same theme color as
	 * the section.
	 */
	private void updateSupportSection() {
		int baseColor = getThemeColor();
		mSupportSectionContainer.setBaseColor(baseColor);
		// new notice icon
		mSupportNoticeReviewIcon.setVisibility(AppManager.getInstance().hasNewNotice() ? View.VISIBLE : View.INVISIBLE);
		mSupportNoticeIcon.setTextColor(baseColor);

		// usage
		if (!AppManager.getInstance().isFullVersion() && !AppManager.getInstance().isUsageAvailable()) {
			// The usage item is hidden only when the app is both not full version and has no usage
			// available. For example, a free build with usage available still shows it, and a full
			// version always shows it.
			mSupportUsageView.setVisibility(View.GONE);
		} else {
			mSupportUsageView.setVisibility(View.VISIBLE);
		}
		// shop
		if (AppManager.getInstance().isFullVersion()) {
			// Shop and about-ads follow the same rule: they are visible only in the full version.
			mSupportShopView.setVisibility(View.VISIBLE);
		} else {
			mSupportShopView.setVisibility(View.GONE);
		}
		// about ads
		if (AppManager.getInstance().isFullVersion()) {
			mEtcAboutAdsView.setVisibility(View.VISIBLE);
		} else {
			mEtcAboutAdsView.setVisibility(View.GONE);
		}
	}

	private void updateCommunitySection() {
		int baseColor = getThemeColor();
		mCommunitySectionContainer.setBaseColor(baseColor);
	}

	private void updateEtcSection() {
		int baseColor = getThemeColor();
		mEtcSectionContainer.setBaseColor(baseColor);

		// Cheering is shown only in the full version, the same rule as shop and about-ads.
		if (AppManager.getInstance().isFullVersion()) {
			mEtcCheeringView.setVisibility(View.VISIBLE);
		} else {
			mEtcCheeringView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setPresenters(List<ViewPresenter> presenters) {
		// The superclass is called first, so its presenters come before the two added here in the
		// list.
		super.setPresenters(presenters);
		presenters.add(new CheeringPresenter(this));
		presenters.add(new RecommendAppPresenter(getBaseActivity()));
	}

	public void openNotice() {
		// The flag is cleared before posting, so any handler that reruns updateSupportSection
		// reads false and hides the badge.
		AppManager.getInstance().setHasNewNotice(false);
		EventBus.getDefault().post(EBKey.NOTICE_STATUS_UPDATED);
		startActivity(NotificationActivity.createIntent(getContext()));
		newTracking(TrackingAction.ANNOUNCE).send();
	}

	public void openOfficialWeb() {
		IntentUtils.openUrl(getActivity(), "http://official.example/", true);
		newTracking(TrackingAction.OFFICIAL_WEB).send();
	}

	public void openFacebook() {
		IntentUtils.openUrl(getActivity(), "https://www.facebook.com/examplepage", true);
		newTracking(TrackingAction.FACEBOOK).send();
	}

	public void openUsage() {
		startActivity(new Intent(getActivity(), UsageActivity.class));
		// Two events are sent: the usage action on the settings page, then a page view of the
		// usage page with the settings page as referer.
		newTracking(TrackingAction.USAGE).send();
		new TrackingBuilder(TrackingPage.USAGE).setReferer(TrackingPage.GLOBAL_SETTING).send();
	}

	public void openShop() {
		IntentUtils.openUrl(getActivity(), "http://shop.official.example", true);
		newTracking(TrackingAction.SHOP).send();
	}

	public void openHelp() {
		ZendeskUtils.showHelpCenter(getActivity());
		newTracking(TrackingAction.HELP).send();
	}

	public void openInquiry() {
		startActivity(new Intent(getActivity(), InquiryActivity.class));
		newTracking(TrackingAction.SUPPORT).send();
	}

	public void openFeedback() {
		startActivity(new Intent(getActivity(), FeedbackActivity.class));
		newTracking(TrackingAction.FEEDBACK).send();
	}

	public void openVersion() {
		startActivity(IntentUtils.createVersionIntent(getBaseActivity()));
		newTracking(TrackingAction.VERSION).send();
	}

	public void openService() {
		// The terms URL is chosen by the current locale language. This handler and openPrivacy
		// send no tracking event.
		String url = URIHelper.getTermsOfServiceUrl(AppServices.getLocaleManager().getLanguage());
		IntentUtils.openWebView(getBaseActivity(), url);
	}

	public void openPrivacy() {
		final String url = URIHelper.getPrivacyPolicyUrl(AppServices.getLocaleManager().getLanguage());
		IntentUtils.openWebView(getBaseActivity(), url);
	}

	public void openAboutAds() {
		// createIntent reads the base activity's current tracking page as the referer for the ads
		// screen.
		startActivity(AboutAdsActivity.createIntent(getBaseActivity()));
	}

	public void openOpenSource() {
		// The web view gets a localized title from a string resource; the URL does not depend on
		// the locale.
		String title = getString(R.string.tt_av_open_source);
		String url = URIHelper.getOpenSourceUrl();
		Intent intent = IntentUtils.createWebViewIntent(getBaseActivity(), title, url);
		startActivity(intent);
	}

	public void openReview() {
		startActivity(IntentUtils.createReviewIntent(getBaseActivity(), AppManager.getInstance().getReviewUrl()));
		newTracking(TrackingAction.REVIEW).send();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about_tab, container, false);

		// bindViews must come before the updates, because each update dereferences fields that
		// only binding fills.
		bindViews(view);
		// Prepare UI widgets
		updateSupportSection();
		updateCommunitySection();
		updateEtcSection();

		return view;
	}

	@Override
	public void onEvent(EBKey event) {
		// The superclass handles the event first. Keys other than the two cases below cause no
		// update here.
		super.onEvent(event);
		switch (event) {
			case NOTICE_STATUS_UPDATED: {
				updateSupportSection();
				break;
			}
			case MERGED_CALENDAR_UPDATED:
				updateSupportSection();
				updateCommunitySection();
				updateEtcSection();
				break;
		}
	}
}
