/*
 * Binds the open-album list item layout to an ImageDirectoryDialog variable through data binding.
 * Each static factory either inflates the layout or binds an existing view, and all of them end in
 * ViewDataBinding's bind or inflateInternal with this layout's id. Methods without a component
 * argument pass DataBindingUtil's default component. setDialog is abstract, so a subclass decides
 * how the dialog is stored and applied to the views.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.imageselect.ImageDirectoryDialog;

public abstract class ViewImageDirectoryListItemOpenAlbumBinding extends ViewDataBinding {

    /**
     * This class never assigns it itself, so getDialog returns null until a subclass's setDialog
     * stores a value here.
     */
    protected ImageDirectoryDialog mDialog;
    @NonNull
    public final IconTextView icon;

    /**
     * The base class receives the local field count it uses to track observed fields. The icon
     * view is fixed for the life of the binding.
     */
    protected ViewImageDirectoryListItemOpenAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, IconTextView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

    public static ViewImageDirectoryListItemOpenAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewImageDirectoryListItemOpenAlbumBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A subclass implements this, so how the value reaches mDialog and the views is not decided
     * here.
     */
    public abstract void setDialog(ImageDirectoryDialog dialog);

    public ImageDirectoryDialog getDialog() {
        return mDialog;
    }

    @Deprecated
    public static ViewImageDirectoryListItemOpenAlbumBinding bind(@NonNull View view, Object bindingComponent) {
        // The cast relies on the base bind returning a binding for this layout id.
        return (ViewImageDirectoryListItemOpenAlbumBinding)bind(bindingComponent, view, LayoutIds.view_image_directory_list_item_open_album);
    }

    @Deprecated
    @NonNull
    public static ViewImageDirectoryListItemOpenAlbumBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ViewImageDirectoryListItemOpenAlbumBinding)inflateInternal(inflater, LayoutIds.view_image_directory_list_item_open_album, root, attachToRoot, bindingComponent);
    }

    /**
     * Passing no parent and no attach means the inflated root gets no layout params from a parent.
     */
    @NonNull
    public static ViewImageDirectoryListItemOpenAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewImageDirectoryListItemOpenAlbumBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        return (ViewImageDirectoryListItemOpenAlbumBinding)inflateInternal(inflater, LayoutIds.view_image_directory_list_item_open_album, null, false, bindingComponent);
    }
}
