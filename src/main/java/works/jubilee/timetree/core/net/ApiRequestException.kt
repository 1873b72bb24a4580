package works.jubilee.timetree.core.net

import okhttp3.Response

/**
 * APIリクエストの例外クラス
 */
class ApiRequestException
/**
 * @param method リクエストのメソッド
 * @param requestUri リクエストのURI
 * @param response レスポンス（ある場合）
 * @param cause 原因となった例外（ある場合）
 */(
    method: String,
    requestUri: String,
    response: Response? = null,
    cause: Throwable? = null
) : RuntimeException(
    "Request failed: [$method] $requestUri",
    response?.let { HttpException(it, cause) } ?: cause
)
