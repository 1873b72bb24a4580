/*
 * Sends a parameterless GET to the URI that URIHelper builds from the alias code.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class NorroTiaAliasCodeGetRequest extends CommonAuthSingleRequest {

    public NorroTiaAliasCodeGetRequest(String aliasCode) {
        super(Request.Method.GET, URIHelper.getNorroTiaAliasCodeURI(aliasCode), null);
    }
}
