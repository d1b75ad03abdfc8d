/*
 * Ticks the auth-code page's resend countdown by posting message 10 with the seconds left each
 * second, then message 11 to re-enable resend.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

final class CountdownTask implements Runnable {
	final AuthCodePage page;
	
	CountdownTask(AuthCodePage page) {
		this.page = page;
	}

	@Override
	public final void run() {
		// counts down from 60 to 1, one step per second
		for (int i = 60; i >= 0;) {
			try {
				Message message = Message.obtain();
				message.what = 10;
				Bundle bundle = new Bundle();
				bundle.putInt("message", i);
				message.setData(bundle);
				this.page.activity.updateUIHandler
						.sendMessage(message);
				// Breaking before the sleep means there is no wait after the last tick, so 11
				// follows 1 at once.
				if (--i == 0)
					break;
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Message message = Message.obtain();
		message.what = 11;
		this.page.activity.updateUIHandler
				.sendMessage(message);
	}
}
