/*
 * Holds the seven option chips of the base_event_edit_chips layout and an EventEditViewModel, as
 * an abstract ViewDataBinding whose subclass supplies setViewModel. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id and
 * casts the result to this type. Overloads without a binding component take it from
 * DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

import works.jubilee.timetree.ui.eventedit.EventEditViewModel;

public abstract class BaseEventEditChipsBinding extends ViewDataBinding {

    @NonNull
    public final Chip optionalAttachmentButton;
    @NonNull
    public final Chip optionalCheckListButton;
    @NonNull
    public final Chip optionalDayCountButton;
    @NonNull
    public final Chip optionalLocationButton;
    @NonNull
    public final Chip optionalNoteButton;
    @NonNull
    public final Chip optionalRruleButton;
    @NonNull
    public final Chip optionalUrlButton;

    /**
     * Backs getViewModel. This class never writes it, so it stays null until a subclass's
     * setViewModel stores a value.
     */
    protected EventEditViewModel mViewModel;

    /**
     * Keeps the chip views a subclass has already located as final fields. localFieldCount goes to
     * ViewDataBinding as the number of observed fields.
     */
    protected BaseEventEditChipsBinding(Object bindingComponent, View root, int localFieldCount, Chip optionalAttachmentButton, Chip optionalCheckListButton, Chip optionalDayCountButton, Chip optionalLocationButton, Chip optionalNoteButton, Chip optionalRruleButton, Chip optionalUrlButton) {
        super(bindingComponent, root, localFieldCount);
        this.optionalAttachmentButton = optionalAttachmentButton;
        this.optionalCheckListButton = optionalCheckListButton;
        this.optionalDayCountButton = optionalDayCountButton;
        this.optionalLocationButton = optionalLocationButton;
        this.optionalNoteButton = optionalNoteButton;
        this.optionalRruleButton = optionalRruleButton;
        this.optionalUrlButton = optionalUrlButton;
    }
    public abstract void setViewModel(@Nullable EventEditViewModel viewModel);
    @Nullable
    public EventEditViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static BaseEventEditChipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseEventEditChipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload below, which passes a null parent and false for
        // attachToRoot, so the inflated root comes back detached.
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseEventEditChipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast to this abstract type throws ClassCastException unless the binding built for
        // base_event_edit_chips extends this class.
        return (BaseEventEditChipsBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.base_event_edit_chips, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static BaseEventEditChipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (BaseEventEditChipsBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.base_event_edit_chips, null, false, bindingComponent);
    }

    public static BaseEventEditChipsBinding bind(@NonNull View view) {
        // Wraps an already inflated view instead of inflating one, using the default component and
        // this class's layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseEventEditChipsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (BaseEventEditChipsBinding)ViewDataBinding.bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.base_event_edit_chips);
    }
}
