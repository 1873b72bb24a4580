package app.concurrent

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class CloseableLockFreeQueue<E : Any>(singleConsumer: Boolean) {
  private companion object {
    /**
     * The updater finds the backing field by its JVM name, so renaming the property makes
     * newUpdater throw when this class is first used.
     */
    val updater: AtomicReferenceFieldUpdater<CloseableLockFreeQueue<*>, Any> =
      AtomicReferenceFieldUpdater.newUpdater(
        CloseableLockFreeQueue::class.java,
        Any::class.java,
        "_cur\$volatile"
      )
  }

  // Only read and written through the updater above
  @Volatile
  private var `_cur$volatile`: Any = QueueNode<Any>(8, singleConsumer)

  fun addLast(element: E): Boolean {
    while (true) { // lock-free loop on cur
      val cur = updater[this] as QueueNode<E>
      when (cur.addLast(element)) {
        0 -> return true // added
        // A failed compareAndSet means another thread already moved cur. Either way the loop reads
        // cur again and retries.
        1 -> {
          // move to next queue
          updater.compareAndSet(this, cur, cur.next())
        }

        2 -> return false // this queue is closed for add, cannot add more
      }
    }
  }

  fun close() {
    while (true) { // lock-free loop on cur
      val cur = updater[this] as QueueNode<E>
      if (cur.close()) return
      // move to next queue
      updater.compareAndSet(this, cur, cur.next())
    }
  }

  /**
   * Only the current node is read, so a node reached later through next() is not counted.
   */
  fun getSize(): Int = with((updater[this] as QueueNode<E>)) { size }

  val isClosed: Boolean
    get() = with((updater[this] as QueueNode<E>)) { isClosed }

  val isEmpty: Boolean
    get() = with((updater[this] as QueueNode<E>)) { isEmpty }

  fun <R> map(transform: (E) -> R): List<R> = with((updater[this] as QueueNode<E>)) { map(transform) }

  fun removeFirstOrNull(): E? {
    while (true) { // lock-free loop on cur
      val cur = updater[this] as QueueNode<E>
      val result = cur.removeFirstOrNull()
      // REMOVE_FROZEN is matched by identity and is never returned. Only real elements or null
      // come back to callers.
      if (result !== QueueNode.REMOVE_FROZEN) return result as E?
      // move to next queue
      updater.compareAndSet(this, cur, cur.next())
    }
  }
}
