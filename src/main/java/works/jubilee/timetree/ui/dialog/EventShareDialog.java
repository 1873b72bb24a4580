package works.jubilee.timetree.ui.dialog;

import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Share dialog for a single event instance. The text, subject and title arguments are ignored, and
 * everything is built from mInstance.
 */
public class EventShareDialog extends BaseShareDialog {

    private OvenInstance mInstance;

    public EventShareDialog(BaseActivity activity, OvenInstance instance) {
        super(activity);
        mInstance = instance;
        // mInstance is assigned first so the overrides below see it if setupViews calls them.
        setupViews();
    }

    @Override
    protected int getShareTitleResId() {
        return 2131165544;
    }

    @Override
    protected String getShareText(String shareText) {
        return ShareUtils.buildShareText(getContext(), mInstance);
    }

    @Override
    protected String getShareTextWithTitle(String shareText) {
        return ShareUtils.buildShareTextWithTitle(getContext(), mInstance, 2131165539);
    }

    /**
     * The subject is always empty.
     */
    @Override
    protected String getShareSubject(String shareSubject) {
        return "";
    }

    /**
     * Built the same way as getShareTextWithTitle.
     */
    @Override
    protected String getShareTitle(String shareTitle) {
        return ShareUtils.buildShareTextWithTitle(getContext(), mInstance, 2131165539);
    }

    @Override
    protected int getLayoutResId() {
        return 2130903164;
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
