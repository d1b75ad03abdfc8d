/*
 * Runs on its own thread and posts a per-second countdown to the activity's UI handler: code 10
 * carries the seconds left, and code 11 follows when the loop ends.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

final class CountdownTask2 implements Runnable {
    final RegisterCodePage page;

    CountdownTask2(RegisterCodePage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        int seconds = 60;
        while (seconds >= 0) {
            // an exception only skips the current tick; the countdown goes on
            try {
                Message countMsg = Message.obtain();
                countMsg.what = 10;
                Bundle b = new Bundle();
                b.putInt("message", seconds);
                countMsg.setData(b);
                page.activity.updateUIHandler.sendMessage(countMsg);
                seconds--;
                // After 1 is sent, seconds reaches 0 and the loop breaks without sleeping. The
                // ticks therefore run 60 down to 1, taking about 59 seconds.
                if (seconds != 0)
                    Thread.sleep(1000);
                else
                    break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message overMsg = Message.obtain();
        overMsg.what = 11;
        page.activity.updateUIHandler.sendMessage(overMsg);
    }
}
