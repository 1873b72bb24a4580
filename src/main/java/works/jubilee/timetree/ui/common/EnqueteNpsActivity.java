/*
 * A two-step score survey screen: the user taps a score from 0 to 10, presses send to move to a
 * comment step, and presses send again to post the score, the comment and the user's retention day
 * through NpsPostRequest. onCreate sets up the toolbar's close button and send menu, then init()
 * wires the eleven score views and adjustScoreViewSize() sizes them. Three fields hold the state:
 * point is the chosen score's text, with "-1" for none; isScored marks that the comment step was
 * reached; isScoreSent marks that a request was started. Once a score has been confirmed, closing
 * or finishing the screen also posts it, without the completion toast.
 */
package works.jubilee.timetree.ui.common;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import androidx.databinding.DataBindingUtil;

import kotlin.Unit;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityEnqueteNpsBinding;
import designsystem.ThemeKt;
import works.jubilee.timetree.util.ScreenUtils;
import works.jubilee.timetree.core.ui.view.NavigationIcon;
import works.jubilee.timetree.core.ui.view.ToolbarKtKt;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.request.NpsPostRequest;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.ImageUtils;

public class EnqueteNpsActivity extends BaseActivity {

    /**
     * Injected in injectMembers; sendScore reads the retention day from it.
     */
    @Inject
    LocalUserRepositoryImpl localUserRepository;

    /**
     * Holds the score views in order 0 to 10, filled by init(); adjustScoreViewSize() reads the
     * layout params of index 0, so init() must run first.
     */
    private List<TextView> scores = new ArrayList<>();
    /**
     * Holds the text of the tapped score view, or "-1" while none is chosen; sendScore parses it
     * with Integer.parseInt, so it must stay numeric text.
     */
    private String point = "-1";
    /**
     * Becomes true only when the first send press finds a score; after that, closing the screen
     * posts the score instead of just finishing.
     */
    private boolean isScored = false;
    /**
     * Set at the start of sendScore, before the request returns, so the finish() called from
     * onSuccess does not post a second time.
     */
    private boolean isScoreSent = false;
    private ActivityEnqueteNpsBinding binding;

    @Override
    protected void injectMembers() {
        super.injectMembers();
        ((EnqueteNpsActivityInjector) generatedComponent()).injectEnqueteNpsActivity(this);
    }

    /**
     * onCreateの初期化を担当する
     */
    private void init() {
        // The score posted is taken from each view's displayed text, not from its position in this
        // list.
        scores.add(binding.score0);
        scores.add(binding.score1);
        scores.add(binding.score2);
        scores.add(binding.score3);
        scores.add(binding.score4);
        scores.add(binding.score5);
        scores.add(binding.score6);
        scores.add(binding.score7);
        scores.add(binding.score8);
        scores.add(binding.score9);
        scores.add(binding.score10);
        for (TextView score : scores) {
            // The lambda captures this loop's view, so each handler knows which score was tapped.
            score.setOnClickListener(view -> onScoreViewClicked(score, view));
        }
    }

