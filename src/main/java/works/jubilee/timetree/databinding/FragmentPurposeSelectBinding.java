/*
 * Declares the purpose list view and the fragment variable for the fragment_purpose_select layout,
 * leaving setFragment to a subclass that DataBindingUtil instantiates. The static inflate and bind
 * overloads supply the default binding component when none is given and cast the result. The
 * binding class that DataBindingUtil maps to this layout must therefore extend this class, or the
 * cast throws ClassCastException.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.purposeselect.PurposeSelectFragment;

/**
 * Base for the fragment_purpose_select binding (the data binding that PurposeSelectFragment and
 * the older DataBinderMapper name): the purpose grid and the fragment variable.
 */
public abstract class FragmentPurposeSelectBinding extends ViewDataBinding {

    public final RecyclerView purposeList;

    /**
     * Stored by the subclass's setFragment. getFragment returns whatever was last stored, or null
     * if nothing has been stored yet.
     */
    protected PurposeSelectFragment mFragment;

    protected FragmentPurposeSelectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView purposeList) {
        super(bindingComponent, root, localFieldCount);
        this.purposeList = purposeList;
    }

    public abstract void setFragment(PurposeSelectFragment fragment);

    public PurposeSelectFragment getFragment() {
        return mFragment;
    }

    public static FragmentPurposeSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the process-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPurposeSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate returns the general binding type, hence the cast.
        return (FragmentPurposeSelectBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_purpose_select, root, attachToRoot, bindingComponent);
    }

    public static FragmentPurposeSelectBinding bind(View view) {
        // Uses the default component, as the short inflate overload does.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPurposeSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calls ViewDataBinding's static bind with the component first. The layout id selects this
        // layout's binding class.
        return (FragmentPurposeSelectBinding) bind(bindingComponent, view, R.layout.fragment_purpose_select);
    }
}
