package works.jubilee.timetree.db

import android.database.Cursor

/**
 * Cursorの内容をListに保持する。
 *
 * @param T 戻り値のデータ型
 * @param read Cursorのデータを構築する関数
 *
 * @return [T] なリスト
 */
fun <T> Cursor.readList(read: Cursor.() -> T): List<T> {
  // An empty cursor gives an empty list; the cursor ends past the last row and is not closed here.
  return buildList {
    if (moveToFirst()) {
      do {
        add(read(this@readList))
      } while (moveToNext())
    }
  }
}
