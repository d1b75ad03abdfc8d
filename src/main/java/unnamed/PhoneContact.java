/*
 * Contact phone row held as a DataItem. The constructor fixes order, subOrder and priority.
 * compareTo sorts by subOrder, then by priority. copy moves every field into a new instance, and
 * dispose drops the strings before the base dispose.
 */
package unnamed;

import android.content.res.Resources;
import android.provider.ContactsContract;

public final class PhoneContact extends DataItem implements Comparable {
	public static final int TYPE = TYPE_CONTACT;

	public long dataId;
	public long contactId;
	public int rawId;
	public String lookupKey;
	public String displayName;
	public boolean primary;
	public String number;
	public int type;
	public String label;
	public boolean starred;
	public long lastTimeContacted;
	public int photoId;
	public int dataVersion;
	public int sortIndex = -1;

	public PhoneContact(int order, int subOrder, int priority) {
		this.order = order;
		this.priority = priority;
		this.subOrder = subOrder;
	}

	private int compareKeys(PhoneContact b) {
		if (b == null || subOrder < b.subOrder) return -1;
		if (subOrder > b.subOrder) return 1;
		if (priority < b.priority) return -1;
		if (priority > b.priority) return 1;
		return 0;
	}

	/**
	 * A custom type uses its own label; any other type looks up the platform's localized label
	 * resource for that phone type.
	 */
	private String getDisplayLabel(Resources res) {
		return (type == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) ?
			label : res.getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type));
	}

	@Override
	public final Object clone() {
		return copy();
	}

	@Override
	public final int compareTo (Object object) {
		PhoneContact b = (PhoneContact) object;
		// A null argument sorts after this contact. Example: subOrder 1 against 2 gives -1 before
		// priority is looked at, and equal subOrders fall through to priority.
		if (b == null || subOrder < b.subOrder) return -1;
		if (subOrder > b.subOrder) return 1;
		if (priority < b.priority) return -1;
		if (priority > b.priority) return 1;
		return 0;
	}

	@Override
	public final void dispose() {
		displayName = null;
		number = null;
		label = null;
		lookupKey = null;
		super.dispose();
	}

	@Override
	final public int getPriority() {
		return subOrder;
	}

	@Override
	public final int getOrder() {
		return priority;
	}

	@Override
	public final DataItem copy() {
		// All primitive fields are copied, so the copy sorts the same way, while the strings are
		// shared with the original.
		PhoneContact item = new PhoneContact(order, subOrder, priority);
		item.displayName = displayName;
		item.number = number;
		item.label = label;
		item.lookupKey = lookupKey;
		item.primary = primary;
		item.sortIndex = sortIndex;
		item.contactId = contactId;
		item.rawId = rawId;
		item.dataId = dataId;
		item.type = type;
		item.starred = starred;
		item.lastTimeContacted = lastTimeContacted;
		item.photoId = photoId;
		item.dataVersion = dataVersion;
		return item;
	}

	@Override
	final public int getCode() {
		return TYPE;
	}

}
