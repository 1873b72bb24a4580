/*
 * Concrete binding for the feed ad item layout. The public constructor has mapBindings walk the
 * root view into a 30-slot array, and the private constructor hands those slots to the base class
 * in field order. Only the FeedAdItemView variable is bound. setView, or setVariable with id 22,
 * sets dirty bit 0 and requests a rebind. executeBindings later takes and clears the flags, then
 * sets or clears the click listeners on menuKeep, menuLike and menuShare. Three reusable listener
 * classes forward those clicks to the view's like, share and keep handlers. After construction,
 * every read and write of mDirtyFlags happens inside synchronized(this).
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public class ViewFeedAdItemBindingImpl extends ViewFeedAdItemBinding  {

    /**
     * Null means the layout has no included layouts for mapBindings to expand.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slots 0 to 3 have no entry here, so
     * mapBindings finds those four views by their binding tags, which the constructor clears
     * later.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry pairs a view id with a slot. For example, the id on this line goes to slot 4,
        // which the private constructor passes as rewriteSponsored.
        sViewsWithIds.put(2131297360, 4);
        sViewsWithIds.put(2131296373, 5);
        sViewsWithIds.put(2131296385, 6);
        sViewsWithIds.put(2131296384, 7);
        sViewsWithIds.put(2131296947, 8);
        sViewsWithIds.put(2131297084, 9);
        sViewsWithIds.put(2131296376, 10);
        sViewsWithIds.put(2131296462, 11);
        sViewsWithIds.put(2131296370, 12);
        sViewsWithIds.put(2131296363, 13);
        sViewsWithIds.put(2131296364, 14);
        sViewsWithIds.put(2131296365, 15);
        sViewsWithIds.put(2131296375, 16);
        sViewsWithIds.put(2131296374, 17);
        sViewsWithIds.put(2131296366, 18);
        sViewsWithIds.put(2131296371, 19);
        sViewsWithIds.put(2131296368, 20);
        sViewsWithIds.put(2131296372, 21);
        sViewsWithIds.put(2131296367, 22);
        sViewsWithIds.put(2131296369, 23);
        sViewsWithIds.put(2131296362, 24);
        sViewsWithIds.put(2131297043, 25);
        sViewsWithIds.put(2131297108, 26);
        sViewsWithIds.put(2131297100, 27);
        sViewsWithIds.put(2131297106, 28);
        sViewsWithIds.put(2131297098, 29);
    }
    // OnClickListeners
    private OnClickListenerImpl mViewOnMenuLikeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewOnMenuShareClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewOnMenuKeepClickAndroidViewViewOnClickListener;
    // bit 0: view variable changed, bit 1: everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 30 is the size of the slot array, matching indexes 0 to 29 used in the private constructor.
     */
    public ViewFeedAdItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields because this binding observes no fields, which is why onFieldChange
     * always returns false. For example, slot 24 becomes adCtaButton and slot 0 becomes
     * rootContainer.
     */
    private ViewFeedAdItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[24]
            , (works.jubilee.timetree.ui.common.RatioImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (works.jubilee.timetree.ui.feed.AdvertiserImageView) bindings[6]
            , (works.jubilee.timetree.ui.feed.BorderCardView) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[9]
            , (works.jubilee.timetree.ui.feed.RoundWideActionButton) bindings[29]
            , (android.support.constraint.ConstraintLayout) bindings[27]
            , (works.jubilee.timetree.ui.feed.RoundActionButton) bindings[2]
            , (works.jubilee.timetree.ui.feed.RoundActionButton) bindings[1]
            , (works.jubilee.timetree.ui.feed.RoundActionButton) bindings[3]
            , (works.jubilee.timetree.ui.feed.RoundActionButton) bindings[28]
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            );
        // mapBindings found these four views through their layout tags. Clearing the tags leaves
        // them null for any other code that uses view tags.
        this.menuKeep.setTag(null);
        this.menuLike.setTag(null);
        this.menuShare.setTag(null);
        this.rootContainer.setTag(null);
        // Records this binding on the root view, so a later bind call for the same view can return
        // this instance instead of mapping the hierarchy again.
        setRootTag(root);
        // Forces a first binding pass even when setView is never called. In that case the three
        // listeners are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bit 0 is dropped. executeBindings tests
                // both bits with the same 0x3 mask, so the work it does is the same either way.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a change has been recorded that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 22 is the binding id of the "view" variable
        if (22 == variableId) {
            setView((works.jubilee.timetree.ui.feed.FeedAdItemView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(works.jubilee.timetree.ui.feed.FeedAdItemView View) {
        // mView is written before the flag is set. A pass that sees bit 0 therefore also sees the
        // new view when it reads mView.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable with id 22 changed.
        notifyPropertyChanged(22);
        // Queues a binding pass, which is where the listeners are actually applied.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can ever trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh flags and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.feed.FeedAdItemView View = mView;
        // Each listener starts as null, so a null view removes all three click handlers when they
        // are applied below.
        android.view.View.OnClickListener viewOnMenuKeepClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewOnMenuLikeClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewOnMenuShareClickAndroidViewViewOnClickListener = null;

        // Bit 0 (view changed) and bit 1 (all invalidated) lead to the same work, which is why one
        // mask covers both.
        if ((dirtyFlags & 0x3L) != 0) {

                // The cached listener is created only if it does not exist yet, then pointed at
                // the current view. With a non-null view, setValue returns the listener itself.
                if (View != null) {
                    // read View::onMenuLikeClick
                    viewOnMenuLikeClickAndroidViewViewOnClickListener = (((mViewOnMenuLikeClickAndroidViewViewOnClickListener == null) ? (mViewOnMenuLikeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewOnMenuLikeClickAndroidViewViewOnClickListener).setValue(View));
                    // read View::onMenuShareClick
                    viewOnMenuShareClickAndroidViewViewOnClickListener = (((mViewOnMenuShareClickAndroidViewViewOnClickListener == null) ? (mViewOnMenuShareClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewOnMenuShareClickAndroidViewViewOnClickListener).setValue(View));
                    // read View::onMenuKeepClick
                    viewOnMenuKeepClickAndroidViewViewOnClickListener = (((mViewOnMenuKeepClickAndroidViewViewOnClickListener == null) ? (mViewOnMenuKeepClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewOnMenuKeepClickAndroidViewViewOnClickListener).setValue(View));
                }
        }
        // The listeners are applied to the buttons under the same condition. For example, with
        // dirtyFlags 0x1 and a null view, all three buttons lose their click listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.menuKeep.setOnClickListener(viewOnMenuKeepClickAndroidViewViewOnClickListener);
            this.menuLike.setOnClickListener(viewOnMenuLikeClickAndroidViewViewOnClickListener);
            this.menuShare.setOnClickListener(viewOnMenuShareClickAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.feed.FeedAdItemView value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.feed.FeedAdItemView value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the bound view's like handler. It uses the value from
            // the most recent setValue call.
            this.value.onMenuLikeClick(view);
        }
    }
    /**
     * Same pattern as the like listener, but it forwards to the share handler.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.feed.FeedAdItemView value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.feed.FeedAdItemView value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onMenuShareClick(view);
        }
    }
    /**
     * Same pattern again, forwarding to the keep handler. menuKeep is the button that receives it.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.feed.FeedAdItemView value;
        public OnClickListenerImpl2 setValue(works.jubilee.timetree.ui.feed.FeedAdItemView value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onMenuKeepClick(view);
        }
    }
}
