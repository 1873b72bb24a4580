/*
 * Runs the intro screen: a looping background video with sign-in choices by Facebook, email or
 * skip, and routing once IntroViewModel reports the outcome. Clicks come in through the data-bound
 * layout into the events region. From there they start AccountLoginActivity, call the Facebook
 * LoginManager or ask the view model to sign up automatically. The view model answers through the
 * IntroViewModel.Callback methods, which show or dismiss the one loading dialog and open profile
 * editing or the next screen. A Facebook login result reaches the registered callback only because
 * onActivityResult forwards Facebook request codes to callbackManager.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityIntroBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.TrackingTime;
import works.jubilee.timetree.viewmodel.IntroViewModel;

public class IntroActivity extends BaseIntroActivity implements IntroViewModel.Callback {

    private static final int REQUEST_CODE_SIGNUP_DIALOG = 0;
    public static final String EXTRA_PREPARE_LOGIN = "prepare_login";

    /**
     * Set by AndroidInjection.inject in onCreate and null before that call.
     */
    @Inject IntroViewModel viewModel;

    private ActivityIntroBinding binding;

    /**
     * One dialog instance is reused for every show and dismiss during the activity's life.
     */
    private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newDefaultInstance();

    private TrackingTime trackingTime;

    private CallbackManager callbackManager;

    /**
     * Set when onSignedUp arrives after the state is saved, and consumed in onResumeFragments.
     */
    private boolean isLoadingDialogShow = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro);
        binding.setActivity(this);

        // Injection comes before setupViews, whose Facebook callback uses viewModel.
        AndroidInjection.inject(this);

        trackingTime = new TrackingTime();

        setupViews();

        // A restored activity skips this, so recreating the screen does not open the login screen
        // a second time.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_PREPARE_LOGIN, false)) {
            openAccountLogin();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        viewModel.startSignUps();
    }

    private void setupViews() {
        binding.videoView.setVideoSize(562.0F, 1000.0F);

        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set once the player is prepared, so the video repeats for as long as
                // it plays.
                mediaPlayer.setLooping(true);
            }
        });
        playVideo(getVideoUri());

        binding.termOfService.setText(
                OvenTextUtils.applyLinkColor(binding.termOfService.getText(),
                                ContextCompat.getColor(this, R.color.text_color_white)));

        callbackManager = CallbackManager.Factory.create();
        // Only a successful login acts; a cancel or an error leaves the screen as it is, with no
        // message.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                viewModel.signInWithFacebook(accessToken);
            }

            @Override public void onCancel() {}

            @Override public void onError(FacebookException e) {}
        });
    }

    private void playVideo(Uri uri) {
        binding.videoView.setVideoURI(uri);
        binding.videoView.start();
    }

    @Override protected void onResume() {
        super.onResume();
        // 動画を再生したままにする
        binding.videoView.start();
    }

    @Override protected void onResumeFragments() {
        super.onResumeFragments();
        // onSignedUp sets the flag while the state is saved. The dialog is shown here, where
        // fragment transactions are allowed again.
        if (isLoadingDialogShow) {
            loadingDialogFragment.show(getSupportFragmentManager(), "loading");
            isLoadingDialogShow = false;
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Pauses only while playing, and onResume starts the video again.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Facebook request codes are forwarded; other results are ignored here.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // region Events from View

    public void onFacebookLoginButtonClicked(View view) {
        // The result comes back through onActivityResult to the callback registered in setupViews.
        LoginManager.getInstance()
                .logInWithReadPermissions(this, Models.accountModel().getFacebookPermissions());
    }
    public void onEmailLoginButtonClicked(View view) {
        openAccountLogin();

        // track
        new TrackingBuilder(TrackingPage.INTRO)
                .setAction(TrackingAction.SIGN_UP)
                .put("by", "email")
                .send();
    }

    public void onSkipButtonClicked(View view) {
        // Logging out of Facebook first means the automatic sign-up starts without a Facebook
        // session left over from an earlier attempt.
        LoginManager.getInstance().logOut();
        viewModel.autoSignUp();

        // track
        new TrackingBuilder(TrackingPage.INTRO)
                .setAction(TrackingAction.SIGN_UP)
                .put("by", "skip")
                .send();
    }

    public void onTermOfServiceClicked(View view) {
        IntentUtils.openBrowser(this, viewModel.getUrl());
    }

    // endregion


    // region Callback for IntroViewModel
    @Override public void onError4(Throwable throwable) {
        // Errors also drop any Facebook session, so the next attempt starts from a clean login
        // state.
        LoginManager.getInstance().logOut();
        loadingDialogFragment.dismiss();
        ToastUtils.showError(throwable);
    }

    @Override public void onSignedUp() {
        // The fragment manager does not allow showing a dialog after the state is saved, so the
        // show waits for onResumeFragments.
        if (getSupportFragmentManager().isStateSaved()) {
            isLoadingDialogShow = true;
        } else {
            loadingDialogFragment.show(getSupportFragmentManager(), "loading");
        }
    }

    @Override public void onUserIdReceived(long userId) {
        startActivity(IntroProfileEditActivity.createIntent(IntroActivity.this));
    }

    @Override public void onSignedIn(long userId) {
        loadingDialogFragment.dismiss();
        routeAfterIntro(userId);
    }

    @Override public void onEmailSignUp() {
        loadingDialogFragment.dismiss();
        startActivity(IntroProfileEditActivity.createIntent(this));
    }

    // endregion

    private void openAccountLogin() {
        Intent intent = AccountLoginActivity.createIntent(this);
        startActivity(intent);
    }

    private Uri getVideoUri() {
        // Builds an android.resource URI from the package name and the raw resource id, which the
        // video view can play from inside the app package.
        return Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_task_cat);
    }

    @Override
    protected void configureIntro() {

    }

    public static class Module {

        /**
         * Hands the activity itself to the view model as its callback.
         */
        static IntroViewModel.Callback provideCallback(IntroActivity activity) {
            return activity;
        }
    }

}
