/*
 * A java.util.ListIterator over a Rhino NativeTypedArrayView that reads and writes elements by
 * index through the view's get and set. add and remove throw UnsupportedOperationException, so the
 * iterator never changes the view's length. cursor is the index the next call to next would read,
 * and lastReturned is the index last handed out by next or previous, or -1 before either has run.
 */
package app.bytes;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.mozilla.javascript.typedarrays.NativeTypedArrayView;

public class ArrayIterator<T> implements ListIterator<T> {
    public final NativeTypedArrayView<T> array;
    public int cursor;
    public int lastReturned = -1;

    /**
     * The start index is not checked against the view's size; an index equal to size makes hasNext
     * false at once.
     */
    public ArrayIterator(NativeTypedArrayView<T> array, int index) {
        this.array = array;
        this.cursor = index;
    }

    public void add(T t) {
        throw new UnsupportedOperationException();
    }

    public boolean hasNext() {
        return this.cursor < this.array.size();
    }

    public boolean hasPrevious() {
        return this.cursor > 0;
    }

    public T next() {
        if (hasNext()) {
            T t = this.array.get(this.cursor);
            this.lastReturned = this.cursor;
            this.cursor++;
            return t;
        }
        throw new NoSuchElementException();
    }

    public int nextIndex() {
        return this.cursor;
    }

    public T previous() {
        if (hasPrevious()) {
            // The cursor moves back before the read, so next then previous returns the same
            // element: cursor 3 gives element 3 from next (cursor 4), then element 3 again from
            // previous (cursor 3).
            int i = this.cursor - 1;
            this.cursor = i;
            this.lastReturned = i;
            return this.array.get(i);
        }
        throw new NoSuchElementException();
    }

    public int previousIndex() {
        return this.cursor - 1;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes through the list set into the array itself. It is never reset, so repeated set calls keep
     * writing to the same index.
     */
    public void set(T t) {
        int i = this.lastReturned;
        // -1 means neither next nor previous has run yet, so there is no element to replace.
        if (i >= 0) {
            this.array.set(i, t);
            return;
        }
        throw new IllegalStateException();
    }
}
