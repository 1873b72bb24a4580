/*
 * Connects the about-tab layout to an AboutTabFragment. bind looks up each view by id, stores nine
 * of them in the fragment's package-visible fields, and attaches debounced click listeners that
 * forward to the fragment's open methods. A missing id fails bind at once, before the fragment
 * uses any field. unbind nulls exactly the nine fields that bind assigned, so the fragment keeps
 * no view references. The listeners stay on the views themselves.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class AboutTabFragment$$ViewBinder<T extends AboutTabFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * A single local view variable is reused for every lookup. Each listener is attached right
	 * after its lookup, so reuse is harmless, and target is final so the anonymous listeners can
	 * call back into the fragment.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.section_container_support, "field 'mSupportSectionContainer'");
		// castView converts the found view to the field's type. A layout widget of the wrong class
		// fails here, and the quoted field name appears in the error.
		target.mSupportSectionContainer = finder.castView(view, R.id.section_container_support, "field 'mSupportSectionContainer'");
		view = (View) finder.findRequiredView(source, R.id.section_container_community, "field 'mCommunitySectionContainer'");
		target.mCommunitySectionContainer = finder.castView(view, R.id.section_container_community, "field 'mCommunitySectionContainer'");
		view = (View) finder.findRequiredView(source, R.id.section_container_etc, "field 'mEtcSectionContainer'");
		target.mEtcSectionContainer = finder.castView(view, R.id.section_container_etc, "field 'mEtcSectionContainer'");
		view = (View) finder.findRequiredView(source, R.id.icon_announce_review, "field 'mSupportNoticeReviewIcon'");
		target.mSupportNoticeReviewIcon = finder.castView(view, R.id.icon_announce_review, "field 'mSupportNoticeReviewIcon'");
		view = (View) finder.findRequiredView(source, R.id.icon_support_announce, "field 'mSupportNoticeIcon'");
		target.mSupportNoticeIcon = finder.castView(view, R.id.icon_support_announce, "field 'mSupportNoticeIcon'");
		// Usage and shop are both stored and clickable. The stored fields let updateSupportSection
		// hide them, and the listeners open the matching screens.
		view = (View) finder.findRequiredView(source, R.id.item_support_usage, "field 'mSupportUsageView' and method 'clickSupportUsage'");
		target.mSupportUsageView = finder.castView(view, R.id.item_support_usage, "field 'mSupportUsageView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openUsage();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_support_shop, "field 'mSupportShopView' and method 'clickSupportShop'");
		target.mSupportShopView = finder.castView(view, R.id.item_support_shop, "field 'mSupportShopView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openShop();
			}
		});
		// The cheering item is only stored, because the fragment toggles its visibility. This
		// binder attaches no click listener to it.
		view = (View) finder.findRequiredView(source, R.id.item_etc_cheering, "field 'mEtcCheeringView'");
		target.mEtcCheeringView = finder.castView(view, R.id.item_etc_cheering, "field 'mEtcCheeringView'");
		view = (View) finder.findRequiredView(source, R.id.item_etc_about_ads, "field 'mEtcAboutAdsView' and method 'clickEtcAboutAds'");
		target.mEtcAboutAdsView = finder.castView(view, R.id.item_etc_about_ads, "field 'mEtcAboutAdsView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openAboutAds();
			}
		});
		// From here on the items are click-only and no field is kept for them. The quoted method
		// names only appear in the error message when the id is missing; the listener itself calls
		// openNotice.
		view = (View) finder.findRequiredView(source, R.id.item_support_announce, "method 'clickSupportNotice'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openNotice();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_support_official, "method 'clickSupportOfficial'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openOfficialWeb();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_support_facebook, "method 'clickSupportFacebook'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openFacebook();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_support_help, "method 'clickSupportHelp'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openHelp();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_support_inquiry, "method 'clickSupportInquiry'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openInquiry();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_support_feedback, "method 'clickSupportFeedback'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openFeedback();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_etc_version, "method 'clickEtcVersion'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openVersion();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_etc_service, "method 'clickEtcService'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openService();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_etc_privacy, "method 'clickEtcPrivacy'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openPrivacy();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_etc_open_source, "method 'clickEtcOpenSource'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openOpenSource();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.item_etc_review, "method 'clickEtcReview'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openReview();
			}
		});
	}

	/**
	 * Nulls the same nine fields that bind set. Any update method that runs after this would
	 * dereference null.
	 */
	@Override public void unbind(T target) {
		target.mSupportSectionContainer = null;
		target.mCommunitySectionContainer = null;
		target.mEtcSectionContainer = null;
		target.mSupportNoticeReviewIcon = null;
		target.mSupportNoticeIcon = null;
		target.mSupportUsageView = null;
		target.mSupportShopView = null;
		target.mEtcCheeringView = null;
		target.mEtcAboutAdsView = null;
	}
}
