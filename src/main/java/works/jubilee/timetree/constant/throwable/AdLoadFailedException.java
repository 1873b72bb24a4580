package works.jubilee.timetree.constant.throwable;

import com.google.android.gms.ads.AdRequest;

import works.jubilee.timetree.repository.ad.AdRequestConfig;

/**
 * Thrown when an ad could not be loaded. Non-negative error codes are the ones of {@link AdRequest}.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AdLoadFailedException extends Exception {

    /* ------------------------------------------------------------------------------------------ */
    /*                                                                               Static Fields */
    /* ------------------------------------------------------------------------------------------ */

    /**
     * The ad request was suppressed, because probably there is not ad inventory.
     */
    public static final int ERROR_CODE_REQUEST_SUPPRESSED = -1;
    /**
     * This user does not meet the conditions for displaying advertisement.
     */
    public static final int ERROR_CODE_NO_REQUIREMENTS = -2;
    /**
     * The ad request was successful, but it is a banned advertisement.
     */
    public static final int ERROR_CODE_BANNED = -3;
    /**
     * The ad request was timed out.
     */
    public static final int ERROR_CODE_TIMEOUT = -4;
    /**
     * The ad request was canceled.
     */
    public static final int ERROR_CODE_CANCELED = -101;
    /**
     * the ad request was successful. but it is a unsupported advertisement.
     */
    public static final int ERROR_CODE_UNSUPPORTED = -6;
    /**
     * the DFP request was successful. but the AdCreative request was unsuccessful.
     */
    public static final int ERROR_CODE_TT_REQUEST_FAILED = -7;

    /* ------------------------------------------------------------------------------------------ */
    /*                                                                      Private Static Methods */
    /* ------------------------------------------------------------------------------------------ */

    /**
     * Return the extended error message as String by its errorCode, and meta data as the request config.
     *
     * @param errorCode an error code that shall be one returned by getErrorCode()
     * @param adRequestParam the param of the ad request normally
     * @return error message
     */
    private static String formatErrorMessage(int errorCode, AdRequestConfig adRequestParam) {
        // The text is chosen by code, and the code is always appended after it, so two codes that
        // share a text still give different messages.
        String message;
        // Case labels must stay distinct constants. The internal codes are negative so they cannot
        // clash with the non-negative AdRequest codes, which would fail to compile as duplicate
        // labels.
        switch (errorCode) {
            // Internal errors -------------------------------------
            case ERROR_CODE_REQUEST_SUPPRESSED:
                message = "The ad request was suppressed, because probably there is not ad inventory.";
                break;
            case ERROR_CODE_NO_REQUIREMENTS:
                message = "This user does not meet the conditions for displaying advertisement.";
                break;
            case ERROR_CODE_BANNED:
                message = "The ad request was successful, but it is a banned advertisement.";
                break;
            case ERROR_CODE_TIMEOUT:
                message = "The ad request was timed out.";
                break;
            case ERROR_CODE_CANCELED:
                message = "The ad request was canceled.";
                break;
            case ERROR_CODE_UNSUPPORTED:
                message = "The ad request was successful. but it is a unsupported advertisement.";
                break;
            case ERROR_CODE_TT_REQUEST_FAILED:
                message = "The DFP request was successful. but the AdCreative request was unsuccessful.";
                break;
            // Constants of AdRequest --------------
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                message = "The ad request was invalid; for instance, the ad unit ID was incorrect.";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                message = "The ad request was unsuccessful due to network connectivity.";
                break;
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                message = "Something happened internally; for instance, an invalid response was received from the ad server.";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                message = "The ad request was successful, but no ad was returned due to lack of ad inventory.";
                break;
            // Unknown error ---
            default:
                // Any code without its own case still gets a message here, and its number is kept
                // in the suffix below.
                message = "Unknown dfp error";
        }

        // A null param only drops the metadata; the code is appended either way. Example:
        // ERROR_CODE_TIMEOUT with null gives "The ad request was timed out. (code: -4)".
        if (adRequestParam != null) {
            // The param is rendered through its toString(), so whatever that prints ends up in the
            // exception message and in any log of it.
            message += String.format(" (code: %s, %s)", errorCode, adRequestParam.toString());
        } else {
            message += String.format(" (code: %s)", errorCode);
        }

        return message;
    }

    /* ------------------------------------------------------------------------------------------ */
    /*                                                                                Object Scope */
    /* ------------------------------------------------------------------------------------------ */

    private final int errorCode;

    /* ------------------------------------------------------------------------------------------ */
    /*                                                                         Public Constructor */
    /* ------------------------------------------------------------------------------------------ */

    /**
     * Constructs new exceptions with the suggested error code.
     *
     * @param errorCode an error code that shall be one returned by getErrorCode()
     */
    public AdLoadFailedException(int errorCode) {
        // The message has to be built before the field is set because super() runs first. That is
        // why formatErrorMessage is static: it cannot read instance state yet.
        super(formatErrorMessage(errorCode, null));
        this.errorCode = errorCode;
    }

    /**
     * Constructs new exceptions with the suggested error code and meta data.
     *
     * @param errorCode an error code that shall be one returned by getErrorCode()
     * @param adRequestParam the param of the ad request normally
     */
    public AdLoadFailedException(int errorCode, AdRequestConfig adRequestParam) {
        super(formatErrorMessage(errorCode, adRequestParam));
        this.errorCode = errorCode;
    }

    /**
     * Constructs new exceptions with the suggested error code and cause.
     *  @param errorCode an error code that shall be one returned by getErrorCode()
     * @param e the cause
     */
    public AdLoadFailedException(int errorCode, Throwable e) {
        // No request param comes with a cause, so this message carries only the code suffix.
        super(formatErrorMessage(errorCode, null), e);
        this.errorCode = errorCode;
    }

    /* ------------------------------------------------------------------------------------------ */
    /*                                                                              Public Access */
    /* ------------------------------------------------------------------------------------------ */

    public int getErrorCode() {
        // Callers should branch on this value rather than parse the message text.
        return errorCode;
    }
}
