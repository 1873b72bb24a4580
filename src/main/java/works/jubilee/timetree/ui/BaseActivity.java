/*
 * Base for the app's activities. It wraps the context in the current locale, stays registered on
 * the event bus from onCreate to onDestroy, sets up a custom-view action bar and records the
 * referring tracking page from the intent. mStateActive is true after onCreate and onResume and
 * false after onPause, and dialogs are shown only while it is true. Permission results become a
 * message resource id; if the activity is not active, the id is kept, saved across recreation and
 * shown on the next onResume.
 */
package works.jubilee.timetree.ui;

import works.jubilee.timetree.application.AppServices;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.LocaleContextWrapper;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.dialog.CommonCompleteDialogFragment;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.presenter.BindPresenterActivity;
import works.jubilee.timetree.ui.presenter.ViewPresenter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.TrackingPage;

public class BaseActivity extends BindPresenterActivity implements IColorContext {
    /**
     * Intent extra holding a serializable TrackingPage, read in onCreate.
     */
    public static String EXTRA_REFERER = "referer";
    /**
     * Bundle key that carries a pending permission message id across recreation.
     */
    public static final String EXTRA_RESOURCE_ID = "resource_id";
    private TrackingPage mRefererTrackingPage = TrackingPage.UNDEFINED;
    private TrackingPage mCurrentTrackingPage = TrackingPage.UNDEFINED;
    /**
     * Checked by showDialogSafely and showPermissionMessage so no dialog fragment is shown while
     * the activity is paused.
     */
    protected boolean mStateActive = false;
    /**
     * Resource id of a permission message waiting for onResume; 0 means nothing is pending.
     */
    private int mShowPermissionResourceId = 0;

    /**
     * Handles a combined camera and storage result. A denied permission counts as permanently
     * denied when the system no longer offers a rationale for it.
     */
    private void handlePermissionResult(String[] strings, int[] grantResults) {
        // An empty result array means the request was interrupted, so nothing is shown.
        if (grantResults.length == 0) {
            return;
        }
        boolean cameraGranted = true, storageGranted = true, cameraPermanentlyDenied = false,
                storagePermanentlyDenied = false;
        for (int i = 0; i < strings.length; ++i) {
            if (Manifest.permission.CAMERA.equals(strings[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                cameraGranted = false;
                cameraPermanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            }
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(strings[i]) && grantResults[i]
                    != PackageManager.PERMISSION_GRANTED) {
                storageGranted = false;
                storagePermanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE);
            }
        }

        // Example: camera denied with no rationale and storage granted picks the second branch.
        // Camera denied while a rationale is still offered and storage granted matches no branch,
        // so the id stays 0 and showPermissionMessage ignores it.
        int resourceId = 0;
        if (cameraGranted && storageGranted) {
            resourceId = 2131624931;
        } else if (cameraPermanentlyDenied && storageGranted) {
            resourceId = 2131624928;
        } else if (storagePermanentlyDenied && cameraGranted) {
            resourceId = 2131624932;
        } else if (cameraPermanentlyDenied && storagePermanentlyDenied) {
            resourceId = 2131624929;
        }

        showPermissionMessage(resourceId);
    }

