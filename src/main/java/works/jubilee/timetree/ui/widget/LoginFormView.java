/*
 * Provides a login or sign-up form with email, password, title, notice text, submit, secondary and
 * Facebook buttons, all inflated through data binding. The XML attributes choose the texts and
 * decide whether the password fields and the Facebook button are shown. Clicks go through perform*
 * methods, which check a UI lock before calling each optional listener. The email and password
 * change listeners are called only from performSubmitClick, with the current field text, and
 * bindEmail and bindPassword hook the data-binding inverse listeners onto them. The validate
 * methods colour the fields red or gray and can show a toast.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewLoginFormBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;

public class LoginFormView extends LinearLayout {

    private ViewLoginFormBinding mBinding;

    /**
     * Defaults to gray400. Used for the email help text and for the email text while the email
     * field is disabled.
     */
    private int mBaseColor;
    /**
     * While true, the help, notice, submit, secondary and Facebook clicks reach no listener.
     * Submit still pushes the email and password to the change listeners.
     */
    private boolean mUILock;

    private View.OnClickListener mOnSubmitButtonClickListener;
    private View.OnClickListener mOnSubButtonClickListener;
    private View.OnClickListener mOnNoticeTextClickListener;
    private View.OnClickListener mOnFacebookButtonClickListener;
    private View.OnClickListener mOnEmailHelpClickListener;

    /**
     * Neither listener fires while typing; performSubmitClick is the only caller.
     */
    private OnEmailChangeListener mEmailChangeListener;
    private OnPasswordChangeListener mPasswordChangeListener;

    public interface OnEmailChangeListener {
        void onEmailChanged(LoginFormView view, String email);
    }

    public interface OnPasswordChangeListener {
        void onPasswordChanged(LoginFormView view, String password);
    }

    public LoginFormView(Context context) {
        this(context, null);
    }

    public LoginFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView must run first, because applying the attributes writes into the binding it
        // creates.
        initView(context);
        applyAttributes(context, attrs);
    }

    private void initView(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_login_form, this, true);

        mBaseColor = AndroidCompatUtils.getColor(getContext(), R.color.gray400);
        mUILock = false;

        mBinding.emailHelp.setOnClickListener(v -> performEmailHelpClick());
        mBinding.noticeText.setOnClickListener(v -> performNoticeTextClick());
        mBinding.submitButton.setOnClickListener(v -> performSubmitClick());
        mBinding.subButton.setOnClickListener(v -> performSubButtonClick());
        mBinding.fbLoginButton.setOnClickListener(v -> performFacebookButtonClick());
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoginFormView);

            // Styleable indexes used here: 0 submit text, 1 Facebook text, 2 Facebook visibility,
            // 3 notice text, 4 password visibility, 5 title. A resource id of 0 means the
            // attribute is not set.
            int submitButtonText = a.getResourceId(0, 0);
            if (submitButtonText > 0) {
                setSubmitButtonText(submitButtonText);
            }

            // Called even without the attribute, so a missing notice text hides the notice.
            setNoticeText(a.getResourceId(3, 0));

            // Only the value 2 hides the fields; any other value, including an absent attribute
            // read as 0, shows them. The Facebook flag below follows the same rule.
            if (a.getInt(4, 0) == 2) {
                hidePasswordFields();
            } else {
                showPasswordFields();
            }

            int titleText = a.getResourceId(5, 0);
            if (titleText > 0) {
                setTitleText(titleText);
            }

            int fbLoginButtonText = a.getResourceId(1, 0);
            if (fbLoginButtonText > 0) {
                setFbLoginButtonText(fbLoginButtonText);
            }

            if (a.getInt(2, 0) == 2) {
                hideFbLoginButton();
            } else {
                showFbLoginButton();
            }

            // A TypedArray must be recycled once it has been read.
            a.recycle();
        }
    }

    /**
     * A null listener clears the email listener. Otherwise the binding is told to re-read the
     * email, which happens only when submit is pressed.
     */
    public static void bindEmail(LoginFormView view, final InverseBindingListener listener) {
        if (listener == null) {
            view.setEmailChangeListener(null);
        } else {
            view.setEmailChangeListener((changedView, email) -> listener.onChange());
        }
    }

    public static void bindPassword(LoginFormView view, InverseBindingListener listener) {
        if (listener == null) {
            view.setPasswordChangeListener(null);
        } else {
            view.setPasswordChangeListener((changedView, password) -> listener.onChange());
        }
    }

    /**
     * The &= operator always evaluates validatePassword when the container is visible. For
     * example, a bad email and a bad password give two toasts and a result of false. A hidden
     * password field is not checked.
     */
    public boolean validateForm() {
        boolean result = validateEmail(true);
        if (mBinding.passwordContainer.getVisibility() == VISIBLE) {
            result &= validatePassword(true);
        }
        return result;
    }

    public boolean validateEmail(boolean canShowErrorMessage) {
        // The email is trimmed before it is checked, but the password is not.
        boolean result = OvenTextUtils.isValidEmail(getEmail());
        if (!result) {
            mBinding.emailText.setTextColor(AndroidCompatUtils.getColor(getContext(), R.color.red));
        } else {
            mBinding.emailText.setTextColor(AndroidCompatUtils.getColor(getContext(), R.color.gray700));
        }
        if (canShowErrorMessage && !result) {
            ToastUtils.show(R.string.restriction_user_email_invalid);
        }
        return result;
    }

    public void performEmailHelpClick() {
        if (!mUILock && mOnEmailHelpClickListener != null) {
            mOnEmailHelpClickListener.onClick(mBinding.emailHelp);
        }
    }

    public boolean validatePassword(boolean canShowErrorMessage) {
        boolean result = OvenTextUtils.isValidLength(
                getPassword(),
                getResources().getInteger(R.integer.password_max),
                getResources().getInteger(R.integer.password_min)
        );
        if (!result) {
            mBinding.passwordText.setTextColor(AndroidCompatUtils.getColor(getContext(), R.color.red));
        } else {
            mBinding.passwordText.setTextColor(AndroidCompatUtils.getColor(getContext(), R.color.gray700));
        }
        if (canShowErrorMessage && !result) {
            ToastUtils.show(R.string.restriction_password_invalid);
        }
        return result;
    }

    public void performNoticeTextClick() {
        if (!mUILock && mOnNoticeTextClickListener != null) {
            mOnNoticeTextClickListener.onClick(mBinding.noticeText);
        }
    }

    public void performSubmitClick() {
        // The values are pushed before the lock check, so bound fields stay current even while the
        // form is locked.
        if (mEmailChangeListener != null) {
            mEmailChangeListener.onEmailChanged(this, mBinding.emailText.getText().toString());
        }
        if (mPasswordChangeListener != null) {
            mPasswordChangeListener.onPasswordChanged(this, mBinding.passwordText.getText().toString());
        }

        if (!mUILock && mOnSubmitButtonClickListener != null) {
            mOnSubmitButtonClickListener.onClick(mBinding.submitButton);
        }
    }

    public void performSubButtonClick() {
        if (!mUILock && mOnSubButtonClickListener != null) {
            mOnSubButtonClickListener.onClick(mBinding.subButton);
        }
    }

    public void performFacebookButtonClick() {
        if (!mUILock && mOnFacebookButtonClickListener != null) {
            mOnFacebookButtonClickListener.onClick(mBinding.fbLoginButton);
        }
    }

    public void showEmailText() {
        mBinding.emailText.setVisibility(VISIBLE);
    }

    public String getEmail() {
        return mBinding.emailText.getText().toString().trim();
    }

    public EditText getEmailEditText() {
        return mBinding.emailText;
    }

    public String getPassword() {
        return mBinding.passwordText.getText().toString();
    }

    public void hideEmailText() {
        mBinding.emailText.setVisibility(GONE);
    }

    public void showEmailVerifyText() {
        mBinding.emailVerifyText.setVisibility(VISIBLE);
    }

    public void hideEmailVerifyText() {
        mBinding.emailVerifyText.setVisibility(GONE);
    }

    public void hidePasswordFields() {
        mBinding.passwordContainer.setVisibility(GONE);
        mBinding.userInfoDivider.setVisibility(GONE);
    }

    public void showPasswordFields() {
        mBinding.passwordContainer.setVisibility(VISIBLE);
        mBinding.userInfoDivider.setVisibility(VISIBLE);
    }

    public void showFbLoginButton() {
        mBinding.fbLoginButton.setVisibility(VISIBLE);
        mBinding.divider.setVisibility(VISIBLE);
    }

    public void hideFbLoginButton() {
        mBinding.fbLoginButton.setVisibility(GONE);
        mBinding.divider.setVisibility(GONE);
    }

    public void setBaseColor(int color) {
        mBaseColor = color;
        mBinding.emailHelp.setTextColor(mBaseColor);
        // Re-applies the current enabled state, so a disabled email field picks up the new base
        // colour at once.
        setEmailEnabled(mBinding.emailText.isEnabled());
    }

    public void setEmail(String email) {
        // Keeps the editable field and the verification text showing the same address.
        mBinding.emailText.setText(email);
        mBinding.emailVerifyText.setText(email);
    }

    public void setEmailChangeListener(OnEmailChangeListener emailChangeListener) {
        mEmailChangeListener = emailChangeListener;
    }

    public void setEmailClickListener(OnClickListener listener) {
        mBinding.emailText.setOnClickListener(listener);
    }

    public void setEmailEnabled(boolean enabled) {
        mBinding.emailText.setEnabled(enabled);
        if (enabled) {
            mBinding.emailText.setTextColor(AndroidCompatUtils.getColor(getContext(), R.color.gray700));
        } else {
            mBinding.emailText.setTextColor(mBaseColor);
        }
    }

    public void setEmailFocusable(boolean focusable) {
        mBinding.emailText.setFocusable(focusable);
        mBinding.emailText.setFocusableInTouchMode(focusable);
        // Focus is requested even when focusable is false.
        mBinding.emailText.requestFocus();
    }

    public void setFbLoginButtonText(int resId) {
        mBinding.fbLoginButtonText.setText(resId);
    }

    /**
     * A resId of 0 hides the notice; otherwise the string is parsed as HTML before it is shown.
     */
    public void setNoticeText(int resId) {
        if (resId > 0) {
            mBinding.noticeText.setVisibility(VISIBLE);
            mBinding.noticeText.setText(AndroidCompatUtils.fromHtml(getResources().getString(resId)));
        } else {
            mBinding.noticeText.setVisibility(GONE);
        }
    }

    public void setNoticeTextGravity(int gravity) {
        mBinding.noticeText.setGravity(gravity);
    }

    public void setOnEmailHelpClickListener(OnClickListener onClickListener) {
        mOnEmailHelpClickListener = onClickListener;
    }

    public void setOnFacebookButtonClickeListener(OnClickListener listener) {
        mOnFacebookButtonClickListener = listener;
    }

    public void setOnNoticeTextClickListener(OnClickListener onClickListener) {
        mOnNoticeTextClickListener = onClickListener;
        // With a listener, the notice uses the colour state list so it can change on press.
        // Without one, it uses a single colour from the same resource.
        if (mOnNoticeTextClickListener != null) {
            mBinding.noticeText.setTextColor(AndroidCompatUtils.getColorStateList(getContext(), R.color.content_tappable_text_color));
        } else {
            mBinding.noticeText.setTextColor(AndroidCompatUtils.getColor(getContext(), R.color.content_tappable_text_color));
        }
    }

    public void setOnSubButtonClickListener(OnClickListener listener) {
        mOnSubButtonClickListener = listener;
    }

    public void setOnSubmitButtonClickListener(OnClickListener listener) {
        mOnSubmitButtonClickListener = listener;
    }

    public void setPassword(String pw) {
        mBinding.passwordText.setText(pw);
    }

    public void setPasswordChangeListener(OnPasswordChangeListener passwordChangeListener) {
        mPasswordChangeListener = passwordChangeListener;
    }

    public void setShowEmailHelp(boolean visibility) {
        if (visibility) {
            mBinding.emailHelp.setVisibility(VISIBLE);
        } else {
            mBinding.emailHelp.setVisibility(GONE);
        }
    }

    public void setSubButtonText(int resId) {
        // A resId of 0 hides the secondary button; the title text follows the same rule below.
        if (resId > 0) {
            mBinding.subButton.setVisibility(VISIBLE);
            mBinding.subButton.setText(resId);
        } else {
            mBinding.subButton.setVisibility(GONE);
        }
    }

    public void setSubmitButtonText(int resId) {
        mBinding.submitButton.setText(resId);
    }

    public void setTitleText(int resId) {
        if (resId > 0) {
            mBinding.titleText.setVisibility(VISIBLE);
            mBinding.titleText.setText(resId);
        } else {
            mBinding.titleText.setVisibility(GONE);
        }
    }

    public void setUILock(boolean lock) {
        mUILock = lock;
    }

}
