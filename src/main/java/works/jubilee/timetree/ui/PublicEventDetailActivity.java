/*
 * Shows an event's overview: color, title, image URLs and message passed in the launching intent.
 * onCreate copies them into the view model and shows the images only when the list has entries.
 * The screen finishes on packet type 1. A tracking event is sent whenever a touch starts in the
 * overview container.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.ArrayList;

import works.jubilee.timetree.databinding.ActivityPublicEventDetailBinding;
import works.jubilee.timetree.util.ListUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;
import works.jubilee.timetree.viewmodel.PublicEventDetailActivityModel;

public class PublicEventDetailActivity extends BaseActivity {

    private static final String EXTRA_COLOR = "color";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_MESSAGE = "message";

    /**
     * Every extra that onCreate reads is written here. imageUrls may be empty, which hides the
     * image area.
     */
    public static Intent createIntent(BaseActivity activity, int color, String title, ArrayList<String> imageUrls, String message) {
        Intent intent = new Intent(activity, PublicEventDetailActivity.class);
        intent.putExtra(EXTRA_COLOR, color);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    private ActivityPublicEventDetailBinding binding;
    private PublicEventDetailActivityModel viewModel;

    @Override
    public int getThemeColor() {
        return viewModel.color.b();
    }

    @Override
    protected void applyWindowBackground() {
        // NOOP
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, 2131427417);
        viewModel = new PublicEventDetailActivityModel();
        binding.setViewModel(viewModel);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.adjustForStatusBar(binding.actionBar);
        }

        // The extras are read without a null check, so the screen expects to be launched with the
        // intent from createIntent.
        viewModel.color.b(getIntent().getExtras().getInt(EXTRA_COLOR));
        viewModel.actionBarTitle.a(getIntent().getExtras().getString(EXTRA_TITLE));

        ArrayList<String> imageUrls = getIntent().getExtras().getStringArrayList(EXTRA_IMAGE_URLS);
        // Images are shown only when ListUtils.isEmpty reports the list has entries; otherwise
        // showImage keeps its initial value.
        if (!ListUtils.isEmpty(imageUrls)) {
            viewModel.showImage.a(true);
            binding.overview.setImages(imageUrls);
        }

        viewModel.message.a(getIntent().getExtras().getString(EXTRA_MESSAGE));

        viewModel.getChanges()
                .c(packet -> {
                    switch (packet.getType()) {
                        case 1:
                            finish();
                            break;
                    }
                });

        // Each ACTION_DOWN sends one image tracking event. Returning false leaves the touch stream
        // to the container's children.
        binding.overviewContainer.setOnInterceptTouchListener(ev -> {
            int action = ev.getActionMasked();

            if (action == MotionEvent.ACTION_DOWN) {
                new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_IMAGE)
                        .setReferer(TrackingPage.OVERVIEW)
                        .send();
            }

            return false;
        });
    }

    /**
     * The view model is destroyed after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.destroy();
    }
}
