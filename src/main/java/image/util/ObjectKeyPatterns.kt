package image.util

import java.util.regex.Pattern

/**
 * オブジェクトキーをプレフィックスと残りの要素に分割するパターン
 * プレフィックスと「/」の後に1つ以上の文字が続く文字列にマッチ
 * - group(1): プレフィックス部分（/までの文字列）
 * - group(2): 残りの要素
 */
@JvmField
val objectKeyPattern: Pattern = Pattern.compile("^(.+?)/(.+)$")
