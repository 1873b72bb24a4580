/*
 * Package-private GET with no parameters against the alias-code validation URI built from the
 * given code.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

class NorroTiaAliasValidationGetRequest extends CommonAuthSingleRequest {

    NorroTiaAliasValidationGetRequest(String aliasCode) {
        super(Method.GET, URIHelper.getNorroTiaAliasCodeValidationURI(aliasCode), null);
    }
}
