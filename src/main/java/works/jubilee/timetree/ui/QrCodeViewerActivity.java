/*
 * Screen that shows a fixed download URL as text and lets the user copy it to the clipboard or go
 * back. Each step is logged under the OFFLINE_INTRO_QR tracking page. onCreate sets the layout,
 * binds views, fills in the URL and logs a page view, in that order.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class QrCodeViewerActivity extends BaseActivity {

    TextView mQrUrl;

    private void showUrl() {
        // onCopyButtonClick repeats this literal, so the shown and copied URLs match only while
        // both strings are kept equal.
        mQrUrl.setText("http://download.example/dl/faceqr");
    }

    public void onActionBackClick() {
        new TrackingBuilder(TrackingPage.OFFLINE_INTRO_QR, TrackingAction.BACK).log();
        finish();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);

        actionBar.setCustomView(R.layout.action_toolbar);
    }

    public void onCopyButtonClick() {
        ShareUtils.copyToClipBoard(this, "http://download.example/dl/faceqr");
        // The toast tells the user the copy happened; the tracking event follows it.
        ToastUtils.show(R.string.message_copy);
        new TrackingBuilder(TrackingPage.OFFLINE_INTRO_QR, TrackingAction.COPY).log();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_viewer);

        // showUrl writes to mQrUrl, so it must run after this injection, or the field is still
        // null.
        QrCodeViewerActivity$$ViewInjector.inject(ButterKnife.Finder.ACTIVITY, this, this);
        showUrl();
        new TrackingBuilder(TrackingPage.OFFLINE_INTRO_QR).log();
    }
}
