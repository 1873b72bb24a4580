/*
 * Parses a sign-up response into a user, a push setting, a session key, a refresh token and a
 * property list, then hands them to the onSignUp hook. Whatever that hook returns becomes the
 * success result.
 */
package works.jubilee.timetree.net.responselistener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenProperty;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.net.CommonResponseListener;

public class SignUpResponseListener extends CommonAuthResponseListener {

	public SignUpResponseListener(CommonResponseListener l) {
		super(l);
	}
	
  @Override
  public boolean onSuccess(JSONObject response) throws JSONException {
  	// Each of these lookups throws JSONException when its key is missing, so onSignUp runs only
  	// after every field has been read.
  	JSONObject userObj = response.getJSONObject("user");
  	LocalUser user = new LocalUser(userObj);
  	JSONObject deviceObj = response.getJSONObject("device");
  	boolean pushAlert = deviceObj.getBoolean("push_alert");
  	String apiKey = response.getString("session_key");
  	String refreshToken = response.getString("refresh_token");
  	JSONArray propertiesArray = response.getJSONArray("properties");
  	List<OvenProperty> propertyList = new ArrayList<OvenProperty>();
  	// The properties keep their array order, and an empty array gives an empty list.
  	for (int i = 0; i < propertiesArray.length(); i++) {
  		JSONObject json = propertiesArray.getJSONObject(i);
  		OvenProperty property = new OvenProperty(json);
  		propertyList.add(property); 		
  	}
  	return onSignUp(response, user, pushAlert, apiKey, refreshToken, propertyList);
  }

	/**
	 * By default this hook ignores its arguments and returns false; subclasses override it to use
	 * the parsed values.
	 */
	public boolean onSignUp(JSONObject json, LocalUser user, boolean pushAlert, String apiKey, String refreshToken, List<OvenProperty> properties) 
			throws JSONException {
		return false;
	}
  
}
