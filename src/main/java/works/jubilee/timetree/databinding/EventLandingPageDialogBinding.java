/*
 * Declares the abstract binding for the event landing-page dialog layout and exposes its five
 * views: a bottom spacer, a create button, a loading icon, the binding of an included toolbar, and
 * a scroll-observable web view. Every static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the dialog_event_landing_page layout id. The overloads without a
 * component supply DataBindingUtil's default component. The result is cast to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.LoadingIconView;
import works.jubilee.timetree.ui.eventdetail.ScrollObservableWebView;

public abstract class EventLandingPageDialogBinding extends ViewDataBinding {
    @NonNull
    public final Space bottomMargin;
    @NonNull
    public final MaterialButton createButton;
    @NonNull
    public final LoadingIconView loadingIcon;
    /**
     * A binding object for the included toolbar layout rather than a view. Its views are reached
     * through it.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final ScrollObservableWebView webview;

    protected EventLandingPageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Space bottomMargin, MaterialButton createButton, LoadingIconView loadingIcon,
        ToolbarBinding toolbar, ScrollObservableWebView webview) {
        // The subclass supplies the number of observed fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMargin = bottomMargin;
        this.createButton = createButton;
        this.loadingIcon = loadingIcon;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @NonNull
    public static EventLandingPageDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EventLandingPageDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root. When it is false, root only
        // supplies layout parameters.
        return ViewDataBinding.<EventLandingPageDialogBinding>inflateInternal(inflater, LayoutIds.dialog_event_landing_page, root, attachToRoot, component);
    }

    @NonNull
    public static EventLandingPageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EventLandingPageDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, leaving the caller to place the root
        // view.
        return ViewDataBinding.<EventLandingPageDialogBinding>inflateInternal(inflater, LayoutIds.dialog_event_landing_page, null, false, component);
    }

    public static EventLandingPageDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EventLandingPageDialogBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of a view inflated from dialog_event_landing_page for the cast
        // to succeed.
        return (EventLandingPageDialogBinding)ViewDataBinding.bind(component, view, LayoutIds.dialog_event_landing_page);
    }
}
