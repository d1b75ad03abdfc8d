/*
 * Receives the DataLoader result started by createView; only an AppSettings result has an effect,
 * and its logLevel field is stored in page.mediaPath.
 */
package unnamed;

final class MediaUrlCallback implements ProgressListener {
	final AlarmListPage page;

	MediaUrlCallback(AlarmListPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void createProgress() {

	}

	@Override
	public final void errorProgress(int i, String s) {
	}

	@Override
	public final void finishProgress(Object result) {
		if (result != null) {
			if (result instanceof AppSettings) {
				AppSettings appSettings = (AppSettings) result;
				page.mediaPath = appSettings.logLevel;
			}
		}
	}

	@Override
	public final void finishProgress(Object result, int i) {

	}
}
