package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.apache.commons.lang3.RandomUtils;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class IncentiveAviaryDialog extends BaseDialog {

    IconTextView mSymbol;
    TextView mMessage;

    private int mUrlStringResourceId;

    private boolean mIsShareClicked;

    public IncentiveAviaryDialog(Context context, int urlStringResourceId) {
        super(context);
        // The content view must be set before injecting, because injection looks the views up in
        // it and fails if one is missing.
        setContentView(2130903213);
        ButterKnife.inject(this);

        mUrlStringResourceId = urlStringResourceId;
    }

    /**
     * シェアパターンを配列からランダムに選択します
     *
     * @return 選択されたパターン
     */
    private AviaryIncentivePattern pickRandomPattern() {
        // The upper bound is exclusive, so every pattern can be picked with equal chance, and new
        // constants join the draw automatically.
        int randomIndex = RandomUtils.nextInt(0, AviaryIncentivePattern.values().length);
        return AviaryIncentivePattern.values()[randomIndex];
    }

    @Override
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
        // The message resource is a format string that takes the URL as its only argument.
        final String message = getContext().getString(pattern.messageResourceId, url);
        ShareUtils.shareToTwitter(getContext(), message, pattern.imageResourceId, String.valueOf(pattern.id));

        // This must be set before dismiss() so that the fragment's dismiss handling reports a
        // result instead of a cancel.
        mIsShareClicked = true;
        dismiss();
        new TrackingBuilder(getTrackingPage(), TrackingAction.OK)
                .addParam("referer", "tw")
                .addParam("pattern", pattern.id)
                .send();
    }

    public void openFacebook() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // Opens the installed app when it is present, otherwise opens the page in a browser.
        if (AppManager.getInstance().isAppInstalled("com.facebook.katana")) {
            // Open facebook app
            intent.setData(Uri.parse("fb://page/000000000000000"));
        } else {
            // Open facebook on the web
            intent.setData(Uri.parse("https://www.facebook.com/exampleapp"));
        }

        getContext().startActivity(intent);

        // This must be set before dismiss() for the same reason as in shareIncentive.
        mIsShareClicked = true;
        dismiss();
        new TrackingBuilder(getTrackingPage(), TrackingAction.OK)
                .addParam("referer", "fb")
                .send();
    }

    public boolean isShareClicked() {
        return mIsShareClicked;
    }

    /**
     * Tweet メッセージパターン<br>
     * id としては、analytics 用のidを指定しています
     */
    private enum AviaryIncentivePattern {
        /**
         * id is sent to analytics and passed with the share, so each value must stay unique and
         * unchanged. DEFAULT and CHANGE_IMAGE share a message and differ only in image.
         */
        DEFAULT(1, 2131165829, 2130837857),
        CHANGE_IMAGE(2, 2131165829, 2130837858),
        CHANGE_MESSAGE_1(3, 2131165830, 2130837857),
        CHANGE_MESSAGE_2(4, 2131165831, 2130837857),
        CHANGE_MESSAGE_3(5, 2131165832, 2130837857),
        CHANGE_MESSAGE_4(6, 2131165833, 2130837857),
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
