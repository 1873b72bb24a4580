/*
 * Holds the five child views of a member's single-image chat item (image, its card container,
 * date, user name and profile icon) and two int variables for the date and user name colors. The
 * getters return the protected fields, and the setters are abstract for a concrete subclass to
 * implement. The static factories inflate ChatLayouts.view_chat_main_member_chat_image_single_item
 * or bind a view already inflated from it. Those without a component argument delegate to the
 * deprecated overloads with DataBindingUtil's default component, and the deprecated overloads cast
 * ViewDataBinding's result to this type.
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

import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class ViewChatMainMemberChatImageSingleItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    /**
     * A MaterialCardView that holds the image; it is exposed separately so callers can style the
     * card apart from the picture.
     */
    @NonNull
    public final com.google.android.material.card.MaterialCardView imageContainer;

    @NonNull
    public final TextView mainDate;

    @NonNull
    public final TextView userName;

    @NonNull
    public final works.jubilee.timetree.components.profileicon.ui.ProfileIcon userProfileIcon;

    /**
     * Both colors are 0 until a setter stores a value; the getters below only read these fields.
     */
    protected int mDateColor;
    protected int mUserNameColor;

    /**
     * The views are stored as passed, in field-name order; the subclass must map each slot to the
     * right parameter, since two TextViews swapped would still compile.
     */
    protected ViewChatMainMemberChatImageSingleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image, com.google.android.material.card.MaterialCardView imageContainer
        , TextView mainDate, TextView userName, works.jubilee.timetree.components.profileicon.ui.ProfileIcon userProfileIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.imageContainer = imageContainer;
        this.mainDate = mainDate;
        this.userName = userName;
        this.userProfileIcon = userProfileIcon;
    }

    /**
     * Wraps a view that was already inflated from this layout, using the default component.
     */
    public static ViewChatMainMemberChatImageSingleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewChatMainMemberChatImageSingleItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * An implementation is expected to store the value in mDateColor, because getDateColor reads
     * only that field.
     */
    public abstract void setDateColor(int dateColor);
    public int getDateColor() {
        return mDateColor;
    }

    /**
     * As with the date color, getUserNameColor returns only what an implementation has stored in
     * mUserNameColor.
     */
    public abstract void setUserNameColor(int userNameColor);
    public int getUserNameColor() {
        return mUserNameColor;
    }

    @Deprecated
    public static ViewChatMainMemberChatImageSingleItemBinding bind(@NonNull View view, Object bindingComponent) {
        // The layout id passed here is what makes ViewDataBinding return this binding type, so the
        // cast holds.
        return (ViewChatMainMemberChatImageSingleItemBinding)ViewDataBinding.bind(bindingComponent, view, ChatLayouts.view_chat_main_member_chat_image_single_item);
    }

    @Deprecated
    @NonNull
    public static ViewChatMainMemberChatImageSingleItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return (ViewChatMainMemberChatImageSingleItemBinding)ViewDataBinding.<ViewChatMainMemberChatImageSingleItemBinding>inflateInternal(inflater, ChatLayouts.view_chat_main_member_chat_image_single_item, root,
                    attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewChatMainMemberChatImageSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewChatMainMemberChatImageSingleItemBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false yields a detached root with no parent layout
        // params applied.
        return (ViewChatMainMemberChatImageSingleItemBinding)ViewDataBinding.<ViewChatMainMemberChatImageSingleItemBinding>inflateInternal(inflater, ChatLayouts.view_chat_main_member_chat_image_single_item, null, false, bindingComponent);
    }

}
