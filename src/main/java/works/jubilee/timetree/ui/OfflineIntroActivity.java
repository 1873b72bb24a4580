/*
 * Screen for the offline introduction, whose text and picture depend on the purposes of the user's
 * calendars. From it the user can share an invitation text, open the QR code viewer or go back.
 * onCreate binds the views, picks the purpose type and reads the notification id from the intent.
 * Every handler logs a tracking event under OFFLINE_INTRO, and the share, onLineClick and QR
 * handlers attach that id and type.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class OfflineIntroActivity extends BaseActivity {

    public static final String EXTRA_SHOW_OFFLINE_INTRO_ID = "show_offline_intro_id";

    /**
     * Set by the view injector; null before inject runs and after reset.
     */
    ImageView mImage;

    TextView mMessage;

    /**
     * Set only in updateMessageAndImage; the tracking calls use its toString.
     */
    private PurposeType mType;
    /**
     * Notification id taken from EXTRA_SHOW_OFFLINE_INTRO_ID.
     */
    private int mNotificationId;

    private void updateMessageAndImage() {
        // Starts at OTHERS, so a user with no FAMILY or LOVER calendar, or no calendars at all,
        // gets the default text and image.
        mType = PurposeType.OTHERS;
        List<OvenCalendar> calendars = Models.ovenCalendars().loadAll();
        for (OvenCalendar calendar : calendars) {
            // FAMILY takes precedence over LOVER
            switch (PurposeType.get(calendar.getPurpose())) {
            // Purposes other than these two match no case and leave mType unchanged; e.g.
            // calendars LOVER, FAMILY, LOVER end as FAMILY, and LOVER plus OTHERS ends as LOVER.
            case LOVER:
                if (mType != PurposeType.FAMILY) {
                    mType = PurposeType.get(calendar.getPurpose());
                }
                break;
            case FAMILY:
                mType = PurposeType.get(calendar.getPurpose());
                break;
            }
        }

        int messageId;
        int imageId;
        switch (mType) {
        case FAMILY:
            messageId = R.string.offline_intro_family;
            imageId = R.drawable.gift_family;
            break;
        case LOVER:
            messageId = R.string.offline_intro_lover;
            imageId = R.drawable.gift_lover;
            break;
        default:
            messageId = R.string.offline_intro_others;
            imageId = R.drawable.gift_unknown;
            break;
        }
        // Text and image come from the same switch branch; the text goes through
        // parseIOSHighlightText with the oven_orange colour before it is shown.
        Spannable text = OvenTextUtils.parseIOSHighlightText(getString(messageId), getResources().getColor(R.color.oven_orange), true);
        mMessage.setText(text);
        mImage.setImageResource(imageId);
    }

    public void onActionBackClick() {
        new TrackingBuilder(TrackingPage.OFFLINE_INTRO, TrackingAction.BACK).log();
        finish();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);

        actionBar.setCustomView(R.layout.action_back_only);
    }

    public void onActionShareClick() {
        // Both share handlers send the general offline_intro_message string, not the
        // purpose-specific text shown on screen.
        ShareUtils.shareWithOtherApp(this, R.string.common_menu_share, getString(R.string.offline_intro_message));
        new TrackingBuilder(TrackingPage.OFFLINE_INTRO, TrackingAction.SHARE)
            .addParam("id", mNotificationId)
            .addParam("type", mType.toString())
            .log();
    }

    public void onLineClick() {
        ShareUtils.shareWithLine(this, getString(R.string.offline_intro_message));
        new TrackingBuilder(TrackingPage.OFFLINE_INTRO, TrackingAction.LINE)
            .addParam("id", mNotificationId)
            .addParam("type", mType.toString())
            .log();
    }

    public void onQrCodeClick() {
        // Starts the viewer from IntentUtils.getQrCodeViewerIntent, then logs the QR action.
        Intent i = IntentUtils.getQrCodeViewerIntent(this);
        startActivity(i);
        new TrackingBuilder(TrackingPage.OFFLINE_INTRO, TrackingAction.QR)
            .addParam("id", mNotificationId)
            .addParam("type", mType.toString())
            .log();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_intro);

        OfflineIntroActivity$$ViewInjector.inject(ButterKnife.Finder.ACTIVITY, this, this);
        // Must follow the view injection, because it writes to mMessage and mImage. It also sets
        // mType, which every tracking call reads.
        updateMessageAndImage();

        // Falls back to -1 when the screen was opened without the extra.
        mNotificationId = getIntent().getIntExtra(EXTRA_SHOW_OFFLINE_INTRO_ID, -1);
        // Page-view event with no action, carrying the same id and type that the button events
        // send later.
        new TrackingBuilder(TrackingPage.OFFLINE_INTRO)
            .addParam("id", mNotificationId)
            .addParam("type", mType.toString())
            .log();
    }
}
