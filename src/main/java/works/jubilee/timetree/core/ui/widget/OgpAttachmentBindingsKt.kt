/*
 * Forwards a possibly null Ogp record to setOgp.
 */
package works.jubilee.timetree.core.ui.widget

import works.jubilee.timetree.db.Ogp

/**
 * OGP 情報をセットする。
 */
fun OgpAttachmentView.bindOgp(ogp: Ogp?) {
    setOgp(ogp)
}
