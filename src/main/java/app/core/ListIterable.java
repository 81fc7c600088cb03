/*
 * Wraps an ArrayList so it can be used in a for-each loop; the list reference is kept as given and
 * not copied, and iterator() returns that list's own iterator.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListIterable implements Iterable {
    public final List object;

    @Override
    public final Iterator iterator() {
        return this.object.iterator();
    }

    public ListIterable(ArrayList object) {
        this.object = object;
    }
}
