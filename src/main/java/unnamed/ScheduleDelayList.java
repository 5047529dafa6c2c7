package unnamed;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Three parallel lists hold an English name, a French name and a timestamp per entry; add appends
 * to all three together, so index i from getDisplayNames matches getTimestamp(i).
 */
public class ScheduleDelayList {
	private ArrayList englishNames;
	private ArrayList frenchNames;
	private ArrayList timestamps;
	
	public ScheduleDelayList(){
	   englishNames = new ArrayList();
	   frenchNames = new ArrayList();
	   timestamps = new ArrayList();
	}
	
	/**
	 * Returns the index of the first matching timestamp, or 0 when none matches, so an unknown
	 * value maps to the first entry rather than to -1.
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
	 * An out-of-range index, including a negative one, returns -1 instead of throwing.
	 */
	public long getTimestamp(int i) {
		if ((i >= 0) && (i < timestamps.size()))
			return ((Long) timestamps.get(i)).longValue();
		return -1L;
	}
		
	public void add(String english, String french, long timestamp) {
		this.englishNames.add(english);
		this.frenchNames.add(french);
		this.timestamps.add(Long.valueOf(timestamp));
	}
	
	public String[] getDisplayNames() {
		// In French the French names are shown, otherwise the English ones.
		ArrayList labels = (Preferences.isFrench()) ? this.frenchNames : this.englishNames;
		int i = 0;
		String[] result = new String[labels.size()];
		for (Iterator it = labels.iterator(); it.hasNext();) {
			result[i++] = (String) it.next();
		}
		return result;
	}

}
