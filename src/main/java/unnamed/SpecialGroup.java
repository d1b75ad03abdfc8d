/*
 * A DataGroup with no extra state; createEmpty returns a new SpecialGroup for deep copies.
 */
package unnamed;

public final class SpecialGroup extends DataGroup {
	
	public static final int TYPE = TYPE_SPECIAL_GROUP;

	public SpecialGroup() {
		super();
	}

	@Override
	protected final DataGroup createEmpty() {
		return new SpecialGroup();
	}

	@Override
	public final int getCode() {
		return TYPE;
	}

}
