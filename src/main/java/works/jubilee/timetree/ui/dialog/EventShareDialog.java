/*
 * Specializes the text share dialog for one calendar event instance. ShareUtils builds the shared
 * text and title from that instance, the subject is empty, and shares are tracked as a SHARE
 * action on the REMINDER page. The constructor stores the instance and then calls setupViews.
 */
package works.jubilee.timetree.ui.dialog;

import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingPage;

public class EventShareDialog extends BaseTextShareDialog {

    private OvenInstance mInstance;

    public EventShareDialog(BaseActivity activity, OvenInstance instance) {
        super(activity);
        mInstance = instance;
        setupViews();
    }

    @Override
    protected int getShareTitleResId() {
        return R.string.event_share_chooser_title;
    }

    /**
     * Ignores the passed-in text and builds the message from the instance.
     */
    @Override
    protected String getShareText(String shareText) {
        return ShareUtils.getEventShareMessage(getContext(), mInstance);
    }

    /**
     * The titled variant adds a time footer to the message, and getShareTitle returns the same
     * string.
     */
    @Override
    protected String getShareTextWithTitle(String shareText) {
        return ShareUtils.getEventShareMessage(getContext(), mInstance, R.string.share_default_event_message_time_footer);
    }

    @Override
    protected String getShareSubject(String shareSubject) {
        return "";
    }

    @Override
    protected String getShareTitle(String shareTitle) {
        return ShareUtils.getEventShareMessage(getContext(), mInstance, R.string.share_default_event_message_time_footer);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lc_dialog_base;
    }

    @Override
    protected TrackingPage getTrackingPage() {
        return TrackingPage.REMINDER;
    }

    @Override
    protected TrackingAction getTrackingAction() {
        return TrackingAction.SHARE;
    }

}
