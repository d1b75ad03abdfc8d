/*
 * Base for list items. It holds order, priority and subOrder values and routes clone through copy.
 * Subclasses decide how those values are reported and how the item copies itself.
 */
package unnamed;

public abstract class DataItem extends BaseTask2 {
	protected static final int TYPE_ROOT = 0x4000;
	protected static final int TYPE_TABLE = TYPE_ROOT + 1;
	protected static final int TYPE_CALL = TYPE_ROOT + 2;
	protected static final int TYPE_EMPTY = TYPE_ROOT + 3;
	protected static final int TYPE_CONTACT = TYPE_ROOT + 4;
	protected static final int TYPE_EXTRA = TYPE_ROOT + 5;

	protected int order;
	protected int priority;
	protected int subOrder;

	private int getOrderValue() {
		return order;
	}

	@Override
	public Object clone() {
		return copy();
	}

	public abstract int getPriority();

	public abstract int getOrder();

	public abstract DataItem copy();

}
