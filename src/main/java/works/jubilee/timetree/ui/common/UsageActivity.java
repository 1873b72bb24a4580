/*
 * Shows the usage pages inside an in-app WebView under a toolbar and sends every other link to
 * Chrome Custom Tabs. newIntentForUsage puts the usage URL in the launching intent, and onCreate
 * falls back to the same URL when that extra is missing or empty. The WebViewClient callbacks
 * forward page start and finish events to the presenter that addPresenters stores in
 * mButtonPresenter. The back key walks the WebView history before the activity's normal key
 * handling runs.
 */
package works.jubilee.timetree.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import javax.inject.Inject;

import py.Presenter;
import app.resources4.StringResources;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.core.ui.xt.ToolbarSetup;
import works.jubilee.timetree.core.ui.xt.WebViewTheme;
import works.jubilee.timetree.databinding.ActivityUsageBinding;
import works.jubilee.timetree.net.TimetreeUrls;
import works.jubilee.timetree.util.IntentLauncher;
import works.jubilee.timetree.util.ShareUtils;

public class UsageActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";

    /**
     * Stores the usage URL under EXTRA_URL, which onCreate reads back.
     */
    public static Intent newIntentForUsage(Context context) {
        Intent intent = new Intent(context, UsageActivity.class);
        intent.putExtra(EXTRA_URL, TimetreeUrls.getUsageURI());
        return intent;
    }

    @Inject
    protected ShareUtils shareUtils;

    private UsagePagePresenter mButtonPresenter;
    private ActivityUsageBinding binding;

    @Override
    protected void addPresenters(List<Presenter> list) {
        super.addPresenters(list);

        mButtonPresenter = new UsagePagePresenter(this, shareUtils);

        list.add(mButtonPresenter);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates with no parent view so that the root can be handed straight to setContentView.
        binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutIds.activity_usage, null, false);
        setContentView(binding.getRoot());

        Intent intent = getIntent();

        String url = intent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            url = TimetreeUrls.getUsageURI();
        }

        // Parsed once so that shouldOverrideUrlLoading can compare each request's host against
        // this URL's host.
        final Uri usageUri = Uri.parse(url);

        ToolbarSetup.setupWithActivity(binding.toolbar.toolbar, this);

        binding.webview.getSettings().setJavaScriptEnabled(true);

        // Appends a marker to the WebView's existing user agent string instead of replacing it.
        binding.webview.getSettings().
                setUserAgentString(binding.webview.getSettings().getUserAgentString() +
                        " sampleapp");
        WebViewTheme.setDarkMode(binding.webview);

        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // When the activity is not active, the callback is skipped, so neither the
                // presenter nor the loading icon is touched.
                if (isStateActive()) {
                    mButtonPresenter.onPageFinished(view, url);
                    binding.loadingIcon.hideWithAnimation();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (isStateActive()) {
                    mButtonPresenter.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                // A link stays in the WebView only when its host matches and its second path
                // segment is "usages". For example, the path /en/usages/x has the segments en,
                // usages and x, so it stays, while /usages has only one segment and is opened
                // externally.
                boolean applied = uri.getPathSegments().size() > 1 &&
                        TextUtils.equals(uri.getHost(), usageUri.getHost()) &&
                        uri.getPathSegments().get(1).equals("usages");
                if (!applied) {
                    IntentLauncher.launchChromeCustomTabs(UsageActivity.this, uri.toString());
                    // Returning true cancels the WebView's own load, because the link has already
                    // gone to Custom Tabs.
                    return true;
                }
                return false;
            }
        });

        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar title changes only when the page title equals the usage settings
                // string; any other page title leaves it as it is.
                if (TextUtils.equals(title, getString(StringResources.usage_settings_title))) {
                    binding.toolbar.toolbar.setTitle(title);
                }
            }
        });

        binding.webview.loadUrl(url);
        // This loading icon is hidden by onPageFinished once the page has loaded.
        binding.loadingIcon.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first, and the default handling runs only when
        // there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webview.canGoBack()) {
            binding.webview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
