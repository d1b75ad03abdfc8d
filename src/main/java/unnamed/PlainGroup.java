/*
 * A DataGroup with no extra state; createEmpty returns a new PlainGroup for deep copies.
 */
package unnamed;

public final class PlainGroup extends DataGroup {

	public static final int TYPE = TYPE_PLAIN_GROUP;

	public PlainGroup() {
		super();
	}

	@Override
	protected final DataGroup createEmpty() {
		return new PlainGroup();
	}

	@Override
	public final int getCode() {
		return TYPE;
	}

}
