/*
 * Holds the call records for one number and its cached name. addCall appends a CallRecord to the
 * calls list. copy and clone rebuild the entry with new records. dispose empties the list and
 * drops its strings before the base dispose runs.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public final class CallEntry extends DataItem {
	public static final int TYPE = TYPE_CALL;
	
	public String number;
	public String name;
	public LinkedList calls;

	public CallEntry(String number, String name) {
		this.number = number;
		this.name = name;
		this.calls = new LinkedList();
	}

	/**
	 * Appends to the end and returns the new record. CallLogLoader adds rows newest first, so the
	 * list runs from newest to oldest.
	 */
	public final CallRecord addCall(long duration, long date, int type, int id) {
		CallRecord call = new CallRecord(duration, date, type, id);
		calls.add(call);
		return call;
	}

	@Override
	public final Object clone() {
		return copy();
	}

	@Override
	public final void dispose() {
		calls.clear();
		calls = null;
		number = null;
		name = null;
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
		// Each record is re-created through addCall, so the copy holds new CallRecord objects
		// while sharing the number and name strings.
		CallEntry call = new CallEntry(number, name);
		for (Iterator it = calls.iterator(); it.hasNext();) {
			CallRecord record = (CallRecord) it.next();
			call.addCall(record.duration, record.date, record.type, record.id);
		}
		return call;
	}

	@Override
	public final int getCode() {
		return TYPE;
	}

}
