/*
 * Binds the intro screen layout to an IntroActivity by attaching four click listeners that forward
 * to the activity's email login, terms of service, Facebook login and skip handlers. The
 * constructor first collects ten views into an array. The activity arrives through setActivity or
 * setVariable(3, ...), and executeBindings then does the listener wiring. A bit mask, mDirtyFlags,
 * is shared under a lock by the setters and executeBindings: bit 0x1 marks a new activity and bit
 * 0x2 marks a full invalidation. Each listener wrapper is cached and pointed at the current
 * activity rather than rebuilt on every pass.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.R;

/**
 * Slots 0 to 4 of the bindings array are views found by their layout tags, and slots 5 to 9 are
 * the views listed by id in sViewsWithIds.
 */
public class ActivityIntroBindingImpl extends ActivityIntroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to a fixed slot in the bindings array, so these five views are
        // looked up by id instead of by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro_video, 5);
        sViewsWithIds.put(R.id.app_title, 6);
        sViewsWithIds.put(R.id.subtitle, 7);
        sViewsWithIds.put(R.id.fb_login_btn_img, 8);
        sViewsWithIds.put(R.id.fb_login_btn_txt, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // listeners
    private OnClickListenerImpl mActivityOnEmailLoginButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActivityOnTermOfServiceClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mActivityOnFacebookLoginButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mActivityOnSkipButtonClickedAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-slot array that the private constructor then casts view by view;
        // the count must cover the highest slot, which is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the parameter order of the ActivityIntroBinding constructor. A
        // mismatch between view types throws ClassCastException at construction. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (works.jubilee.timetree.ui.intro.StartVideoView) bindings[5]
            );
        // Clearing the tags removes the markers used only to find these views during mapping.
        this.emailLoginButton.setTag(null);
        this.fbLoginButton.setTag(null);
        this.mboundView0 =  (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 =  (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.termOfService.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // Forces a first executeBindings pass even if no activity is ever set. That pass then
        // attaches null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a setter's flag update from being lost between executeBindings reading
        // the mask and clearing it.
        synchronized(this) {
                // Assigning instead of OR-ing drops bit 0x1, which is harmless because 0x2 alone
                // passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "activity" variable
        if (3 == variableId) {
            // A null argument is accepted and clears the activity. A non-null object of another
            // type throws ClassCastException.
            setActivity((works.jubilee.timetree.ui.intro.IntroActivity) variable);
        }
        else {
            // Unknown variable ids return false so the caller can tell the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable works.jubilee.timetree.ui.intro.IntroActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 bit. For example, a mask of 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding that variable id 3
        // changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change notification returns false and triggers nothing.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset happen together under the lock. A setter that runs after this
            // point sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mActivity once so all four listeners are pointed at the same activity.
        works.jubilee.timetree.ui.intro.IntroActivity activity = mActivity;
        OnClickListenerImpl androidViewViewOnClickListener = null;
        OnClickListenerImpl1 androidViewViewOnClickListener1 = null;
        OnClickListenerImpl2 androidViewViewOnClickListener2 = null;
        OnClickListenerImpl3 androidViewViewOnClickListener3 = null;

        // The 0x3 mask accepts either bit. After only setActivity the mask is 0x1, and 0x1 & 0x3 =
        // 1. After construction it is 0x2, and 0x2 & 0x3 = 2. Both cases rebind.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null activity all four locals stay null, so the block below clears the
                // click listeners from the views.
                if (activity != null) {
                    // read android.view.View.OnClickListener works.jubilee.timetree.ui.intro.IntroActivity.onEmailLoginButtonClicked(android.view.View)
                    android.view.View.OnClickListener androidViewViewOnClickListenerTemp = (mActivityOnEmailLoginButtonClickedAndroidViewViewOnClickListener == null) ? null : mActivityOnEmailLoginButtonClickedAndroidViewViewOnClickListener.setValue(activity);
                    mActivityOnEmailLoginButtonClickedAndroidViewViewOnClickListener = (androidViewViewOnClickListenerTemp == null) ? (mActivityOnEmailLoginButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnEmailLoginButtonClickedAndroidViewViewOnClickListener;
                    androidViewViewOnClickListener = mActivityOnEmailLoginButtonClickedAndroidViewViewOnClickListener.setValue(activity);
                    // read android.view.View.OnClickListener works.jubilee.timetree.ui.intro.IntroActivity.onTermOfServiceClicked(android.view.View)
                    android.view.View.OnClickListener androidViewViewOnClickListenerTemp1 = (mActivityOnTermOfServiceClickedAndroidViewViewOnClickListener == null) ? null : mActivityOnTermOfServiceClickedAndroidViewViewOnClickListener.setValue(activity);
                    mActivityOnTermOfServiceClickedAndroidViewViewOnClickListener = (androidViewViewOnClickListenerTemp1 == null) ? (mActivityOnTermOfServiceClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityOnTermOfServiceClickedAndroidViewViewOnClickListener;
                    androidViewViewOnClickListener1 = mActivityOnTermOfServiceClickedAndroidViewViewOnClickListener.setValue(activity);
                    // read android.view.View.OnClickListener works.jubilee.timetree.ui.intro.IntroActivity.onFacebookLoginButtonClicked(android.view.View)
                    android.view.View.OnClickListener androidViewViewOnClickListenerTemp2 = (mActivityOnFacebookLoginButtonClickedAndroidViewViewOnClickListener == null) ? null : mActivityOnFacebookLoginButtonClickedAndroidViewViewOnClickListener.setValue(activity);
                    mActivityOnFacebookLoginButtonClickedAndroidViewViewOnClickListener = (androidViewViewOnClickListenerTemp2 == null) ? (mActivityOnFacebookLoginButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActivityOnFacebookLoginButtonClickedAndroidViewViewOnClickListener;
                    androidViewViewOnClickListener2 = mActivityOnFacebookLoginButtonClickedAndroidViewViewOnClickListener.setValue(activity);
                    // read android.view.View.OnClickListener works.jubilee.timetree.ui.intro.IntroActivity.onSkipButtonClicked(android.view.View)
                    android.view.View.OnClickListener androidViewViewOnClickListenerTemp3 = (mActivityOnSkipButtonClickedAndroidViewViewOnClickListener == null) ? null : mActivityOnSkipButtonClickedAndroidViewViewOnClickListener.setValue(activity);
                    mActivityOnSkipButtonClickedAndroidViewViewOnClickListener = (androidViewViewOnClickListenerTemp3 == null) ? (mActivityOnSkipButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mActivityOnSkipButtonClickedAndroidViewViewOnClickListener;
                    androidViewViewOnClickListener3 = mActivityOnSkipButtonClickedAndroidViewViewOnClickListener.setValue(activity);
                }


        }
        // Runs under the same mask as the block above, so listeners are replaced or cleared
        // exactly when they were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.emailLoginButton.setOnClickListener(androidViewViewOnClickListener);
            this.fbLoginButton.setOnClickListener(androidViewViewOnClickListener2);
            // The skip handler goes on the LinearLayout in slot 3 rather than on a named field.
            this.mboundView3.setOnClickListener(androidViewViewOnClickListener3);
            this.termOfService.setOnClickListener(androidViewViewOnClickListener1);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the activity that clicks are forwarded to. setValue returns null for a null
         * activity so that executeBindings can treat a missing activity as no listener.
         */
        private works.jubilee.timetree.ui.intro.IntroActivity value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.intro.IntroActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEmailLoginButtonClicked(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl, but clicks go to onTermOfServiceClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.intro.IntroActivity value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.intro.IntroActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTermOfServiceClicked(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl, but clicks go to onFacebookLoginButtonClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.intro.IntroActivity value;
        public OnClickListenerImpl2 setValue(works.jubilee.timetree.ui.intro.IntroActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFacebookLoginButtonClicked(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl, but clicks go to onSkipButtonClicked.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.intro.IntroActivity value;
        public OnClickListenerImpl3 setValue(works.jubilee.timetree.ui.intro.IntroActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSkipButtonClicked(arg0); 
        }
    }
}
