/*
 * Binds the calendar-type-select fragment layout, a LinearLayout root with a RecyclerView list, a
 * MaterialButton and a nested toolbar binding. The inflate overloads build
 * LayoutIds.fragment_calendar_type_select and call bind. bind looks up the list, the button and
 * the toolbar by id in that order and throws naming the first one absent. The root doubles as
 * rootContainer.
 */
package works.jubilee.timetree.databinding;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class FragmentCalendarTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * The same object as rootView, set from the cast root rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentCalendarTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull MaterialButton nextButton,
      @NonNull LinearLayout rootContainer, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.nextButton = nextButton;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarTypeSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast root needs no id check, and it leaves id unchanged, so a missing toolbar is still
      // reported as ViewIds.toolbar.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar child becomes a ToolbarBinding before the instance is built; any exception
      // from that bind propagates to the caller.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new FragmentCalendarTypeSelectBinding((LinearLayout) rootView, list, nextButton,
          rootContainer, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCalendarTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching it; attachToParent true makes addView attach it,
    // and that path needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_calendar_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
