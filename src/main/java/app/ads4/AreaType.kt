/*
 * Names the tappable regions of an ad by id; get returns Unknown for any id not listed.
 */
package app.ads4

enum class AreaType(val id: String) {
  GlobalArea("global_area"), // 広告タップ範囲
  BottomArea("bottom_area"), // 画像以外部分
  ImageArea("image_area"), // 画像範囲
  VideoArea("video_area"), // 動画範囲
  Cta("cta"), // CTA
  Unknown("unknown"),
  ;

  companion object {
    fun get(id: String): AreaType {
      return entries.find { it.id == id } ?: Unknown
    }
  }
}
