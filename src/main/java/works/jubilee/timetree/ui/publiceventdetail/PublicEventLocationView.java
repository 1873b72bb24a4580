/*
 * Shows a public event's location through a LocationViewModel bound into an inflated layout, with
 * static setters for the title and the accent color. The model is created once in the constructor,
 * shared by both setters, and released when the view leaves the window.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.ResourceIds;
import works.jubilee.timetree.databinding.LocationBinding;

public class PublicEventLocationView extends RelativeLayout {

    private final LocationViewModel viewModel;

    public PublicEventLocationView(Context context) {
        this(context, null);
    }

    public PublicEventLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The binding is kept only as a local variable, because later updates go through the
        // model's fields.
        LocationBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), ResourceIds.view_public_event_location, this, true);
        viewModel = new LocationViewModel();
        binding.setViewModel(viewModel);
    }

    /**
     * The title goes through the model's setter, not a direct field write, so any handling inside
     * setTitle applies.
     */
    public static void setTitle(PublicEventLocationView view, String title) {
        view.viewModel.setTitle(title);
    }

    public static void setColor(PublicEventLocationView view, int color) {
        view.viewModel.color.set(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Release comes after the superclass detach, and the final model field is never recreated,
        // so later setter calls reach the released model.
        viewModel.release();
    }

}
