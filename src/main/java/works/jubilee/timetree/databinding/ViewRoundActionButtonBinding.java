/*
 * Declares the round action button binding: an IconTextView field, a view-model slot filled
 * through the abstract setter, and static factories that inflate or wrap view_round_action_button.
 * Overloads without a DataBindingComponent use DataBindingUtil's default one. Overloads without a
 * parent inflate with a null root and no attachment. bind reuses a view that has already been
 * inflated from this layout.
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

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.feed.RoundActionButtonViewModel;

public abstract class ViewRoundActionButtonBinding extends ViewDataBinding {
    @NonNull
    public final IconTextView actionIcon;
    /**
     * Holds the model last passed to the subclass setter, and getViewModel returns it, which is
     * null before any set.
     */
    @Bindable
    protected RoundActionButtonViewModel mViewModel;

    protected ViewRoundActionButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , IconTextView actionIcon
    ) {
        // localFieldCount sizes the base class's table of observable registrations.
        super(bindingComponent, root, localFieldCount);
        this.actionIcon = actionIcon;
    }
    public abstract void setViewModel(@Nullable RoundActionButtonViewModel viewModel);

    @Nullable
    public RoundActionButtonViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewRoundActionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRoundActionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // When root is non-null and attachToRoot is false, root still supplies layout parameters
        // without the view being added to it.
        return androidx.databinding.DataBindingUtil.<ViewRoundActionButtonBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_round_action_button, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewRoundActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRoundActionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ViewRoundActionButtonBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_round_action_button, null, false, bindingComponent);
    }
    @NonNull
    public static ViewRoundActionButtonBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRoundActionButtonBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The result is cast on the assumption that the view came from view_round_action_button.
        return (ViewRoundActionButtonBinding) bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_round_action_button);
    }
}
