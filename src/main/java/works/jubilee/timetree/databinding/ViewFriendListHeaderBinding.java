/*
 * Holds typed references to the eight views of the friend list header, all found in one tree walk
 * by ViewDataBinding.mapBindings. The static table maps each view id to a slot of the returned
 * array, and the private constructor copies slots 1 to 8 into the public fields; slot 0 is the
 * root. The layout binds no variables, so every data binding hook reports that there is nothing to
 * observe, set or execute.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

/**
 * Binding of view_friend_list_header, the friend list's first row: the friends' title and the
 * recommended users' title, horizontal list and "see all"; it binds no variables.
 */
public class ViewFriendListHeaderBinding extends ViewDataBinding {
    /**
     * Id-to-slot table shared by every instance. Each slot number must match the index the private
     * constructor casts, or a view is cast to the wrong type and throws.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recommend_list_title_container, 1);
        sViewsWithIds.put(R.id.recommend_list_title_icon, 2);
        sViewsWithIds.put(R.id.recommend_list_title_text, 3);
        sViewsWithIds.put(R.id.recommend_list_see_all, 4);
        sViewsWithIds.put(R.id.recommend_list, 5);
        sViewsWithIds.put(R.id.friend_list_title_container, 6);
        sViewsWithIds.put(R.id.friend_list_title_icon, 7);
        sViewsWithIds.put(R.id.friend_list_title_text, 8);
    }

    @NonNull
    public final LinearLayout recommendListTitleContainer;
    @NonNull
    public final IconTextView recommendListTitleIcon;
    @NonNull
    public final TextView recommendListTitleText;
    @NonNull
    public final TextView recommendListSeeAll;
    @NonNull
    public final RecyclerView recommendList;
    @NonNull
    public final LinearLayout friendListTitleContainer;
    @NonNull
    public final IconTextView friendListTitleIcon;
    @NonNull
    public final TextView friendListTitleText;

    public ViewFriendListHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: slot 0 for the root plus the eight ids in the table. The null means
        // the layout has no included layouts to map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ViewFriendListHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recommendListTitleContainer = (LinearLayout) bindings[1];
        this.recommendListTitleIcon = (IconTextView) bindings[2];
        this.recommendListTitleText = (TextView) bindings[3];
        this.recommendListSeeAll = (TextView) bindings[4];
        this.recommendList = (RecyclerView) bindings[5];
        this.friendListTitleContainer = (LinearLayout) bindings[6];
        this.friendListTitleIcon = (IconTextView) bindings[7];
        this.friendListTitleText = (TextView) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static ViewFriendListHeaderBinding bind(@NonNull View view) {
        // No DataBindingComponent is passed. The view must be the root of this header layout for
        // the slot casts to line up.
        return new ViewFriendListHeaderBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero local fields, so no observed field exists and no change
        // can trigger a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that this layout has no variable with that id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
