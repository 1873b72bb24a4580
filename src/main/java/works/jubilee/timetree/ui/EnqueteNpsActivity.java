/*
 * Collects a net-promoter survey answer in two steps. The user picks a score view, a send press
 * moves to a comment step, and a second send posts the score and comment. mPoint holds the chosen
 * score text, with "-1" meaning none. mIsScored marks that the comment step has been reached, and
 * mIsScoreSent that a post has started. Finishing or going back after the score step posts without
 * a comment, while leaving earlier sends nothing. Each post is also tracked with the score, its
 * category and a period label.
 */
package works.jubilee.timetree.ui;

import android.graphics.Point;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.request.NpsPostRequest;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class EnqueteNpsActivity extends BaseThemeActivity {

  // views are bound by EnqueteNpsActivity$$ViewBinder
  View mScoreContainer;
  /**
   * Comment step, shown in place of mScoreContainer once a score is accepted.
   */
  View mCommentContainer;
  EditText mComment;
  List<TextView> mScores;
  /**
   * Text of the selected score view, "-1" until one is clicked; sendNps and getCategory parse it
   * as an integer.
   */
  private String mPoint = "-1";
  /**
   * Set only in onActionSendClick after hasScore passed, so while it is true mPoint holds a chosen
   * score.
   */
  private boolean mIsScored = false;
  /**
   * Set at the start of sendNps, before the request completes, so finish and the send button skip
   * a second post once one has started.
   */
  private boolean mIsScoreSent = false;

  private void highlightScore(String previousPoint) {
    // The old selection is reset before the new one is marked, so clicking the already selected
    // score leaves it checked.
    for (TextView score : mScores) {
      if (score.getText().toString().equals(previousPoint)) {
        score.setBackgroundResource(R.drawable.bg_nps_score_normal);
        score.setTextColor(AndroidCompatUtils.getColor(getApplicationContext(), R.color.d2_01));
      }
      if (score.getText().toString().equals(mPoint)) {
        score.setBackgroundResource(R.drawable.bg_nps_score_checked);
        score.setTextColor(AndroidCompatUtils.getColor(getApplicationContext(), R.color.d5));
      }
    }
  }

  private void sendNps(boolean withComment) {
    mIsScoreSent = true;
    // The loading dialog is dismissed in both response callbacks, but only success shows the toast
    // and finishes.
    final LoadingDialogFragment loading
        = LoadingDialogFragment.newInstanceWithoutMessage(false);
    showDialogSafely(loading, "loading");
    // Callers reach here only once mIsScored is true, which implies mPoint holds a chosen score.
    new NpsPostRequest.Builder().score(Integer.parseInt(mPoint))
                                .comment(mComment.getText().toString())
                                .userId(Models.users().getUserId())
                                .listener(new CommonResponseListener() {
                                  @Override
                                  public boolean onResponse(JSONObject response)
                                      throws JSONException {
                                    LoadingDialogFragment.dismissSafely(loading);
                                    ToastUtils.show(R.string.msg_nps_sent);
                                    finish();
                                    return true;
                                  }

                                  @Override
                                  public boolean onError(CommonError commonError) {
                                    LoadingDialogFragment.dismissSafely(loading);
                                    return true;
                                  }
                                })
                                .build()
                                .execute();

    // Tracking runs right after the request is started, not in its callbacks, so it is recorded
    // whether or not the post succeeds.
    new TrackingBuilder(TrackingPage.NPS, TrackingAction.OK)
        .put("time", String.valueOf(getPeriodLabel(AppManager.getInstance().getNpsPeriodDays())))
        .put("score", mPoint)
        .put("category", getCategory())
        .put("comment", withComment)
        .send();
  }

  /**
   * Maps 7 to "0.25", 30 to "1" and every other period to "3".
   */
  private String getPeriodLabel(int period) {
    if (period == 7) {
      return "0.25";
    } else if (period == 30) {
      return "1";
    }
    return "3";
  }

  private void resizeScoreViews() {
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);

    // At density 3 on a 1080px-wide display: 1080 minus 96 is 984, divided by 6 is 164, minus 24
    // gives 140px squares.
    int scoreSize = size.x;
    scoreSize -= ImageUtils.dpToPx(getApplicationContext(), 32);
    scoreSize /= 6;
    scoreSize -= ImageUtils.dpToPx(getApplicationContext(), 8);

    // One LayoutParams object, taken from the first score view, is set on every score view, so all
    // share the same width and height.
    ViewGroup.LayoutParams params = mScores.get(0).getLayoutParams();
    params.width = scoreSize;
    params.height = scoreSize;

    for (TextView score : mScores) {
      score.setLayoutParams(params);
    }
  }

  private boolean hasScore() {
    return !mPoint.equals("-1");
  }

  private String getCategory() {
    int point = Integer.parseInt(mPoint);
    String category;
    // Above 8 is Promoter, 7 and 8 are Passive and lower is Detractor; for example, 8 fails the
    // first test and passes the second.
    if (point > 8) {
      category = "Promoter";
    } else if (point > 6) {
      category = "Passive";
    } else {
      category = "Detractor";
    }
    return category;
  }

  @Override
  protected void setupActionBar(ActionBar actionBar) {
    actionBar.setCustomView(R.layout.actionbar_enquete);
    super.setupActionBar(actionBar);
  }

  public void onScoreClick(TextView score) {
    // mPoint will be updated and previous value is used in highlightScore
    String previousPoint = mPoint;
    mPoint = score.getText().toString();
    highlightScore(previousPoint);
  }

  public void onActionCloseClick() {
    // After the score step, closing posts without a comment and the success callback finishes;
    // before it, the screen just closes.
    if (mIsScored) {
      sendNps(false);
    } else {
      finish();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // The back button also reaches here, so leaving after the score step without sending still
    // posts the score without a comment.
    if (mIsScored && !mIsScoreSent) {
      sendNps(false);
    }
  }

  public void onActionSendClick() {
    // The first accepted press only advances to the comment step; a later press posts with the
    // comment.
    if (mIsScored) {
      if (!mIsScoreSent) {
        sendNps(true);
      }
    } else if (!hasScore()) {
      ToastUtils.show(R.string.nps_score_error);
    } else {
      mIsScored = true;
      mScoreContainer.setVisibility(View.GONE);
      mCommentContainer.setVisibility(View.VISIBLE);
      new TrackingBuilder(TrackingPage.NPS_COMMENT).send();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set before ButterKnife.bind looks up views, and bind must run
    // before resizeScoreViews reads mScores.
    setContentView(R.layout.activity_enquete_nps);
    ButterKnife.bind(this);
    resizeScoreViews();
    new TrackingBuilder(TrackingPage.NPS).send();
  }
}
