/*
 * Profile-edit model for the intro flow that keeps every ProfileEditViewModel behavior but always
 * reports the user as not logged in.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;

import works.jubilee.timetree.model.LocalUserModel;

/**
 * プロフィール編集の ViewModel
 */
public class IntroProfileEditViewModel extends ProfileEditViewModel {

    public IntroProfileEditViewModel(Context context, LocalUserModel localUserModel, int theme, Callback callback) {
        super(context, localUserModel, theme, callback);
    }

    @Override
    public boolean isUserLoggedIn() {
        return false;
    }

}
