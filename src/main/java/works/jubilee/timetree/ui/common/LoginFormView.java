/*
 * A compound login and sign-up form built on view_login_form: email and password fields, a submit
 * button, a sub button, a notice text, an email help link, and Facebook and Apple login buttons.
 * Every constructor goes through the three-argument one, which inflates the layout and wires the
 * clicks, then applies the XML attributes. A click runs a handleX method, then the public onX
 * method, which passes it to the registered listener only when the UI lock is off and a listener
 * is set. On submit, the current email and password are first pushed to the change listeners; the
 * static data binding adapters use this to signal InverseBindingListener. The validate methods
 * turn a field's text red or primary and can show a toast.
 */
package works.jubilee.timetree.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewLoginFormBinding;
import io.ktor.util.debug.ContextUtilsKt;
import works.jubilee.timetree.util.HighlightTextUtilsKt;
import works.jubilee.timetree.util.HtmlUtils;
import works.jubilee.timetree.util.ToastUtils;

/**
 * ログイン/新規登録フォーム
 * <UL>
 * <LH> 対応レイアウト </LH>
 * <LI> R.layout.view_login_form </LI>
 * </UL>
 */
public class LoginFormView extends LinearLayout {

    /**
     * Created in initViews; almost every method uses it without a null check, so the constructor
     * must inflate before anything else runs.
     */
    private ViewLoginFormBinding mBinding;
    private View.OnClickListener mOnAppleButtonClickListener;
    private View.OnClickListener mOnFacebookButtonClickListener;
    private View.OnClickListener mOnNoticeTextClickListener;
    private View.OnClickListener mOnEmailHelpClickListener;
    private View.OnClickListener mOnSubButtonClickListener;
    private View.OnClickListener mOnSubmitButtonClickListener;
    private EmailChangeListener mEmailChangeListener;
    private PasswordChangeListener mPasswordChangeListener;
    /**
     * Starts as the theme's brandColor and can be replaced by setBaseColor; it is used as the text
     * colour of a disabled email field.
     */
    private int mBaseColor;
    /**
     * While true, none of the click listeners is called, but onSubmitClicked still notifies the
     * email and password change listeners.
     */
    private boolean mUILock;

    public LoginFormView(Context context) {
        this(context, null);
    }

