/*
 * Declares the view fields and view-model accessor for the wide action button layout, plus static
 * factories that inflate or bind view_round_wide_action_button. Each overload without a
 * DataBindingComponent forwards to its twin with DataBindingUtil's default component, and the
 * concrete subclass supplies setViewModel.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

abstract public class ViewRoundWideActionButtonBinding extends androidx.databinding.ViewDataBinding {
    public final works.jubilee.timetree.ui.common.IconTextView actionIcon;
    public final android.widget.TextView actionText;
    public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
  /**
   * Read by the subclass's executeBindings and inverse listener, and assigned through
   * setViewModel.
   */
  protected works.jubilee.timetree.ui.feed.RoundWideActionButtonViewModel mViewModel;
    protected ViewRoundWideActionButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , works.jubilee.timetree.ui.common.IconTextView actionIcon
        , android.widget.TextView actionText
        , androidx.constraintlayout.widget.ConstraintLayout rootContainer
    ) {
        // localFieldCount is the number of observable slots the subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.actionIcon = actionIcon;
        this.actionText = actionText;
        this.rootContainer = rootContainer;
    }
    public works.jubilee.timetree.ui.feed.RoundWideActionButtonViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(works.jubilee.timetree.ui.feed.RoundWideActionButtonViewModel ViewModel);

    public static ViewRoundWideActionButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewRoundWideActionButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its concrete binding; attachToRoot
        // decides whether the new view is added to root.
        return androidx.databinding.DataBindingUtil.<ViewRoundWideActionButtonBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_round_wide_action_button, root, attachToRoot, bindingComponent);
    }
    public static ViewRoundWideActionButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewRoundWideActionButtonBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view comes back detached and its root layout
        // parameters are not resolved against any container.
        return androidx.databinding.DataBindingUtil.<ViewRoundWideActionButtonBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_round_wide_action_button, null, false, bindingComponent);
    }
    public static ViewRoundWideActionButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewRoundWideActionButtonBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on view being the root of this layout.
        return (ViewRoundWideActionButtonBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_round_wide_action_button);
    }
}
