/*
 * Base activity that gives the concrete InquiryActivity its Dagger Hilt dependencies as soon as
 * the activity's context is available. The constructor hooks a context listener that calls
 * injectMembers, and the injected flag limits injection to the first call.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_InquiryActivity extends BaseColorThemeActivity {
    private boolean injected = false;

    Hilt_InquiryActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        if (injected) {
            return;
        }
        injected = true;
        // The cast only works if the runtime object implements GeneratedComponentManager somewhere
        // in its type hierarchy. Otherwise a ClassCastException is thrown here.
        InquiryActivityComponent componentImpl = ((GeneratedComponentManager<InquiryActivityComponent>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent();
        componentImpl.injectInquiryActivity(UnsafeCasts.<InquiryActivity>unsafeCast(this));
    }
}
