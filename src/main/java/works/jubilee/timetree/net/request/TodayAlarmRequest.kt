/*
 * An authenticated GET of today's alarm endpoint, sent with null parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class TodayAlarmRequest : AuthenticatedApiCall(HttpMethod.GET, ApiUrls.todayAlarmURI, null)
