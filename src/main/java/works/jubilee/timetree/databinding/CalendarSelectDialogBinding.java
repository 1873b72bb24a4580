/*
 * Binds the calendar select dialog layout, a LinearLayout holding a bar view, an information text,
 * a ViewPager2 and a TabLayout. inflate always inflates without attaching, adds the result to the
 * parent only when asked, and hands it to bind. bind finds the children in the order bar,
 * information, pager, tab, and builds the binding only when all four exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarSelectDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View bar;

    @NonNull
    public final TextView information;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tab;

    private CalendarSelectDialogBinding(@NonNull LinearLayout rootView, @NonNull View bar,
            @NonNull TextView information, @NonNull ViewPager2 pager, @NonNull TabLayout tab) {
        this.rootView = rootView;
        this.bar = bar;
        this.information = information;
        this.pager = pager;
        this.tab = tab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarSelectDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the dialog root, not the parent, is returned. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(LayoutIds.dialog_select_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarSelectDialogBinding bind(@NonNull View view) {
        int id;
        // id is overwritten before each lookup, so on falling out of this block it is the id whose
        // lookup came back null.
        missingId:
        {
            id = ViewIds.bar;
            View bar = ViewBindings.findChildViewById(view, id);
            if (bar != null) {
                id = ViewIds.information;
                TextView information = ViewBindings.findChildViewById(view, id);
                if (information != null) {
                    id = ViewIds.pager;
                    ViewPager2 pager = ViewBindings.findChildViewById(view, id);
                    if (pager != null) {
                        id = ViewIds.tab;
                        TabLayout tab = ViewBindings.findChildViewById(view, id);
                        if (tab != null) {
                            // The root is cast to LinearLayout, and any other root type throws
                            // ClassCastException.
                            return new CalendarSelectDialogBinding((LinearLayout) view, bar, information, pager, tab);
                        }
                    }
                }
            }
        }
        // This is reached only when one of the four lookups returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
