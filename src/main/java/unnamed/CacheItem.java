package unnamed;

/**
 * This class represents a cache item
 *
 */
public class CacheItem {

	private long timestamp = 0;
	private String path = null;
	
	private long size = 0;
	
	
	/**
	 * Arguments come in the order size, path, then timestamp.
	 */
	public CacheItem(long _size, String _path, long _timestamp) {
		super();
		path = _path;
		size = _size;
		timestamp = _timestamp;
	}
	
	
	public long getSize() {
		return(this.size);
	}
	
}
