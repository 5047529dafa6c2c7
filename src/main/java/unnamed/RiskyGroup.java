package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Children are keyed by key; adding a child with an existing key replaces the earlier one.
 */
public class RiskyGroup  {
	private String key=null, label=null, path=null;
	private Map children=new HashMap();
	public RiskyGroup(String key, String label, String path) {
		this.key=key; this.label=label; this.path=path;
	}
	public String getKey() { return key; }
	public void addChild(RiskyGroup child) {
		children.put(child.getKey(),child);
	}
	public String getLabel() { return label; }
	public String getPath() { return path; }
	public Collection getChildren() { return children.values(); }
	@Override
	public RiskyGroup clone() {
		return new RiskyGroup(key,label,path);
	}
	
}
