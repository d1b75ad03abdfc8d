/*
 * Relays file-copy progress from PlayPage's save action back to the page. Every onEvent posts
 * message 28, which PlayPage.handleMessage treats as download finished; counts and retries are
 * ignored.
 */
package unnamed;

import android.os.Message;

final class DownloadListener implements ProgressListener2
{
  final PlayPage page;

  DownloadListener(PlayPage page)
  {
    this.page = page;
  }

  @Override
  public final void onEvent(ProgressKind kind)
  {
	    Message msg = Message.obtain();
	    msg.what = 28;
	    this.page.activity.updateUIHandler.sendMessage(msg);
  }
  
  @Override
  public final void onEventWithCount(ProgressKind kind, int count)
  {
    //下载监听，不用实现
  }

  @Override
  public final void onEventRetry(ProgressKind kind, int count)
  {
    //下载监听，不用实现
  }
}
