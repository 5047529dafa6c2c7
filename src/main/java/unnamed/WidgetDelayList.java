/*
 * Three parallel lists of English names, French names and timestamps for widget delay choices,
 * kept aligned by add. getNames returns the names in the language that Preferences selects, in the
 * order they were added. The position of a name therefore matches the index that indexOfTimestamp
 * returns and getTimestamp accepts.
 */
package unnamed;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;
import java.util.Iterator;

public class WidgetDelayList {

	private ArrayList englishNames = new ArrayList();
	private ArrayList frenchNames = new ArrayList();
	
	private ArrayList timestamps = new ArrayList();
	
	public int indexOfTimestamp(long timestamp){
		// Linear search by position; a timestamp not in the list gives index 4, not -1.
		int counter = 0;
		Iterator i = timestamps.iterator();
		while(i.hasNext()){
			long current = ((Long) i.next()).longValue();
			if(current == timestamp)
				return counter;
			counter ++;
		}
		// not found
		return 4;
	}
	
	public long getTimestamp(int index){
		// An out-of-range index, e.g. -1 or the list size, falls back to the widget delay saved in
		// Preferences.
		return index >= 0 && index < timestamps.size() ? ((Long) timestamps.get(index)).longValue() : Preferences.getWidgetDelay();
	}
	
	public void add(String englishName, String frenchName, long timestamp){
		englishNames.add(englishName);
		frenchNames.add(frenchName);
		timestamps.add(Long.valueOf(timestamp));
	}
	
	public String[] getNames(){
		ArrayList names = Preferences.isFrench() ? frenchNames : englishNames;
		String[] out = new String[names.size()];
		Iterator i = names.iterator();
		int counter = 0;
		while(i.hasNext()){
			out[counter] = (String) i.next();
			counter ++;
		}
		return out;
	}
	
}
