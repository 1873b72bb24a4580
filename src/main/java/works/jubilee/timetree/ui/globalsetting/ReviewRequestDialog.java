package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.resources4.StringResources;

import androidx.core.text.HtmlCompat;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.databinding.DialogReviewRequestBinding;
import works.jubilee.timetree.ui.common.BaseDialog;

public class ReviewRequestDialog extends BaseDialog {

    public ReviewRequestDialog(Context context) {
        super(context);
        // Attaches to the dialog's contents container, so the layout becomes its child.
        DialogReviewRequestBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                LayoutIds.dialog_review_request,
                contents,
                true);

        // Both strings are parsed as HTML, so markup in the resources shows as styling rather than
        // raw tags.
        binding.title.setText(HtmlCompat.fromHtml(getContext().getResources().getString(StringResources.review_request_dialog_title), HtmlCompat.FROM_HTML_MODE_LEGACY));
        binding.message.setText(HtmlCompat.fromHtml(getContext().getResources().getString(StringResources.review_request_dialog_message), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
