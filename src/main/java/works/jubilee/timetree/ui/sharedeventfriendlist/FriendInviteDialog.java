/*
 * Supplies the invite-specific content for a share dialog whose tabs, buttons and sending logic
 * come from BaseShareDialog, which calls these overrides for messages, subjects, URLs, Kakao link
 * fields, labels and tracking pages. The link inside each message, the share URL and the Kakao
 * message are built from the invite URL given to the constructor, with appendFromQuery adding the
 * target app's name. The positive button of each tab shares through shareTo with that tab.
 */
package works.jubilee.timetree.ui.sharedeventfriendlist;

import android.content.DialogInterface;

import works.jubilee.timetree.R;
import app.calendar4.BadgeKind;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseShareDialog;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingPage;

class FriendInviteDialog extends BaseShareDialog {

    private final String mUserName;
    private String mInviteUrl;

    /**
     * Both fields are assigned before setupTabs runs, so any override it reaches already sees the
     * user name and invite URL.
     */
    FriendInviteDialog(BaseActivity baseActivity, String userName, String inviteUrl) {
        super(baseActivity);
        mInviteUrl = inviteUrl;
        mUserName = userName;
        setupTabs();
    }

    @Override
    protected String getShareMessage(String appName) {
        // The bracketed name fills two placeholders, followed by the invite link for the target
        // app and the app download URI.
        String user = ShareUtils.bracketString(getContext(), mUserName);
        return getContext().getString(R.string.friend_invite_share_message, user, user,
                buildInviteUrl(appName), URIHelper.getAppDownloadURI());
    }

    @Override
    protected String getTwitterMessage(String appName) {
        return getContext().getString(R.string.friend_invite_twitter_message, buildInviteUrl(appName));
    }

    @Override
    protected String getShareUrl(String appName) {
        return buildInviteUrl(appName);
    }

    @Override
    protected String getMailSubject(String appName) {
        String user = ShareUtils.bracketString(getContext(), mUserName);
        return getContext().getString(R.string.friend_invite_mail_subject, user);
    }

    @Override
    protected String getKakaoTitle() {
        // Only when the local user's badge kind is IMAGE does this return that badge's image URL;
        // for any other badge kind it returns null.
        if (Models.localUsers().getUser().getBadgeTypeId() == BadgeKind.IMAGE.getId()) {
            return ImageUtils.getImageUrl(Models.localUsers().getUser().getBadge(), false);
        }
        return null;
    }

    @Override
    protected String getKakaoDescription() {
        return getContext().getString(R.string.friend_confirm_request_app_link_description);
    }

    @Override
    protected String getKakaoImageUrl() {
        // The user name fills both placeholders of the image URL resource.
        return getContext().getString(R.string.friend_request_app_link_image_url, mUserName, mUserName);
    }

    @Override
    protected String getKakaoButtonTitle() {
        return getContext().getString(R.string.friend_confirm_request_app_link_button_title);
    }

    @Override
    protected String getKakaoLinkTitle() {
        return getContext().getString(R.string.friend_confirm_request_app_link_title);
    }

    @Override
    protected String getKakaoMessage(String appName) {
        return buildInviteUrl(appName);
    }

    @Override
    protected int initViews() {
        return R.layout.dialog_friend_invite;
    }

    @Override
    protected void updatePositiveButton(Tab tab) {
        int positiveButtonLabel = tab.getPositiveButtonLabelResId();
        // The OTHERS tab swaps its own label for the share-to-another-app label; every other tab
        // keeps the label it carries.
        if (tab.equals(Tab.OTHERS)) {
            positiveButtonLabel = getOthersLabelResId();
        }
        setPositiveButton(positiveButtonLabel, (dialog, which) -> onPositiveButtonClick(tab, dialog, which));
    }

    private void onPositiveButtonClick(Tab tab, DialogInterface dialog, int which) {
        // The click shares to the tab the button was created for, passing null as the second
        // argument.
        shareTo(tab, null);
    }

    /**
     * Each target app passes its own name, so the same invite URL comes out tagged differently per
     * target.
     */
    private String buildInviteUrl(String appName) {
        return appendFromQuery(mInviteUrl, appName);
    }

    @Override
    protected String getTabLabel(Tab tab) {
        // Every tab gets the same invite-another label, whatever tab is passed.
        return getContext().getString(R.string.friend_invite_invite_another);
    }

    @Override
    protected String getKakaoLinkUrl() {
        return "http://download.example/dl";
    }

    @Override
    protected TrackingPage getTrackingPage() {
        return TrackingPage.FRIEND_LIST_FIND;
    }

    @Override
    protected int getCopyLabelResId() {
        return R.string.friend_invite_copy_url;
    }

    @Override
    protected TrackingPage getRefererPage() {
        return TrackingPage.FRIEND_LIST_FIND;
    }

    @Override
    protected int getOthersLabelResId() {
        return R.string.friend_invite_share_to_another_app;
    }

    @Override
    protected int getOtherAppChooserResId() {
        return R.string.friend_invite_invite_another;
    }
}
