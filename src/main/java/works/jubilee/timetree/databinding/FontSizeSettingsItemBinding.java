package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

/**
 * Abstract binding for the monthly event font size settings item layout. A concrete subclass
 * supplies the adapter and view model setters.
 */
public abstract class FontSizeSettingsItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView description;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radio;
    @NonNull
    public final TextView title;
    /**
     * Written only by the subclass setters and read back as stored by the getters below.
     */
    protected works.jubilee.timetree.ui.globalsetting.MonthlyEventFontSizeDialog.FontSizeAdapter mAdapter;
    protected works.jubilee.timetree.ui.globalsetting.FontSizeSettingPresenter.FontSizeItem mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The three views
     * arrive already found from the inflated layout.
     */
    protected FontSizeSettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView description, androidx.appcompat.widget.AppCompatRadioButton radio, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.radio = radio;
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
    public static FontSizeSettingsItemBinding bind(@NonNull View view) {
        // The result is nullable, so callers must check it before reaching the views.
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
    public static FontSizeSettingsItemBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only while this layout id belongs to this binding. Another layout id
        // would yield a different binding class and fail here.
        return (FontSizeSettingsItemBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.view_monthly_event_font_size_settings_item);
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
    public static FontSizeSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup recyclerView, boolean attachToParent) {
        // Passes the app-wide default component, as every non-deprecated overload here does.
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
    public static FontSizeSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup recyclerView, boolean attachToParent,
            @Nullable Object bindingComponent) {
        // With attachToParent false, the parent only supplies layout params. With true, the new
        // root is added under it.
        return (FontSizeSettingsItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_monthly_event_font_size_settings_item, recyclerView, attachToParent, bindingComponent);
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
    public static FontSizeSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static FontSizeSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // There is no parent, so the root gets no container layout params and stays detached until
        // the caller adds it.
        return (FontSizeSettingsItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_monthly_event_font_size_settings_item, null, false, bindingComponent);
    }

    /**
     * Declared abstract so the subclass can store the adapter and schedule the views that depend
     * on it.
     */
    public abstract void setAdapter(@Nullable works.jubilee.timetree.ui.globalsetting.MonthlyEventFontSizeDialog.FontSizeAdapter adapter);

    /**
     * Returns the stored field directly, without checking for a pending rebind.
     */
    public works.jubilee.timetree.ui.globalsetting.MonthlyEventFontSizeDialog.FontSizeAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Declared abstract for the same reason as setAdapter; the subclass owns the rebind.
     */
    public abstract void setViewModel(@Nullable works.jubilee.timetree.ui.globalsetting.FontSizeSettingPresenter.FontSizeItem ViewModel);

    /**
     * Returns the stored field directly, without checking for a pending rebind.
     */
    public works.jubilee.timetree.ui.globalsetting.FontSizeSettingPresenter.FontSizeItem getViewModel() {
        return mViewModel;
    }
}
