/*
 * Immutable record of one call: duration, date, provider id, and a call type narrowed to a byte.
 */
package unnamed;

public final class CallRecord {

	public final long duration;
	public final byte type;
	public final long date;
	public final int id;

	public CallRecord(long duration, long date, int type, int id) {
		this.duration = duration;
		this.type = (byte) type;
		this.date = date;
		this.id = id;

	}

}
