/*
 * Supplies the list operations of an immutable random-access list using only size() and get(i),
 * which subclasses provide. Searching, equality, hashing and copying all run index loops over
 * those two methods. Every mutating method throws. Iteration goes through listIterator(int), and
 * empty lists share one iterator. subList and fromArray return the shared ArrayBackedList.EMPTY
 * for zero length, so no empty instances are allocated.
 */
package app.immutable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A random-access {@link List} whose mutating methods throw {@link UnsupportedOperationException}.
 */
public abstract class ImmutableList<E> extends AbstractImmutableCollection<E>
    implements List<E>, RandomAccess {

  /**
   * Default cursor position used by iterator(), typedIterator() and listIterator().
   */
  public static final int START_INDEX = 0;

  /**
   * This single instance is returned for every empty list, whatever starting index passed the
   * bounds check.
   */
  @SuppressWarnings("unchecked") // The empty iterator is safe for all types.
  private static final ListIteratorBase EMPTY_ITERATOR =
      new ImmutableListIterator<Object>(ArrayBackedList.EMPTY, START_INDEX);

  ImmutableList() {}

  @Override
  public final boolean contains(Object object) {
    return indexOf(object) >= 0;
  }

  @Override
  public final Iterator<E> iterator() {
    return listIterator(0);
  }

  @Override
  public final ImmutableIterator<E> typedIterator() {
    return listIterator(START_INDEX);
  }

  @Override
  public final int indexOf(Object target) {
    // A null target is never found, so contains(null) is false and no element's equals is called.
    if (target == null) {
      return -1;
    }
    for (int i = 0, size = size(); i < size; i++) {
      if (target.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override public final int lastIndexOf(Object target) {
    if (target == null) {
      return -1;
    }
    // Scans from the end, so the first match is the last occurrence.
    for (int i = size() - 1; i >= 0; i--) {
      if (target.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Deprecated
  @Override public final boolean addAll(int index, Collection<? extends E> collection) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override public final void add(int index, E element) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override public final E remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override public final E set(int index, E element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final ListIterator<E> listIterator() {
    return listIterator(START_INDEX);
  }

  @Override
  public final ListIteratorBase listIterator(int from) {
    // The bound is size()+1 because a cursor may sit after the last element: a size-3 list accepts
    // 0..3. The check runs before the empty case, so an empty list still rejects any index other
    // than 0.
    Preconditions.checkIndex(from, size() + 1, "index");
    if (isEmpty()) {
      return EMPTY_ITERATOR;
    }
    return new ImmutableListIterator<E>(this, from);
  }

  @Override
  public ImmutableList<E>
      subList(int fromIndex, int toIndex) {
    Preconditions.checkFromToIndex(fromIndex, toIndex, size());
    int length = toIndex - fromIndex;
    // Covering the whole range returns this list itself, as in subList(0, size()).
    if (length == size()) {
      return this;
    } else if (length == 0) {
      return ArrayBackedList.EMPTY;
    } else {
      // Passes the offset and the length, not the end index: subList(2, 5) gives offset 2 and
      // length 3.
      return new SubList<E>(this, fromIndex, length);
    }
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof List) {
      List<?> that = (List<?>) object;

      int size = size();
      if (size != that.size()) {
        return false;
      }

      // A RandomAccess list is compared by index. Any other list is walked with iterators, which
      // avoids repeated get(i) calls on lists like LinkedList.
      if ((that instanceof RandomAccess)) {
        for (int i = 0; i < size; i++) {
          if (!ValueEquals.areEqual(get(i), that.get(i))) {
            return false;
          }
        }
        return true;
      } else {
        Iterator<E> thisIterator = iterator();
        Iterator<?> thatIterator = that.iterator();
        while (thisIterator.hasNext()) {
          if (!thatIterator.hasNext() || !ValueEquals.areEqual(thisIterator.next(), thatIterator.next())) {
            return false;
          }
        }
        // Sizes already matched, but the other list's iterator must also be used up for the lists
        // to count as equal.
        return !thatIterator.hasNext();
      }
    }
    return false;
  }


  @Override
  public final int hashCode() {
    // Uses the hash formula from the java.util.List contract, so the result matches any equal
    // List: the list [a] hashes to 31 + a.hashCode().
    int hash = 1;
    for (int i = 0, length = size(); i < length; i++) {
      hash = 31 * hash + get(i).hashCode();
    }
    return hash;
  }

  /**
   * A length of 0 returns the shared empty list, whatever the array contains.
   */
  static <E> ImmutableList<E> fromArray(Object[] contents, int length) {
    if (length == 0) {
      return ArrayBackedList.EMPTY;
    } else {
      return (ImmutableList<E>) new ArrayBackedList(contents, length);
    }
  }

  // Writes the elements into dst starting at pos and returns the index after the last one written.
  @Override
  int copyTo(Object[] dst, int pos) {
    // For example, size 3 and pos 2 fill dst[2], dst[3] and dst[4] and return 5; the caller must
    // make dst large enough.
    int size = size();
    for (int index = 0; index < size; index++) {
      dst[pos + index] = get(index);
    }
    return pos + size;
  }
}
