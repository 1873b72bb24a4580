/*
 * Exposes the copy, delete and edit text views and the tail image of the dialog_comment_menu
 * layout as final fields of an abstract ViewDataBinding with no bindable variable. Each inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id and casts the result. Overloads lacking a component use
 * DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogCommentMenuBinding extends ViewDataBinding {

    @NonNull
    public final TextView copy;
    @NonNull
    public final TextView delete;
    @NonNull
    public final TextView edit;
    @NonNull
    public final ImageView tail;

    /**
     * Receives the four views already located by a subclass. They are assigned once and never
     * replaced.
     */
    protected DialogCommentMenuBinding(Object bindingComponent, View root, int localFieldCount, TextView copy, TextView delete, TextView edit, ImageView tail) {
        super(bindingComponent, root, localFieldCount);
        this.copy = copy;
        this.delete = delete;
        this.edit = edit;
        this.tail = tail;
    }
    @NonNull
    public static DialogCommentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged, so with attachToRoot true the inflated
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCommentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCommentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DialogCommentMenuBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_comment_menu, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogCommentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and the
        // caller must add it.
        return (DialogCommentMenuBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_comment_menu, null, false, bindingComponent);
    }

    public static DialogCommentMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCommentMenuBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding around an existing view; the layout id identifies which binding the
        // library should create for it.
        return (DialogCommentMenuBinding)ViewDataBinding.bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.dialog_comment_menu);
    }
}
