/*
 * A concrete binding for a row of three MaterialButtons, extending DialogSignInBinding, that
 * enables or disables all of them from one buttonsEnabled variable. setVariable and
 * setButtonsEnabled store the value, raise dirty bit 0 and request a rebind, while invalidateAll
 * raises bit 1 instead. executeBindings takes a copy of the flags and clears them under the lock.
 * If either bit was set, it then copies the stored value to the Apple, email and Facebook buttons.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class SocialLoginButtonsBinding2 extends DialogSignInBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = null;
	}
	// views
	@NonNull
	private final LinearLayout mboundView0;

	public SocialLoginButtonsBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private SocialLoginButtonsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 3 is passed first, followed by slots 1 and 2, and the superclass constructor
		// decides which button field each one fills.
		super(bindingComponent, root, 0, (MaterialButton) bindings[3],
				(MaterialButton) bindings[1], (MaterialButton) bindings[2]
		);
		// These calls rely on super having already set appleButton, emailButton and facebookButton
		// from the array.
		this.appleButton.setTag(null);
		this.emailButton.setTag(null);
		this.facebookButton.setTag(null);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Marks a first pass as pending, so the buttons receive the stored enabled state even if
		// setButtonsEnabled is never called.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 1 means a full refresh, and assigning it drops any pending bit 0 because
			// executeBindings treats either bit the same way.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (works.jubilee.timetree.AttrIds.buttonsEnabled == variableId) {
			// The value is cast to boolean and unboxed before the setter runs.
			setButtonsEnabled((boolean) variable);
		} else {
			// Returning false tells the caller that no variable with this id exists here.
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setButtonsEnabled(boolean buttonsEnabled) {
		// The field is written before the flag is raised, so any pass that sees bit 0 also reads
		// the new value.
		this.mButtonsEnabled = buttonsEnabled;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		// Notifies the observers of the buttonsEnabled property and then asks for executeBindings
		// to be scheduled.
		notifyPropertyChanged(works.jubilee.timetree.AttrIds.buttonsEnabled);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Because the flags are copied and zeroed under the lock, a change that arrives during
			// the pass sets fresh bits and leads to another pass rather than being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean buttonsEnabled = mButtonsEnabled;
		// For example, after construction the flags are 0x2, and 0x2 & 0x3 is 0x2, so all three
		// buttons take the stored value. After setButtonsEnabled(true) the flags are 0x1, and the
		// same test passes.
		if ((dirtyFlags & 0x3L) != 0) {
			this.appleButton.setEnabled(buttonsEnabled);
			this.emailButton.setEnabled(buttonsEnabled);
			this.facebookButton.setEnabled(buttonsEnabled);
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): buttonsEnabled
        flag 1 (0x2L): null
    flag mapping end*/
}
