/*
 * Shows a dialog whose Facebook button opens a Facebook page through the share helper given to the
 * constructor and then closes the dialog. The constructor inflates the view binding into the base
 * dialog's contents area and wires the click listener. setBaseColor passes the color to the base
 * dialog and also recolors the title.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import works.jubilee.timetree.databinding.PlusOneDialogBinding;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.util.ShareIntentHelper;

public class FacebookShareDialog extends BaseDialog {


    private final PlusOneDialogBinding binding;
    @NonNull
    private final ShareIntentHelper shareUtils;

    public FacebookShareDialog(@NonNull Context context, @NonNull ShareIntentHelper shareUtils) {
        super(context);
        this.shareUtils = shareUtils;
        binding = PlusOneDialogBinding.inflate(getLayoutInflater(), contents, true);

        binding.facebookButton.setOnClickListener(this::onShareClicked);
    }

    private void onShareClicked(View view) {
        shareOnFacebook();
    }

    private void shareOnFacebook() {
        shareUtils.openFacebookPage(getContext());
        // Dismissing right after the open call means one click both shares and closes the dialog.
        dismiss();
    }

    @Override
    public void setBaseColor(int color) {
        super.setBaseColor(color);
        binding.title.setTextColor(color);
    }
}
