/*
 * Shows a prompt inviting the user to share, with two actions. shareIncentive builds a tweet from
 * a randomly picked message pattern plus a URL string resource and passes it to ShareUtils, while
 * openFacebook starts a view intent for the installed app or the web page. Both actions set
 * mIsShareClicked, dismiss the dialog and log an OK tracking event with a referer, so the owning
 * fragment can read isShareClicked when the dialog closes. The constructor binds the views, so
 * setIncentiveTextColor works right after construction.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.apache.commons.lang3.RandomUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class IncentiveAviaryDialog extends BaseDialog {

    IconTextView mSymbol;
    TextView mMessage;

    /**
     * String resource id, read only when sharing, whose text is filled into the message pattern.
     */
    private int mUrlStringResourceId;

    /**
     * Starts false and is set only by a share action, never reset.
     */
    private boolean mIsShareClicked;

    public IncentiveAviaryDialog(Context context, int urlStringResourceId) {
        super(context);
        setContentView(R.layout.dialog_incentive_aviary);
        IncentiveAviaryDialog$$ViewInjector.inject(ButterKnife.Finder.DIALOG, this, this);

        mUrlStringResourceId = urlStringResourceId;
    }

    /**
     * シェアパターンを配列からランダムに選択します
     *
     * @return 選択されたパターン
     */
    private AviaryIncentivePattern pickRandomPattern() {
        // The upper bound is exclusive, so with six patterns the index runs from 0 to 5.
        int randomIndex = RandomUtils.nextInt(0, AviaryIncentivePattern.values().length);
        return AviaryIncentivePattern.values()[randomIndex];
    }

    public void setIncentiveTextColor(int color) {
        mSymbol.setTextColor(color);
        mMessage.setTextColor(color);
    }

    public TrackingPage getTrackingPage() {
        return TrackingPage.INCENTIVE_AVIARY;
    }

    public void shareIncentive() {
        AviaryIncentivePattern pattern = pickRandomPattern();
        final String url = getContext().getResources().getString(mUrlStringResourceId);
        // The pattern's message resource is a format string that takes the URL as its argument.
        final String message = getContext().getString(pattern.messageResourceId, url);
        ShareUtils.shareWithTwitter(getContext(), message);

        // The flag is set before dismiss so that any dismiss handling already sees the share.
        mIsShareClicked = true;
        dismiss();
        // The pattern id is logged so that each message variant can be told apart in tracking.
        new TrackingBuilder(getTrackingPage(), TrackingAction.OK)
                .addParam("referer", "tw")
                .addParam("pattern", pattern.id)
                .log();
    }

    public void openFacebook() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // Uses the app deep link when that package is enabled, and the web page otherwise.
        if (AppManager.getInstance().isPackageEnabled("com.facebook.katana")) {
            // Open facebook app
            intent.setData(Uri.parse("fb://page/000000000000000"));
        } else {
            // Open facebook on the web
            intent.setData(Uri.parse("https://www.facebook.com/exampleapp"));
        }

        getContext().startActivity(intent);

        mIsShareClicked = true;
        dismiss();
        new TrackingBuilder(getTrackingPage(), TrackingAction.OK)
                .addParam("referer", "fb")
                .log();
    }

    public boolean isShareClicked() {
        return mIsShareClicked;
    }

    /**
     * Tweet メッセージパターン<br>
     * id としては、analytics 用のidを指定しています
     */
    private enum AviaryIncentivePattern {
        DEFAULT(1, R.string.incentive_aviary_message_1, 2130837857),
        CHANGE_IMAGE(2, R.string.incentive_aviary_message_1, 2130837858),
        CHANGE_MESSAGE_1(3, R.string.incentive_aviary_message_2, 2130837857),
        CHANGE_MESSAGE_2(4, R.string.incentive_aviary_message_3, 2130837857),
        CHANGE_MESSAGE_3(5, R.string.incentive_aviary_message_4, 2130837857),
        CHANGE_MESSAGE_4(6, R.string.incentive_aviary_message_5, 2130837857),
                    ;

        int id;
        int messageResourceId;
        int imageResourceId;

        AviaryIncentivePattern(int id, int messageResourceId, int imageResourceId) {
            this.id = id;
            this.messageResourceId = messageResourceId;
            this.imageResourceId = imageResourceId;
        }
    }
}
