/*
 * Keeps the app-install consent screen in step with an OAuthConnectViewModel. Setting the view
 * model, or a change in any of its four observed LiveData values, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then clears the flags, re-registers the current LiveData and
 * pushes every value to the views afresh. The dirty mask is shared between these methods and is
 * guarded by the instance lock.
 */
package works.jubilee.timetree.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import com.google.android.material.button.MaterialButton;
import works.jubilee.timetree.BR;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.repository.oauthapp.AuthorizationRequest;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.common.ProgressButton;
import works.jubilee.timetree.ui.connect.OAuthConnectViewModel;

/**
 * An implementation of OauthAppInstallFragmentBinding: the title shows the view model's
 * authorizeDescription, the provider icon the app's iconUrl, the scopes their text; the install
 * button shows progress while installRequesting and runs onInstallClick, cancel runs onCancelClick.
 * Slots: 0 root, 1 title, 2 provider_icon, 3 scopes_description, 4 install_button, 5 cancel_button;
 * observed fields: 0 oAuthApp, 1 authorizeDescription, 2 scopesText, 3 installRequesting.
 */
public class OauthAppInstallFragmentBindingImpl extends OauthAppInstallFragmentBinding {

    /**
     * Ids of views that have no bound values but are still exposed as fields; they take slots 6
     * and 7, after the root and the five bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.apps_arrow_icon, 6);
        sViewsWithIds.put(ViewIds.scopes_title, 7);
    }

    /**
     * -1L sets all 64 bits, so a freshly built binding counts as entirely dirty.
     */
    private long mDirtyFlags = -1L;

    public OauthAppInstallFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, five bound views and the two ids from the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private OauthAppInstallFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed fields, LiveData slots 0 to 3, which match the registrations
        // in executeBindings; the views are passed in the superclass constructor's parameter
        // order, not in slot order.
        super(bindingComponent, root, 4
            , (IconTextView) bindings[6]
            , (MaterialButton) bindings[5]
            , (ProgressButton) bindings[4]
            , (OvenGlideImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            );
        ((ScrollView) bindings[0]).setTag(null);
        title.setTag(null);
        providerIcon.setTag(null);
        scopesDescription.setTag(null);
        installButton.setTag(null);
        cancelButton.setTag(null);
        setRootTag(root);
        // Forces a first pass even before a view model is set; with a null view model the texts
        // are cleared and both click listeners are removed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // requestRebind schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from invalidateAll or from an observed LiveData, counts as
            // pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model variable is accepted; for any other id this returns false and stores
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((OAuthConnectViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(OAuthConnectViewModel viewModel) {
        mViewModel = viewModel;
        // The full invalidation makes the next pass drop the old view model's LiveData observers
        // and observe the new one's.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes to a single property of an observed object are ignored; only a whole-value
        // change marks its slot dirty.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // The bit index is the observed slot; for example, installRequesting in slot 3 sets 1L
            // << 3, which is 8.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before reading, so a change that arrives during this pass sets its
            // bit again and triggers another rebind.
            mDirtyFlags = 0;
        }
        // Read once into a local, so that the lambdas below capture this view model even if
        // setViewModel later swaps it.
        OAuthConnectViewModel viewModel = mViewModel;
        LiveData<AuthorizationRequest> app = viewModel == null ? null : viewModel.getOAuthApp();
        LiveData<Spannable> description = viewModel == null ? null : viewModel.getAuthorizeDescription();
        LiveData<Spannable> scopes = viewModel == null ? null : viewModel.getScopesText();
        LiveData<Boolean> requesting = viewModel == null ? null : viewModel.getInstallRequesting();
        // Each call observes the given LiveData in its slot, replacing whatever that slot observed
        // before; passing null stops observing.
        updateLiveDataRegistration(0, app);
        updateLiveDataRegistration(1, description);
        updateLiveDataRegistration(2, scopes);
        updateLiveDataRegistration(3, requesting);

        // A null LiveData or a null value clears the text.
        TextViewBindingAdapter.setText(title, description == null ? null : description.getValue());
        TextViewBindingAdapter.setText(scopesDescription, scopes == null ? null : scopes.getValue());
        // The icon is set only when an app value is present; otherwise the previously loaded image
        // stays.
        if (app != null && app.getValue() != null) {
            OvenGlideImageView.setImageUrl(providerIcon, app.getValue().getIconUrl());
        }
        // Progress shows only for Boolean.TRUE; a null value, false or no view model hides it.
        installButton.setShowProgress(requesting != null && Boolean.TRUE.equals(requesting.getValue()));
        // New listeners are built on every pass, and a null view model removes them so that clicks
        // do nothing.
        installButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onInstallClick());
        cancelButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onCancelClick());
    }
}
