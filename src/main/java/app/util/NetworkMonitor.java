/*
 * Watches connectivity broadcasts and tells the listener when the active network's type name
 * changes. Events arrive only between register and unregister. unregister does nothing unless the
 * registered flag was set by register. The first broadcast only records a baseline, so the
 * listener first hears of a later change. getNetworkType can also be called directly for the
 * current value.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {
	/**
	 * Becomes true when reading the active network throws SecurityException, and nothing shown
	 * resets it.
	 */
	private boolean hasSecurityError = false;
	/**
	 * Null until the first broadcast. After that it holds the last reported type.
	 */
	private String lastNetworkType;

	private final ConnectivityManager connectivityManager;
	private final ConnectivityReceiver receiver;
	private Context context;

	private NetworkListener listener;

	public NetworkMonitor(Context context) {
		this.context = context;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		receiver = new ConnectivityReceiver();
	}

	public void setListener(NetworkListener listener) {
		this.listener = listener;
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(receiver, filter);
		// The flag lets unregister skip unregisterReceiver when nothing was registered.
		receiver.setRegistered(true);
	}

	public void unregister() {
		if (receiver.isRegistered()) {
			context.unregisterReceiver(receiver);
			receiver.setRegistered(false);
		}
	}

	private class ConnectivityReceiver extends BroadcastReceiver {

		private boolean registered = false;

		public void setRegistered(boolean registered) {
			this.registered = registered;
		}

		public boolean isRegistered() {
			return registered;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				checkNetworkChange();
			}
		}
	}

	private void checkNetworkChange() {
		String currentNetworkType = getNetworkType();
		// The first event only stores the current type as the baseline and does not notify.
		if (lastNetworkType == null) {
			lastNetworkType = currentNetworkType;
			return;
		}
		// Compares without regard to case and notifies only on a real change. For example, "WIFI"
		// to "MOBILE" notifies, but "NONE" to "NONE" does not.
		if (!currentNetworkType.equalsIgnoreCase(lastNetworkType)) {
			lastNetworkType = currentNetworkType;
			notifyListener();
		}
	}

	/**
	 * Returns "NONE" when there is no connected active network, "UNKNOWN" for an invalid type or a
	 * SecurityException, and otherwise the upper-cased type name such as "WIFI".
	 */
	public String getNetworkType() {
		String networkType;
		try {
			NetworkInfo activeNetwork = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetwork == null || !activeNetwork.isConnected()) {
				networkType = "NONE";
			} else {
				int ntwInfoType = activeNetwork.getType();
				if (ConnectivityManager.isNetworkTypeValid(ntwInfoType)) {
					networkType = activeNetwork.getTypeName().toUpperCase();
				} else {
					networkType = "UNKNOWN";
				}
			}
		} catch (SecurityException e) {
			hasSecurityError = true;
			networkType = "UNKNOWN";
		}
		return networkType;
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onNetworkChanged(lastNetworkType);
		}
	}

	public interface NetworkListener {
		void onNetworkChanged(String newNetworkState);
	}

}
