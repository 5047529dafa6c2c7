/*
 * Sorts any List with a Comparator. It copies the list to an array, sorts the array, then writes
 * the elements back in order through a ListIterator.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class ListSorter {
    public static void sortInPlace(List list, Comparator comparator) {
        Object[] array = list.toArray();
        Arrays.sort(array, comparator);

        // Writing back through set keeps the same list object, and it needs a list whose iterator
        // supports set.
        ListIterator i = list.listIterator();
        for (int j=0; j<array.length; j++) {
            i.next();
            i.set(array[j]); //each call to next() precedes a call to set()
        }
    }
}
