/*
 * Binds the reaction picker layout, whose LinearLayout root is also exposed as reactionContainer
 * and holds a RecyclerView reaction list. inflate hands the new view to bind. bind casts the root,
 * looks up the list, and throws when the list is absent.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class ReactionPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, not to a child.
   */
  @NonNull
  public final LinearLayout reactionContainer;

  @NonNull
  public final RecyclerView reactionList;

  private ReactionPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reactionContainer, @NonNull RecyclerView reactionList) {
    this.rootView = rootView;
    this.reactionContainer = reactionContainer;
    this.reactionList = reactionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. parent, if given, only shapes layout parameters, and it
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_reaction_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionPickerBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out to the exception below.
    int id;
    missingId: {
      // This cast comes before any id is assigned, and a non-LinearLayout root throws
      // ClassCastException here. The only path to the exception below goes through the
      // reaction_list lookup, which sets id first.
      LinearLayout reactionContainer = (LinearLayout) rootView;

      id = ViewIds.reaction_list;
      RecyclerView reactionList = ViewBindings.findChildViewById(rootView, id);
      if (reactionList == null) {
        break missingId;
      }

      return new ReactionPickerBinding((LinearLayout) rootView, reactionContainer, reactionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
