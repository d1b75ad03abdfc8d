/*
 * Placeholder item with no state: copy and clone return a new EmptyItem, and both priority and
 * order are zero.
 */
package unnamed;

public final class EmptyItem extends DataItem {
	
	public static final int TYPE = TYPE_EMPTY;
	
	@Override
	public final Object clone() {
		return new EmptyItem();
	}

	@Override
	final public int getPriority() {
		return 0;
	}

	@Override
	public final int getOrder() {
		return 0;
	}

	@Override
	public final DataItem copy() {
     		return new EmptyItem();
	}


	@Override
	final public int getCode() {
		return TYPE;
	}


}
