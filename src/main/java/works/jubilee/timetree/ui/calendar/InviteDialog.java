/*
 * Share dialog for inviting people to a calendar, built on BaseShareDialog. The constructor stores
 * the calendar title, image URL, invite URL, purpose and referer page, then sets up the tabs. For
 * each share channel, the overridden getters supply the text, title and link; the
 * referrer-dependent ones append the referrer to the invite URL through appendFromQuery. Each
 * tab's positive button shares through shareTo with the stored purpose. Tracking uses the
 * calendar-invite page, and the referer passed in when there is one.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.DialogInterface;
import android.text.TextUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseShareDialog;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingPage;

public class InviteDialog extends BaseShareDialog {

    private String calendarTitle;
    private String calendarImageUrl;
    private String inviteUrl;
    private String purpose;
    private TrackingPage referer;

    public InviteDialog(BaseActivity activity, String calendarTitle, String calendarImageUrl, String inviteUrl, String purpose, TrackingPage referer) {
        super(activity);
        this.calendarTitle = calendarTitle;
        this.calendarImageUrl = calendarImageUrl;
        this.inviteUrl = inviteUrl;
        this.purpose = purpose;
        this.referer = referer;

        // Runs last, after every field that the overridden getters read has been assigned.
        setupTabs();
    }

    @Override
    protected String getShareMessage(String referrer) {
        // Wraps the referrer-tagged invite URL from appendInviteUrl in the default calendar share
        // text with the title.
        return ShareUtils.getDefaultCalendarShareMessage(getContext(), calendarTitle, appendInviteUrl(referrer));
    }

    @Override
    protected String getTwitterMessage(String referrer) {
        // Uses the same referrer-tagged invite URL as the default message, in the format for that
        // channel.
        return ShareUtils.getCalendarShareMessageForTwitter(getContext(), calendarTitle, appendInviteUrl(referrer));
    }

    @Override
    protected String getShareUrl(String referrer) {
        return appendInviteUrl(referrer);
    }

    @Override
    protected String getMailSubject(String referrer) {
        // Ignores the referrer; only the calendar title is formatted into the subject.
        return getContext().getString(R.string.share_mail_title_invitation, calendarTitle);
    }

    @Override
    protected String getKakaoImageUrl() {
        // Returns null for both a null and an empty image URL, so callers only ever get a
        // non-empty URL or null.
        if (!TextUtils.isEmpty(calendarImageUrl)) {
            return calendarImageUrl;
        }
        return null;
    }

    @Override
    protected String getKakaoDescription() {
        return getContext().getString(R.string.kakaolink_invite_description);
    }

    @Override
    protected String getKakaoTitle() {
        // Formats the calendar title into the invite title; the description, button and link
        // titles are fixed strings.
        return getContext().getString(R.string.kakaolink_invite_title, calendarTitle);
    }

    @Override
    protected String getKakaoButtonTitle() {
        return getContext().getString(R.string.kakaolink_invite_button_title);
    }

    @Override
    protected String getKakaoLinkTitle() {
        return getContext().getString(R.string.kakaolink_invite_link_title);
    }

    @Override
    protected String getKakaoMessage(String referrer) {
        return appendInviteUrl(referrer);
    }

    @Override
    protected void updatePositiveButton(final Tab tab) {
        int positiveButtonLabelResId = tab.getPositiveButtonLabelResId();
        // Every tab uses its own label except the Others tab, which uses getOthersLabelResId; the
        // listener captures this final tab, so a click shares to the tab the button was set for.
        if (tab.equals(Tab.OTHERS)) {
            positiveButtonLabelResId = getOthersLabelResId();
        }
        setPositiveButton(positiveButtonLabelResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                shareTo(tab, purpose);
            }
        });
    }

    /**
     * Shared by the message, link and URL getters, so each channel gets the same invite URL tagged
     * with its own referrer.
     */
    private String appendInviteUrl(String referrer) {
        return appendFromQuery(inviteUrl, referrer);
    }

    @Override
    protected TrackingPage getTrackingPage() {
        return TrackingPage.CALENDAR_INVITE;
    }

    @Override
    protected TrackingPage getRefererPage() {
        // Uses the referer given to the constructor and falls back to the base class's page only
        // when that was null.
        if (referer != null) {
            return referer;
        }
        return super.getRefererPage();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_invite;
    }

    @Override
    protected String getKakaoLinkUrl() {
        return "http://app.example/dl";
    }

    @Override
    protected int getCopyLabelResId() {
        return R.string.invite_copy_url;
    }

    @Override
    protected int getOthersLabelResId() {
        return R.string.label_select_app_to_share;
    }

    @Override
    protected int getOtherAppChooserResId() {
        return R.string.share_choose_app;
    }

}
