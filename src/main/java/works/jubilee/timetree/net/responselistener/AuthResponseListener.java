package works.jubilee.timetree.net.responselistener;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonResponseListener;

/**
 * 認証リクエストが成功した時に実行されるListener
 */
public class AuthResponseListener extends CommonAuthResponseListener {

	
	public AuthResponseListener() {
		this(null);
	}
	
	public AuthResponseListener(CommonResponseListener l) {
		super(l);
	}
	
  /**
   * Saves the whole auth response through the local user model, then returns false. Auth error
   * codes are still handled by the inherited onFail.
   */
  @Override
  public boolean onSuccess(JSONObject response) throws JSONException {
    Models.localUsers().saveAuthResponse(response);
    return false;
  }

}
