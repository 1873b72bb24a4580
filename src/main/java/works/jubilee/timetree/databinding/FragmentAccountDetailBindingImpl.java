/*
 * Builds the account detail screen's binding from one walk of the view tree. A static table
 * assigns each of 18 ids a slot, and slots 1 to 18 go to the superclass constructor in that order,
 * becoming its view fields. A dirty flag under the object lock is set when the binding is created
 * and cleared by the first executeBindings. There are no variables, so that pass updates no view.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SettingItemView;

/**
 * An implementation of FragmentAccountDetailBinding: the layout binds no variables, so this only
 * finds its views by id (slot 0 is the root).
 */
public class FragmentAccountDetailBindingImpl extends FragmentAccountDetailBinding {

    /**
     * Ids are listed alphabetically and numbered 1 to 18 in that order. Adding an id to the layout
     * means a new slot here, a larger count in mapBindings and a matching argument in the
     * superclass call, all changed together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.account_profile, 1);
        sViewsWithIds.put(ViewIds.account_profile_birthday, 2);
        sViewsWithIds.put(ViewIds.account_profile_image, 3);
        sViewsWithIds.put(ViewIds.account_profile_name, 4);
        sViewsWithIds.put(ViewIds.account_profile_one_word, 5);
        sViewsWithIds.put(ViewIds.account_settings_item_apple, 6);
        sViewsWithIds.put(ViewIds.account_settings_item_email, 7);
        sViewsWithIds.put(ViewIds.account_settings_item_facebook, 8);
        sViewsWithIds.put(ViewIds.account_settings_item_gift, 9);
        sViewsWithIds.put(ViewIds.account_settings_item_oauth, 10);
        sViewsWithIds.put(ViewIds.account_settings_item_password, 11);
        sViewsWithIds.put(ViewIds.account_settings_item_premium_guide, 12);
        sViewsWithIds.put(ViewIds.account_settings_item_signup, 13);
        sViewsWithIds.put(ViewIds.account_settings_item_standby, 14);
        sViewsWithIds.put(ViewIds.account_settings_item_standby_summary, 15);
        sViewsWithIds.put(ViewIds.account_settings_item_subscribe, 16);
        sViewsWithIds.put(ViewIds.profile_edit, 17);
        sViewsWithIds.put(ViewIds.root_container, 18);
    }

    /**
     * Nonzero while a binding pass is owed. The constructor's invalidateAll replaces -1 with 0x1,
     * and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentAccountDetailBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0 plus the 18 table entries. The null argument means there are no
        // included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private FragmentAccountDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class the layout declares. For example, slot 14 is a
        // LinearLayoutCompat and slot 15 a TextView, between the SettingItemView slots around
        // them.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (ProfileImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (SettingItemView) bindings[6]
            , (SettingItemView) bindings[7]
            , (SettingItemView) bindings[8]
            , (SettingItemView) bindings[9]
            , (SettingItemView) bindings[10]
            , (SettingItemView) bindings[11]
            , (SettingItemView) bindings[12]
            , (SettingItemView) bindings[13]
            , (LinearLayoutCompat) bindings[14]
            , (TextView) bindings[15]
            , (SettingItemView) bindings[16]
            , (MaterialButton) bindings[17]
            , (ScrollView) bindings[18]
            );
        // Attaches this binding to the root so it can be found from the view.
        setRootTag(root);
        // Runs after setRootTag, so the binding is tagged before its first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit and stands for a full rebind.
            mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released. The scheduled pass resets the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
