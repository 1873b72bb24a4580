/*
 * Full-screen image viewer that pages through a list of image URLs passed in the launching Intent,
 * starting at a given index. The URL list feeds both a pager adapter and a view model, and every
 * page change is pushed to the view model as the current index. Touches go to a gesture detector
 * before normal dispatch, so a single tap shows or hides the toolbar and a long enough one-finger
 * downward fling closes the screen. The current page is saved across recreation, and an action
 * menu can ask the view model to save the shown image.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import java.util.ArrayList;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityImagePreviewBinding;
import works.jubilee.timetree.ui.widget.ImagePreviewPagerAdapter;
import works.jubilee.timetree.viewmodel.ImagePreviewViewModel;

public class ImagePreviewActivity extends BaseActivity {

    private static final String EXTRA_IMAGE_URLS = "event_image_urls";
    private static final String EXTRA_INITIAL_IMAGE_INDEX = "initial_image_index";

    /**
     * Builds the launch Intent; onCreate reads back both extras, defaulting the index to 0 when it
     * is absent.
     */
    public static Intent createIntent(Context context, ArrayList<String> eventImageUrls, int initialImageIndex) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, eventImageUrls);
        intent.putExtra(EXTRA_INITIAL_IMAGE_INDEX, initialImageIndex);
        return intent;
    }

    /**
     * Bundle key under which onSaveInstanceState stores the pager position so onCreate can restore
     * it instead of the Intent index.
     */
    private static final String STATE_CURRENT_IMAGE_INDEX = "current_image_index";

    @Override
    public int getThemeColor() {
        // Opaque black as an ARGB int.
        return 0xFF000000;
    }

    private ActivityImagePreviewBinding binding;
    private int closeDistance;
    private ImagePreviewViewModel imagePreviewViewModel;

    /**
     * Listener for the activity-wide gesture detector; every method but onSingleTapConfirmed
     * returns false, so watching a gesture never consumes it.
     */
    private final GestureDetector.SimpleOnGestureListener onToggleActionBarListener = new GestureDetector.SimpleOnGestureListener() {
        // Set once any scroll in the current gesture used two or more pointers, so a pinch that
        // ends in a fling does not close the screen.
        boolean isMultiTouch;
        // Reused buffer for the toolbar bounds, so no Rect is allocated on each tap.
        final Rect toolbarRect = new Rect();

        @Override
        public boolean onDown(MotionEvent e) {
            // Each gesture starts with onDown, so clearing the flag here limits it to one gesture.
            this.isMultiTouch = false;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Closes only on downward travel above closeDistance; with density 3.0 the limit is
            // 150px, so a fling from y=200 to y=400 (200px) finishes the activity.
            if (e2.getY() - e1.getY() > closeDistance && !isMultiTouch) {
                finish();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!this.isMultiTouch) {
                // Latches: once true it stays true until the next onDown.
                this.isMultiTouch = e2.getPointerCount() > 1;
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // getDrawingRect gives the toolbar bounds in its own coordinates, so bottom is roughly
            // its height.
            ImagePreviewActivity.this.binding.toolbar.getDrawingRect(toolbarRect);
            // A tap below that height always toggles; a tap higher up toggles only while the
            // toolbar is hidden, so taps on a visible toolbar's buttons do not hide it.
            if (e.getY() > this.toolbarRect.bottom || ImagePreviewActivity.this.binding.toolbar.getVisibility() == View.GONE) {
                toggleToolbar();
            }
            return true;
        }
    };

    private GestureDetector gestureDetector;

    public void toggleToolbar() {
        if (((ActivityImagePreviewBinding) binding).toolbar.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
            // Fade-in is shortened to 100 ms; the fade-out keeps the duration from its animation
            // resource.
            animation.setDuration(100);
            ((ActivityImagePreviewBinding) binding).toolbar.startAnimation(animation);
            ((ActivityImagePreviewBinding) binding).toolbar.setVisibility(View.VISIBLE);
        } else {
            ((ActivityImagePreviewBinding) binding).toolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.abc_fade_out));
            ((ActivityImagePreviewBinding) binding).toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeding the detector before super lets it see every event even when the pager or its
        // children consume them; super's result is returned so normal dispatch is unchanged.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_preview);
        ArrayList<String> eventImageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A fresh launch takes the index from the Intent, while recreation takes the saved pager
        // position so rotation keeps the shown image.
        int initialImageIndex = savedInstanceState == null ? getIntent().getIntExtra(EXTRA_INITIAL_IMAGE_INDEX, 0) : savedInstanceState.getInt(STATE_CURRENT_IMAGE_INDEX);

        // The same URL list backs both the view model and the pager adapter, so index positions
        // agree between them.
        imagePreviewViewModel = new ImagePreviewViewModel(this, eventImageUrls);
        binding.setViewModel(imagePreviewViewModel);
        binding.setActivity(this);

        ImagePreviewPagerAdapter adapter = new ImagePreviewPagerAdapter(eventImageUrls);
        ((ActivityImagePreviewBinding) binding).imagePager.setAdapter(adapter);
        ((ActivityImagePreviewBinding) binding).imagePager.setCurrentItem(initialImageIndex);

        // Keeps the view model's current index in step with the visible page.
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                imagePreviewViewModel.setCurrentImageIndex(position);
            }
        };

        ((ActivityImagePreviewBinding) binding).imagePager.addOnPageChangeListener(listener);
        // setCurrentItem ran before this listener was added, so it is invoked once by hand to give
        // the view model the starting index.
        listener.onPageSelected(initialImageIndex);

        // Created here, so dispatchTouchEvent depends on onCreate having run.
        gestureDetector = new GestureDetector(this, onToggleActionBarListener);

        ((ActivityImagePreviewBinding) binding).toolbar.setVisibility(View.GONE);
        // Minimum downward fling distance (50dp) that closes the preview
        closeDistance = (int) (50 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreate through STATE_CURRENT_IMAGE_INDEX.
        outState.putInt(STATE_CURRENT_IMAGE_INDEX, ((ActivityImagePreviewBinding) binding).imagePager.getCurrentItem());
    }

    public void showActionMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_image_preview, popupMenu.getMenu());
        // Only actionSaveImage has an action; every item returns false.
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.actionSaveImage:
                    imagePreviewViewModel.saveImage();
                    break;
            }
            return false;
        });
        popupMenu.show();
    }

}
