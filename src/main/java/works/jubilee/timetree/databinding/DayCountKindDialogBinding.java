package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import works.jubilee.timetree.LayoutIds;

/**
 * Abstract binding for the day count kind dialog layout. The subclass implements setViewModel and
 * the bindings that read it.
 */
public abstract class DayCountKindDialogBinding extends ViewDataBinding {
    @NonNull
    public final ChipGroup dayCountKind;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final TextView title;
    /**
     * Set by the subclass's setViewModel and returned unchanged by getViewModel.
     */
    protected works.jubilee.timetree.ui.eventedit.DayCountDialogFragment.DayCountListViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks.
     */
    protected DayCountKindDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ChipGroup dayCountKind, MaterialButton submitButton, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayCountKind = dayCountKind;
        this.submitButton = submitButton;
        this.title = title;
    }

    /**
     * Bind the layout.
     * <p>
     * This method will obtain the default binding component automatically. To provide
     * an explicit component (custom or user-facing), use {@link #bind(View, Object)}.
     *
     * @param view - The root view of the layout you want to bind.
     * @return {@code A bound ViewDataBinding}.
     */
    @Nullable
    public static DayCountKindDialogBinding bind(@NonNull View view) {
        // The result is nullable, so check it before using the chip group or buttons.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind the layout.
     *
     * @param view - The root view of the layout you want to bind.
     * @param bindingComponent - The binding component to use.
     * @return {@code A bound ViewDataBinding}.
     */
    @Nullable
    @Deprecated
    public static DayCountKindDialogBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // This cast relies on the layout id mapping to this binding type. Another layout would
        // produce a different class and fail the cast.
        return (DayCountKindDialogBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.dialog_day_count_kind);
    }

    /**
     * Inflate the layout.
     * <p>
     * This method will obtain the default binding component automatically. To provide
     * an explicit component (custom or user-facing), use {@link #inflate(LayoutInflater, ViewGroup, boolean, Object)}.
     *
     * @param inflater - The LayoutInflater used to inflate the resource.
     * @param recyclerView - An optional view to become the parent of the generated hierarchy.
     * @param attachToParent - Whether the inflated hierarchy should be attached to
     * the parent parameter.
     * @return {@code A bound ViewDataBinding}.
     */
    @NonNull
    public static DayCountKindDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup recyclerView, boolean attachToParent) {
        // Uses the default component, as the non-deprecated overloads do.
        return inflate(inflater, recyclerView, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate the layout.
     *
     * @param inflater - The LayoutInflater used to inflate the resource.
     * @param recyclerView - An optional view to become the parent of the generated hierarchy.
     * @param attachToParent - Whether the inflated hierarchy should be attached to
     * the parent parameter.
     * @param bindingComponent - The binding component to use.
     * @return {@code A bound ViewDataBinding}.
     */
    @NonNull
    @Deprecated
    public static DayCountKindDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup recyclerView, boolean attachToParent,
            @Nullable Object bindingComponent) {
        // attachToParent decides whether the inflated root is added to the parent or only takes
        // layout params from it.
        return (DayCountKindDialogBinding) ViewDataBinding.inflate(inflater, LayoutIds.dialog_day_count_kind, recyclerView, attachToParent, bindingComponent);
    }

    /**
     * Inflate the layout.
     * <p>
     * This method will obtain the default binding component automatically. To provide
     * an explicit component (custom or user-facing), use {@link #inflate(LayoutInflater, Object)}.
     *
     * @param inflater - The LayoutInflater used to inflate the resource.
     * @return {@code A bound ViewDataBinding}.
     */
    @NonNull
    public static DayCountKindDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate the layout.
     *
     * @param inflater - The LayoutInflater used to inflate the resource.
     * @param bindingComponent - The binding component to use.
     * @return {@code A bound ViewDataBinding}.
     */
    @NonNull
    @Deprecated
    public static DayCountKindDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates detached with no parent, so the caller must add the root to a container itself.
        return (DayCountKindDialogBinding) ViewDataBinding.inflate(inflater, LayoutIds.dialog_day_count_kind, null, false, bindingComponent);
    }

    /**
     * Abstract because only the concrete subclass knows which views depend on the view model.
     */
    public abstract void setViewModel(@Nullable works.jubilee.timetree.ui.eventedit.DayCountDialogFragment.DayCountListViewModel ViewModel);

    /**
     * Returns the stored field with no rebind and no pending-binding check.
     */
    public works.jubilee.timetree.ui.eventedit.DayCountDialogFragment.DayCountListViewModel getViewModel() {
        return mViewModel;
    }
}
