/*
 * Shows a dialog whose contents area holds the review-request layout. Its title and message come
 * from string resources and are rendered as styled HTML text.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;


import app.resources4.StringResources;

import androidx.core.text.HtmlCompat;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.databinding.DialogReviewRequestBinding;
import works.jubilee.timetree.ui.common.BaseDialog;

public class ReviewRequestDialog extends BaseDialog {

    public ReviewRequestDialog(Context context) {
        super(context);
        // The view is inflated against the contents container so it gets that container's layout
        // params. attachToRoot is false, so the view is added explicitly on the next line.
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_review_request, contents, false);
        contents.addView(view);
        // The data-binding mapper that DataBindingUtil.inflate asks is not built: the binding binds
        // the inflated layout itself.
        DialogReviewRequestBinding binding = DialogReviewRequestBinding.bind(view);

        // FROM_HTML_MODE_LEGACY turns the markup in the resource string into styled text before it
        // is shown.
        binding.title.setText(HtmlCompat.fromHtml(getContext().getResources().getString(StringResources.review_request_dialog_title), HtmlCompat.FROM_HTML_MODE_LEGACY));
        binding.message.setText(HtmlCompat.fromHtml(getContext().getResources().getString(StringResources.review_request_dialog_message), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
