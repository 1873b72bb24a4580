package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity;

/**
 * Binds the forgot-password action bar so that a tap on the back icon calls onActionBackClick on
 * the current activity. Storing an activity sets dirty bit 0x1, invalidateAll sets bit 0x2, and
 * either one triggers requestRebind. executeBindings then installs or clears the back icon's click
 * listener whenever either bit is set. A single OnClickListenerImpl is cached and pointed at each
 * new activity rather than being replaced.
 */
public class ActionbarForgotPasswordBindingImpl extends ActionbarForgotPasswordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No view is found by id. mapBindings locates both views through their binding tags, and the
    // array length 2 covers the root container in slot 0 and the back icon in slot 1.
    sViewsWithIds = null;
  }
  @Nullable
  private OnClickListenerImpl mActivityOnActionBackClickAndroidViewViewOnClickListener;
  /**
   * Starts with every bit set, so hasPendingBindings is true from the start; invalidateAll then
   * narrows the flags to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ActionbarForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActionbarForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // Both lookup tags are cleared once the views are held in fields, before setRootTag records
    // this binding on the root.
    this.actionBack.setTag(null);
    this.actionRootContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for the whole layout and is separate from the activity bit 0x1, but both
        // fall inside the 0x3 mask that executeBindings checks.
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
      // Only variable id 3 is accepted, which is the same id that setActivity passes to
      // notifyPropertyChanged. Any other id leaves the binding unchanged and returns false. A
      // non-null value of another type fails the cast with ClassCastException.
      if (3 == variableId) {
          setActivity((AccountForgotPasswordActivity) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setActivity(@Nullable AccountForgotPasswordActivity Activity) {
    // The field is written outside the lock. executeBindings copies it once into a local, so each
    // pass works with a single activity.
    this.mActivity = Activity;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of the property first, then requestRebind schedules executeBindings to
    // update the listener.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared together under the lock, so a setActivity that lands after
      // this point leaves bit 0x1 set for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        java.lang.Object activityActionBackClickAndroidViewViewOnClickListener = null;
        works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity activity = mActivity;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so this branch
        // runs. With a null activity the listener stays null. After setActivity the flags are 0x1,
        // which also passes.
        if ((dirtyFlags & 0x3L) != 0) {

            if (activity != null) {
                    // read activity::onActionBackClick
                activityActionBackClickAndroidViewViewOnClickListener = (((mActivityOnActionBackClickAndroidViewViewOnClickListener == null) ? (mActivityOnActionBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnActionBackClickAndroidViewViewOnClickListener).setValue(activity));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every dirty pass, so a null activity sets a null listener and detaches the
            // previous handler from the back icon.
            this.actionBack.setOnClickListener((android.view.View.OnClickListener) activityActionBackClickAndroidViewViewOnClickListener);
        }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return false;
        default :
            return false;
    }
  }
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      private AccountForgotPasswordActivity value;
      /**
       * Returns null for a null activity so the caller installs no listener. For a non-null
       * activity it returns itself, ready to forward clicks.
       */
      public OnClickListenerImpl setValue(AccountForgotPasswordActivity value) {
          this.value = value;
          return this.value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          // value is non-null here whenever this object was installed through the non-null return
          // of setValue.
          this.value.onActionBackClick(arg0);
      }
  }
}
