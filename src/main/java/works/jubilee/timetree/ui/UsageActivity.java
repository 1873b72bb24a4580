/*
 * Shows a usage guide in a WebView and turns selected links into app actions. onCreate loads the
 * URL from the "url" extra, or the default usage URL, and installs a client whose
 * shouldOverrideUrl routes each navigation. Usage and start pages on the starting host stay in the
 * WebView. A /usage link on the API host opens a confirm dialog whose answer returns through
 * onActivityResult to createCalendar. Beginner links open the day view, start the invite flow or
 * reload the guide, and anything else opens the external browser.
 */
package works.jubilee.timetree.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.Config;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.CalendarResponseListener;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.presenter.WebViewButtonPresenter;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.LoadingIconView;
import works.jubilee.timetree.ui.widget.WebViewClientCompat;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.OvenCalendarUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.UsageUtils;

public class UsageActivity extends BaseThemeActivity {
  /**
   * Intent extra key for the start URL; onCreate falls back to URIHelper.getUsageUrl() when it is
   * missing or empty.
   */
  private static final String EXTRA_URL = "url";
  WebView mWebView;
  TextView mActionTitle;
  IconTextView mActionBack;
  LoadingIconView mLoadingView;
  IconTextView mActionShare;
  IconTextView mActionBrowse;

  /**
   * Created in setPresenters; the WebView client forwards page start and finish events to it.
   */
  private WebViewButtonPresenter mButtonPresenter;
  /**
   * Purpose used by createCalendar. It is set from the tapped /usage link and stays OTHERS until
   * such a link is tapped.
   */
  private PurposeType mSelectedPurposeType = PurposeType.OTHERS;
  /**
   * Index of the tapped article, sent as "referer" with the tracking event once the confirm dialog
   * answers.
   */
  private int mSelectedArticleIndex;

  /**
   * Request code the confirm dialog reports back with, matched in onActivityResult.
   */
  private static final int REQUEST_CODE_CREATE_CALENDAR_CONFIRM = 1;

  /**
   * Builds a calendar whose purpose and name come from mSelectedPurposeType, shows a loading
   * dialog and asks the model layer to create it. On success it opens the new calendar and closes
   * this screen; on error it only dismisses the loading dialog.
   */
  private void createCalendar() {
    final OvenCalendar calendar = OvenCalendarUtils.newCalendar();
    calendar.setPurpose(mSelectedPurposeType.getValue());
    calendar.setName(getString(mSelectedPurposeType.getNameResId()));

    final LoadingDialogFragment loading =
        LoadingDialogFragment.newInstanceWithoutMessage(true);
    showDialogSafely(loading, "loading");
    Models.calendars().createCalendar(calendar, new CalendarResponseListener(true) {
      @Override public boolean onResponse(OvenCalendar createdCalendar) {
        // The response can arrive after the user has left, so UI work and navigation run only
        // while the activity is still active.
        if (isStateActive()) {
          LoadingDialogFragment.dismissSafely(loading);
          Intent intent = IntentUtils.getCalendarIntent(UsageActivity.this, createdCalendar.getId());
          startActivity(intent);
          finish();
        }
        return false;
      }

      @Override public boolean onError(CommonError error) {
        LoadingDialogFragment.dismissSafely(loading);
        return false;
      }
    });
  }

