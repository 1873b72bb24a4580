/*
 * Shows a public event's details: a toolbar title, an optional image overview and a message, all
 * read from intent extras. The static newIntent builds those extras under the keys below. onCreate
 * binds the layout to a new PublicEventDetailViewModel and copies the extras into the toolbar, the
 * binding and the view model. onDestroy releases that view model.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.core.ui.view.ToolbarKt;
import works.jubilee.timetree.core.ui.view.WindowInsetsKt;
import works.jubilee.timetree.databinding.PublicEventDetailBinding;
import works.jubilee.timetree.ui.common.BaseEventFragment;
import works.jubilee.timetree.util.SparseArrayHelper;

public class PublicEventDetailActivity extends BaseEventFragment {

    /**
     * Extra keys that newIntent writes and onCreate reads back, so both sides must use the same
     * strings.
     */
    private static final String EXTRA_COLOR       = "color";
    private static final String EXTRA_TITLE       = "title";
    private static final String EXTRA_IMAGE_URLS  = "image_urls";
    private static final String EXTRA_MESSAGE     = "message";

    private PublicEventDetailViewModel viewModel;

    /**
     * The color is stored as an extra, but onCreate does not read it.
     */
    public static Intent newIntent(final BaseEventFragment activity,
                                   final int color,
                                   final String title,
                                   final ArrayList<String> imageUrls,
                                   final String message) {
        Intent intent = new Intent(activity, PublicEventDetailActivity.class);
        intent.putExtra(EXTRA_COLOR, color);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding and view model must exist before the steps below, which write through them.
        PublicEventDetailBinding binding = DataBindingUtil.setContentView(this, LayoutIds.activity_public_event_detail);
        viewModel = new PublicEventDetailViewModel();
        binding.setViewModel(viewModel);
        ToolbarKt.setupWithActivity(binding.toolbar.toolbar, this);
        WindowInsetsKt.drawOverStatusBar(getWindow());
        WindowInsetsKt.insetStatusBar(binding.toolbar.toolbar);
        // getExtras() is dereferenced without a check, so the launching intent must carry extras,
        // as one built by newIntent does.
        binding.toolbar.toolbar.setTitle(getIntent().getExtras().getString(EXTRA_TITLE));
        ArrayList<String> imageUrls = getIntent().getExtras().getStringArrayList(EXTRA_IMAGE_URLS);
        // A null or empty list leaves showImage at its default of false and sets no images, so the
        // image area stays hidden.
        if (!SparseArrayHelper.isNullOrEmptyForJava(imageUrls)) {
            viewModel.showImage.set(true);
            binding.overview.setImages(imageUrls);
        }
        viewModel.message.set(getIntent().getExtras().getString(EXTRA_MESSAGE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy and assumes onCreate has already assigned viewModel.
        viewModel.release();
    }

}
