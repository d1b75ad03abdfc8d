/*
 * A DataGroup with no extra state; createEmpty returns a new TypedGroup for deep copies.
 */
package unnamed;

public final class TypedGroup extends DataGroup {
	
	public static final int TYPE = TYPE_TYPED_GROUP;

	public TypedGroup() {
		super();
	}

	@Override
	protected final DataGroup createEmpty() {
		return new TypedGroup();
	}

	@Override
	public final int getCode() {
		return TYPE;
	}

}
