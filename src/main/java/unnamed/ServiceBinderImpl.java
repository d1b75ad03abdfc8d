package unnamed;

import android.content.IntentFilter;

import com.pelnelor.tina.android.ipc.framework.ActionReceiver;
import com.pelnelor.tina.android.ipc.framework.BaseService;

/**
 * Registers an ActionReceiver in the service for each client action, so the client's commands reach
 * the service, and answers with the service's broadcast action.
 */
public final class ServiceBinderImpl extends ServiceBinder {
	private final BaseService service;

	public ServiceBinderImpl(BaseService service) {
		this.service = service;
	}

	@Override
	public String addClient(String clientAction) {
		// Holding the map's lock keeps check, register and put as one step, so a repeated action
		// never gets a second receiver.
		synchronized (service.actionReceivers) {
			if (!service.actionReceivers.containsKey(clientAction)) {
				ActionReceiver receiver = new ActionReceiver(service, service);
				// Only senders holding the permission named by getServiceKey() can deliver to this
				// receiver.
				service.registerReceiver(receiver, new IntentFilter(clientAction), service.getServiceKey(), null);
				service.actionReceivers.put(clientAction, receiver);
			}
		}
		// Returned even when the action was already registered.
		return BaseService.getActionName(service);
	}

	@Override
	public void removeClient(String clientAction) {
		synchronized (service.actionReceivers) {
			// An unknown action removes nothing and unregisters nothing.
			ActionReceiver receiver = (ActionReceiver) service.actionReceivers.remove(clientAction);
			if (receiver != null) {
				service.unregisterReceiver(receiver);
			}
		}
	}
}
