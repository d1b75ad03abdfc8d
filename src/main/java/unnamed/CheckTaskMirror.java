/*
 * Message code type tied to CheckTask, reporting the negated task id as its code.
 */
package unnamed;

public final class CheckTaskMirror extends MessageCodes {
	/**
	 * -131107 times -1 gives 131107.
	 */
	public static final int MIRROR_TYPE_ID = CheckTask.TASK_ID * -1;



	final CheckTask parent;

	private CheckTaskMirror(final CheckTask parent) {
		this.parent = parent;
	}

	@Override
	public final int getCode() {
		return MIRROR_TYPE_ID;
	}

}
