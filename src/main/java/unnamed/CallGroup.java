/*
 * A DataGroup of call entries that carries a count, which CallLogLoader sets to the newest call's
 * id; createEmpty passes the count on, so deep copies keep it.
 */
package unnamed;

public final class CallGroup extends DataGroup {

	public static final int TYPE = TYPE_CALL_GROUP;

	public int count;

	public CallGroup(int count) {
		super();
		this.count = count;
	}

	@Override
	protected final DataGroup createEmpty() {
		return new CallGroup(count);
	}

	@Override
	public final int getCode() {
		return TYPE;
	}

}
