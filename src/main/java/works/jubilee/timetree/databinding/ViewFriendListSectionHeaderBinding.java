/*
 * Declares the typed binding for the friend list section header layout, whose single public field
 * is the section title text view. The inflate overloads pass the view_friend_list_section_header
 * layout id to DataBindingUtil and cast the result. The shorter overloads default the binding
 * component, use a null parent and do not attach. bind(View) constructs
 * ViewFriendListSectionHeaderBindingImpl directly, while the overload taking a component passes
 * the view and layout id to the base class.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class ViewFriendListSectionHeaderBinding extends ViewDataBinding {
    public final TextView sectionTitle;

    /**
     * Stores the title view the subclass found; in that subclass it is the layout's root view
     * itself.
     */
    protected ViewFriendListSectionHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView sectionTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionTitle = sectionTitle;
    }

    /**
     * The parent supplies layout parameters and receives the view only when attachToRoot is true.
     */
    public static ViewFriendListSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewFriendListSectionHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewFriendListSectionHeaderBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_friend_list_section_header, root, attachToRoot, bindingComponent);
    }

    /**
     * With no parent, the title view comes back detached and without container layout parameters.
     */
    public static ViewFriendListSectionHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewFriendListSectionHeaderBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return (ViewFriendListSectionHeaderBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_friend_list_section_header, null, false, bindingComponent);
    }

    /**
     * The new binding receives a null component, so no custom adapter component is available to
     * it.
     */
    public static ViewFriendListSectionHeaderBinding bind(View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return new ViewFriendListSectionHeaderBindingImpl(null, view);
    }

    /**
     * Here the binding is resolved by layout id through DataBindingUtil with the caller's
     * component, instead of constructing the subclass directly.
     */
    public static ViewFriendListSectionHeaderBinding bind(View view,
            DataBindingComponent bindingComponent) {
        return (ViewFriendListSectionHeaderBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_friend_list_section_header);
    }
}