    public LoginFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initViews must run first because the attribute setters write to views in mBinding.
        initViews(context);
        applyAttributes(context, attrs);
    }

    /**
     * Shows the divider when at least one social login button is visible; every show and hide of
     * those buttons calls this so the divider stays consistent.
     */
    private void updateDividerVisibility() {
        if (mBinding.fbLoginButton.getVisibility() == VISIBLE
            || mBinding.appleLoginButton.getVisibility() == VISIBLE) {
            mBinding.divider.setVisibility(VISIBLE);
        } else {
            mBinding.divider.setVisibility(GONE);
        }
    }

    private void initViews(Context context) {
        // Attaching to this makes the inflated layout the content of this LinearLayout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_login_form, this, true);
        mBaseColor = ContextUtilsKt.obtainThemeColor(getContext(), R.attr.brandColor);
        mUILock = false;

        mBinding.emailHelp.setOnClickListener(this::handleEmailHelpClick);
        mBinding.noticeText.setOnClickListener(this::handleNoticeClick);
        mBinding.submitButton.setOnClickListener(this::handleSubmitClick);
        mBinding.subButton.setOnClickListener(this::handleSubButtonClick);
        mBinding.fbLoginButton.setOnClickListener(this::handleFacebookClick);
        mBinding.appleLoginButton.setOnClickListener(this::handleAppleClick);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // A view created from code has no attributes, so the layout's own defaults remain and
        // setNoticeText is never called.
        if(attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginFormView);

        int resId;
        // A resource id of 0 means the attribute is absent, so only positive ids replace the
        // layout's text.
        if ((resId = typedArray.getResourceId(R.styleable.LoginFormView_button_text, 0)) > 0) {
            setSubmitButtonText(resId);
        }
        // Called even when the attribute is absent; the id 0 then hides the notice text.
        setNoticeText(typedArray.getResourceId(R.styleable.LoginFormView_notice_text, 0));
        int passwordVisibility = typedArray.getInt(R.styleable.LoginFormView_password_visibility, 0);
        // Only the value 2 hides the password field; any other value, including an absent
        // attribute read as 0, shows it. The two social login buttons follow the same rule.
        if (passwordVisibility == 2) {
            hidePassword();
        } else {
            showPassword();
        }

        if ((resId = typedArray.getResourceId(R.styleable.LoginFormView_title_text, 0)) > 0) {
            setTitleText(resId);
        }
        if ((resId = typedArray.getResourceId(R.styleable.LoginFormView_fb_login_button_text, 0)) > 0) {
            setFbLoginButtonText(resId);
        }
        int fbLoginVisibility = typedArray.getInt(R.styleable.LoginFormView_fb_login_visibility, 0);
        if (fbLoginVisibility == 2) {
            hideFbLoginButton();
        } else {
            showFbLoginButton();
        }
        if ((resId = typedArray.getResourceId(R.styleable.LoginFormView_apple_login_button_text, 0)) > 0) {
            setAppleLoginButtonText(resId);
        }
        int appleLoginVisibility = typedArray.getInt(R.styleable.LoginFormView_apple_login_visibility, 0);
        if (appleLoginVisibility == 2) {
            hideAppleLoginButton();
        } else {
            showAppleLoginButton();
        }

        // Returns the TypedArray to the framework after all reads; nothing may read it after this
        // call.
        typedArray.recycle();
    }

    private void handleNoticeClick(View v) {
        onNoticeClicked();
    }

    private void handleEmailHelpClick(View v) {
        onEmailHelpClicked();
    }

    private void handleSubmitClick(View v) {
        onSubmitClicked();
    }

    private void handleSubButtonClick(View v) {
        onSubButtonClicked();
    }

    private void handleFacebookClick(View v) {
        onFacebookLoginButtonClicked();
    }

    private void handleAppleClick(View v) {
        onAppleLoginButtonClicked();
    }

    /**
     * [apple_login_button] がクリックされた時に呼ばれる
     */
    public void onAppleLoginButtonClicked() {
        // The same lock and null check guards each click forwarder below, except the change
        // listener calls in onSubmitClicked.
        if (!mUILock && mOnAppleButtonClickListener != null) {
            mOnAppleButtonClickListener.onClick(mBinding.appleLoginButton);
        }
    }

    /**
     * [email_help] がクリックされた時に呼ばれる
     */
    public void onEmailHelpClicked() {
        if (!mUILock && mOnEmailHelpClickListener != null) {
            mOnEmailHelpClickListener.onClick(mBinding.emailHelp);
        }
    }

    /**
     * [fb_login_button] がクリックされた時に呼ばれる
     */
    public void onFacebookLoginButtonClicked() {
        if (!mUILock && mOnFacebookButtonClickListener != null) {
            mOnFacebookButtonClickListener.onClick(mBinding.fbLoginButton);
        }
    }

    /**
     * [notice_text] がクリックされた時に呼ばれる
     */
    public void onNoticeClicked() {
        if (!mUILock && mOnNoticeTextClickListener != null) {
            mOnNoticeTextClickListener.onClick(mBinding.noticeText);
        }
    }

    /**
     * [sub_button] がクリックされた時に呼ばれる
     */
    public void onSubButtonClicked() {
        if (!mUILock && mOnSubButtonClickListener != null) {
            mOnSubButtonClickListener.onClick(mBinding.subButton);
        }
    }

    /**
     * [submit_button] がクリックされた時に呼ばれる
     */
    public void onSubmitClicked() {
        // The change listeners run before the lock check, so values read from the form are
        // reported even when the UI is locked.
        if (mEmailChangeListener != null) {
            mEmailChangeListener.onEmailChanged(this, mBinding.emailText.getText().toString());
        }
        if (mPasswordChangeListener != null) {
            mPasswordChangeListener.onPasswordChanged(this, mBinding.passwordText.getText().toString());
        }
        if (!mUILock && mOnSubmitButtonClickListener != null) {
            // The listener receives the submit button as its view, whatever caused this call.
            mOnSubmitButtonClickListener.onClick(mBinding.submitButton);
        }
    }

    /**
     * 基準となる色を設定する
     */
    public void setBaseColor(int color) {
        mBaseColor = color;
        mBinding.emailHelp.setTextColor(color);
        // Reapplies the current enabled state so a disabled email field takes the new base colour
        // at once.
        setEmailEnabled(mBinding.emailText.isEnabled());
    }

    /**
     * Emailを設定する
     */
    public void setEmail(String email) {
        mBinding.emailText.setText(email);
        // Puts the same address in both the editable field and the verification text.
        mBinding.emailVerifyText.setText(email);
    }

    /**
     * Emailを変更した場合のリスナを設定する
     */
    public void setEmailChangeListener(EmailChangeListener emailChangeListener) {
        mEmailChangeListener = emailChangeListener;
    }

    /**
     * Emailが空の場合のクリックリスナを設定する
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setEmailClickListener(final OnClickListener onClickListener) {
        // A non-null listener is called only for a single tap while the email field is empty; null
        // removes the touch listener.
        if (onClickListener != null) {
            final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (TextUtils.isEmpty(mBinding.emailText.getText())) {
                        onClickListener.onClick(mBinding.emailText);
                        return true;
                    }
                    return false;
                }
            });
            // The touch listener returns whatever the detector reports, so events it does not
            // consume still reach the EditText's own handling.
            mBinding.emailText.setOnTouchListener((v,event) -> gestureDetector.onTouchEvent(event));
        } else {
            mBinding.emailText.setOnTouchListener(null);
        }
    }

    public void setEmailEnabled(boolean enabled) {
        // Enabled fields use the primary text colour; disabled ones use mBaseColor.
        mBinding.emailText.setEnabled(enabled);
        if (enabled) {
            mBinding.emailText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        } else {
            mBinding.emailText.setTextColor(mBaseColor);
        }
    }

    /**
     * [notice_text] を設定する
     */
    public void setNoticeText(int resId) {
        // A positive id shows the notice and renders the string as HTML; 0 or less hides it.
        if (resId > 0) {
            mBinding.noticeText.setVisibility(VISIBLE);
            mBinding.noticeText.setText(HtmlUtils.fromHtml(getResources().getString(resId)));
        } else {
            mBinding.noticeText.setVisibility(GONE);
        }
    }

    /**
     * [notice_text] をクリックした場合のリスナを設定する
     */
    public void setOnNoticeTextClickListener(OnClickListener onNoticeTextClickListener) {
        mOnNoticeTextClickListener = onNoticeTextClickListener;
        // Disables the notice text when no listener is set.
        mBinding.noticeText.setEnabled(mOnNoticeTextClickListener != null);
    }

    /**
     * Passwordを変更した場合のリスナを設定する
     */
    public void setPasswordChangeListener(PasswordChangeListener passwordChangeListener) {
        mPasswordChangeListener = passwordChangeListener;
    }

    public void setShowEmailHelp(boolean show) {
        if (show) {
            mBinding.emailHelp.setVisibility(VISIBLE);
        } else {
            mBinding.emailHelp.setVisibility(GONE);
        }
    }

    /**
     * [sub_button] を設定する
     */
    public void setSubButtonText(int resId) {
        // Same rule as setNoticeText: a positive id shows the button with that text, anything else
        // hides it.
        if (resId > 0) {
            mBinding.subButton.setVisibility(VISIBLE);
            mBinding.subButton.setText(resId);
        } else {
            mBinding.subButton.setVisibility(GONE);
        }
    }

    /**
     * [title_text] を設定する
     */
    public void setTitleText(int resId) {
        // A positive id shows the title with that text; 0 or less hides it.
        if (resId > 0) {
            mBinding.titleText.setVisibility(VISIBLE);
            mBinding.titleText.setText(resId);
        } else {
            mBinding.titleText.setVisibility(GONE);
        }
    }

    public void showAppleLoginButton() {
        mBinding.appleLoginButton.setVisibility(VISIBLE);
        updateDividerVisibility();
    }

    public void showFbLoginButton() {
        mBinding.fbLoginButton.setVisibility(VISIBLE);
        updateDividerVisibility();
    }

    public void showPassword() {
        mBinding.passwordContainer.setVisibility(VISIBLE);
        mBinding.userInfoDivider.setVisibility(VISIBLE);
    }

    /**
     * Emailの値を検証する
     */
    public boolean validateEmail(boolean needToast) {
        // Checks the trimmed email from getEmail(), so surrounding spaces do not affect the
        // result.
        boolean result = HighlightTextUtilsKt.isLikelyEmail(getEmail());
        if (!result) {
            mBinding.emailText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
        } else {
            mBinding.emailText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        }
        if (needToast && !result) {
            ToastUtils.show(getContext(), R.string.account_validation_email);
        }
        return result;
    }

    /**
     * Passwordの値を検証する
     */
    public boolean validatePassword(boolean needToast) {
        // Passes the password with the minimum and maximum lengths from integer resources to
        // isWithinRange.
        boolean result = HighlightTextUtilsKt.isWithinRange(getPassword(),
                getResources().getInteger(R.integer.account_password_length_min),
                getResources().getInteger(R.integer.account_password_length_max));
        if (!result) {
            mBinding.passwordText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
        } else {
            mBinding.passwordText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        }
        if (needToast && !result) {
            ToastUtils.show(getContext(), R.string.account_validation_password);
        }
        return result;
    }

    public boolean validateValues() {
        // The email is always checked with a toast, and the password only while its container is
        // visible.
        boolean result = validateEmail(true);
        if (mBinding.passwordContainer.getVisibility() == View.VISIBLE) {
            // The non-short-circuit &= runs validatePassword even when the email failed, so both
            // fields are coloured and both toasts can appear.
            result &= validatePassword(true);
        }
        return result;
    }

    public String getEmail() {
        // The email is trimmed here, while getPassword returns the text exactly as typed.
        return mBinding.emailText.getText().toString().trim();
    }

    public EditText getEmailEditText() {
        return mBinding.emailText;
    }

    public String getPassword() {
        return mBinding.passwordText.getText().toString();
    }

    public void hideAppleLoginButton() {
        mBinding.appleLoginButton.setVisibility(GONE);
        updateDividerVisibility();
    }

    public void hideEmail() {
        mBinding.emailText.setVisibility(GONE);
    }

    public void hideEmailVerifyText() {
        mBinding.emailVerifyText.setVisibility(GONE);
    }

    public void hideFbLoginButton() {
        mBinding.fbLoginButton.setVisibility(GONE);
        updateDividerVisibility();
    }

    public void hidePassword() {
        mBinding.passwordContainer.setVisibility(GONE);
        mBinding.userInfoDivider.setVisibility(GONE);
    }

    public void setAppleLoginButtonText(int resId) {
        mBinding.appleLoginButton.setText(resId);
    }

    public void setFbLoginButtonText(int resId) {
        mBinding.fbLoginButton.setText(resId);
    }

    public void setNoticeTextGravity(int gravity) {
        mBinding.noticeText.setGravity(gravity);
    }

    public void setOnAppleButtonClickListener(View.OnClickListener onAppleButtonClickListener) {
        mOnAppleButtonClickListener = onAppleButtonClickListener;
    }

    public void setOnEmailHelpClickListener(View.OnClickListener onEmailHelpClickListener) {
        mOnEmailHelpClickListener = onEmailHelpClickListener;
    }

    public void setOnFacebookButtonClickListener(View.OnClickListener onFacebookButtonClickListener) {
        mOnFacebookButtonClickListener = onFacebookButtonClickListener;
    }

    public void setOnSubButtonClickListener(View.OnClickListener onSubButtonClickListener) {
        mOnSubButtonClickListener = onSubButtonClickListener;
    }

    public void setOnSubmitButtonClickListener(View.OnClickListener onSubmitButtonClickListener) {
        mOnSubmitButtonClickListener = onSubmitButtonClickListener;
    }

    public void setPassword(String password) {
        mBinding.passwordText.setText(password);
    }

    public void setSubmitButtonText(int resId) {
        mBinding.submitButton.setText(resId);
    }

    public void setUILock(boolean isLock) {
        // Affects only the click forwarders; it does not disable any views.
        mUILock = isLock;
    }

    public void showEmail() {
        mBinding.emailText.setVisibility(VISIBLE);
    }

    public void showEmailVerifyText() {
        mBinding.emailVerifyText.setVisibility(VISIBLE);
    }

    public interface EmailChangeListener {
        void onEmailChanged(LoginFormView loginFormView, String email);
    }

    public interface PasswordChangeListener {
        void onPasswordChanged(LoginFormView loginFormView, String password);
    }

    // databinding support
    public static void setEmailChangeListener(LoginFormView view, final InverseBindingListener listener) {
        // A null listener clears the email change listener; otherwise each submit press signals
        // onChange.
        if (listener == null) {
            view.setEmailChangeListener(null);
        } else {
            view.setEmailChangeListener((loginFormView, email) -> notifyEmailChanged(listener, loginFormView, email));
        }
    }
    /**
     * The email argument is not passed on; only onChange is signalled.
     */
    private static void notifyEmailChanged(InverseBindingListener listener, LoginFormView loginFormView, String email) {
        listener.onChange();
    }
    public static void setPasswordChangeListener(LoginFormView view, final InverseBindingListener listener) {
        // A null listener clears the password change listener; otherwise each submit press signals
        // onChange.
        if (listener == null) {
            view.setPasswordChangeListener(null);
        } else {
            view.setPasswordChangeListener((loginFormView, password) -> notifyPasswordChanged(listener, loginFormView, password));
        }
    }
    /**
     * The password argument is not passed on; only onChange is signalled.
     */
    private static void notifyPasswordChanged(InverseBindingListener listener, LoginFormView loginFormView, String password) {
        listener.onChange();
    }


}
