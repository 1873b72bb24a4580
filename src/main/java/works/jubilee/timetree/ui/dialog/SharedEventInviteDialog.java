/*
 * Invites people to a shared event through BaseShareDialog's tabs and supplies the texts, titles,
 * layout value and tracking pages that the base class's overridable methods return. Every share
 * text is built from the invite URL and a channel token through buildShareUrl. The mail subject is
 * the exception and uses only the event title. The constructor stores the title and URL, then sets
 * up the tabs and selects the requested one.
 */
package works.jubilee.timetree.ui.dialog;

import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingPage;

public class SharedEventInviteDialog extends BaseShareDialog {
	private String mEventTitle, mInviteUrl;

	SharedEventInviteDialog(BaseActivity activity, String eventTitle, String inviteUrl, Tab selectTab) {
		super(activity);
		// Both fields are assigned before setupTabs(), so they already hold their values for
		// anything that setup calls.
		mInviteUrl = inviteUrl;
		mEventTitle = eventTitle;
		setupTabs();
		selectTab(selectTab);
	}

	private void selectTab(Tab selectTab) {
		// Tabs are compared by identity in adapter order; for a requested tab at adapter position
		// 2, index 2 is selected and the method returns at once.
		for (int i=0; i<mAdapter.getCount(); i++) {
			if (mAdapter.getTab(i) == selectTab) {
				mTabSwitch.setSelectedIndex(i);
				return;
			}
		}
		// no matching tab: fall back to the first one
		mTabSwitch.setSelectedIndex(0);
	}

	private String appendInviteUrl(String text) {
		// The channel token is passed as the text argument together with the stored invite URL.
		return buildShareUrl(mInviteUrl, text);
	}

	@Override
	protected int getChooserTitleResId() {
		return 2131624783;
	}

	@Override
	protected int initViews() {
		return 2131427486;
	}

	@Override
	protected String getShareUrl(String channelToken) {
		return ShareUtils.getSharedEventInviteText(getContext(), mEventTitle, appendInviteUrl(channelToken));
	}

	@Override
	protected String getOthersText(String channelToken) {
		return appendInviteUrl(channelToken);
	}

	@Override
	protected String getMailSubject(String channelToken) {
		// channelToken is not used here; only the event title goes into the subject.
		return getContext().getString(2131624771,
				ShareUtils.getSharedEventTitle(getContext(), mEventTitle));
	}

	@Override
	protected String getTwitterText(String channelToken) {
		return ShareUtils.getSharedEventInviteTwitterText(getContext(), mEventTitle, appendInviteUrl(channelToken));
	}

	@Override
	protected TrackingPage getLoggingPage() {
		return TrackingPage.SHARED_EVENT_DETAIL;
	}

	@Override
	protected int getCopyButtonTextResId() {
		return 2131624784;
	}

	@Override
	protected int getOthersTitleResId() {
		return 2131625363;
	}

	@Override
	protected void showTabDialog(Tab tab) {
		int resId = tab.getPositiveLabelResId();
		// The OTHERS tab takes its label from getOthersTitleResId() instead of its own positive
		// label, and a click shares to the tab with null as the second argument.
		if (tab.equals(Tab.OTHERS)) {
			resId = getOthersTitleResId();
		}

		setPositiveButton(resId, (dialog, which) -> shareToTab(tab, null));
	}

	@Override
	protected TrackingPage getTrackingPage() {
		return TrackingPage.SHARED_EVENT_INVITE;
	}
}
