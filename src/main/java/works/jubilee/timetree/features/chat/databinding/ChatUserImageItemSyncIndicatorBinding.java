package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds syncIcon, syncIndicator and syncMessage with no bindable variables, so their state is set
 * only by the caller.
 */
public abstract class ChatUserImageItemSyncIndicatorBinding extends ViewDataBinding {

    // Field variables
    @NonNull public final ImageView syncIcon;
    /**
     * These fields are assigned once in the constructor and never replaced.
     */
    @NonNull public final CircularProgressIndicator syncIndicator;
    @NonNull public final TextView syncMessage;
    /**
     *
     * @param bindingComponent The binding components.
     * @param root The view subtree root.
     * @param localFieldCount The number of fields that hold WeakReferences.
     */
    protected ChatUserImageItemSyncIndicatorBinding(@Nullable Object bindingComponent
        , @NonNull View root
        , int localFieldCount
        , ImageView syncIcon
        , CircularProgressIndicator syncIndicator
        , TextView syncMessage) {
        // localFieldCount is the number of observable fields the binding watches with weak
        // references.
        super(bindingComponent, root, localFieldCount);
        this.syncIcon = syncIcon;
        this.syncIndicator = syncIndicator;
        this.syncMessage = syncMessage;
    }
    // Static Methods
    /**
     * Binds the view hierarchy rooted at {@code view}, using the default binding component.
     *
     * @param view The view subtree root.
     * @return The resulting {@link ChatUserImageItemSyncIndicatorBinding} for the view.
     */
    public static ChatUserImageItemSyncIndicatorBinding bind(@NonNull View view) {
        // The default binding component is read at call time.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates this layout with {@code inflater}, using the default binding component.
     *
     * @param inflater The LayoutInflater to apply.
     * @param root The parent view group, may be null.
     * @param attachToRoot Whether to attach to the root or not.
     * @return The resulting {@link ChatUserImageItemSyncIndicatorBinding} for the view.
     */
    @NonNull
    public static ChatUserImageItemSyncIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the view hierarchy rooted at {@code view}.
     *
     * @param view The view subtree root.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatUserImageItemSyncIndicatorBinding} for the view.
     */
    @Deprecated
    public static ChatUserImageItemSyncIndicatorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of the view_chat_main_user_chat_image_item_sync_indicator layout
        // for this cast to hold.
        return (ChatUserImageItemSyncIndicatorBinding)bind(bindingComponent, view, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_user_chat_image_item_sync_indicator);
    }
    /**
     * Inflates this layout with {@code inflater}.
     *
     * @param inflater The LayoutInflater to apply.
     * @param root The parent view group, may be null.
     * @param attachToRoot Whether to attach to the root or not.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatUserImageItemSyncIndicatorBinding} for the view.
     */
    @Deprecated
    @NonNull
    public static ChatUserImageItemSyncIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the inflated view is not
        // added to it.
        return ViewDataBinding.<ChatUserImageItemSyncIndicatorBinding>inflateInternal(inflater, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_user_chat_image_item_sync_indicator, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates this layout with {@code inflater} without a parent, using the default binding component.
     *
     * @param inflater The LayoutInflater to apply.
     * @return The resulting {@link ChatUserImageItemSyncIndicatorBinding} for the view.
     */
    @NonNull
    public static ChatUserImageItemSyncIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates this layout with {@code inflater} without a parent.
     *
     * @param inflater The LayoutInflater to apply.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatUserImageItemSyncIndicatorBinding} for the view.
     */
    @Deprecated
    @NonNull
    public static ChatUserImageItemSyncIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the layout's root parameters have nothing to resolve against. The caller
        // sets them when adding the view.
        return ViewDataBinding.<ChatUserImageItemSyncIndicatorBinding>inflateInternal(inflater, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_user_chat_image_item_sync_indicator
                , null
                , false
                , bindingComponent);
    }
}
