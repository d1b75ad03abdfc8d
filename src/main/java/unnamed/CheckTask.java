/*
 * Runs one credential check: it opens progress on the listener, asks the shared user map DAO to
 * update with the given username and password, and reports the outcome to the listener as a
 * CounterHolder.
 */
package unnamed;

public final class CheckTask extends BaseTask3 {
	public static final int TASK_ID = -131107;

	final PairRequest host;

	String username;

	String password;

	ProgressListener listener;

	public CheckTask(final PairRequest mainActivity, final String username, final String password, final ProgressListener progListener) {
		super(0);
		this.host = mainActivity;
		this.username=username;
		this.password=password;
		this.listener = progListener;

	}

	@Override
	public final void invoke() {
		listener.createProgress();

		// The check runs on the calling thread, between the createProgress and finishProgress
		// calls.
		boolean check = BaseTask.userMapDao.updateMpName(username, password);
		final CounterHolder holder = new CounterHolder();
		// The boolean becomes a number, for example true gives sequence 1 and false gives sequence
		// 0.
		if(check) {
			holder.sequence = 1;
		} else {
			holder.sequence = 0;
		}
		listener.finishProgress(holder);
	}

	@Override
	public final int getCode() {
		return TASK_ID;
	}
}
