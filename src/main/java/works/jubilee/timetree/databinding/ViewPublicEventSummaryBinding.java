/*
 * Declares the binding type for an event summary layout. It exposes four public views (a detail
 * TextView, the main LinearLayout, a GridImageView and an InterceptLinearLayout) plus one
 * PublicEventSummaryViewModel variable with an abstract setter. All static inflate and bind
 * overloads go through DataBindingUtil with view_public_event_summary and use the default
 * component when none is given.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class ViewPublicEventSummaryBinding extends androidx.databinding.ViewDataBinding {

    /**
     * These final fields are set once in the constructor from views the subclass located in the
     * layout.
     */
    public final android.widget.TextView detailText;
    public final android.widget.LinearLayout mainContainer;
    public final works.jubilee.timetree.ui.common.GridImageView overview;
    public final works.jubilee.timetree.ui.common.InterceptLinearLayout overviewContainer;
    // variables
    protected works.jubilee.timetree.ui.publiceventdetail.PublicEventSummaryViewModel mViewModel;

    /**
     * Subclasses must pass the mapped views in this fixed order: detailText, mainContainer,
     * overview, overviewContainer.
     */
    protected ViewPublicEventSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.TextView detailText, android.widget.LinearLayout mainContainer, works.jubilee.timetree.ui.common.GridImageView overview, works.jubilee.timetree.ui.common.InterceptLinearLayout overviewContainer
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.detailText = detailText;
        this.mainContainer = mainContainer;
        this.overview = overview;
        this.overviewContainer = overviewContainer;
    }
    /**
     * Implementations store the model in mViewModel. getViewModel just returns it, so it is null
     * until a model is set.
     */
    public abstract void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventSummaryViewModel ViewModel);
    public works.jubilee.timetree.ui.publiceventdetail.PublicEventSummaryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Overloads without a component use DataBindingUtil.getDefaultComponent(), and those without a
     * parent inflate detached.
     */
    public static ViewPublicEventSummaryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventSummaryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewPublicEventSummaryBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_summary, root, attachToRoot, bindingComponent);
    }
    public static ViewPublicEventSummaryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventSummaryBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewPublicEventSummaryBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_summary, null, false, bindingComponent);
    }
    /**
     * bind wraps an existing view of this layout rather than inflating a new one.
     */
    public static ViewPublicEventSummaryBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventSummaryBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewPublicEventSummaryBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_public_event_summary);
    }
}
