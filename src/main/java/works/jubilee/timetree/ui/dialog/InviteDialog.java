/*
 * Share dialog for a calendar invite link that supplies the invite URL, the calendar title and the
 * texts that the share base class uses for each tab. Each tab's link comes from buildShareUrl with
 * the tab name, and the mail, Twitter and general share texts wrap that link through ShareUtils. A
 * tab's positive button shares with the stored purpose, and logging uses the referer when one was
 * given.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.DialogInterface;

import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingPage;

public class InviteDialog extends BaseShareDialog {

    private String mInviteUrl;
    private String mCalendarTitle;
    private String mPurpose;
    private TrackingPage mReferer;

    public InviteDialog(BaseActivity activity, String calendarTitle, String inviteUrl,
                          String purpose, TrackingPage referer) {
        super(activity);

        mInviteUrl = inviteUrl;
        mCalendarTitle = calendarTitle;
        mPurpose = purpose;
        mReferer = referer;
        // Runs after the fields are assigned, so any override below that is reached while the tabs
        // are set up sees the title, URL and purpose.
        setupTabs();
    }

    private String buildInviteUrl(String tabName) {
        return buildShareUrl(mInviteUrl, tabName);
    }

    @Override
    protected String getShareUrl(String tabName) {
        return ShareUtils.getInviteShareText(getContext(), mCalendarTitle, buildInviteUrl(tabName));
    }

    @Override
    protected int initViews() {
        return 2131427486;
    }

    @Override
    protected String getTwitterText(String tabName) {
        return ShareUtils.getInviteTwitterText(getContext(), mCalendarTitle, buildInviteUrl(tabName));
    }

    @Override
    protected void showTabDialog(final Tab tab) {
        int tabText = tab.getTitleResId();
        // The OTHERS tab gets this dialog's own title in place of the tab's default title.
        if (tab.equals(Tab.OTHERS)) {
            tabText = getOthersTitleResId();
        }
        setPositiveButton(tabText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareToTab(tab, mPurpose);
            }
        });
    }

    @Override
    protected String getOthersText(String tabName) {
        // For other apps only the bare invite link is shared, without the surrounding invite text.
        return buildInviteUrl(tabName);
    }

    @Override
    protected TrackingPage getTrackingPage() {
        return TrackingPage.CALENDAR_INVITE;
    }

    @Override
    protected String getMailSubject(String tab) {
        return getContext().getString(2131624782, mCalendarTitle);
    }

    @Override
    protected int getChooserTitleResId() {
        return 2131624783;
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
    protected TrackingPage getLoggingPage() {
        // A null referer falls back to the base class's logging page.
        return mReferer != null ? mReferer : super.getLoggingPage();
    }
}
