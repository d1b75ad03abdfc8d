/*
 * Base for groups that own a list of DataItem objects. addItem appends items that are not null.
 * clone makes a deep copy through the subclass's createEmpty and each item's copy. dispose
 * disposes every item before dropping the list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class DataGroup extends BaseTask2 {
	/**
	 * Group codes start 100 above TYPE_ROOT, so they stay apart from the item codes TYPE_ROOT + 1
	 * to TYPE_ROOT + 5.
	 */
	public static final int TYPE_GROUP = DataItem.TYPE_ROOT + 100;
	protected static final int TYPE_PLAIN_GROUP = TYPE_GROUP + 1;
	protected static final int TYPE_CALL_GROUP = TYPE_GROUP + 2;
	protected static final int TYPE_TYPED_GROUP = TYPE_GROUP + 3;
	protected static final int TYPE_SPECIAL_GROUP = TYPE_GROUP + 4;
	protected static final int TYPE_EXTRA_GROUP = TYPE_GROUP + 5;

	public Collection items;

	public DataGroup() {
		this.items = new LinkedList();
	}

	private int itemCount() {
		return items.size();
	}

	@Override
	public Object clone() {
     		return deepCopy();
	}

	private DataGroup deepCopy() {
		DataGroup clone = createEmpty();
		for (Iterator it = items.iterator(); it.hasNext();) {
			DataItem item = (DataItem) it.next();
			clone.items.add(item.copy());
		}
		return clone;
	}

	protected abstract DataGroup createEmpty();

	public final void addItem(DataItem item) {
		if (item != null) {
			items.add(item);
		}
	}

	@Override
	public void dispose() {
		// Once the list is null, a later dispose skips the loop and does not touch the list.
		if (items != null) {
			for (Iterator it = items.iterator(); it.hasNext();) {
				((DataItem) it.next()).dispose();
			}
			items.clear();
		}
		items = null;
	}

}
