/*
 * Shows the main header of a public event, with a title whose display and shadow can be switched,
 * backed by a MainViewModel. The constructor inflates and binds the layout, then waits for the
 * first layout pass and passes the measured title width to the model. Static setters write the
 * title and visibility flags into the shared model.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewKt;
import androidx.databinding.DataBindingUtil;

import kotlin.Unit;

import works.jubilee.timetree.ResourceIds;
import works.jubilee.timetree.databinding.MainBinding;

public class PublicEventMainView extends RelativeLayout {

    private MainViewModel viewModel;

    /**
     * The binding is kept as a field, because the title view's width is read from it after layout.
     */
    private MainBinding binding;

    public PublicEventMainView(Context context) {
        this(context, null);
    }

    public PublicEventMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), ResourceIds.view_public_event_main, this, true);
        viewModel = new MainViewModel(getContext());
        binding.setViewModel(viewModel);
        // doOnNextLayout runs once, after the next layout pass. Reading the width in the
        // constructor would give 0, because nothing has been measured yet.
        ViewKt.doOnNextLayout(binding.getRoot(), this::updateTitleWidth);
    }

    /**
     * The Unit return type matches the Kotlin function type that doOnNextLayout expects. Returning
     * null is enough, because the caller ignores the value.
     */
    private Unit updateTitleWidth(View v) {
        viewModel.setWidth(binding.title.getWidth());
        return null;
    }

    public static void setTitle(final PublicEventMainView publicEventMainView, final String s) {
        publicEventMainView.viewModel.setTitle(s);
    }

    public static void setShowTitle(final PublicEventMainView publicEventMainView, final boolean b) {
        // The flag is written only when it differs from the current value. Repeated calls with the
        // same value then make no set call.
        if (publicEventMainView.viewModel.showTitle.get() != b) {
            publicEventMainView.viewModel.showTitle.set(b);
        }
    }

    public static void setShowTitleShadow(final PublicEventMainView publicEventMainView, final boolean b) {
        if (publicEventMainView.viewModel.showTitleShadow.get() != b) {
            publicEventMainView.viewModel.showTitleShadow.set(b);
        }
    }

}
