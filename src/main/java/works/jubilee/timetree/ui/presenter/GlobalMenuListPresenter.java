/*
 * Drives the global menu's calendar list. Once the fragment's view exists, it binds the
 * RecyclerView, fills a GlobalMenuAdapter with the calendar model's calendars and the banner
 * manager's banners, and adds a spacing decoration tied to that adapter. EventBus events then
 * either reload the list data or rebuild the adapter and the decoration. Adapter callbacks post
 * calendar selection, open activities or show dialogs, and the dialogs' results return through
 * onActivityResult, keyed by the request codes they were given. onViewCreated must run before any
 * event, callback or result, because each of them uses the adapter it creates, and onDestroy ends
 * the EventBus registration and the view binding.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.GlobalMenuBannerManager;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBUsersUpdate;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.BaseFragment;
import works.jubilee.timetree.ui.CreateCalendarActivity;
import works.jubilee.timetree.ui.UsageActivity;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.ReviewRequestDialogFragment;
import works.jubilee.timetree.ui.widget.CalendarListAdapter;
import works.jubilee.timetree.ui.widget.GlobalMenuAdapter;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class GlobalMenuListPresenter extends ViewPresenter {

	private final BaseActivity mActivity;
	private final BaseFragment mFragment;
	/**
	 * Not private, so the view binder can assign it; it is null before onViewCreated and again
	 * after onDestroy unbinds.
	 */
	RecyclerView mCalendarListView;
	private GlobalMenuAdapter mGlobalMenuAdapter;
	/**
	 * Kept so that NOTICE_STATUS_UPDATED can remove exactly the decoration that was added before
	 * it adds a new one.
	 */
	private RecyclerView.ItemDecoration mSpaceItemDecoration;

	public GlobalMenuListPresenter(BaseFragment fragment) {
		this.mActivity = fragment.getBaseActivity();
		this.mFragment = fragment;
	}

	private void selectCalendar(long calendarId) {
		mGlobalMenuAdapter.setSelectedCalendarId(calendarId);
	}

	/**
	 * Also called on NOTICE_STATUS_UPDATED, so each call installs a new layout manager and a new
	 * adapter, and the listeners below are attached only to that new adapter.
	 */
	private void setupCalendarList() {
		mCalendarListView.setLayoutManager(new LinearLayoutManager(mActivity));

		List<OvenCalendar> list = Models.getCalendarModel().getCalendars();
		mGlobalMenuAdapter = new GlobalMenuAdapter(mActivity, list, GlobalMenuBannerManager.getBanners());
		mGlobalMenuAdapter.setOnCalendarSelectedListener(new CalendarListAdapter.OnCalendarSelectedListener() {
			@Override
			public void onCalendarSelected(long id, long[] invisibleCalendarIds) {
				// Only the selected id is posted on the bus; the invisible-calendar ids that the
				// adapter passes are dropped.
				EventBus.getDefault().post(new EBCalendarSelect(id));
			}
		});
		mGlobalMenuAdapter.setCreateCalendarClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCreateCalendar();
			}
		});
		mGlobalMenuAdapter.setBannerClickListener(new GlobalMenuAdapter.OnBannerClickListener() {
			@Override
			public void onBannerClick(GlobalMenuBannerManager.BannerType bannerType) {
				switch (bannerType) {
					case REVIEW:
						// The REVIEW callback runs before the dialog is shown, and it runs again
						// in onActivityResult when the dialog's result arrives under code 1011.
						GlobalMenuBannerManager.BannerType.REVIEW.callbacks.onBannerAction();
						showReviewRequest();
						break;
					case USAGE:
						openUsage();
						break;
				}
			}
		});
		mGlobalMenuAdapter.setBannerCloseClickListener(new GlobalMenuAdapter.OnBannerClickListener() {
			@Override
			public void onBannerClick(GlobalMenuBannerManager.BannerType bannerType) {
				switch (bannerType) {
					case USAGE:
						// The USAGE banner stays open here; it closes only if the confirm dialog
						// returns RESULT_OK under code 1002.
						showUsageConfirm();
						break;
					case REVIEW:
						GlobalMenuBannerManager.BannerType.REVIEW.callbacks.onBannerAction();
						mGlobalMenuAdapter.closeBanner();
						break;
				}
			}
		});
		mCalendarListView.setAdapter(mGlobalMenuAdapter);
	}

	/**
	 * Keeps the same adapter instance and decoration and hands the adapter a freshly read calendar
	 * list.
	 */
	private void refreshCalendarList() {
		List<OvenCalendar> list = Models.getCalendarModel().getCalendars();
		mGlobalMenuAdapter.setCalendars(list);
	}

	private void openCreateCalendar() {
		Intent intent = new Intent(mActivity, CreateCalendarActivity.class);
		mActivity.startActivity(intent);
		// Asks bus listeners to close the drawer after the activity start has been requested.
		EventBus.getDefault().post(EBKey.CLOSE_DRAWER);
	}

	private void openUsage() {
		Intent intent = new Intent(AppServices.getApplicationContext(), UsageActivity.class);
		mActivity.startActivity(intent);
		// Records the usage page view, with the global menu as the referrer.
		new TrackingBuilder(TrackingPage.USAGE).setReferrer(TrackingPage.GLOBAL_MENU).track();
	}

	private void showReviewRequest() {
		// The flag is cleared as soon as the dialog is requested, whatever the user later chooses
		// in it.
		AppManager.getInstance().setShouldShowReview(false);

		ReviewRequestDialogFragment dialog = ReviewRequestDialogFragment.newInstance();
		dialog.setTrackingPage(TrackingPage.GLOBAL_MENU);
		// Code 1011 must match the case in onActivityResult that closes the REVIEW banner.
		dialog.setTargetFragment(mFragment, 1011);
		mActivity.showDialogFragment(dialog, "review_request");
	}

	private void showUsageConfirm() {
		final ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
				.setTitle(2131165984)
				.setMessage(2131165982)
				.setIcon(2130837581)
				.setPositiveText(2131165983)
				.setNegativeText(2131165416)
				.build();
		// Code 1002 pairs with the case in onActivityResult that checks for RESULT_OK.
		dialog.setTargetFragment(mFragment, 1002);
		// Showing is skipped while the activity is finishing, but the DELETE tracking event below
		// is still sent.
		if (!mActivity.isFinishing()) {
			dialog.show(mActivity.getSupportFragmentManager(), "confirm");
		}
		new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER, TrackingAction.DELETE).track();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		ButterKnife.unbind(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes other than 1002 and 1011 are ignored.
		switch (requestCode) {
			case 1002:
				if (resultCode == Activity.RESULT_OK) {
					GlobalMenuBannerManager.BannerType.USAGE.callbacks.onBannerAction();
					mGlobalMenuAdapter.closeBanner();
					new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER_CONFIRM, TrackingAction.DELETE).track();
				} else {
					new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER_CONFIRM, TrackingAction.CANCEL).track();
				}
				break;
			case 1011:
				// Any result for this code, cancel included, marks the REVIEW banner as acted on
				// and closes it.
				GlobalMenuBannerManager.BannerType.REVIEW.callbacks.onBannerAction();
				mGlobalMenuAdapter.closeBanner();
				break;
		}
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		// Registration comes first so that later posts reach onEvent; binding must come before
		// setupCalendarList, which uses mCalendarListView.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this, rootView);

		setupCalendarList();

		final int spaceSize = mActivity.getResources().getDimensionPixelSize(2131230960);
		// Built after setupCalendarList because it needs the adapter that call creates.
		mSpaceItemDecoration = new GlobalMenuAdapter.GlobalMenuSpaceItemDecoration(rootView.getContext(), mGlobalMenuAdapter, spaceSize);
		mCalendarListView.addItemDecoration(mSpaceItemDecoration);
	}

	/**
	 * EventBus calls this for each posted EBKey while this presenter is registered; keys other
	 * than the three below do nothing.
	 */
	public void onEvent(EBKey key) {
		switch (key) {
			// These two keys only reload calendar data into the existing adapter.
			case CALENDARS_UPDATE:
			case CALENDAR_UNREAD_COUNT_CLEARED:
				refreshCalendarList();
				break;
			case NOTICE_STATUS_UPDATED:
				setupCalendarList();
				// The decoration holds the adapter, so it is replaced with one for the new adapter.
				mCalendarListView.removeItemDecoration(mSpaceItemDecoration);
				final int spaceSize = mActivity.getResources().getDimensionPixelSize(2131230960);
				mSpaceItemDecoration = new GlobalMenuAdapter.GlobalMenuSpaceItemDecoration(mCalendarListView.getContext(), mGlobalMenuAdapter, spaceSize);
				mCalendarListView.addItemDecoration(mSpaceItemDecoration);
				break;
		}
	}

	public void onEvent(EBUsersUpdate event) {
		// Updated user data changes what the calendar list shows, so the list data is reloaded.
		refreshCalendarList();
	}
}
