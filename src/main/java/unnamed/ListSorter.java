package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class ListSorter {
    /**
     * Sorts a copy, then writes it back through the iterator. The list must support set.
     */
    public static void sortInPlace(List l, Comparator c) {
        Object[] a = l.toArray();
        Arrays.sort(a, c);

        ListIterator i = l.listIterator();
        for (int j=0; j<a.length; j++) {
            i.next();
            i.set(a[j]); //each call to next() preceeds a call to set()
        }
    }
}
