/*
 * An untyped list that starts with one element, its id boxed as an Integer, and keeps its
 * SearchHistory owner.
 */
package unnamed;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SingleIdList extends ArrayList
{
	final SearchHistory owner;
	final int id;
	
	
	SingleIdList(final SearchHistory parent, final int i)
	{
		super();
		owner = parent;
		id = i;
		add(id);
	}

}
