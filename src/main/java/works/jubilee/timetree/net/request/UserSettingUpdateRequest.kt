/*
 * Describes a multipart PUT to the user settings endpoint. It passes the caller's string, list and
 * file path maps through unchanged, with null as the last argument.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.MultipartRequest as UploadRequest

class UserSettingUpdateRequest(
    stringParams: Map<String, String>, listParams: Map<String, List<Any>>,
    filesPath: Map<String, List<String>>
) : UploadRequest(HttpMethod.PUT, url = ApiUrls.userSettingURI, stringParams, listParams, filesPath, null)
