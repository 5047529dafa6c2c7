/*
 * Holds a key, a French label, an English label and child groups mapped by each child's key.
 * Adding a child whose key is already present replaces the earlier child. clone copies the key and
 * labels but no children.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RiskyGroup  {
	private String key=null, frenchLabel=null, englishLabel=null;
	private Map children=new HashMap();
	public RiskyGroup(String key, String frenchLabel, String englishLabel) {
		this.key=key; this.frenchLabel=frenchLabel; this.englishLabel=englishLabel;
	}
	public String getKey() { return key; }
	public void addChild(RiskyGroup child) {
		children.put(child.getKey(),child);
	}
	public String getFrenchLabel() { return frenchLabel; }
	public String getEnglishLabel() { return englishLabel; }
	public Collection getChildren() { return children.values(); }
	@Override
	public RiskyGroup clone() {
		return new RiskyGroup(key,frenchLabel,englishLabel);
	}
	
}
