package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

/**
 * OGPカードのクリック数の集計
 */
class PluginClickCountsRequest(url: String) : RequestSpec(
    HttpMethod.PUT,
    ApiUrls.pluginClickCountsURI,
    JsonParams().setParam("count_url", url)
)
