/*
 * Binds a CalendarRecommend value onto a dialog layout that has a title, five included chat-bubble
 * bindings, and two groups of containers. One group is shown for the two-bubble case and the other
 * group is shown otherwise. The constructor maps the view tree into a 15-slot array, hands the
 * slots to the superclass, keeps the bubble bindings and calls invalidateAll. Setters and
 * invalidateAll record bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the object lock, applies fixed colours and anchors only after a full
 * invalidation, applies recommend-driven values after either kind of change, and finally runs each
 * bubble's own pending bindings.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res.ColorResources;

/**
 * The superclass holds the view fields used here, such as title and the twoCase and threeCase
 * containers, as well as the mCalendarRecommend field read by executeBindings.
 */
public class CalendarRecommendBubblesBinding extends DialogCalendarRecommendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot count of 15 matches the array size passed to mapBindings. Each setIncludes call
        // says that the container at slot 2 holds one view_recommend_chat_bubble include bound
        // into slot 7, and likewise 3 into 8, up to 6 into 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2, 
            new String[] {"view_recommend_chat_bubble"},
            new int[] {7},
            new int[] { works.jubilee.timetree.LayoutIds.view_recommend_chat_bubble});
        sIncludes.setIncludes(3, 
            new String[] {"view_recommend_chat_bubble"},
            new int[] {8},
            new int[] { works.jubilee.timetree.LayoutIds.view_recommend_chat_bubble});
        sIncludes.setIncludes(4, 
            new String[] {"view_recommend_chat_bubble"},
            new int[] {9},
            new int[] { works.jubilee.timetree.LayoutIds.view_recommend_chat_bubble});
        sIncludes.setIncludes(5, 
            new String[] {"view_recommend_chat_bubble"},
            new int[] {10},
            new int[] { works.jubilee.timetree.LayoutIds.view_recommend_chat_bubble});
        sIncludes.setIncludes(6, 
            new String[] {"view_recommend_chat_bubble"},
            new int[] {11},
            new int[] { works.jubilee.timetree.LayoutIds.view_recommend_chat_bubble});
        // Views that have ids but no binding expressions are found by id and placed at slots 12 to
        // 14, which the constructor passes to the superclass as the scroll container, background
        // image and submit button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.scroll_container, 12);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_background_base, 13);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.submit_button, 14);
    }
    /**
     * This is the root FrameLayout from slot 0, kept here only so its marker tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout boundView0;
    /**
     * These are the bindings of the five included bubbles, named after the container slot each
     * sits in, and each follows this binding's lifecycle owner, invalidation and rebind pass.
     */
    private final works.jubilee.timetree.databinding.RecommendChatBubbleBinding chatBubble2;
    private final works.jubilee.timetree.databinding.RecommendChatBubbleBinding chatBubble3;
    private final works.jubilee.timetree.databinding.RecommendChatBubbleBinding chatBubble4;
    private final works.jubilee.timetree.databinding.RecommendChatBubbleBinding chatBubble5;
    private final works.jubilee.timetree.databinding.RecommendChatBubbleBinding chatBubble6;

    public CalendarRecommendBubblesBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the 15 slots described by
        // sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CalendarRecommendBubblesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange handles no ids. The casts assume each slot holds the matching view type.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.boundView0 = (android.widget.FrameLayout) bindings[0];
        // This clears the marker tag that was used to locate this view during mapping, so the tag
        // is free for other use.
        this.boundView0.setTag(null);
        this.chatBubble2 = (works.jubilee.timetree.databinding.RecommendChatBubbleBinding) bindings[7];
        // Marking the bubble as contained routes its rebind requests through this binding, so the
        // bubble is refreshed within this binding's executeBindings pass.
        setContainedBinding(this.chatBubble2);
        this.chatBubble3 = (works.jubilee.timetree.databinding.RecommendChatBubbleBinding) bindings[8];
        setContainedBinding(this.chatBubble3);
        this.chatBubble4 = (works.jubilee.timetree.databinding.RecommendChatBubbleBinding) bindings[9];
        setContainedBinding(this.chatBubble4);
        this.chatBubble5 = (works.jubilee.timetree.databinding.RecommendChatBubbleBinding) bindings[10];
        setContainedBinding(this.chatBubble5);
        this.chatBubble6 = (works.jubilee.timetree.databinding.RecommendChatBubbleBinding) bindings[11];
        setContainedBinding(this.chatBubble6);
        this.threeCaseBubble1.setTag(null);
        this.threeCaseBubble2.setTag(null);
        this.threeCaseBubble3.setTag(null);
        this.title.setTag(null);
        this.twoCaseBubble1.setTag(null);
        this.twoCaseBubble2.setTag(null);
        // The binding is stored on the root so it can be looked up from the view, and then
        // invalidateAll forces the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced. That is enough
                // because executeBindings treats 0x2 as covering both the fixed bindings and the
                // recommend-driven bindings.
                mDirtyFlags = 0x2L;
        }
        // The bubbles are invalidated as well, so their own expressions are re-evaluated when
        // executeBindingsOn runs them.
        chatBubble2.invalidateAll();
        chatBubble3.invalidateAll();
        chatBubble4.invalidateAll();
        chatBubble5.invalidateAll();
        chatBubble6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The method reports pending work if this binding or any bubble binding has unapplied
            // changes, and the first hit returns without checking the rest.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chatBubble2.hasPendingBindings()) {
            return true;
        }
        if (chatBubble3.hasPendingBindings()) {
            return true;
        }
        if (chatBubble4.hasPendingBindings()) {
            return true;
        }
        if (chatBubble5.hasPendingBindings()) {
            return true;
        }
        if (chatBubble6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the calendarRecommend id is accepted. A non-null value of another type makes the
        // cast throw ClassCastException, and any other id returns false without touching state.
        if (works.jubilee.timetree.AttrIds.calendarRecommend == variableId) {
            setCalendarRecommend((works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCalendarRecommend(@Nullable works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend CalendarRecommend) {
        // The field is written outside the lock and the dirty bit is set inside it.
        // executeBindings reads the field only after taking the bits.
        this.mCalendarRecommend = CalendarRecommend;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.calendarRecommend);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        chatBubble2.setLifecycleOwner(lifecycleOwner);
        chatBubble3.setLifecycleOwner(lifecycleOwner);
        chatBubble4.setLifecycleOwner(lifecycleOwner);
        chatBubble5.setLifecycleOwner(lifecycleOwner);
        chatBubble6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :return false;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step, so a setter that runs after this
        // point sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Integer CalendarRecommendBubbleTextStringRes3 = null;
        int CalendarRecommendBubbleTextStringRes2 = 0;
        int CalendarRecommendBubbleTextStringRes1 = 0;
        works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend calendarRecommend = mCalendarRecommend;
        java.lang.Integer CalendarRecommendBubbleIconDrawableRes3 = null;
        int CalendarRecommendBubbleIconDrawableRes2 = 0;
        boolean javaLangBooleanfalseCalendarRecommendIsTwoBubbles = false;
        int CalendarRecommendDescriptionStringRes = 0;
        int CalendarRecommendBubbleIconDrawableRes1 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxCalendarRecommendBubbleTextStringRes30DBoolean = false;
        int calendarRecommendBubbleTextStringRes3orcalendarRecommendBubbleTextStringRes2 = 0;
        boolean calendarRecommendBubbleTextStringRes3IsNull = false;

        // The mask 0x3 matches when the recommend was set (0x1) or after invalidateAll (0x2). With
        // a null calendarRecommend, every int stays 0, both Integers stay null and isTwoBubbles
        // stays false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (calendarRecommend != null) {
                    // read calendarRecommend.bubbleTextStringRes2
                    CalendarRecommendBubbleTextStringRes2 = calendarRecommend.getBubbleTextStringRes2();
                    // read calendarRecommend.bubbleTextStringRes1
                    CalendarRecommendBubbleTextStringRes1 = calendarRecommend.getBubbleTextStringRes1();
                    // read calendarRecommend.bubbleTextStringRes3
                    CalendarRecommendBubbleTextStringRes3 = calendarRecommend.getBubbleTextStringRes3();
                    // read calendarRecommend.bubbleIconDrawableRes3
                    CalendarRecommendBubbleIconDrawableRes3 = calendarRecommend.getBubbleIconDrawableRes3();
                    // read calendarRecommend.bubbleIconDrawableRes2
                    CalendarRecommendBubbleIconDrawableRes2 = calendarRecommend.getBubbleIconDrawableRes2();
                    // read calendarRecommend.isTwoBubbles
                    javaLangBooleanfalseCalendarRecommendIsTwoBubbles = calendarRecommend.isTwoBubbles();
                    // read calendarRecommend.descriptionStringRes
                    CalendarRecommendDescriptionStringRes = calendarRecommend.getDescriptionStringRes();
                    // read calendarRecommend.bubbleIconDrawableRes1
                    CalendarRecommendBubbleIconDrawableRes1 = calendarRecommend.getBubbleIconDrawableRes1();
                }


                // read CalendarRecommendBubbleTextStringRes3 == null
                calendarRecommendBubbleTextStringRes3IsNull = ((CalendarRecommendBubbleTextStringRes3) == (null));
                // read !javaLangBooleanfalseCalendarRecommendIsTwoBubbles
                androidxDatabindingViewDataBindingSafeUnboxCalendarRecommendBubbleTextStringRes30DBoolean = !(javaLangBooleanfalseCalendarRecommendIsTwoBubbles);

                if ((dirtyFlags & 0x3L) != 0) {
                    if (calendarRecommendBubbleTextStringRes3IsNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }



                    // read CalendarRecommendBubbleTextStringRes3 == null ? CalendarRecommendBubbleTextStringRes2 : CalendarRecommendBubbleTextStringRes3
                    calendarRecommendBubbleTextStringRes3orcalendarRecommendBubbleTextStringRes2 = calendarRecommendBubbleTextStringRes3IsNull ? CalendarRecommendBubbleTextStringRes2 : CalendarRecommendBubbleTextStringRes3.intValue();
        }

        // Only invalidateAll sets 0x2, so colours and anchor sides are written once per full
        // invalidation and not on each setCalendarRecommend. Each colour is resolved against the
        // root view.
        if ((dirtyFlags & 0x2L) != 0) {

                this.chatBubble2.setAnchorStart(false);
                this.chatBubble2.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), ColorResources.violet));
                this.chatBubble3.setAnchorStart(true);
                this.chatBubble3.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), ColorResources.orange));
                this.chatBubble4.setAnchorStart(false);
                this.chatBubble4.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), ColorResources.pink));
                this.chatBubble5.setAnchorStart(false);
                this.chatBubble5.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), ColorResources.orange));
                this.chatBubble6.setAnchorStart(true);
                this.chatBubble6.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), ColorResources.green));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Bubbles 2 and 4 share icon 1 and text 1, bubbles 3 and 5 share icon 2 and text
                // 2, and bubble 6 uses icon 3.
                this.chatBubble2.setIconRes(CalendarRecommendBubbleIconDrawableRes1);
                this.chatBubble2.setMessage(CalendarRecommendBubbleTextStringRes1);
                this.chatBubble3.setIconRes(CalendarRecommendBubbleIconDrawableRes2);
                this.chatBubble3.setMessage(CalendarRecommendBubbleTextStringRes2);
                this.chatBubble4.setIconRes(CalendarRecommendBubbleIconDrawableRes1);
                this.chatBubble4.setMessage(CalendarRecommendBubbleTextStringRes1);
                this.chatBubble5.setIconRes(CalendarRecommendBubbleIconDrawableRes2);
                this.chatBubble5.setMessage(CalendarRecommendBubbleTextStringRes2);
                this.chatBubble6.setIconRes(CalendarRecommendBubbleIconDrawableRes3);
                // The message falls back to text 2 when bubbleTextStringRes3 is null. For example,
                // a null text 3 with text 2 equal to R gives bubble 6 the message R, while a
                // non-null text 3 is unboxed and used instead.
                this.chatBubble6.setMessage(calendarRecommendBubbleTextStringRes3orcalendarRecommendBubbleTextStringRes2);
                // The three-case containers get the negation of isTwoBubbles and the two-case
                // containers get the flag itself, so the two groups always receive opposite
                // values.
                works.jubilee.timetree.core.ui.util.ViewBindingsKtKt.visibleOrGone(this.threeCaseBubble1, androidxDatabindingViewDataBindingSafeUnboxCalendarRecommendBubbleTextStringRes30DBoolean);
                works.jubilee.timetree.core.ui.util.ViewBindingsKtKt.visibleOrGone(this.threeCaseBubble2, androidxDatabindingViewDataBindingSafeUnboxCalendarRecommendBubbleTextStringRes30DBoolean);
                works.jubilee.timetree.core.ui.util.ViewBindingsKtKt.visibleOrGone(this.threeCaseBubble3, androidxDatabindingViewDataBindingSafeUnboxCalendarRecommendBubbleTextStringRes30DBoolean);
                // The int overload of setText treats the value as a string resource id.
                this.title.setText(CalendarRecommendDescriptionStringRes);
                works.jubilee.timetree.core.ui.util.ViewBindingsKtKt.visibleOrGone(this.twoCaseBubble1, javaLangBooleanfalseCalendarRecommendIsTwoBubbles);
                works.jubilee.timetree.core.ui.util.ViewBindingsKtKt.visibleOrGone(this.twoCaseBubble2, javaLangBooleanfalseCalendarRecommendIsTwoBubbles);
        }
        // Each bubble's pending bindings run now, in the same pass, so the icons, messages and
        // colours just set on it reach its views before this method returns.
        executeBindingsOn(chatBubble2);
        executeBindingsOn(chatBubble3);
        executeBindingsOn(chatBubble4);
        executeBindingsOn(chatBubble5);
        executeBindingsOn(chatBubble6);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): calendarRecommend
        flag 1 (0x2L): null (set by invalidateAll)
        flag 2 (0x4L): CalendarRecommendBubbleTextStringRes3 == null is false
        flag 3 (0x8L): CalendarRecommendBubbleTextStringRes3 == null is true
    flag mapping end*/
}
