/*
 * Wraps the dialog_time_menu layout and exposes its root LinearLayout, a RecyclerView and a title
 * TextView as final fields. inflate builds the view tree and hands it to bind; bind can also be
 * called directly on a tree that already exists. bind resolves each child by ID and throws
 * NullPointerException naming the first ID it can't find.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTimeMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView title;

  private DialogTimeMenuBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull LinearLayout rootContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeMenuBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the root; addView below
    // attaches it, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_time_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeMenuBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // rootContainer is the root itself, cast rather than looked up, so it never sets id. A root
      // that isn't a LinearLayout throws ClassCastException here.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogTimeMenuBinding((LinearLayout) rootView, list, rootContainer, title);
    }
    // id still holds the ID whose lookup returned null; getResourceName turns that number into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
