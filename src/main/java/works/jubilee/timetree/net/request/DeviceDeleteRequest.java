/*
 * Sends an authenticated DELETE with a null body to the device URI, reporting the result to the
 * listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class DeviceDeleteRequest extends CommonAuthRequest {
    public DeviceDeleteRequest(final CommonResponseListener listener) {
        super(Method.DELETE, URIHelper.getDeviceURI(), null, listener);
    }

    /**
     * The builder holds only the response listener, which build hands to the new request; the
     * result is typed as CommonRequest.
     */
    public static class Builder extends CommonRequest.Builder {
        CommonResponseListener mListener;

        public Builder setResponseListener(final CommonResponseListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public CommonRequest build() {
            final RequestParams params = new RequestParams();
            return new DeviceDeleteRequest(mListener);
        }
    }
}
