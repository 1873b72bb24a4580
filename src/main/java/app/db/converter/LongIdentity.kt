/*
 * Function returning its Long argument unchanged; used when reading JSON arrays.
 */
package app.db.converter

object LongIdentity : (Long) -> Long {
  override fun invoke(p1: Long): Long {
    return p1
  }
}
