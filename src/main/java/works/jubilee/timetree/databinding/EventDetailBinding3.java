/*
 * Binds the event-detail fragment layout, which includes a nested event-detail binding, to an
 * event detail view model. Views are collected once into a slot array and handed to the parent
 * class. setViewModel, invalidateAll and the two watched slots record bits in mDirtyFlags, and
 * executeBindings reads and clears those bits to update only the affected views. The reaction
 * button's selected state follows the view model's observable, and the comment background drawable
 * is loaded only on a full invalidate. The nested binding is invalidated, given the lifecycle
 * owner and executed alongside this one.
 */
package works.jubilee.timetree.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import compat.resources.ResourceCompat;
import app.resources3.DrawableIds;
import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.eventdetail.EventDetailViewModel2;
import works.jubilee.timetree.ui.eventdetail.ImageViewSelectionKt;
import works.jubilee.timetree.ui.feed.RoundCommentView;

public class EventDetailBinding3 extends OvenEventDetailFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // One included layout is declared: the container in slot 1 holds a view_event_detail
        // layout, whose binding lands in slot 4 of the 23-slot array.
        sIncludes = new IncludedLayouts(23);
        sIncludes.setIncludes(1
            , new String[] {"view_event_detail"}
            , new int[] {4}
            , new int[] {LayoutIds.view_event_detail});
        // Views found by id fill slots 5 to 22. Slots 0 to 3 hold the root, app bar, comment and
        // reaction views, which the constructor below untags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.coordinator_layout, 5);
        sViewsWithIds.put(ViewIds.minimum_event_title, 6);
        sViewsWithIds.put(ViewIds.comment_list, 7);
        sViewsWithIds.put(ViewIds.event_progress_bar, 8);
        sViewsWithIds.put(ViewIds.recommend_container, 9);
        sViewsWithIds.put(ViewIds.bottom_sheet_handle, 10);
        sViewsWithIds.put(ViewIds.recommend_actions_container, 11);
        sViewsWithIds.put(ViewIds.scroll_bottom, 12);
        sViewsWithIds.put(ViewIds.failure_info, 13);
        sViewsWithIds.put(ViewIds.comment_input_container, 14);
        sViewsWithIds.put(ViewIds.like_button, 15);
        sViewsWithIds.put(ViewIds.attend_button, 16);
        sViewsWithIds.put(ViewIds.image_button, 17);
        sViewsWithIds.put(ViewIds.comment_edit_container, 18);
        sViewsWithIds.put(ViewIds.comment_edit_cancel, 19);
        sViewsWithIds.put(ViewIds.comment_edit_title, 20);
        sViewsWithIds.put(ViewIds.comment_edit_ok, 21);
        sViewsWithIds.put(ViewIds.comment_edit, 22);
    }

    public EventDetailBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 23-slot array from the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private EventDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (AppBarLayout) bindings[1]
            , (FloatingActionButton) bindings[16]
            , (View) bindings[10]
            , (RoundCommentView) bindings[2]
            , (EditText) bindings[22]
            , (TextView) bindings[19]
            , (ConstraintLayout) bindings[18]
            , (TextView) bindings[21]
            , (TextView) bindings[20]
            , (ConstraintLayout) bindings[14]
            , (RecyclerView) bindings[7]
            , (CoordinatorLayout) bindings[5]
            , (EventDetailBinding) bindings[4]
            , (ProgressBar) bindings[8]
            , (TextView) bindings[13]
            , (FloatingActionButton) bindings[17]
            , (FloatingActionButton) bindings[15]
            , (TextView) bindings[6]
            , (FloatingActionButton) bindings[3]
            , (ComposeView) bindings[11]
            , (LinearLayout) bindings[9]
            , (ConstraintLayout) bindings[0]
            , (FloatingActionButton) bindings[12]
            );
        this.appbar.setTag(null);
        this.comment.setTag(null);
        setContainedBinding(this.eventDetailsContainer);
        this.reaction.setTag(null);
        this.rootContainer.setTag(null);
        // After the binding tags on the mapped views are cleared, the root is tagged instead, so
        // this binding can be found again from its root view.
        setRootTag(root);
        // Starting with a full invalidate makes the first executeBindings pass set every view,
        // including the comment background that only a full pass loads.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit. It is assigned rather than ORed, because both
                // own branches in executeBindings already accept 0x8.
                mDirtyFlags = 0x8L;
        }
        eventDetailsContainer.invalidateAll();
        F();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit here, or pending work in the nested binding below, means a rebind is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (eventDetailsContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        eventDetailsContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and changes nothing.
        if (AttrIds.viewModel == variableId) {
            setViewModel((EventDetailViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EventDetailViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 reaches the reaction-state branch through mask 0xd but not the background
            // branch, which only 0x8 opens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(AttrIds.viewModel);
        super.F();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReactionButtonSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEventDetailsContainer((EventDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReactionButtonSelected(ObservableBoolean ReactionButtonSelected, int fieldId) {
        // Only an _all notification from the observable counts; any other field id returns false
        // and marks nothing dirty.
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventDetailsContainer(EventDetailBinding EventDetailsContainer, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    // No branch of executeBindings tests 0x2, but the nested binding is executed
                    // on every pass anyway.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventDetailViewModel2 viewModel = mViewModel;
        ObservableBoolean viewModelIsReactionButtonSelected = null;
        Drawable commentCommentGetContextGetDrawableColor_surface_light_radius_20dp = null;
        boolean viewModelIsReactionButtonSelectedGet = false;

        // 0xd combines 0x1, 0x4 and 0x8: the observable changed, a new view model, or a full
        // invalidate. For example, after setViewModel the flags are 0x4, and 0x4 & 0xd is 4, so
        // the reaction state is reread. But 0x4 & 0x8 is 0, so the background is left alone.
        if ((dirtyFlags & 0xdL) != 0) {


                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isReactionButtonSelected
                            viewModelIsReactionButtonSelected = viewModel.isReactionButtonSelected();
                        }
                        // Re-registering slot 0 with the current observable, or with null when
                        // there is no model, keeps onFieldChange case 0 watching the right object.
                        updateRegistration(0, viewModelIsReactionButtonSelected);


                        // With a null model or a null observable, the selected state passed on
                        // below stays false.
                        if (viewModelIsReactionButtonSelected != null) {
                            // read viewModel.isReactionButtonSelected.get()
                            viewModelIsReactionButtonSelectedGet = viewModelIsReactionButtonSelected.get();
                        }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // read @drawable/color_surface_light_radius_20dp
                commentCommentGetContextGetDrawableColor_surface_light_radius_20dp = ResourceCompat.getDrawable(comment.getContext(), DrawableIds.color_surface_light_radius_20dp);
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            ImageViewSelectionKt.isSelected(this.reaction, viewModelIsReactionButtonSelectedGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            works.jubilee.timetree.ui.feed.RoundCommentView.setBackgroundDrawable(this.comment, commentCommentGetContextGetDrawableColor_surface_light_radius_20dp);
        }
        // The nested binding is executed on every pass, whatever the flags hold.
        ViewDataBinding.executeBindingsOn(this.eventDetailsContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
