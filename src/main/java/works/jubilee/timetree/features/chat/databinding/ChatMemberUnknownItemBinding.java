package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import works.jubilee.timetree.components.profileicon.ui.ProfileIcon;

/**
 * Holds the views of the unknown-member chat row and the two colors bound to mainDate and
 * userName.
 */
public abstract class ChatMemberUnknownItemBinding extends ViewDataBinding {

    // bindable variable
    protected int mDateColor;
    /**
     * Both colors are ARGB ints that stay 0, fully transparent, until a setter runs.
     */
    protected int mUserNameColor;
    // Field variables
    @NonNull public final TextView mainDate;
    /**
     * unknownButton, unknownContainer and userProfileIcon are looked up by id, and no variable
     * drives them here.
     */
    @NonNull public final MaterialButton unknownButton;
    @NonNull public final MaterialCardView unknownContainer;
    @NonNull public final TextView userName;
    @NonNull public final ProfileIcon userProfileIcon;
    /**
     *
     * @param bindingComponent The binding components.
     * @param root The view subtree root.
     * @param localFieldCount The number of fields that hold WeakReferences.
     */
    protected ChatMemberUnknownItemBinding(@Nullable Object bindingComponent
        , @NonNull View root
        , int localFieldCount
        , TextView mainDate
        , MaterialButton unknownButton
        , MaterialCardView unknownContainer
        , TextView userName
        , ProfileIcon userProfileIcon) {
        // localFieldCount is the number of observable fields watched.
        // ChatMemberUnknownItemBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.mainDate = mainDate;
        this.unknownButton = unknownButton;
        this.unknownContainer = unknownContainer;
        this.userName = userName;
        this.userProfileIcon = userProfileIcon;
    }
    //getter
    public int getDateColor() {
        // Returns the last value given to the setter, which the view shows only after the next
        // binding pass.
        return this.mDateColor;
    }
    public int getUserNameColor() {
        return this.mUserNameColor;
    }

    /**
     * Implementations store the value, mark it dirty and schedule a rebind, so the view does not
     * change within this call.
     */
    public abstract void setDateColor(int DateColor);
    public abstract void setUserNameColor(int UserNameColor);
    // Static Methods
    /**
     * Binds the view hierarchy rooted at {@code view}, using the default binding component.
     *
     * @param view The view subtree root.
     * @return The resulting {@link ChatMemberUnknownItemBinding} for the view.
     */
    public static ChatMemberUnknownItemBinding bind(@NonNull View view) {
        // The default binding component is read at the time of the call.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates this layout with {@code inflater}, using the default binding component.
     *
     * @param inflater The LayoutInflater to apply.
     * @param root The parent view group, may be null.
     * @param attachToRoot Whether to attach to the root or not.
     * @return The resulting {@link ChatMemberUnknownItemBinding} for the view.
     */
    @NonNull
    public static ChatMemberUnknownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the view hierarchy rooted at {@code view}.
     *
     * @param view The view subtree root.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatMemberUnknownItemBinding} for the view.
     */
    @Deprecated
    public static ChatMemberUnknownItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of the view_chat_main_member_chat_unknown_item layout for this
        // cast to hold.
        return (ChatMemberUnknownItemBinding)bind(bindingComponent, view, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_member_chat_unknown_item);
    }
    /**
     * Inflates this layout with {@code inflater}.
     *
     * @param inflater The LayoutInflater to apply.
     * @param root The parent view group, may be null.
     * @param attachToRoot Whether to attach to the root or not.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatMemberUnknownItemBinding} for the view.
     */
    @Deprecated
    @NonNull
    public static ChatMemberUnknownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the inflated view is not
        // added to it.
        return ViewDataBinding.<ChatMemberUnknownItemBinding>inflateInternal(inflater, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_member_chat_unknown_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates this layout with {@code inflater} without a parent, using the default binding component.
     *
     * @param inflater The LayoutInflater to apply.
     * @return The resulting {@link ChatMemberUnknownItemBinding} for the view.
     */
    @NonNull
    public static ChatMemberUnknownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates this layout with {@code inflater} without a parent.
     *
     * @param inflater The LayoutInflater to apply.
     * @param bindingComponent The binding components.
     * @return The resulting {@link ChatMemberUnknownItemBinding} for the view.
     */
    @Deprecated
    @NonNull
    public static ChatMemberUnknownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the layout's own root parameters have nothing to resolve against. The
        // caller supplies them when adding the view.
        return ViewDataBinding.<ChatMemberUnknownItemBinding>inflateInternal(inflater, works.jubilee.timetree.features.chat.ChatLayouts.view_chat_main_member_chat_unknown_item
                , null
                , false
                , bindingComponent);
    }
}
