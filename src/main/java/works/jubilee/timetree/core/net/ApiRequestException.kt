package works.jubilee.timetree.core.net

import okhttp3.Response

/**
 * APIリクエストの例外クラス
 */
class ApiRequestException
/**
 * @param requestMethod リクエストのメソッド
 * @param requestUrl リクエストのURI
 * @param response レスポンス（ある場合）
 * @param cause 原因となった例外（ある場合）
 */(
    requestMethod: String,
    requestUrl: String,
    response: Response? = null,
    cause: Throwable? = null
) : RuntimeException(
    "Request failed: [$requestMethod] $requestUrl",
    response?.let { HttpException(it, cause) } ?: cause
)