  /**
   * Asks this screen to finish at once, starts the calendar day view 140 ms later, then sends the
   * BEGINNER_EVENTS tracking event.
   */
  private void openBeginnerEvents() {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent = IntentUtils.getCalendarDayIntent(UsageActivity.this, - 20, System.currentTimeMillis(), null);
        startActivity(intent);
      }
    }, 140);

    finish();

    new TrackingBuilder(TrackingPage.BEGINNER_EVENTS).send();
  }

  /**
   * If the selected calendar is missing or private, it switches the selection to a non-private
   * calendar, or shows a toast and stops when there is none. It then schedules the invite request,
   * finishes and tracks the page.
   */
  private void openBeginnerInvite() {
    final OvenCalendar calendar = Models.calendars().getCalendar(Models.preferences().getSelectedCalendarId());
    if (calendar == null || calendar.getPurposeType() == PurposeType.PRIVATE) {
      final OvenCalendar selectedCalendar = Models.calendars().getNonPrivateCalendar();

      if (selectedCalendar == null) {
        //プライベート以外のカレンダーがない場合
        ToastUtils.show(R.string.alert_share_to_slack_activity_no_calendar);
        return;
      }

      // Posted right away, while the invite request from postInviteEvent is delayed 140 ms, so the
      // selection change is posted before the invite request.
      EventBus.getDefault().post(new EBCalendarSelect(selectedCalendar.getId()));
    }

    postInviteEvent();
    finish();

    new TrackingBuilder(TrackingPage.BEGINNER_INVITE).send();
  }

  /**
   * Posts REQ_CALENDAR_MEMBER_INVITE on the default EventBus 140 ms later; callers finish this
   * activity right after scheduling it.
   */
  private void postInviteEvent() {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        EventBus.getDefault().post(EBKey.REQ_CALENDAR_MEMBER_INVITE);
      }
    }, 140);
  }

  /**
   * Reloads the default usage page in the same WebView and tracks it as BEGINNER_USAGE.
   */
  private void loadUsageUrl() {
    mWebView.loadUrl(URIHelper.getUsageUrl());
    new TrackingBuilder(TrackingPage.BEGINNER_USAGE).send();
  }

  @Override public int getThemeColor() {
    return AndroidCompatUtils.getColor(getApplicationContext(), R.color.generic_action_bar_light);
  }

  @Override protected void setupActionBar(ActionBar actionBar) {
    actionBar.setCustomView(R.layout.action_bar);
    super.setupActionBar(actionBar);
  }

  /**
   * Keeps the base class's presenters and appends the WebView button presenter to the list it
   * manages.
   */
  @Override
  protected void setPresenters(List<ViewPresenter> presenters) {
    super.setPresenters(presenters);
    mButtonPresenter = new WebViewButtonPresenter(this);
    presenters.add(mButtonPresenter);
  }

  public void onActionBackClick() {
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the calendar-creation confirm is handled. RESULT_OK creates the calendar and any other
    // result counts as cancel; both outcomes are tracked with the stored article index.
    switch (requestCode) {
      case REQUEST_CODE_CREATE_CALENDAR_CONFIRM:
        TrackingAction action;
        if (resultCode == RESULT_OK) {
          createCalendar();
          action = TrackingAction.OK;
        } else {
          action = TrackingAction.CANCEL;
        }
        new TrackingBuilder(TrackingPage.USAGE_CREATE_QUICK, action)
            .put("referer", mSelectedArticleIndex)
            .send();
        break;
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_usage);
    ButterKnife.bind(this);

    String url = getIntent().getStringExtra(EXTRA_URL);
    if (TextUtils.isEmpty(url)) {
      url = URIHelper.getUsageUrl();
    }

    // Parsed once so every later navigation can be compared with the starting host.
    final Uri usageUri = Uri.parse(url);

    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " timetree");

    mWebView.setWebViewClient(new WebViewClientCompat() {
      @Override
      public boolean shouldOverrideUrl(WebView view, String url) {
        final Uri uri = Uri.parse(url);
        boolean overrided;
        // The size check guards get(1); paths with fewer than two segments never take this branch.
        if (uri.getPathSegments().size() > 1
            && TextUtils.equals(uri.getHost(), usageUri.getHost())
            && (uri.getPathSegments().get(1).equals("usages")
            || uri.getPathSegments().get(1).equals("start"))) {
          overrided = false;
        } else if (uri.getHost() != null && uri.getHost().equals(Uri.parse(Config.API_SSL_URL).getHost())
            && "/usage".equals(uri.getPath())) {
          // Ask for confirmation before creating a calendar for the chosen article
          final ConfirmDialogFragment dialogFragment =
              new ConfirmDialogFragment.Builder()
              .setBaseColor(AndroidCompatUtils.getColor(getApplicationContext(), R.color.generic_action_bar_light))
              .setMessage(2131625455)
              .setPositiveButton(R.string.common_create)
              .setNegativeButton(R.string.common_cancel)
              .build();

          dialogFragment.setTargetRequestCode(REQUEST_CODE_CREATE_CALENDAR_CONFIRM);
          showDialogSafely(dialogFragment, "confirm");
          // Stored now because the dialog's answer arrives later in onActivityResult, which reads
          // these two fields.
          mSelectedArticleIndex = UsageUtils.getArticleIndex(uri);
          mSelectedPurposeType = UsageUtils.getPurposeType(uri);

          overrided = true;
        } else if (URIHelper.isBeginnerEventsUri(uri)) {
          openBeginnerEvents();
          overrided = true;
        } else if (URIHelper.isBeginnerInviteUri(uri)) {
          openBeginnerInvite();
          overrided = true;
        } else if (URIHelper.isBeginnerUsageUri(uri)) {
          loadUsageUrl();
          overrided = true;
        } else {
          IntentUtils.startBrowser(UsageActivity.this, url);
          overrided = true;
        }
        return overrided;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // Page events can arrive after the activity has stopped; the presenter and loading view
        // are touched only while it is active.
        if (isStateActive()) {
          mButtonPresenter.onPageFinished(view, url);
          mLoadingView.hide();
        }
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (isStateActive()) {
          mButtonPresenter.onPageStarted(view, url, favicon);
          if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Share and browse are disabled on "start" pages and enabled on other two-segment
            // paths; shorter paths leave their state unchanged.
            if (uri.getPathSegments().size() > 1) {
              mActionShare.setEnabled(!uri.getPathSegments().get(1).equals("start"));
              mActionBrowse.setEnabled(!uri.getPathSegments().get(1).equals("start"));
            }
          }
        }
      }
    });

    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Only the two known titles are accepted, so any other page keeps the last accepted title.
        if (TextUtils.equals(title, getString(R.string.calendar_beginner))
            || TextUtils.equals(title, getString(R.string.calendar_usage))) {
          mActionTitle.setText(title);
        }
      }
    });
    // Loaded after both clients are installed, so the first page's events reach them.
    mWebView.loadUrl(url);

    // Shown until onPageFinished hides it.
    mLoadingView.show();
    mActionTitle.setTextColor(AndroidCompatUtils.getColor(getApplicationContext(), R.color.generic_action_bar_light));
    mActionBack.setTextColor(AndroidCompatUtils.getColor(getApplicationContext(), R.color.generic_action_bar_light));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean back;
    // Back walks WebView history first; only with no history left does the base class handle the
    // key.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
      mWebView.goBack();
      back = true;
    } else {
      back = super.onKeyDown(keyCode, event);
    }
    return back;
  }
}
