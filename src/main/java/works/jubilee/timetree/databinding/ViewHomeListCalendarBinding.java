/*
 * Gives typed references to a LinearLayout holding an agenda RecyclerView and an included
 * no-events layout. The included layout is exposed as its own ViewNoEventsBinding. inflate builds
 * the tree and passes its root to bind. bind finds agenda_list, then no_events_container, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import works.jubilee.timetree.R;

public final class ViewHomeListCalendarBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView agendaList;

    /**
     * Holds the binding built from the view at no_events_container, so the views of that included
     * layout are reached through it.
     */
    @NonNull
    public final ViewNoEventsBinding noEventsContainer;

    private ViewHomeListCalendarBinding(@NonNull LinearLayout rootView,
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
    public static ViewHomeListCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHomeListCalendarBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root instead of parent; addView then attaches
        // it, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_home_list_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHomeListCalendarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.agenda_list;
            RecyclerView agendaList = ViewBindings.findChildViewById(rootView, id);
            if (agendaList == null) {
                break missingId;
            }

            id = R.id.no_events_container;
            View noEventsContainer = ViewBindings.findChildViewById(rootView, id);
            if (noEventsContainer == null) {
                break missingId;
            }
            // The nested binding is built from the found view only after agenda_list and
            // no_events_container are both known to exist.
            ViewNoEventsBinding bindingNoEventsContainer = ViewNoEventsBinding.bind(noEventsContainer);

            return new ViewHomeListCalendarBinding((LinearLayout) rootView, agendaList,
                    bindingNoEventsContainer);
        }
        // id still holds the id whose lookup failed, so the message names agenda_list if the list
        // is absent, or no_events_container otherwise.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
