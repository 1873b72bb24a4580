/*
 * Hosts the calendar sort screen: it inflates a layout with a toolbar, titles the toolbar, and
 * puts CalendarSortFragment in the main container.
 */
package works.jubilee.timetree.ui.calendarsort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.resources4.StringResources;

import toolbarlayout.ContentWithToolbarBinding;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.core.ui.view.ToolbarKt;

public class CalendarSortActivity extends CalendarSortActivityBase {
    /**
     * Explicit intent aimed at this class; it carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CalendarSortActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ContentWithToolbarBinding binding = ContentWithToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ToolbarKt.setupWithActivity(binding.toolbar.toolbar, this, StringResources.calendar_sort_title);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.main_container, CalendarSortFragment.newInstance())
                    .commit();
        }
    }
}
