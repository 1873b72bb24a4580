/*
 * Declares the typed holder for a user's single-image chat item: the image and its card, the date
 * and read-count texts, the read and retry icons, and a nested binding for the sync indicator
 * include. Two int color variables, dateColor and readColor, live in protected fields. The getters
 * read these fields, and the abstract setters, implemented by UserChatImageItemBindingImpl, write
 * them and then schedule a rebind. The inflate and bind overloads all reach ViewDataBinding with
 * the view_chat_main_user_chat_image_single_item layout, using the default component unless one is
 * given.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class UserChatImageItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final MaterialCardView imageContainer;

    @NonNull
    public final TextView mainDate;

    @NonNull
    public final TextView readCount;

    @NonNull
    public final ImageView readIcon;

    @NonNull
    public final ImageView retry;

    /**
     * This is a binding rather than a view: the include's own views are reached through it, and
     * the subclass rebinds it together with this one.
     */
    @NonNull
    public final ChatUserImageItemSyncIndicatorBinding syncContainer;

    /**
     * Both colors are 0 until a setter runs, and the getters return the stored value even before a
     * rebind has applied it to the views.
     */
    protected int mDateColor;

    protected int mReadColor;

    protected UserChatImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView image, MaterialCardView imageContainer, TextView mainDate, TextView readCount,
            ImageView readIcon, ImageView retry, ChatUserImageItemSyncIndicatorBinding syncContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.imageContainer = imageContainer;
        this.mainDate = mainDate;
        this.readCount = readCount;
        this.readIcon = readIcon;
        this.retry = retry;
        this.syncContainer = syncContainer;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind; the text color changes
     * only when executeBindings runs.
     */
    public abstract void setDateColor(int dateColor);

    public int getDateColor() {
        return mDateColor;
    }

    public abstract void setReadColor(int readColor);

    public int getReadColor() {
        return mReadColor;
    }

    @NonNull
    public static UserChatImageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserChatImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserChatImageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.<UserChatImageItemBinding>inflateInternal(inflater, ChatLayouts.view_chat_main_user_chat_image_single_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static UserChatImageItemBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return ViewDataBinding.<UserChatImageItemBinding>inflateInternal(inflater, ChatLayouts.view_chat_main_user_chat_image_single_item, null, false, component);
    }

    public static UserChatImageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserChatImageItemBinding bind(@NonNull View view, Object component) {
        return (UserChatImageItemBinding) bind(component, view, ChatLayouts.view_chat_main_user_chat_image_single_item);
    }
}
