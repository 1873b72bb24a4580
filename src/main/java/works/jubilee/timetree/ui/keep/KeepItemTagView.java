/*
 * A rounded-corner layout that inflates the keep_item_tag layout into itself and binds it to its
 * own KeepItemTagViewModel. The "icon" and "tag" binding adapters write attribute values into that
 * view model's observable fields, which the inflated layout displays.
 */
package works.jubilee.timetree.ui.keep;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.KeepItemTagBinding;
import works.jubilee.timetree.ui.common.RoundedCornerLayout;

public class KeepItemTagView extends RoundedCornerLayout {

    private KeepItemTagViewModel viewModel;
    private KeepItemTagBinding binding;

    /**
     * Binding adapters run only after construction, so the viewModel created in the constructor is
     * already present when icon or tag is set.
     */
    @BindingAdapter("icon")
    public static void setIcon(KeepItemTagView view, String icon) {
        view.viewModel.icon.set(icon);
    }

    @BindingAdapter("tag")
    public static void setTag(KeepItemTagView view, String tag) {
        view.viewModel.tag.set(tag);
    }

    public KeepItemTagView(Context context) {
        this(context, null);
    }

    public KeepItemTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeepItemTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this with attachToParent true makes the inflated layout a direct child of this
        // view.
        binding = DataBindingUtil.inflate(inflater, R.layout.keep_item_tag, this, true);
        viewModel = new KeepItemTagViewModel();
        binding.setViewModel(viewModel);
    }

}
