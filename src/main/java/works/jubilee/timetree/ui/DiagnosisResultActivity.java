/*
 * Shows the diagnosis result as a web page whose URL is built from the four answer strings.
 * onCreate binds the layout, and setupWebView enables JavaScript, extends the user agent and shows
 * a spinner until a page finishes. Back presses walk the web history first. A positive answer
 * returned under the alert request code turns diagnosis off for the user and closes the screen.
 */
package works.jubilee.timetree.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.webkit.WebView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityDiagnosisResultBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.ui.widget.WebViewClientCompat;

public class DiagnosisResultActivity extends BaseActivity {

    private static final String EXTRA_GENDER = "extra_gender";
    private static final String EXTRA_RELATIONSHIP = "extra_relationship";
    private static final String EXTRA_CHILDREN = "extra_children";
    private static final String EXTRA_PURPOSE = "extra_purpose";
    private static final int REQUEST_CODE_ALERT_DIALOG = 1;

    private ActivityDiagnosisResultBinding binding;

    public static Intent buildIntent(Context context, String gender, String relationship, String children, String purpose) {
        Intent intent = new Intent(context, DiagnosisResultActivity.class);
        intent.putExtra(EXTRA_GENDER, gender);
        intent.putExtra(EXTRA_RELATIONSHIP, relationship);
        intent.putExtra(EXTRA_CHILDREN, children);
        intent.putExtra(EXTRA_PURPOSE, purpose);
        return intent;
    }

    private void setupWebView() {
        binding.webview.getSettings().setJavaScriptEnabled(true);
        // The default agent string is kept and the " timetree" marker is appended.
        binding.webview.getSettings().setUserAgentString(binding.webview.getSettings().getUserAgentString() + " timetree");
        binding.webview.setWebViewClient(new WebViewClientCompat() {
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // Returning false keeps every navigated link inside this WebView.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner hides after every finished page, including later navigations.
                binding.loadingIcon.hide();
            }
        });
        binding.webview.loadUrl(buildUrl());
        // The spinner is shown after loadUrl is called; it is hidden later, from the client's
        // asynchronous onPageFinished.
        binding.loadingIcon.show();
    }

    private String buildUrl() {
        Intent intent = getIntent();
        // Missing extras come through as null and are passed unchanged into the URL builder.
        return URIHelper.buildDiagnosisUrl(
                intent.getStringExtra(EXTRA_GENDER),
                intent.getStringExtra(EXTRA_RELATIONSHIP),
                intent.getStringExtra(EXTRA_CHILDREN),
                intent.getStringExtra(EXTRA_PURPOSE)
        );
    }

    public void closeActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the alert dialog's request code is handled. A positive click disables diagnosis in
        // the user model and closes the screen.
        if (requestCode == REQUEST_CODE_ALERT_DIALOG) {
            boolean positiveButtonClicked = data.getBooleanExtra("positive_button_clicked", false);
            if (positiveButtonClicked) {
                Models.users().setDiagnosisEnabled(false);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, and leaves the screen only when there is no earlier
        // page.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_diagnosis_result);
        binding.setActivity(this);
        setupWebView();
    }
}
