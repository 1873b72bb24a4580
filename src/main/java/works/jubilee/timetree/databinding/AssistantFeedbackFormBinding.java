/*
 * Looks up the feedback form's web view and loading icon by id, once, in the private constructor,
 * and exposes them as final fields. The static bind method is the only way to get an instance.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.LoadingIconView;

/**
 * Binding of assistant_feedback_form: the form's web view and its loading icon.
 */
public final class AssistantFeedbackFormBinding {
    @NonNull
    public final WebView webview;
    @NonNull
    public final LoadingIconView loadingIcon;

    private AssistantFeedbackFormBinding(@NonNull View root) {
        // findViewById returns null when no view under root carries this id, and that null is
        // stored as it is.
        this.webview = root.findViewById(R.id.webview);
        this.loadingIcon = root.findViewById(R.id.loading_icon);
    }

    @NonNull
    public static AssistantFeedbackFormBinding bind(@NonNull View root) {
        return new AssistantFeedbackFormBinding(root);
    }
}
