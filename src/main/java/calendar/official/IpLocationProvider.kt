/*
 * Contract for an IP-based location lookup returned as a nullable string.
 */
package calendar.official

interface IpLocationProvider {
  /**
   * IPアドレスから取得した地理情報を文字列で返す
   */
  suspend fun getIpLocation(): String?
}
