/*
 * Shared Volley callback that turns responses and errors into overridable hooks, with optional
 * chaining to another listener. onResponse passes the JSON to onSuccess and forwards it down the
 * chain unless onSuccess reports it handled; a JSONException there is rerouted through
 * onErrorResponse. onErrorResponse converts the VolleyError to a CommonError and, on an expired
 * session, only requests a refresh. Otherwise it offers the error to onFail and, if unhandled,
 * applies built-in handling (upgrade dialog, calendar-user events or an optional toast) and
 * forwards the original error down the chain.
 */
package works.jubilee.timetree.net;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.eventbus.EBInvalidCalendarUser;
import works.jubilee.timetree.constant.eventbus.EBKickedCalendarUser;
import works.jubilee.timetree.ui.common.AppUpgradeDialogFragment;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.ToastUtils;

public class CommonResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    /**
     * Next listener in the chain; it receives successes and errors that this listener didn't
     * handle.
     */
    private CommonResponseListener mChainListener;

    private boolean mShowCommonErrorToast = false;

    public static final String RESPONSE_ENCODING = "utf-8";

    public CommonResponseListener() {
        super();
    }

    public CommonResponseListener(CommonResponseListener chainListener) {
        super();
        this.mChainListener = chainListener;
    }

    public CommonResponseListener(boolean showCommonErrorToast) {
        super();
        this.mShowCommonErrorToast = showCommonErrorToast;
    }

    public CommonResponseListener(CommonResponseListener chainListener, boolean showCommonErrorToast) {
        super();
        this.mChainListener = chainListener;
        this.mShowCommonErrorToast = showCommonErrorToast;
    }

    /**
     * Override and return true to keep the success from reaching the chained listener; throwing
     * JSONException turns the response into an error.
     */
    public boolean onSuccess(JSONObject jsonResponse) throws JSONException {
        return false;
    }

    @Override
    final public void onResponse(JSONObject jo) {
        try {
            boolean handled = onSuccess(jo);
            if (mChainListener == null || handled) {
                return;
            }
            mChainListener.onResponse(jo);

        } catch (JSONException e) {
            Logger.e(e);
            // The parse failure goes through this listener's own error path, so onFail and the
            // chain see it like a network error.
            onErrorResponse(new VolleyError(e));
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonError commonError = CommonError.newInstance(volleyError, RESPONSE_ENCODING);

        if (commonError.getErrorCode() == ErrorCode.EXPIRED_SESSION) {
            // Returns before onFail and the chain, so neither this listener nor any chained one
            // hears about an expired session.
            RequestManager.getInstance().refreshSession();
            return;
        }

        boolean handled = onFail(commonError);

        if (!handled) {
            // The upgrade dialog and calendar-user events fire only in a listener with no chain,
            // so along a chain they fire at most once, at its end.
            if (commonError.getErrorCode() == ErrorCode.REQUIRED_UPGRADE_CLIENT && mChainListener == null) {
                showUpgradeDialog();
            } else if (commonError.getErrorCode() == ErrorCode.INVALID_CALENDAR_USER && mChainListener == null) {
                try {
                    // A missing or non-numeric calendar_id is logged, and no event is posted.
                    long calendarID = commonError.getParams().getLong("calendar_id");
                    EventBus.getDefault().post(new EBInvalidCalendarUser(calendarID));
                } catch (JSONException e) {
                    Logger.e(e);
                }
            } else if (commonError.getErrorCode() == ErrorCode.KICKED_CALENDAR_USER && mChainListener == null) {
                try {
                    long calendarID = commonError.getParams().getLong("calendar_id");
                    EventBus.getDefault().post(new EBKickedCalendarUser(calendarID));
                } catch (JSONException e) {
                    Logger.e(e);
                }
            } else if (mShowCommonErrorToast) {
                ToastUtils.showCommonError(commonError);
            }
        }

        if (mChainListener != null && !handled) {
            // Forwards the original VolleyError, not the CommonError, so the next listener
            // converts it again.
            mChainListener.onErrorResponse(volleyError);
        }
    }

    /**
     * The default logs the code and message and reports the error unhandled; return true to skip
     * the built-in handling and the chain.
     */
    public boolean onFail(CommonError error) {
        Logger.w("ErrorCode: %s, ErrorMessage: %s", error.getErrorCode(), error.getMessage());
        return false;
    }

    private void showUpgradeDialog() {
        AppCompatActivity activity = OvenApplication.getInstance().getCurrentActivity();
        // No dialog is shown when there is no current activity or it isn't a BaseActivity.
        if (activity != null && activity instanceof BaseActivity) {
            AppUpgradeDialogFragment dialogFragment = AppUpgradeDialogFragment.newInstance();
            ((BaseActivity) activity).showDialogFragment(dialogFragment, "upgrade");
        }
    }
}
