/*
 * Progress callback that MediaSourceAdapter.reload hands to the data loader. Only the one-argument
 * finishProgress acts. A null result just asks the main activity to refresh with message 23. An
 * ArrayList result first replaces the adapter's itemNames and then sends the same message. Any
 * other type is ignored.
 */
package unnamed;

import com.ixvelor.android.globaleyes.MainFrontActivity;

import java.util.ArrayList;

final class MediaListCallback
    implements ProgressListener
{

    MediaListCallback(MediaSourceAdapter mediasourceadapter)
    {
        adapter = mediasourceadapter;
    }

    public final void finishProgress(Object paramObject, int i)
    {
    }

    public final void createProgress()
    {
    }

    public final void finishProgress(Object paramObject)
    {
        if (paramObject == null)
        {
            ((MainFrontActivity)adapter.context).updateUIHandler.sendEmptyMessage(23);
            return;
        }
        if (paramObject instanceof ArrayList)
        {
            ArrayList arraylist = (ArrayList)paramObject;
            adapter.itemNames = arraylist;
            ((MainFrontActivity)adapter.context).updateUIHandler.sendEmptyMessage(23);
        }
    }

    public final void errorProgress(int i, String s)
    {
    }

    final MediaSourceAdapter adapter;
}
