package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.ArrayList;

/**
 * Client side of the app service: binds it, sends it commands as broadcasts on this client's own
 * action, and hands the commands that the service broadcasts back to onReceive and to the handler.
 */
public abstract class BaseBridge {
	private final Context context;
	private final BridgeHost host;
	private Handler handler;
	private final String clientAction;
	private String serviceAction;
	private boolean connected;
	private boolean binding;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The service returns the action it broadcasts on for this client; replies can only be
			// heard once the binder has arrived.
			serviceAction = ((ServiceBinder) service).addClient(clientAction);
			// Only senders holding the client permission can deliver broadcasts to this receiver.
			context.registerReceiver(receiver, new IntentFilter(serviceAction), host.getClientPermission(), null);
			// Set only after the receiver is registered, so sendCommand never sends before replies
			// can be received.
			connected = true;
			binding = false;
			onConnected();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Unregisters and clears both flags, so a later connect() can bind again.
			disconnect();
		}
	};

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			ArrayList<Bundle> bundles = intent.getParcelableArrayListExtra("bundle");
			if (bundles == null) {
				return;
			}
			for (Bundle data : bundles) {
				// A bundle without "cmd" is passed on as -9999.
				int cmd = data.getInt("cmd", -9999);
				// The subclass sees each command before the handler; both get the same Bundle.
				BaseBridge.this.onReceive(cmd, data);
				// With no handler set, only onReceive gets the commands.
				if (handler != null) {
					Message message = handler.obtainMessage(cmd);
					message.setData(data);
					handler.sendMessage(message);
				}
			}
		}
	};

	protected BaseBridge(Context context, BridgeHost host, Handler handler) {
		// The application context is kept, so the bridge holds no activity.
		this.context = context.getApplicationContext();
		this.host = host;
		this.handler = handler;
		// hashCode gives each bridge its own action within the package, so its commands and
		// replies stay apart.
		this.clientAction = this.context.getPackageName() + ".client.action." + hashCode();
	}

	protected abstract void onReceive(int cmd, Bundle data);

	protected abstract void onConnected();

	protected abstract void onDisconnected();

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public boolean isConnected() {
		return connected;
	}

	/** Binds the app's service; the connection is made once the system hands the binder over. */
	public void connect() {
		// Guards against binding twice while a bind is pending or already live.
		if (connected || binding) {
			return;
		}
		Intent intent = new Intent(host.getServiceAction()).setPackage(context.getPackageName());
		// A false return from bindService leaves binding false, so connect() can be tried again.
		binding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/** Sends a command to the service; it is lost while the bridge is not connected. */
	public void sendCommand(int cmd, Bundle data) {
		if (!connected) {
			return;
		}
		// The caller's bundle is copied so putting "cmd" does not change it; null becomes an empty
		// bundle.
		Bundle command = data == null ? new Bundle() : new Bundle(data);
		command.putInt("cmd", cmd);
		ArrayList<Bundle> bundles = new ArrayList<Bundle>();
		bundles.add(command);
		Intent intent = new Intent(clientAction);
		intent.putParcelableArrayListExtra("bundle", bundles);
		// Only receivers holding the service permission get the command.
		context.sendBroadcast(intent, host.getServicePermission());
	}

	private void disconnect() {
		// Unregister only when registered; unregistering a receiver that is not registered throws.
		if (connected) {
			context.unregisterReceiver(receiver);
			connected = false;
			onDisconnected();
		}
		// Cleared even when not connected, so a pending or failed bind does not block the next
		// connect().
		binding = false;
	}
}
