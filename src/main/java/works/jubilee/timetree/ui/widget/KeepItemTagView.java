/*
 * Shows one keep-item tag: its icon and its tag text. The constructor inflates the tag layout into
 * this rounded layout and attaches a new view model to the binding. The two static setters write
 * into that view model's observable fields, and the layout displays those fields.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewKeepItemTagBinding;
import works.jubilee.timetree.viewmodel.KeepItemTagViewModel;

public class KeepItemTagView extends RoundedCornerLayout {

    private ViewKeepItemTagBinding binding;
    private KeepItemTagViewModel viewModel;

    public KeepItemTagView(Context context) {
        this(context, null);
    }

    public KeepItemTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeepItemTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_keep_item_tag, this, true);
        viewModel = new KeepItemTagViewModel();

        binding.setViewModel(viewModel);
    }

    /**
     * Writes straight into the view model, so the constructor must have run first; the displayed
     * icon follows the observable field.
     */
    public static void setIcon(KeepItemTagView view, String icon) {
        view.viewModel.icon.set(icon);
    }

    public static void setTag(KeepItemTagView view, String tag) {
        view.viewModel.tag.set(tag);
    }
}
