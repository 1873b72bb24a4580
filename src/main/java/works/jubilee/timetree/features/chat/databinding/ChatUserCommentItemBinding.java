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

import works.jubilee.timetree.chat.ui.component.AttachmentView;

/**
 * Holds the views of a user comment row. dateColor and readColor are the two bindable values.
 */
public abstract class ChatUserCommentItemBinding extends ViewDataBinding {

    // bindable variable
    protected int mDateColor;
    /**
     * Both colors default to 0, fully transparent, until set.
     */
    protected int mReadColor;
    // Field variables
    @NonNull public final AttachmentView attachment;
    @NonNull public final TextView mainDate;
    @NonNull public final TextView mainText;
    @NonNull public final TextView readCount;
    @NonNull public final ImageView readIcon;
    @NonNull public final ImageView retry;
    @NonNull public final ImageView sendingIcon;
    /**
     *
     * @param bindingComponent The binding components.
     * @param root The view subtree root.
     * @param localFieldCount The number of fields that hold WeakReferences.
     */
    protected ChatUserCommentItemBinding(@Nullable Object bindingComponent
        , @NonNull View root
        , int localFieldCount
        , AttachmentView attachment
        , TextView mainDate
        , TextView mainText
        , TextView readCount
        , ImageView readIcon
        , ImageView retry
        , ImageView sendingIcon) {
        // The subclass passes 0 observable fields, so no weak references are held.
        super(bindingComponent, root, localFieldCount);
        this.attachment = attachment;
        this.mainDate = mainDate;
        this.mainText = mainText;
        this.readCount = readCount;
        this.readIcon = readIcon;
        this.retry = retry;
        this.sendingIcon = sendingIcon;
    }
    //getter
    public int getDateColor() {
        // Returns the stored value. In ChatUserCommentItemBindingImpl this same value also tints
        // sendingIcon.
        return this.mDateColor;
    }
    /**
     * Returns the stored value, which ChatUserCommentItemBindingImpl also uses to tint readIcon.
     */
    public int getReadColor() {
        return this.mReadColor;
    }

    /**
     * Each setter drives two views, so one call recolors both a text and an icon on the next pass.
     */
    public abstract void setDateColor(int DateColor);
    public abstract void setReadColor(int ReadColor);
    // Static Methods
    /**
     * Binds the view hierarchy rooted at {@code view}, using the default binding component.
     *
     * @param view The view subtree root.
     * @return The resulting {@link ChatUserCommentItemBinding} for the view.
     */
    public static ChatUserCommentItemBinding bind(@NonNull View view) {
        // The default binding component is read at call time.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates this layout with {@code inflater}, using the default binding component.
     *
     * @param inflater The LayoutInflater to apply.
     * @param root The parent view group, may be null.
     * @param attachToRoot Whether to attach to the root or not.
     * @return The resulting {@link ChatUserCommentItemBinding} for the view.
     */
    @NonNull
    public static ChatUserCommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the view hierarchy rooted at {@code view}.
     *
     * @param view The view subtree root.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatUserCommentItemBinding} for the view.
     */
    @Deprecated
    public static ChatUserCommentItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of the view_chat_main_user_chat_comment_item layout for this cast
        // to hold.
        return (ChatUserCommentItemBinding)bind(bindingComponent, view, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_user_chat_comment_item);
    }
    /**
     * Inflates this layout with {@code inflater}.
     *
     * @param inflater The LayoutInflater to apply.
     * @param root The parent view group, may be null.
     * @param attachToRoot Whether to attach to the root or not.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatUserCommentItemBinding} for the view.
     */
    @Deprecated
    @NonNull
    public static ChatUserCommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the view is not added to
        // it.
        return ViewDataBinding.<ChatUserCommentItemBinding>inflateInternal(inflater, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_user_chat_comment_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates this layout with {@code inflater} without a parent, using the default binding component.
     *
     * @param inflater The LayoutInflater to apply.
     * @return The resulting {@link ChatUserCommentItemBinding} for the view.
     */
    @NonNull
    public static ChatUserCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates this layout with {@code inflater} without a parent.
     *
     * @param inflater The LayoutInflater to apply.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatUserCommentItemBinding} for the view.
     */
    @Deprecated
    @NonNull
    public static ChatUserCommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root's layout parameters have nothing to resolve against and must be
        // set when the view is added.
        return ViewDataBinding.<ChatUserCommentItemBinding>inflateInternal(inflater, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_user_chat_comment_item
                , null
                , false
                , bindingComponent);
    }
}
