package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the single message view of the system divider row, with a background tint and a text color
 * bound to it.
 */
public abstract class ChatSystemDividerItemBinding extends ViewDataBinding {

    // bindable variable
    protected int mBackgroundColor;
    /**
     * Both colors are ARGB ints and stay 0, fully transparent, until set.
     */
    protected int mTextColor;
    // Field variables
    @NonNull public final com.google.android.material.textview.MaterialTextView message;
    /**
     *
     * @param bindingComponent The binding components.
     * @param root The view subtree root.
     * @param localFieldCount The number of fields that hold WeakReferences.
     */
    protected ChatSystemDividerItemBinding(@Nullable Object bindingComponent
        , @NonNull View root
        , int localFieldCount
        , com.google.android.material.textview.MaterialTextView message) {
        // The subclass passes 0 observable fields, so no weak references are kept.
        super(bindingComponent, root, localFieldCount);
        this.message = message;
    }
    //getter
    public int getBackgroundColor() {
        // Reports the stored value even on builds below API 21, where the tint is never applied.
        return this.mBackgroundColor;
    }
    public int getTextColor() {
        return this.mTextColor;
    }

    /**
     * Setting a value only schedules the update. message changes on the next binding pass.
     */
    public abstract void setBackgroundColor(int BackgroundColor);
    public abstract void setTextColor(int TextColor);
    // Static Methods
    /**
     * Binds the view hierarchy rooted at {@code view}, using the default binding component.
     *
     * @param view The view subtree root.
     * @return The resulting {@link ChatSystemDividerItemBinding} for the view.
     */
    public static ChatSystemDividerItemBinding bind(@NonNull View view) {
        // The default binding component is read at call time.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates this layout with {@code inflater}, using the default binding component.
     *
     * @param inflater The LayoutInflater to apply.
     * @param root The parent view group, may be null.
     * @param attachToRoot Whether to attach to the root or not.
     * @return The resulting {@link ChatSystemDividerItemBinding} for the view.
     */
    @NonNull
    public static ChatSystemDividerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the view hierarchy rooted at {@code view}.
     *
     * @param view The view subtree root.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatSystemDividerItemBinding} for the view.
     */
    @Deprecated
    public static ChatSystemDividerItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of the view_chat_main_system_divider_item layout for this cast to
        // hold.
        return (ChatSystemDividerItemBinding)bind(bindingComponent, view, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_system_divider_item);
    }
    /**
     * Inflates this layout with {@code inflater}.
     *
     * @param inflater The LayoutInflater to apply.
     * @param root The parent view group, may be null.
     * @param attachToRoot Whether to attach to the root or not.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatSystemDividerItemBinding} for the view.
     */
    @Deprecated
    @NonNull
    public static ChatSystemDividerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root, which must then be
        // non-null.
        return ViewDataBinding.<ChatSystemDividerItemBinding>inflateInternal(inflater, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_system_divider_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates this layout with {@code inflater} without a parent, using the default binding component.
     *
     * @param inflater The LayoutInflater to apply.
     * @return The resulting {@link ChatSystemDividerItemBinding} for the view.
     */
    @NonNull
    public static ChatSystemDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates this layout with {@code inflater} without a parent.
     *
     * @param inflater The LayoutInflater to apply.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatSystemDividerItemBinding} for the view.
     */
    @Deprecated
    @NonNull
    public static ChatSystemDividerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the layout's root parameters have nothing to resolve against. The caller
        // sets them when adding the view.
        return ViewDataBinding.<ChatSystemDividerItemBinding>inflateInternal(inflater, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_system_divider_item
                , null
                , false
                , bindingComponent);
    }
}
