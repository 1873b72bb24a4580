/*
 * Wraps a layout whose root is itself a RecyclerView, so the root and the list field refer to the
 * same object. Both inflate overloads delegate to bind.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import works.jubilee.timetree.LayoutIds;

public final class ViewSearchEventMenuSelectBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private ViewSearchEventMenuSelectBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchEventMenuSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchEventMenuSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here and the view is added by hand, so the returned root is the
    // RecyclerView and not the parent.
    View root = inflater.inflate(LayoutIds.view_search_event_menu_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchEventMenuSelectBinding bind(@NonNull View rootView) {
    // Turns a null argument into a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RecyclerView.
    RecyclerView view = (RecyclerView) rootView;
    RecyclerView list = view;

    return new ViewSearchEventMenuSelectBinding((RecyclerView) rootView, list);
  }
}
