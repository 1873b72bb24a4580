/*
 * Data binding base for the preset background image list item: it exposes the layout's image view
 * and keeps the adapter, position and item view model that concrete subclasses set. The static
 * inflate and bind overloads all resolve to the same list item layout, and the short forms fill in
 * the default binding component. The overload that takes a parent builds a
 * CalendarSettingThumbnailBinding directly, while the overload without a parent and bind go
 * through ViewDataBinding's own lookup.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel;
import works.jubilee.timetree.ui.calendarsetting.PresetImageSelectFragment;
import works.jubilee.timetree.ui.common.OvenGlideImageView;

/**
 * Only the getters are concrete here; they read the protected fields, so each returns null until a
 * subclass setter has stored a value.
 */
public abstract class BackgroundPresetImageItemBinding extends ViewDataBinding {
    @NonNull
    public final OvenGlideImageView image;
    protected PresetImageSelectFragment.PresetImageAdapter mAdapter;
    /**
     * Boxed, so a position that has not been set reads as null rather than zero.
     */
    protected Integer mPosition;
    protected BackgroundPresetImageSelectViewModel.PresetImageItemViewModel mViewModel;

    /**
     * The image argument must be the view already found in the inflated layout; it is stored once
     * and never reassigned.
     */
    protected BackgroundPresetImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , OvenGlideImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public abstract void setAdapter(PresetImageSelectFragment.PresetImageAdapter adapter);

    public abstract void setPosition(Integer position);

    public abstract void setViewModel(BackgroundPresetImageSelectViewModel.PresetImageItemViewModel viewModel);

    public PresetImageSelectFragment.PresetImageAdapter getAdapter() {
        return mAdapter;
    }

    public Integer getPosition() {
        return mPosition;
    }

    public BackgroundPresetImageSelectViewModel.PresetImageItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static BackgroundPresetImageItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is not passed on here; the parent and attachToRoot go straight to
     * LayoutInflater.inflate, and the view that call returns is what gets wrapped, with a null
     * component.
     */
    @Deprecated
    @NonNull
    public static BackgroundPresetImageItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // The layout's own binding: the app module's mapper holds none of its layouts.
        return new CalendarSettingThumbnailBinding(null, inflater.inflate(LayoutIds.view_background_preset_image_list_item, root, attachToRoot));
    }

    @NonNull
    public static BackgroundPresetImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so the returned root is detached and carries
     * no parent layout params.
     */
    @Deprecated
    @NonNull
    public static BackgroundPresetImageItemBinding inflate(@NonNull LayoutInflater inflater,
            Object _bindingComponent) {
        return ViewDataBinding.<BackgroundPresetImageItemBinding>inflateInternal(inflater, LayoutIds.view_background_preset_image_list_item, null, false, _bindingComponent);
    }

    public static BackgroundPresetImageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast throws ClassCastException if the binding found for this layout is not of this type.
     */
    @Deprecated
    public static BackgroundPresetImageItemBinding bind(@NonNull View view,
            Object _bindingComponent) {
        return (BackgroundPresetImageItemBinding) ViewDataBinding.bind(_bindingComponent, view, LayoutIds.view_background_preset_image_list_item);
    }
}
