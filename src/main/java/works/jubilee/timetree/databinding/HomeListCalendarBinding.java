/*
 * View binding for a LinearLayout that holds an agenda RecyclerView and an included no-events
 * layout. inflate always inflates without attaching, adds the root to the parent itself when
 * asked, and then calls bind. bind looks up each child by id in turn and wraps the nested layout
 * with ViewNoEventsBinding.bind. If a child is missing, control leaves the labeled block and the
 * resource name of the missing id goes into a NullPointerException.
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

public final class HomeListCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView agendaList;

  @NonNull
  public final ViewNoEventsBinding noEventsContainer;

  private HomeListCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView agendaList, @NonNull ViewNoEventsBinding noEventsContainer) {
    this.rootView = rootView;
    this.agendaList = agendaList;
    this.noEventsContainer = noEventsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeListCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeListCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then adding the view below, keeps the returned view as
    // the layout root rather than the parent.
    View root = inflater.inflate(LayoutIds.view_home_list_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeListCalendarBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Any missing view breaks out of this block to the error path. Only the return inside it
    // leaves normally.
    missingId: {
      id = ViewIds.agenda_list;
      RecyclerView agendaList = ViewBindings.findChildViewById(rootView, id);
      if (agendaList == null) {
        break missingId;
      }

      id = ViewIds.no_events_container;
      View noEventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noEventsContainer == null) {
        break missingId;
      }
      // The included layout's root is wrapped in its own binding, so its children are reached
      // through noEventsContainer.
      ViewNoEventsBinding binding__no_events_container = ViewNoEventsBinding.bind(noEventsContainer);

      return new HomeListCalendarBinding((LinearLayout) rootView, agendaList,
          binding__no_events_container);
    }
    // For example, if agenda_list is absent, id still holds ViewIds.agenda_list and its full
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
