/*
 * Fills in the invite-specific parts of a share dialog: the invite link for each share channel,
 * the texts and titles around it, and the tracking page. Each text is built by formatting string
 * resources with the display form of the user name and a link that buildShareUrl derives from the
 * invite URL and the tab.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.DialogInterface;

import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingPage;

class FriendInviteDialog extends BaseShareDialog {

    private String mInviteUrl;
    private final String mUserName;

    FriendInviteDialog(BaseActivity activity, String username, String inviteUrl) {
        super(activity);
        mInviteUrl = inviteUrl;
        mUserName = username;
        // Both fields are assigned before setupTabs(), so any override reached during that call
        // already sees them.
        setupTabs();
    }

    @Override protected int initViews() {
        return 2131427484;
    }

    @Override protected String getMailSubject(String tab) {
        return getContext().getString(2131624774, ShareUtils.getDisplayUserName(getContext(), mUserName));
    }

    @Override protected String getShareUrl(String tab) {
        String name = ShareUtils.getDisplayUserName(getContext(), mUserName);
        // The display name fills two placeholders, followed by the tab's invite link and the
        // service URL.
        return getContext().getString(2131624772, name, name, buildInviteLink(tab), URIHelper.getServiceUrl());
    }

    @Override protected String getTwitterText(String tab) {
        return getContext().getString(2131624773, buildInviteLink(tab));
    }

    @Override protected String getOthersText(String tab) {
        // Other apps receive the bare invite link.
        return buildInviteLink(tab);
    }

    @Override protected int getChooserTitleResId() {
        return 2131624775;
    }

    @Override protected String getTabLabel(Tab tab) {
        // Every tab gets the same label, which is also used as the chooser title.
        return getContext().getString(2131624775);
    }

    @Override protected int getCopyButtonTextResId() {
        return 2131624784;
    }

    @Override protected int getOthersTitleResId() {
        return 2131625363;
    }

    @Override protected void showTabDialog(final Tab tab) {
        int resId = tab.getLabelResId();
        // The others tab takes its button text from getOthersTitleResId(), while other tabs use
        // their own label resource. A click shares to that tab with a null second argument.
        setPositiveButton(tab.equals(Tab.OTHERS) ? getOthersTitleResId() : resId, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                shareToTab(tab, null);
            }
        });
    }

    @Override protected TrackingPage getLoggingPage() {
        return TrackingPage.FRIEND_LIST_FIND;
    }

    @Override protected TrackingPage getTrackingPage() {
        return TrackingPage.FRIEND_LIST_FIND;
    }

    private String buildInviteLink(String tab) {
        return buildShareUrl(mInviteUrl, tab);
    }
}
