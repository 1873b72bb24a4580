/*
 * Validates a password change and, only if validation passes, asks LocalUserModel to change the
 * password from the old value to the new one. Validation runs inside a Completable at subscription
 * time and reports failures as a ValidationException carrying one of two codes, so subscribers
 * receive an error instead of a change request.
 */
package works.jubilee.timetree.domain;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.constant.throwable.ValidationException;
import works.jubilee.timetree.model.LocalUserModel;
import works.jubilee.timetree.util.OvenTextUtils;

/**
 * パスワードの変更
 */

public class ChangePassword extends UseCase<JSONObject, ChangePassword.Params> {

    /**
     * Codes carried by ValidationException: 0 when either password is outside the length range, 1
     * when the new password and its confirmation differ.
     */
    private static final int PASSWORD_VALIDATE_ERR_LENGTH = 0;
    private static final int PASSWORD_VALIDATE_ERR_DONT_MATCH = 1;

    private final LocalUserModel localUserModel;

    @Inject
    public ChangePassword(LocalUserModel localUserModel) {
        this.localUserModel = localUserModel;
    }

    @Override
    public Observable<JSONObject> getUseCaseObservable(Params params) {
        // The changeEmailPassword call is evaluated when this method runs, but andThen subscribes
        // to its result only after validation completes without error.
        return validateParams(params)
                .andThen(localUserModel.changeEmailPassword(params.newPassword, params.oldPassword))
                .toObservable();
    }

    private Completable validateParams(Params params) {
        return Completable.fromAction(() -> checkPasswordRules(params));
    }

    private static void checkPasswordRules(Params params) throws Exception {
        if (
                !OvenTextUtils.isWithinRange(params.oldPassword, params.lengthMin, params.lengthMax)
                        ||
                        !OvenTextUtils.isWithinRange(params.newPassword, params.lengthMin, params.lengthMax)
                ) {
            throw new ValidationException(PASSWORD_VALIDATE_ERR_LENGTH);
        }

        // Reached only after both lengths pass; TextUtils.equals treats two nulls as equal, so for
        // example new "abc12345" with confirm "abc12346" fails here with code 1.
        if (!TextUtils.equals(params.newPassword, params.newPasswordConfirm)) {
            throw new ValidationException(PASSWORD_VALIDATE_ERR_DONT_MATCH);
        }
    }

    public static final class Params {
        final String newPassword;
        final String newPasswordConfirm;
        final String oldPassword;
        final int lengthMin;
        final int lengthMax;

        public Params(String newPassword, String newPasswordConfirm, String oldPassword, int lengthMin, int lengthMax) {
            this.newPassword = newPassword;
            this.newPasswordConfirm = newPasswordConfirm;
            this.oldPassword = oldPassword;
            this.lengthMin = lengthMin;
            this.lengthMax = lengthMax;
        }
    }
}
