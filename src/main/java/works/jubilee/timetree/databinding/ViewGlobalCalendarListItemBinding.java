/*
 * Declares the typed binding for the global calendar list item layout. It exposes the calendar
 * image, name, description, member row and new-label views, plus two selection controls: a
 * CheckIconTextView and a ColorCheckBox. The inflate overloads inflate
 * view_global_calendar_list_item through DataBindingUtil and cast the result, the shorter forms
 * filling in the default binding component, a null parent and no attaching. Both bind overloads
 * reach the base class's bind with this layout id, the one-argument form using the default
 * component. ViewGlobalCalendarListItemBindingImpl finds the seven views and passes them to the
 * constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.calendar.CalendarImageView;
import works.jubilee.timetree.ui.calendar.HorizontalUsersView;
import works.jubilee.timetree.ui.common.CheckIconTextView;
import works.jubilee.timetree.ui.common.ColorCheckBox;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ViewGlobalCalendarListItemBinding extends ViewDataBinding {
    public final TextView calDescription;

    public final CalendarImageView calImage;

    public final HorizontalUsersView calMembers;

    public final TextView calName;

    public final IconTextView calNew;

    public final CheckIconTextView checkBox;

    public final ColorCheckBox checkBoxMulti;

    /**
     * Parameters arrive in alphabetical field order, which differs from slot order: calDescription
     * comes from slot 4 and calImage from slot 1.
     */
    protected ViewGlobalCalendarListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView calDescription
        , CalendarImageView calImage
        , HorizontalUsersView calMembers
        , TextView calName
        , IconTextView calNew
        , CheckIconTextView checkBox
        , ColorCheckBox checkBoxMulti
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calDescription = calDescription;
        this.calImage = calImage;
        this.calMembers = calMembers;
        this.calName = calName;
        this.calNew = calNew;
        this.checkBox = checkBox;
        this.checkBoxMulti = checkBoxMulti;
    }

    /**
     * The parent provides layout parameters and receives the root only when attachToRoot is true.
     */
    public static ViewGlobalCalendarListItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects DataBindingUtil to produce this layout's binding class.
     */
    public static ViewGlobalCalendarListItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewGlobalCalendarListItemBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_global_calendar_list_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates detached, with no container layout parameters.
     */
    public static ViewGlobalCalendarListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGlobalCalendarListItemBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return (ViewGlobalCalendarListItemBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_global_calendar_list_item, null, false, bindingComponent);
    }

    /**
     * Uses the default component and goes through DataBindingUtil rather than creating the
     * subclass directly.
     */
    public static ViewGlobalCalendarListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells DataBindingUtil which binding class to build over the view.
     */
    public static ViewGlobalCalendarListItemBinding bind(View view,
            DataBindingComponent bindingComponent) {
        return (ViewGlobalCalendarListItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_global_calendar_list_item);
    }
}
