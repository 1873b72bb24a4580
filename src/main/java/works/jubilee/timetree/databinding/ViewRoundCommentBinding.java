/*
 * Declares the round comment layout binding. It holds six view fields: arrow, chat and send icons,
 * the comment EditText and two ConstraintLayout containers. It also has two bindable slots, one
 * for the RoundCommentView and one for its view model. Both slots have abstract setters for a
 * subclass to supply, and the getters just return the stored value. The static inflate and bind
 * overloads create or wrap a view_round_comment layout, using DataBindingUtil's default component
 * whenever none is given.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.event.CompatibleIconTextButtonView;
import works.jubilee.timetree.ui.feed.RoundCommentView;
import works.jubilee.timetree.ui.feed.RoundCommentViewModel;

public abstract class ViewRoundCommentBinding extends ViewDataBinding {
    @NonNull
    public final IconTextView arrowIcon;
    @NonNull
    public final IconTextView chatIcon;
    @NonNull
    public final EditText comment;
    @NonNull
    public final ConstraintLayout editableCommentContainer;
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final CompatibleIconTextButtonView sendIcon;
    @Bindable
    protected RoundCommentView mRoundCommentView;
    /**
     * Second bindable slot, for the model, and getViewModel returns the last value stored, which
     * is null before any set.
     */
    @Bindable
    protected RoundCommentViewModel mViewModel;

    protected ViewRoundCommentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , IconTextView arrowIcon
        , IconTextView chatIcon
        , EditText comment
        , ConstraintLayout editableCommentContainer
        , ConstraintLayout rootContainer
        , CompatibleIconTextButtonView sendIcon
    ) {
        // localFieldCount is the number of observables a subclass may register, and the final view
        // references below stay fixed for the binding's life.
        super(bindingComponent, root, localFieldCount);
        this.arrowIcon = arrowIcon;
        this.chatIcon = chatIcon;
        this.comment = comment;
        this.editableCommentContainer = editableCommentContainer;
        this.rootContainer = rootContainer;
        this.sendIcon = sendIcon;
    }
    public abstract void setRoundCommentView(@Nullable RoundCommentView roundCommentView);

    @Nullable
    public RoundCommentView getRoundCommentView() {
        return mRoundCommentView;
    }

    public abstract void setViewModel(@Nullable RoundCommentViewModel viewModel);

    @Nullable
    public RoundCommentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewRoundCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRoundCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A non-null root with attachToRoot false gives the view layout parameters from root
        // without adding it to root.
        return androidx.databinding.DataBindingUtil.<ViewRoundCommentBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_round_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewRoundCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRoundCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Null root and no attachment, so the caller must add the returned root view to a parent
        // itself.
        return androidx.databinding.DataBindingUtil.<ViewRoundCommentBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_round_comment, null, false, bindingComponent);
    }
    @NonNull
    public static ViewRoundCommentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRoundCommentBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from view_round_comment, the layout id passed
        // here.
        return (ViewRoundCommentBinding) bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_round_comment);
    }
}
