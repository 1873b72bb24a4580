/*
 * Declares the public face of the resizable bottom layout binding: a RelativeLayout container
 * field, a view-model slot that subclasses fill through the abstract setter, and static factories.
 * The inflate overloads without a DataBindingComponent fall back to DataBindingUtil's default
 * component. The overloads without a parent pass null and false, so the view comes back detached.
 * bind wraps a view that has already been inflated from this layout instead of inflating a new
 * one.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import works.jubilee.timetree.ui.publicevent.ResizableBottomViewModel;

public abstract class ViewResizableBottomBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout mainContainer;
    /**
     * Set by the subclass setter, and getViewModel returns the last stored value, which is null
     * before any set.
     */
    @Bindable
    protected ResizableBottomViewModel mViewModel;

    protected ViewResizableBottomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout mainContainer
    ) {
        // localFieldCount tells the base class how many observable fields a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.mainContainer = mainContainer;
    }
    public abstract void setViewModel(@Nullable ResizableBottomViewModel viewModel);

    @Nullable
    public ResizableBottomViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewResizableBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewResizableBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root, and a non-null root
        // still supplies layout parameters when it is false.
        return androidx.databinding.DataBindingUtil.<ViewResizableBottomBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_resizable_bottom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewResizableBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewResizableBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ViewResizableBottomBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_resizable_bottom, null, false, bindingComponent);
    }
    @NonNull
    public static ViewResizableBottomBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewResizableBottomBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on the view having been inflated from view_resizable_bottom, the layout
        // id passed here.
        return (ViewResizableBottomBinding) bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_resizable_bottom);
    }
}
