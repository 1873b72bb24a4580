/*
 * Builds a GET request with no parameters for the fixed calendars URI; it takes no arguments.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class CalendarsRequest() : ApiRequest(HttpMethod.GET, TimeTreeUrls.calendarsURI, null)