    /**
     * 0~10の数字ViewをlayoutParamsによって大きさ調整する
     */
    private void adjustScoreViewSize() {
        int width = ScreenUtils.getScreenWidth(this);
        final int PADDING = 8;
        final int MARGIN = 32;
        // Sizes each view as if six fit across the screen after the margin, minus padding; e.g. a
        // width of 1080px at 3x density gives (1080 - 96) / 6 - 24 = 140px.
        int rawSize = ((width - ImageUtils.getPixelFromDp(this, MARGIN)) / 6) - ImageUtils.getPixelFromDp(this, PADDING);
        // One LayoutParams object is changed and then set on every score view, so all eleven get
        // the same square size.
        ViewGroup.LayoutParams layoutParams = scores.get(0).getLayoutParams();
        layoutParams.width = rawSize;
        layoutParams.height = rawSize; // 縦幅は正方形にしたいので横幅と同じ
        for (TextView score : scores) {
            score.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returning true reports the menu item as handled.
     */
    private Boolean onMenuSendItemSelected(MenuItem item) {
        onActionSendClick();
        return true;
    }

    /**
     * スコアを送る
     */
    private void sendScore(boolean showResultMessage) {
        // Set before the request, and never cleared on failure, so a failed post is not retried by
        // a later send press or by finish().
        isScoreSent = true;
        final LoadingDialogFragment loading = LoadingDialogFragment.newInstance(false);
        showDialogFragment(loading, "loading");
        // Callers reach this only after isScored became true, which needs hasScore(), so point
        // here is one of "0" to "10".
        int score = Integer.parseInt(this.point);
        new NpsPostRequest.Builder()
                .setScore(score)
                .setReason(this.binding.comment.getText().toString())
                .setDay(localUserRepository.getUserStatusRetentionDay())
                .setResponseListener(new CommonResponseListener() {
                    @Override
                    public boolean onSuccess(JSONObject json) {
                        // On success, the loading dialog closes, the toast appears only when the
                        // user pressed send, and the screen finishes.
                        LoadingDialogFragment.dismiss(loading);
                        if (showResultMessage) {
                            ToastUtils.show(EnqueteNpsActivity.this, R.string.nps_complete_message);
                        }
                        EnqueteNpsActivity.this.finish();
                        return true;
                    }

                    @Override
                    public boolean onFail(CommonError error) {
                        // On failure, only the dialog closes; the screen stays open and
                        // isScoreSent remains true.
                        LoadingDialogFragment.dismiss(loading);
                        return true;
                    }
                })
                .build()
                .request();
    }

    /**
     * スコアの色を変える
     * @param beforePoint スコアを押す前に選ばれていた数値
     */
    private void updateScoreColors(String beforePoint) {
        // Restores the previously chosen view to the unselected style and marks the new one; if
        // the same score is tapped again, the selected style wins because it is applied second.
        for (TextView score : scores) {
            if (score.getText().toString().equals(beforePoint)) {
                score.setBackgroundResource(R.drawable.oval_nps_score);
                score.setTextColor(ThemeKt.obtainThemeColor(this, R.attr.brandColor));
            }
            if (score.getText().toString().equals(this.point)) {
                score.setBackgroundResource(R.drawable.oval_nps_score_selected);
                score.setTextColor(ThemeKt.obtainThemeColor(this, android.R.attr.textColorPrimaryInverse));
            }
        }
    }

    /**
     * アクティビティ終了時の挙動
     */
    @Override
    public void finish() {
        super.finish();
        // Covers leaving the screen after the comment step without pressing send: the score is
        // posted silently while the activity finishes.
        if (isScored && !isScoreSent) {
            sendScore(false);
        }
    }

    /**
     * 閉じるボタンを押して閉じる時の挙動
     */
    public void onActionCloseClick() {
        // After the comment step, closing posts the score silently, and the request's success
        // handler finishes the screen; before that step, the screen just closes.
        if (isScored) {
            sendScore(false);
        } else {
            finish();
        }
    }

    /**
     * 送信ボタンを押した時の挙動。NPSには「送信」ボタンにみえて実は二回送信ボタンを押させるパターンがある
     */
    public void onActionSendClick() {
        if (isScored) {
            // 2回目に押した時の処理
            if (!isScoreSent) {
                sendScore(true);
            }
        } else {
            // 1回目に押した時の処理
            if (hasScore()) {
                isScored = true;
                // Swaps the score grid for the comment area; the next send press takes the
                // isScored branch.
                binding.scoreContainer.setVisibility(View.GONE);
                binding.commentContainer.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(this, R.string.nps_warning_no_score);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The extra finish() call goes through the overridden finish(), which posts an unsent
        // confirmed score.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enquete_nps);
        ToolbarKtKt.setupWithActivity(
                binding.toolbar.toolbar,
                this,
                R.string.nps_title,
                NavigationIcon.Close, this::onNavigateCloseClicked,
                R.menu.menu_actionbar_enquete_nps, this::onMenuSendItemSelected);
        // init() must come before adjustScoreViewSize(), which reads scores.get(0).
        init();
        adjustScoreViewSize();
    }

    public void onScoreClick(TextView score) {
        String beforePoint = this.point;
        // The tapped view's label becomes the score, e.g. tapping the view showing "7" sets point
        // to "7".
        this.point = score.getText().toString();
        updateScoreColors(beforePoint);
    }

    private boolean hasScore() {
        return !this.point.equals("-1");
    }

    private void onScoreViewClicked(TextView score, View view) {
        onScoreClick(score);
    }

    // ツールバーの閉じるボタンが押された時
    private Unit onNavigateCloseClicked() {
        onActionCloseClick();
        // Returning null satisfies the Kotlin Unit type that the toolbar callback expects.
        return null;
    }
}
