/*
 * Binds the loading dialog layout: a RelativeLayout root with a LoadingIconView and a TextView for
 * the message. inflate builds the tree and passes it to bind, which looks up the icon and then the
 * message and throws at the first one missing. The bound views are kept in final fields for the
 * caller to drive.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.LoadingIconView;

/**
 * Container for assets of the layout dialog_loading
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingIconView loadingIcon;

  @NonNull
  public final TextView loadingMessage;

  private DialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingIconView loadingIcon, @NonNull TextView loadingMessage) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.loadingMessage = loadingMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout's root is returned in both cases; when
    // attachToParent is true the add below needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Records which ID is being looked up; if both children are missing, the icon ID is the one
    // reported because it is checked first.
    int id;
    missingId: {
      id = ViewIds.loading_icon;
      LoadingIconView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = ViewIds.loading_message;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      // Assumes a RelativeLayout root; a different root type throws ClassCastException instead of
      // the missing-view exception.
      return new DialogLoadingBinding((RelativeLayout) rootView, loadingIcon, loadingMessage);
    }
    // Reached only by a break; the numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
