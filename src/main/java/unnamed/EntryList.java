package unnamed;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Three parallel lists: name, name shown in French, and numeric id at the same index.
 */
public class EntryList {
	
	private EntryList() {
	}
	
	private ArrayList names = new ArrayList(), values = new ArrayList(), ids = new ArrayList();
	
	/**
	 * The listener argument is not used.
	 */
	public EntryList(CheckBoxHolder tcl) {
		this();
	}

	public int getValue(int ix) {
		// An out-of-range index returns -1 instead of throwing.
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
		
		user = Preferences.isFrench() ? values : names;
		String[] nms = new String[user.size()];
		int ix = 0;
		Iterator ib = user.iterator();
		while (ib.hasNext())
			nms[ix++] = (String)ib.next();
		return nms;
	}

	public int indexOf(int aValue) {
		int s = 0;
        Iterator ib = ids.iterator();
        
        while (ib.hasNext()) {
            if (((Integer)ib.next()).intValue() == aValue)
                return s;
            s++;
        }
        // An unknown value falls back to index 0, so nameAt gives the first entry; on an empty
        // list nameAt throws.
        return 0;
		
	}

	public String nameAt(int aValue) {
		int x = indexOf(aValue);
		return Preferences.isFrench() ? (String)values.get(x) : (String)names.get(x);
	}
}
