/*
 * Declares the select-item binding's shared shape: the TextView field name plus adapter and
 * viewModel variables, with static inflate and bind entry points for one fixed layout resource id.
 * The concrete setters live in the implementing class, which also writes mAdapter and mViewModel.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public abstract class ViewEventFeedbackSelectItemBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.TextView name;
    /**
     * Written only by the concrete setAdapter; getAdapter returns it as is, and it is null until
     * set.
     */
    protected works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter mAdapter;
    protected works.jubilee.timetree.ui.eventdetail.EventFeedbackSelectItemViewModel mViewModel;

  protected ViewEventFeedbackSelectItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView name
        ) {
        super(bindingComponent, root, localFieldCount);
            this.name = name;
  }

    public abstract void setAdapter(works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter Adapter);
    public works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter getAdapter() {
        return mAdapter;
    }
    public abstract void setViewModel(works.jubilee.timetree.ui.eventdetail.EventFeedbackSelectItemViewModel ViewModel);
    public works.jubilee.timetree.ui.eventdetail.EventFeedbackSelectItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Overloads without a DataBindingComponent fall back to DataBindingUtil's default component
     * and otherwise behave the same.
     */
    public static ViewEventFeedbackSelectItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEventFeedbackSelectItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding registered for it;
        // attachToRoot decides whether the result is added to root.
        return androidx.databinding.DataBindingUtil.<ViewEventFeedbackSelectItemBinding>inflate(inflater, 2131427688, root, attachToRoot, bindingComponent);
    }
    public static ViewEventFeedbackSelectItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEventFeedbackSelectItemBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container.
        return androidx.databinding.DataBindingUtil.<ViewEventFeedbackSelectItemBinding>inflate(inflater, 2131427688, null, false, bindingComponent);
    }
    public static ViewEventFeedbackSelectItemBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEventFeedbackSelectItemBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds an already inflated view; the cast assumes the view was inflated from this same
        // layout.
        return (ViewEventFeedbackSelectItemBinding) bind(bindingComponent, view, 2131427688);
    }
}