    /**
     * Only the first entry is read. Granted gives the shared granted message, denied while a
     * rationale is still offered gives 0 (nothing shown), and any other denial gives the caller's
     * permanently-denied message.
     */
    private void handleSinglePermissionResult(String[] strings, int[] grantResults, int permanentlyDeniedResourceId) {
        if (grantResults.length == 0) {
            return;
        }
        boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        int resourceId = permanentlyDeniedResourceId;
        if (isGranted) {
            resourceId = 2131624931;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, strings[0])) {
            resourceId = 0;
        }
        showPermissionMessage(resourceId);
    }

    @Override
    public int getThemeColor() {
        return AndroidCompatUtils.getColor(getApplicationContext(), 2131099781);
    }

    /**
     * An id of 0 or a finishing activity shows nothing. While paused, the id is stored for
     * onResume; while active, a dialog shows it, with null as the third argument only for the
     * granted message.
     */
    public void showPermissionMessage(int resourceId) {
        if(resourceId == 0 || isFinishing()) {
            return;
        }

        if (!isStateActive()) {
            mShowPermissionResourceId = resourceId;
        } else {
            CommonCompleteDialogFragment.newInstance(getApplicationContext().getString(2131624926), getApplicationContext()
                    .getString(resourceId), resourceId == 2131624931
                    ? null : getApplicationContext().getString(2131624700)).show(getSupportFragmentManager(), "permission");
        }
    }

    protected void setupActionBar(ActionBar actionBar) {
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        setActionBarBackgroundColor(getDefaultActionBarColor());
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);
    }

    public void setCurrentTrackingPage(TrackingPage trackingPage) {
        mCurrentTrackingPage = trackingPage;
    }

    /**
     * Returns whether the dialog was shown. Callers get false while paused or finishing and must
     * handle that case themselves.
     */
    public boolean showDialogSafely(DialogFragment dialog, String tag) {
        if (mStateActive && !isFinishing()) {
            dialog.show(getSupportFragmentManager(), tag);
            return true;
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity context is wrapped with the locale the locale manager currently reports,
        // so resources resolve in that locale.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppServices.getLocaleManager().getCurrentLocale()));
    }

    protected void setActionBarBackgroundColor(int backgroundColor) {
        // Only a custom action bar view gets the color; without one the call does nothing.
        if (getSupportActionBar() == null || getSupportActionBar().getCustomView() == null) {
            return;
        }
        getSupportActionBar().getCustomView().setBackgroundColor(backgroundColor);
    }

    public TrackingPage getCurrentTrackingPage() {
        return mCurrentTrackingPage;
    }

    protected int getDefaultActionBarColor() {
        return getThemeColor();
    }

    protected int getWindowBackgroundColor() {
        return getThemeColor();
    }

    protected void applyWindowBackground() {
        // Colors the root view on each resume with getWindowBackgroundColor, which subclasses may
        // override. onCreate lays content out under the status bar, so the toolbar is set to fit
        // system windows and gets padded below it.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        if (rootView != null) {
            rootView.setBackgroundColor(getWindowBackgroundColor());
            View toolbar = getToolbar();
            if (toolbar != null) {
                toolbar.setFitsSystemWindows(true);
            }
        }
    }

    protected View getToolbar() {
        return findViewById(R.id.toolbar);
    }

    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public TrackingPage getRefererTrackingPage() {
        return mRefererTrackingPage;
    }

    public boolean isStateActive() {
        return mStateActive;
    }

    protected void resetApplicationState() {
        OvenApplication.getInstance().reset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle restores a message that was still pending when the activity was
        // recreated.
        if (savedInstanceState == null) {
            mShowPermissionResourceId = 0;
        } else {
            mShowPermissionResourceId = savedInstanceState.getInt(EXTRA_RESOURCE_ID);
        }
        registerEventBus();
        if (getSupportActionBar() != null) {
            setupActionBar(getSupportActionBar());
            getSupportActionBar().setElevation(0f);

            View view = getSupportActionBar().getCustomView();
            if (view != null) {
                // Remove the toolbar's insets and padding around the custom view
                Toolbar parent = (Toolbar) view.getParent();
                parent.setContentInsetsAbsolute(0, 0);
                parent.setPadding(0, 0, 0, 0);
            }
        }
        // A missing referer falls back to UNDEFINED, so getRefererTrackingPage never returns null.
        this.mRefererTrackingPage = (TrackingPage) getIntent().getSerializableExtra(EXTRA_REFERER);
        if (this.mRefererTrackingPage == null) {
            this.mRefererTrackingPage = TrackingPage.UNDEFINED;
        }
        // On API 21 and later, content is drawn behind the status bar while the layout insets stay
        // stable.
        if (Build.VERSION.SDK_INT >= 21) {
            View contentView = findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        mStateActive = true;
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    public void onEvent(EBKey eventBusKey) {
        // Every live instance is registered on the bus and receives the key. Comparing with the
        // application's current activity lets only that one show the dialog.
        BaseActivity activity = (BaseActivity) OvenApplication.getInstance().getCurrentActivity();
        if (activity == this && activity != null && !activity.isFinishing()) {
            switch (eventBusKey) {
                case ACCOUNT_CREATED:
                    ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
                    builder.setTitle(2131624576).setMessage(2131624003).setPositiveButton
                            (2131624199).setShowNegativeButton(false).build().show(getSupportFragmentManager(), "confirm_account_created");
                    break;
                case ACCOUNT_EMAIL_CHANGED:
                    builder = new ConfirmDialogFragment.Builder();
                    builder.setTitle(2131624576).setMessage(2131623988)
                            .setPositiveButton(2131624199).setShowNegativeButton(false).build().show(getSupportFragmentManager(),
                            "confirm_email_changed");
                    break;
                case ACCOUNT_PASSWORD_CHANGED:
                    builder = new ConfirmDialogFragment.Builder();
                    builder.setTitle(2131624576).setMessage(2131623991)
                            .setPositiveButton(2131624199).setShowNegativeButton(false).build().show(getSupportFragmentManager(),
                            "confirm_email_changed");
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After onPause, showPermissionMessage stores its id instead of showing a dialog, and
        // showDialogSafely refuses and returns false.
        mStateActive = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes by request code: 1001 to the combined camera and storage handler, and 1002 and
        // 1003 to the single-permission handler, each with its own permanently-denied message.
        switch (requestCode) {
            case 1001:
                handlePermissionResult(permissions, grantResults);
                break;
            case 1002:
                handleSinglePermissionResult(permissions, grantResults, 2131624932);
                break;
            case 1003:
                handleSinglePermissionResult(permissions, grantResults, 2131624927);
                break;
        }
    }

    @Override
    protected void onResume() {
        // The window background is applied again on every resume, before super.onResume.
        applyWindowBackground();
        super.onResume();
        mStateActive = true;
        // A message stored while paused is shown once and then cleared.
        if (mShowPermissionResourceId != 0) {
            showPermissionMessage(mShowPermissionResourceId);
            mShowPermissionResourceId = 0;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending message id so onCreate can restore it after recreation.
        outState.putInt(EXTRA_RESOURCE_ID, mShowPermissionResourceId);
    }
}
