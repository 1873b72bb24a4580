/*
 * Declares the typed binding for the public-event contact layout: three views held in final
 * fields, a view model slot and static factories. Every inflate and bind overload ends in
 * DataBindingUtil with the view_public_event_contact layout, uses the default binding component
 * when none is given, and casts the result to this type.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPublicEventContactBinding extends ViewDataBinding {

    public final android.widget.TextView detailText;
    public final android.widget.LinearLayout mainContainer;
    public final android.widget.RelativeLayout subscribe;

    /**
     * The constructor does not set this field, so getViewModel returns null until something
     * assigns it.
     */
    protected works.jubilee.timetree.ui.publiceventdetail.PublicEventContactViewModel mViewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
     * binding can track.
     */
    protected ViewPublicEventContactBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView detailText
        , android.widget.LinearLayout mainContainer
        , android.widget.RelativeLayout subscribe
    ) {
        super(bindingComponent, root, localFieldCount);
        this.detailText = detailText;
        this.mainContainer = mainContainer;
        this.subscribe = subscribe;
    }
    public abstract void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventContactViewModel ViewModel);

    public works.jubilee.timetree.ui.publiceventdetail.PublicEventContactViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component; the root and attachToRoot arguments are passed through
     * unchanged.
     */
    public static ViewPublicEventContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewPublicEventContactBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_contact, root, attachToRoot, bindingComponent);
    }
    public static ViewPublicEventContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent with attachToRoot false inflates the layout detached, so the caller has to add
     * the root view to a hierarchy.
     */
    public static ViewPublicEventContactBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ViewPublicEventContactBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_contact, null, false, bindingComponent);
    }
    public static ViewPublicEventContactBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view that is already inflated against the contact layout id instead of inflating a
     * new one.
     */
    public static ViewPublicEventContactBinding bind(View view, DataBindingComponent bindingComponent) {
        return (ViewPublicEventContactBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_public_event_contact);
    }
}
