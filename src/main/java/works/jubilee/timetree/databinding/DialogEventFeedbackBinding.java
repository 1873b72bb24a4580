/*
 * Declares the typed view holder for the event feedback dialog layout: seven view references fixed
 * at construction, plus an adapter and a view model that a subclass stores through the abstract
 * setters and the getters read back. Each inflate or bind overload that takes no
 * DataBindingComponent fills in the default one and delegates to its counterpart. That counterpart
 * hands the layout resource to DataBindingUtil and casts the result, so the concrete binding
 * object comes from DataBindingUtil rather than from this class.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter;
import works.jubilee.timetree.ui.eventdetail.EventFeedbackViewModel;

public abstract class DialogEventFeedbackBinding extends ViewDataBinding {
    /**
     * Written only by the subclass setters; until one runs, the getter returns null.
     */
    protected EventFeedbackCategoryAdapter mAdapter;
    protected EventFeedbackViewModel mViewModel;
    public final View bottomShadow;
    public final TextView description;
    public final RecyclerView list;
    public final TextView moreButton;
    public final ConstraintLayout moreContainer;
    public final TextView submitButton;
    public final TextView title;

    /**
     * localFieldCount is the number of observable slots the subclass will register; the view
     * arguments are stored exactly as given, with no null checks.
     */
    protected DialogEventFeedbackBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View bottomShadow, TextView description, RecyclerView list, TextView moreButton, ConstraintLayout moreContainer, TextView submitButton, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.bottomShadow = bottomShadow;
        this.description = description;
        this.list = list;
        this.moreButton = moreButton;
        this.moreContainer = moreContainer;
        this.submitButton = submitButton;
        this.title = title;
    }

    public EventFeedbackCategoryAdapter getAdapter() {
        return mAdapter;
    }

    public EventFeedbackViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setAdapter(EventFeedbackCategoryAdapter adapter);

    public abstract void setViewModel(EventFeedbackViewModel viewModel);

    public static DialogEventFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogEventFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns a binding of this type for this layout
        // resource.
        return (DialogEventFeedbackBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_event_feedback, root, attachToRoot, bindingComponent);
    }

    public static DialogEventFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogEventFeedbackBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the inflated root is not attached, and its XML layout parameters are
        // not resolved against any parent.
        return (DialogEventFeedbackBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_event_feedback, null, false, bindingComponent);
    }

    public static DialogEventFeedbackBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogEventFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return (DialogEventFeedbackBinding) bind(bindingComponent, view, R.layout.dialog_event_feedback);
    }
}
