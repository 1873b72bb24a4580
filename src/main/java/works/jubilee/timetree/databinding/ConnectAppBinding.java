/*
 * Binds an OAuth connect view model to a scrolling screen with an app icon, an authorize title, a
 * scopes description and install and cancel buttons. Four LiveData values each own a dirty bit,
 * the view model owns a fifth and full invalidation a sixth. Changes set bits and request a
 * rebind, and executeBindings reads and clears them under the lock, refreshing only the views
 * whose masks match. Button taps go through two click callbacks whose ids 1 and 2 route into
 * _internalCallbackOnClick, which reads the current view model at tap time.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

import bindingadapters.TextBindingAdapter;

public class ConnectAppBinding extends OauthAppInstallFragmentBinding implements works.jubilee.timetree.generated.callback.ClickCallback.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.apps_arrow_icon, 6);
        // The arrow icon and the scopes title are reached by id only and take indices 6 and 7.
        sViewsWithIds.put(R.id.scopes_title, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ConnectAppBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root scroll view at 0, title 1, provider icon 2, scopes description 3,
        // install button 4 and cancel button 5, then the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ConnectAppBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, matching local field ids 0 to 3 for installRequesting,
        // authorizeDescription, scopesText and oAuthApp.
        super(bindingComponent, root, 4
            , (IconTextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (works.jubilee.timetree.ui.common.ProgressButton) bindings[4]
            , (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.cancelButton.setTag(null);
        this.installButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.providerIcon.setTag(null);
        this.scopesDescription.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new works.jubilee.timetree.generated.callback.ClickCallback(this, 1);
        // Callback id 1 is installed on the install button and id 2 on the cancel button; the id
        // picks the branch in _internalCallbackOnClick.
        mCallback14 = new works.jubilee.timetree.generated.callback.ClickCallback(this, 2);
        // Bit 0x20, set here, is the only bit that installs the two click callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, but every mask below includes it, so each view is refreshed.
                // It alone also triggers the click listener setup.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Only the viewModel variable is accepted; any other id returns false.
            setViewModel((works.jubilee.timetree.ui.connect.OAuthConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.connect.OAuthConnectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in each of the four field masks, so a new view model rereads every LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot ids are the ones passed to updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInstallRequesting((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAuthorizeDescription((androidx.lifecycle.LiveData<android.text.Spannable>) object, fieldId);
            case 2 :
                return onChangeViewModelScopesText((androidx.lifecycle.LiveData<android.text.Spannable>) object, fieldId);
            case 3 :
                return onChangeViewModelOAuthApp((androidx.lifecycle.MutableLiveData<works.jubilee.timetree.repository.oauthapp.AuthorizationRequest>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInstallRequesting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelInstallRequesting, int fieldId) {
        // Marks 0x1 on any change notice for installRequesting and returns true so the base class
        // schedules a rebind. The next three handlers do the same with 0x2, 0x4 and 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAuthorizeDescription(androidx.lifecycle.LiveData<android.text.Spannable> ViewModelAuthorizeDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScopesText(androidx.lifecycle.LiveData<android.text.Spannable> ViewModelScopesText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOAuthApp(androidx.lifecycle.MutableLiveData<works.jubilee.timetree.repository.oauthapp.AuthorizationRequest> ViewModelOAuthApp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each ClickCallback was built with: 2 for cancel, 1 for install.
        switch(sourceId) {
        case 2: {
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.connect.OAuthConnectViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read into a local once, so the null check and the call use the same
        // object. A tap before a view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onCancelClick();
        }
        break;
        }
        case 1: {
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.connect.OAuthConnectViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onInstallClick();
        }
        break;
        }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so changes that arrive during the pass
            // set new bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<android.text.Spannable> viewModelScopesText = null;
        java.lang.String viewModelOAuthAppIconUrl = null;
        boolean viewModelInstallRequestingGetValueInverse = false;
        androidx.lifecycle.MutableLiveData<works.jubilee.timetree.repository.oauthapp.AuthorizationRequest> viewModelOAuthApp = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelInstallRequesting = null;
        android.text.Spannable viewModelScopesTextGetValue1 = null;
        boolean viewModelInstallRequestingGetValue = false;
        android.text.Spannable viewModelAuthorizeDescriptionGetValue1 = null;
        works.jubilee.timetree.ui.connect.OAuthConnectViewModel viewModel = mViewModel;
        works.jubilee.timetree.repository.oauthapp.AuthorizationRequest viewModelOAuthAppGetValue = null;
        androidx.lifecycle.LiveData<android.text.Spannable> viewModelAuthorizeDescription = null;

        // 0x3f matches any of the six bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is 0x1|0x10|0x20: installRequesting changed, the view model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.installRequesting
                        viewModelInstallRequesting = viewModel.getInstallRequesting();
                    }
                    // Registering even a null LiveData moves slot 0 to the current one and drops
                    // the observer on a previous view model's value.
                    updateLiveDataRegistration(0, viewModelInstallRequesting);


                    // With no view model, no LiveData or a null value, the flag stays false, so
                    // the buttons stay enabled.
                    if (viewModelInstallRequesting != null) {
                        // read viewModel.installRequesting.getValue(), null counts as false
                        viewModelInstallRequestingGetValue = safeUnbox(viewModelInstallRequesting.getValue());
                    }


                    // read !viewModel.installRequesting.getValue()
                    viewModelInstallRequestingGetValueInverse = !viewModelInstallRequestingGetValue;
            }
            // 0x32 covers authorizeDescription, the view model or a full pass. The Spannable stays
            // null when any link in the chain is missing.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.authorizeDescription
                        viewModelAuthorizeDescription = viewModel.getAuthorizeDescription();
                    }
                    updateLiveDataRegistration(1, viewModelAuthorizeDescription);


                    if (viewModelAuthorizeDescription != null) {
                        // read viewModel.authorizeDescription.getValue()
                        viewModelAuthorizeDescriptionGetValue1 = viewModelAuthorizeDescription.getValue();
                    }
            }
            // 0x34 applies the same handling to scopesText.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scopesText
                        viewModelScopesText = viewModel.getScopesText();
                    }
                    updateLiveDataRegistration(2, viewModelScopesText);


                    if (viewModelScopesText != null) {
                        // read viewModel.scopesText.getValue()
                        viewModelScopesTextGetValue1 = viewModelScopesText.getValue();
                    }
            }
            // 0x38 guards the icon URL, which needs the view model, its oAuthApp LiveData and that
            // LiveData's current request all non-null; otherwise the URL stays null.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oAuthApp
                        viewModelOAuthApp = viewModel.getOAuthApp();
                    }
                    updateLiveDataRegistration(3, viewModelOAuthApp);


                    if (viewModelOAuthApp != null) {
                        // read viewModel.oAuthApp.getValue()
                        viewModelOAuthAppGetValue = viewModelOAuthApp.getValue();
                    }


                    if (viewModelOAuthAppGetValue != null) {
                        // read viewModel.oAuthApp.getValue().getIconUrl()
                        viewModelOAuthAppIconUrl = viewModelOAuthAppGetValue.getIconUrl();
                    }
            }
        }
        // Example: installRequesting true gives an inverse of false, so both buttons are disabled
        // and the install button shows progress. False or null enables both and hides the
        // progress.
        if ((dirtyFlags & 0x31L) != 0) {

            this.cancelButton.setEnabled(viewModelInstallRequestingGetValueInverse);
            this.installButton.setEnabled(viewModelInstallRequestingGetValueInverse);
            this.installButton.setShowProgress(viewModelInstallRequestingGetValue);
        }
        // Listeners are set only on a full pass because they read mViewModel at click time and
        // need no refresh when the view model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.cancelButton.setOnClickListener(mCallback14);
            this.installButton.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // bindImageUrl gets a null URL whenever the chain above broke, and null as its third
            // argument.
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.bindImageUrl(this.providerIcon, viewModelOAuthAppIconUrl, null);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextBindingAdapter.setText(this.scopesDescription, viewModelScopesTextGetValue1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The authorize description fills the title view, while scopesText feeds the scopes
            // description above.
            TextBindingAdapter.setText(this.title, viewModelAuthorizeDescriptionGetValue1);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback13;
    /**
     * Lives as long as the binding and is reused by every full pass; mCallback13 handles install
     * taps and this one handles cancel taps.
     */
    private final android.view.View.OnClickListener mCallback14;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.installRequesting
        flag 1 (0x2L): viewModel.authorizeDescription
        flag 2 (0x4L): viewModel.scopesText
        flag 3 (0x8L): viewModel.oAuthApp
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
