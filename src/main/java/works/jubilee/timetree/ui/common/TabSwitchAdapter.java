/*
 * Base for tab-switch adapters whose items carry no data or ids; subclasses supply a tab view for
 * each position and selection state.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class TabSwitchAdapter extends BaseAdapter {
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    abstract public View getTabView(int position, boolean selected);
}
