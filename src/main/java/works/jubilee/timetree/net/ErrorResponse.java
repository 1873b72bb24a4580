/*
 * Throwable that copies the message, error code and params out of a CommonError so they can travel
 * as an exception.
 */
package works.jubilee.timetree.net;

import org.json.JSONObject;

public class ErrorResponse extends Throwable {

    private final ErrorCode errorCode;
    private final JSONObject params;

    public ErrorResponse(CommonError commonError) {
        super(commonError.getMessage());

        errorCode = commonError.getErrorCode();
        params = commonError.getParams();
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public JSONObject getParams() {
        return params;
    }
}
