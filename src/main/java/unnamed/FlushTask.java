package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.pelnelor.tina.android.ipc.framework.BaseService;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * Sends the commands that a service held back during its throttle interval: waits out the delay,
 * then broadcasts every pending bundle at once and frees the service to send again.
 */
public final class FlushTask implements Runnable {
	private final BaseService service;
	private final long delayMillis;

	public FlushTask(BaseService service, long delay, TimeUnit unit) {
		this.service = service;
		this.delayMillis = unit.toMillis(delay);
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Queue pending = BaseService.getPendingBundles(service);
		ArrayList<Bundle> bundles = new ArrayList<Bundle>();
		Object bundle;
		while ((bundle = pending.poll()) != null) {
			bundles.add((Bundle) bundle);
		}
		if (!bundles.isEmpty()) {
			Intent intent = new Intent(BaseService.getActionName(service));
			intent.putParcelableArrayListExtra("bundle", bundles);
			service.sendBroadcast(intent, service.getBroadcastPermission());
		}
		BaseService.setLastSendTime(service, System.currentTimeMillis());
		BaseService.getSendingFlag(service).set(false);
	}
}
