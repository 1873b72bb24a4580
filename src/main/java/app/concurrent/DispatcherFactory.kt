package app.concurrent

import dispatcher.BaseDispatcher
import java.lang.reflect.InvocationTargetException

/**
 * ディスパッチャを生成するファクトリ.
 */
interface DispatcherFactory {

  /**
   * 読み込みの優先度.
   */
  fun getLoadPriority(): Int

  /**
   * エラー時に添えるヒント. 既定では null.
   */
  fun hintOnError(): String? = null

  /**
   * ディスパッチャを生成する.
   *
   * @param allFactories すべてのファクトリ.
   * @return 生成されたディスパッチャ.
   */
  @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
  fun createDispatcher(allFactories: List<DispatcherFactory>): BaseDispatcher
}
