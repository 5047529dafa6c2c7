/*
 * Holds a list of choices, each with an English label, a French label and a numeric id, stored in
 * three parallel lists. addEntry appends to all three at once, so one index names the same entry
 * in each. getNames gives the labels in the language Preferences reports at call time, and getIdAt
 * maps a chosen position back to its id.
 */
package unnamed;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;
import java.util.Iterator;

public class AppEntryList {
    
    /**
     * The three lists stay the same length only because addEntry is the one place that appends to
     * them.
     */
    private ArrayList
            // French labels
            frenchNames = new ArrayList(),
            // English labels
            englishNames = new ArrayList(),
            // values
            ids = new ArrayList();

    /**
     * Linear search from the front, so the first matching id wins. An id not in the list also
     * returns 0, which cannot be told apart from a match at the first entry.
     */
    public int indexOfId(long id) {
        int i = 0;
        for (Iterator<Long> it = ids.iterator(); it.hasNext();) {
            long lid = it.next().longValue();
            if (lid == id) return i;
            i++;
        }
        return 0;
    }

    public long getIdAt(int i) {
        // Returns -1 for a negative position or one past the end, such as a spinner position when
        // the list is empty.
        return (i < 0 || i >= ids.size()) ? -1 : ((Long)ids.get(i)).longValue();
    }

    public void addEntry(String english, String french, long id) {
        englishNames.add(english);
        frenchNames.add(french);
        ids.add(Long.valueOf(id));
    }

    public String[] getNames() {
        // The language is read on each call, so a later change of preference shows on the next
        // call.
        ArrayList labels = Preferences.isFrench() ? frenchNames : englishNames;
        String[] names = new String[labels.size()];
        int i=0;
        for (Iterator<String> it = labels.iterator(); it.hasNext();) {
            names[i++] = it.next();
        }
        return names;
    }

}
