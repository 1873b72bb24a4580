/*
 * Tells whether a Uri's host exactly equals one fixed image host.
 */
package app.image

import android.net.Uri

private const val TOKUBAI_DOMAIN = "image.tokubai.co.jp"

fun Uri.hasTokubaiDomain(): Boolean {
  return host == TOKUBAI_DOMAIN
}
