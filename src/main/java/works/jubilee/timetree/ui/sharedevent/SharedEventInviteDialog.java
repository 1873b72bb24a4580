/*
 * Share dialog for a shared event's invite link, filling in the hooks of BaseShareDialog. Each
 * hook that takes a query parameter builds its link with appendFromQuery on the stored invite URL,
 * so every channel shares the same base link with its own suffix. The constructor stores the title
 * and URL, then builds the tabs and picks the starting one. The positive button shares to the tab
 * it was last set up for.
 */
package works.jubilee.timetree.ui.sharedevent;

import works.jubilee.timetree.db.UserExtensionsKt;
import android.content.DialogInterface;

import works.jubilee.timetree.R;
import app.calendar4.BadgeKind;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseShareDialog;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingPage;

/**
 * {@link SharedEvent}の招待リンクを共有するためのダイアログ
 */
public class SharedEventInviteDialog extends BaseShareDialog {

    private String mInviteUrl;
    private String mEventTitle;

    SharedEventInviteDialog(final BaseActivity activity, String eventTitle, String inviteUrl, final Tab defaultTab) {
        super(activity);
        mInviteUrl = inviteUrl;
        mEventTitle = eventTitle;
        // The tabs must exist before selectInitialTab, which reads their count and order from
        // mAdapter.
        setupTabs();
        selectInitialTab(defaultTab);
    }

    /**
     * Picks the first tab that is identical to defaultTab, or index 0 when none matches. Example:
     * with tabs [A, OTHERS] and defaultTab OTHERS, index 1 is selected.
     */
    private void selectInitialTab(BaseShareDialog.Tab defaultTab) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getTab(i) == defaultTab) {
                mTabSwitch.selectTab(i);
                return;
            }
        }
        mTabSwitch.selectTab(0);
    }

    @Override
    protected String getShareMessage(String queryParameter) {
        return ShareUtils.getDefaultEventShareMessage(
                getContext(),
                mEventTitle,
                buildInviteUrl(queryParameter));
    }

    @Override
    protected String getTwitterMessage(String queryParameter) {
        return ShareUtils.getEventShareMessageForTwitter(
                getContext(),
                mEventTitle,
                buildInviteUrl(queryParameter));
    }

    @Override
    protected String getShareUrl(String queryParameter) {
        return buildInviteUrl(queryParameter);
    }

    @Override
    protected String getMailSubject(String queryParameter) {
        // The subject ignores the query parameter and holds only the bracketed event title.
        return getContext().getString(R.string.shared_event_share_mail_subject, ShareUtils.bracketString(getContext(), mEventTitle));
    }

    @Override
    protected String getKakaoTitle() {
        // Returns the local user's badge image URL only when the badge type is IMAGE; any other
        // badge kind gives null.
        if (UserExtensionsKt.getBadgeType(Models.localUsers().getUser()) == BadgeKind.IMAGE) {
            return ImageUtils.getImageUrl(Models.localUsers().getUser().getBadge(), false);
        }
        return null;
    }

    @Override
    protected String getKakaoDescription() {
        return getContext().getString(R.string.kakao_share_message);
    }

    @Override
    protected String getKakaoMessage(String queryParameter) {
        // The Kakao message and link title stay null, while the description, image and button text
        // come from string resources.
        return null;
    }

    @Override
    protected String getKakaoImageUrl() {
        // The event title is formatted into the resource string to give the image URL.
        return getContext().getString(R.string.kakao_shared_event_invite_image_url, mEventTitle);
    }

    @Override
    protected String getKakaoButtonTitle() {
        return getContext().getString(R.string.shared_event_share_to_kakao_button);
    }

    @Override
    protected String getKakaoLinkUrl() {
        return "http://share.example/dl";
    }

    @Override
    protected String getKakaoLinkTitle() {
        return null;
    }

    @Override
    protected int getCopyLabelResId() {
        return R.string.copy_share_url_label_invitation_link;
    }

    @Override
    protected int getOthersLabelResId() {
        return R.string.shared_event_share_share_dialog_title;
    }

    @Override
    protected int getOtherAppChooserResId() {
        return R.string.calendar_shared_event_share_other_app_chooser_title;
    }

    @Override
    protected void updatePositiveButton(final Tab tab) {
        // Each tab uses its own label except OTHERS, which takes getOthersLabelResId instead.
        int resId = tab.getPositiveButtonLabelResId();
        if (tab.equals(Tab.OTHERS)) {
            resId = getOthersLabelResId();
        }
        // The listener captures this tab, so a click shares to the tab that was passed on the last
        // update.
        setPositiveButton(resId, (dialog, which) -> onPositiveButtonClick(tab, dialog, which));
    }

    private void onPositiveButtonClick(final Tab tab, DialogInterface dialog, int which) {
        // Passes null as the second share argument; dialog and which are not used.
        shareTo(tab, null);
    }

    private String buildInviteUrl(String queryParameter) {
        // The result is the invite URL joined with the channel's query parameter by
        // appendFromQuery.
        return appendFromQuery(mInviteUrl, queryParameter);
    }

    @Override
    protected TrackingPage getTrackingPage() {
        return TrackingPage.SHARED_EVENT_INVITE;
    }

    @Override
    protected TrackingPage getRefererPage() {
        // Tracking records this dialog as the invite page, reached from the shared event detail
        // page.
        return TrackingPage.SHARED_EVENT_DETAIL;
    }

    @Override
    protected int initViews() {
        return R.layout.view_shared_event_share_dialog;
    }
}
