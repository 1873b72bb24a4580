/*
 * Profile editing view model for the intro flow. It reuses AccountProfileEditViewModel unchanged,
 * except that isDiagnoseUsageShow is always false.
 */
package works.jubilee.timetree.ui.introprofileedit;

import android.content.Context;

import works.jubilee.timetree.model.LocalUserModel;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel;

public class IntroProfileEditViewModel extends AccountProfileEditViewModel {

    public IntroProfileEditViewModel(final Context context,
                                     final LocalUserModel localUserModel,
                                     final int userId,
                                     final AccountProfileEditViewModel.Callback callback) {
        super(context, localUserModel, userId, callback);
    }

    @Override
    public boolean isDiagnoseUsageShow() {
        // The result is constant and does not depend on the userId, context or model given to the
        // constructor.
        return false;
    }

}
