// Stand-in for Google's User Messaging Platform (consent SDK; not served by the registry): the members the code
// calls. This machine is outside the regions that need consent, so consent is not required and no form is shown.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener dismissedListener);
}
