/*
 * Three parallel lists hold, for each entry, an English name, a French name and an integer value.
 * Lookups pick the French or English label from Preferences.isFrench().
 */
package unnamed;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;
import java.util.Iterator;

public class EntryList {
	
	private EntryList() {
	}
	
	/**
	 * Indexes line up: position i in names, values and ids belongs to the same entry.
	 */
	private ArrayList names = new ArrayList(), values = new ArrayList(), ids = new ArrayList();
	
	public EntryList(CheckBoxHolder holder) {
		this();
	}

	public int getValue(int ix) {
		// An out-of-range position gives -1 instead of throwing.
		if (ix < 0 || ix >= ids.size())
			return -1;
		return ((Integer)ids.get(ix)).intValue();
	}
	
	public void add(String name, String valueName, int valueNo) {
		names.add(name);
		values.add(valueName);
		ids.add(Integer.valueOf(valueNo));
	}

	public String[] getNames() {
		ArrayList user;
		
		// values holds the French labels, names the English ones.
		user = Preferences.isFrench() ? values : names;
		String[] labels = new String[user.size()];
		int ix = 0;
		Iterator it = user.iterator();
		while (it.hasNext())
			labels[ix++] = (String)it.next();
		return labels;
	}

	/**
	 * Linear search from the start, so with duplicate values the first match wins.
	 */
	public int indexOf(int aValue) {
		int s = 0;
        Iterator it = ids.iterator();
        
        while (it.hasNext()) {
            if (((Integer)it.next()).intValue() == aValue)
                return s;
            s++;
        }
        // An unknown value maps to position 0. For example, with ids [1, 7, 30], indexOf(7) is 1
        // and indexOf(99) is 0.
        return 0;
		
	}

	public String nameAt(int aValue) {
		int x = indexOf(aValue);
		// Through indexOf, an unknown value returns the first entry's label. An empty list throws
		// IndexOutOfBoundsException.
		return Preferences.isFrench() ? (String)values.get(x) : (String)names.get(x);
	}
}
