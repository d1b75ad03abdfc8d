/*
 * A DataGroup variant identified by TYPE_COPY, whose empty copies are new instances of itself.
 */
package unnamed;

public final class ContactTaskCopy extends DataGroup {
	public static final int TYPE_COPY = 0x00004069;

	@Override
	protected final DataGroup createEmpty() {
		return new ContactTaskCopy();
	}

	@Override
	public final int getCode() {
		return TYPE_COPY;
	}

}
