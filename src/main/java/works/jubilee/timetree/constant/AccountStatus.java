package works.jubilee.timetree.constant;

/**
 * The status bits of an account (OvenAccount.getStatus()), the same flags the program reads from an
 * email auth (auth.AuthDomainModel.Email): registered, authenticated, forgot password, change email,
 * blocked.
 */
public class AccountStatus {

    private static final int FLAG_REGISTERED = 0b00000001;
    private static final int FLAG_AUTHENTICATED = 0b00000010;
    private static final int FLAG_FORGOT_PASSWORD = 0b00000100;
    private static final int FLAG_CHANGE_EMAIL = 0b00001000;
    private static final int FLAG_BLOCKED = 0b1000000000000000;

    private final int mStatus;

    public AccountStatus(int status) {
        mStatus = status;
    }

    public boolean isRegisterd() {
        return (mStatus & FLAG_REGISTERED) != 0;
    }

    public boolean isAuthenticated() {
        return (mStatus & FLAG_AUTHENTICATED) != 0;
    }

    public boolean isForgotPassword() {
        return (mStatus & FLAG_FORGOT_PASSWORD) != 0;
    }

    public boolean isChangeEmail() {
        return (mStatus & FLAG_CHANGE_EMAIL) != 0;
    }

    /** Blocked overrides authenticated. */
    public boolean isEnabled() {
        return isAuthenticated() && (mStatus & FLAG_BLOCKED) == 0;
    }
}
