/*
 * Shows one page, given as the intent's data URI, in a WebView under a title from the "title"
 * extra. onCreate binds the views and installs a client that shows the loading icon while a page
 * loads and hides it when done. It then sets the title and loads the page. A missing URI closes
 * the activity before anything loads. Back steps through WebView history before leaving.
 */
package works.jubilee.timetree.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.widget.LoadingIconView;

public class WebViewActivity extends BaseThemeActivity {
  /**
   * A missing extra leaves mTitle null, which the title view shows as empty text.
   */
  public static final String EXTRA_TITLE = "title";

  WebView mWebView;
  TextView mActionTitle;
  LoadingIconView mLoadingIconView;
  private Uri mUri;
  private String mTitle;

  @Override
  protected void setupActionBar(ActionBar actionBar) {
    actionBar.setCustomView(R.layout.action_bar);
    super.setupActionBar(actionBar);
  }

  private void updateTitle() {
    mActionTitle.setText(mTitle);
  }

  private void loadPageUrl() {
    mWebView.loadUrl(mUri.toString());
  }

  public void onActionBackClick() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    ButterKnife.bind(this);
    mLoadingIconView.setShadowEnabled(true);

    // Installed before loading, so the first page's start and finish reach the loading icon.
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        mLoadingIconView.hide();
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mLoadingIconView.show();
      }
    });

    mUri = getIntent().getData();
    // Without a data URI there is nothing to show; returning skips the title and load steps.
    if (mUri == null) {
      finish();
      return;
    }

    mTitle = getIntent().getStringExtra(EXTRA_TITLE);
    updateTitle();
    loadPageUrl();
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
