/*
 * Holds the five child views of a member's chat comment item (attachment, date, text, user name
 * and profile icon) and two int variables, dateColor and userNameColor. The getters return the
 * protected fields. The setters are abstract, so a concrete subclass decides how a new color marks
 * the views for rebinding. The static factories inflate
 * ChatLayouts.view_chat_main_member_chat_comment_item or bind an existing view. Those without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads, which
 * call ViewDataBinding and cast the result.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class ViewChatMainMemberChatCommentItemBinding extends ViewDataBinding {

    @NonNull
    public final works.jubilee.timetree.chat.ui.component.AttachmentView attachment;

    @NonNull
    public final TextView mainDate;

    @NonNull
    public final TextView mainText;

    @NonNull
    public final TextView userName;

    @NonNull
    public final works.jubilee.timetree.components.profileicon.ui.ProfileIcon userProfileIcon;

    /**
     * Both colors stay 0 until their setter runs; subclasses write them there and read them when
     * views are rebound.
     */
    protected int mDateColor;
    protected int mUserNameColor;

    /**
     * Views are stored as passed, in field-name order; a subclass must hand over the matching
     * child for each parameter.
     */
    protected ViewChatMainMemberChatCommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , works.jubilee.timetree.chat.ui.component.AttachmentView attachment, TextView mainDate
        , TextView mainText, TextView userName, works.jubilee.timetree.components.profileicon.ui.ProfileIcon userProfileIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachment = attachment;
        this.mainDate = mainDate;
        this.mainText = mainText;
        this.userName = userName;
        this.userProfileIcon = userProfileIcon;
    }

    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static ViewChatMainMemberChatCommentItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewChatMainMemberChatCommentItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * An implementation is expected to store the value in mDateColor; getDateColor reads only that
     * field.
     */
    public abstract void setDateColor(int dateColor);
    /**
     * Returns the last value stored, or 0 if no setter has run.
     */
    public int getDateColor() {
        return mDateColor;
    }

    public abstract void setUserNameColor(int userNameColor);
    /**
     * Returns mUserNameColor, which is 0 until setUserNameColor stores a value.
     */
    public int getUserNameColor() {
        return mUserNameColor;
    }

    @Deprecated
    public static ViewChatMainMemberChatCommentItemBinding bind(@NonNull View view, Object bindingComponent) {
        // The layout id decides which binding class is built, which is why the cast to this type
        // holds.
        return (ViewChatMainMemberChatCommentItemBinding)ViewDataBinding.bind(bindingComponent, view, ChatLayouts.view_chat_main_member_chat_comment_item);
    }

    @Deprecated
    @NonNull
    public static ViewChatMainMemberChatCommentItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return (ViewChatMainMemberChatCommentItemBinding)ViewDataBinding.<ViewChatMainMemberChatCommentItemBinding>inflateInternal(inflater, ChatLayouts.view_chat_main_member_chat_comment_item, root,
                    attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewChatMainMemberChatCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewChatMainMemberChatCommentItemBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent: the root is returned detached, and no parent layout params
        // are applied.
        return (ViewChatMainMemberChatCommentItemBinding)ViewDataBinding.<ViewChatMainMemberChatCommentItemBinding>inflateInternal(inflater, ChatLayouts.view_chat_main_member_chat_comment_item, null, false, bindingComponent);
    }

}
