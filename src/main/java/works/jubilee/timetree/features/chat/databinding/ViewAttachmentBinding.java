/*
 * Holds typed references to the four child views of the chat attachment layout (an image, a
 * description, a meta icon and a meta text) and offers static factories that either inflate that
 * layout or wrap a view already inflated from it. The overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those pass
 * ChatLayouts.view_attachment to ViewDataBinding's bind or inflateInternal and cast the result. A
 * concrete subclass supplies the views through the protected constructor, so each field is set
 * once and never reassigned.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class ViewAttachmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView description;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final ShapeableImageView metaIcon;

    @NonNull
    public final TextView metaText;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the view arguments must already be the
     * matching children of _root, because this constructor stores them without checking.
     */
    protected ViewAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView description, AppCompatImageView image, ShapeableImageView metaIcon, TextView metaText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.image = image;
        this.metaIcon = metaIcon;
        this.metaText = metaText;
    }

    /**
     * Wraps a view that was already inflated instead of inflating a new one; the returned type
     * comes from the layout id passed in the deprecated overload below.
     */
    public static ViewAttachmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAttachmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewAttachmentBinding bind(@NonNull View view, Object bindingComponent) {
        // The cast relies on the layout id: ViewDataBinding.bind picks the binding class for
        // ChatLayouts.view_attachment, so the result is always this type.
        return (ViewAttachmentBinding)ViewDataBinding.bind(bindingComponent, view, ChatLayouts.view_attachment);
    }

    @Deprecated
    @NonNull
    public static ViewAttachmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return (ViewAttachmentBinding)ViewDataBinding.<ViewAttachmentBinding>inflateInternal(inflater, ChatLayouts.view_attachment, root,
                    attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewAttachmentBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and attachToRoot false, the returned root is detached, and
        // LayoutInflater applies no parent layout params to it.
        return (ViewAttachmentBinding)ViewDataBinding.<ViewAttachmentBinding>inflateInternal(inflater, ChatLayouts.view_attachment, null, false, bindingComponent);
    }

}
