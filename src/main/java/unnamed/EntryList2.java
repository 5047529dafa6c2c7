package unnamed;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;
import java.util.Iterator;

public class EntryList2 {
	private ArrayList names;
	private ArrayList paths;
	private ArrayList timestamps;
	
	public EntryList2(){
	   names = new ArrayList();
	   paths = new ArrayList();
	   timestamps = new ArrayList();
	}
	
	/**
	 * Returns the first index whose timestamp matches, and also returns 0 when nothing matches.
	 */
	public int indexOfTimestamp(long l) {
		int i = 0;
		for (Object timestamp : timestamps) {
			if (((Long) timestamp).longValue() == l) {
				return i;
			}
			i++;
		}
		return 0;
	}
	
	/**
	 * Any index outside the list gives -1.
	 */
	public long getTimestamp(int i) {
		if ((i >= 0) && (i < timestamps.size()))
			return ((Long) timestamps.get(i)).longValue();
		return -1L;
	}
		
	/**
	 * The three lists stay parallel. Each add appends to all three, so one index addresses one
	 * entry.
	 */
	public void add(String paramString1, String paramString2, long paramLong) {
		this.names.add(paramString1);
		this.paths.add(paramString2);
		this.timestamps.add(Long.valueOf(paramLong));
	}
	
	public String[] getDisplayNames() {
		// In French the paths list is shown, otherwise the names list.
		ArrayList localArrayList = (Preferences.isFrench()) ? this.paths : this.names;
		int i = 0;
		String[] arrayOfString = new String[localArrayList.size()];
		for (Iterator localIterator = localArrayList.iterator(); localIterator.hasNext();
         arrayOfString[(i++)] = ((String) localIterator.next())
		);
		return arrayOfString;
		
	}

}
