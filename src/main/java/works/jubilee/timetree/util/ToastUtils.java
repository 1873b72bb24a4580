/*
 * Shows short or long toasts from a string, a string resource or a formatted resource, using
 * either the caller's context or the application context from AppServices. It also maps errors to
 * user-facing toast messages. The resource overloads resolve the text first and then delegate to
 * the string overloads.
 */
package works.jubilee.timetree.util;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.CancellationException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.net.CommonError;

public class ToastUtils {

    /**
     * Uses the application context, so no Activity is needed.
     */
    public static void show(String message) {
        Toast.makeText(AppServices.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppServices.getApplicationContext().getString(resId));
    }

    /**
     * args are passed to getString as format arguments for the resource.
     */
    public static void show(int resId, Object... args) {
        show(AppServices.getApplicationContext().getString(resId, args));
    }

    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, int resId, Object... args) {
        show(context, context.getString(resId, args));
    }

    public static void showLong(String message) {
        Toast.makeText(AppServices.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        showLong(AppServices.getApplicationContext().getString(resId));
    }

    public static void showLong(int resId, Object... args) {
        showLong(AppServices.getApplicationContext().getString(resId, args));
    }

    /**
     * Cancellations show nothing. Known CommonError codes map to dedicated messages, with
     * INVALID_USER and DELETED_USER sharing one. Any other code is shown through error_common with
     * its numeric code as text, and a throwable that is not a CommonError uses -1 there instead.
     */
    public static void showCommonError(Throwable throwable) {
        if (throwable instanceof CancellationException) {
            return;
        }
        if (throwable instanceof CommonError) {
            CommonError commonError = (CommonError) throwable;
            switch (commonError.getErrorCode()) {
                // No toast for an expired session.
                case EXPIRED_SESSION:
                    break;
                case MAX_CALENDAR:
                    show(R.string.error_max_calendar);
                    break;
                case MAX_CALENDAR_EVENT :
                    show(R.string.error_max_calendar_event);
                    break;
                case MAX_CALENDAR_EVENT_ACTIVITY :
                    show(R.string.error_max_calendar_event_activity);
                    break;
                case MAX_CALENDAR_OWNER :
                    show(R.string.error_max_calendar_member);
                    break;
                case INVALID_USER :
                case DELETED_USER :
                    show(R.string.error_deleted_user);
                    break;
                case SIGNATURE_EXPIRED :
                    show(R.string.error_signature_expired);
                    break;
                case INVALID_INVITATION :
                    show(R.string.error_invalid_invitation);
                    break;
                case UNDER_MAINTENANCE :
                    show(R.string.maintenance_message);
                    break;
                // For example, a code whose getCode() is 42 is shown as error_common formatted
                // with "42".
                default:
                    show(R.string.error_common, String.valueOf(commonError.getErrorCode().getCode()));
                    break;
            }
        } else {
            show(R.string.error_common, String.valueOf(-1));
        }
    }
}
