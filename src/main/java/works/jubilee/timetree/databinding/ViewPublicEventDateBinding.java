/*
 * Declares the typed binding for the public-event date layout, holding its root LinearLayout as
 * mainContainer along with a PublicEventDateViewModel slot. The inflate and bind overloads all go
 * through DataBindingUtil with the view_public_event_date layout, use the default binding
 * component when none is passed, and cast the result to this type.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPublicEventDateBinding extends ViewDataBinding {

    public final android.widget.LinearLayout mainContainer;

    /**
     * The constructor does not set this field, so getViewModel returns null until a model is
     * assigned.
     */
    protected works.jubilee.timetree.ui.publiceventdetail.PublicEventDateViewModel mViewModel;

    protected ViewPublicEventDateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout mainContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mainContainer = mainContainer;
    }
    public abstract void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventDateViewModel ViewModel);

    public works.jubilee.timetree.ui.publiceventdetail.PublicEventDateViewModel getViewModel() {
        return mViewModel;
    }

    public static ViewPublicEventDateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventDateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewPublicEventDateBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_date, root, attachToRoot, bindingComponent);
    }
    public static ViewPublicEventDateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent with attachToRoot false inflates the layout detached, so the caller must
     * attach the returned root.
     */
    public static ViewPublicEventDateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ViewPublicEventDateBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_date, null, false, bindingComponent);
    }
    public static ViewPublicEventDateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing view against the date layout id instead of inflating a new one.
     */
    public static ViewPublicEventDateBinding bind(View view, DataBindingComponent bindingComponent) {
        return (ViewPublicEventDateBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_public_event_date);
    }
}
