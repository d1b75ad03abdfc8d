/*
 * Queued by BlobRequest.saveWifiInfo. Each invoke makes a new BlobJobListener tied to the caller's
 * ProgressListener. getCode returns the negative of BlobJobToken.CODE.
 */
package unnamed;

/**
 * Sends an AddressInfo through setWifiInfoRequest, or on its own thread when offline.
 */
public final class BlobJob extends BaseTask3
{
  public static final int CODE = -131102;
  final ProgressListener callback;
  final BlobRequest owner;
  final AddressInfo payload;

  public BlobJob(BlobRequest owner, AddressInfo payload, ProgressListener callback)
  {
    super(0);
    this.owner = owner;
    this.payload = payload;
    this.callback = callback;
  }

  @Override
  public final void cancel()
  {
    // The flag is set first so that TaskQueue.take hands this job out without waiting out its
    // delay.
    this.cancelled = true;
    super.cancel();
  }

  @Override
  public final void invoke()
  {
    ServiceManager manager = BaseTask.serviceManager;
    BlobJobListener jobListener = new BlobJobListener(this);
    if (ServiceManager.offlineMode)
    {
      new Thread(new NotifyResultTask(manager, jobListener, this.payload)).start();
    }
    else
    {
      // The static request is shared by every caller, so this job's callback is installed before
      // its payload.
      ServiceManager.setWifiInfoRequest.setCallback(jobListener);
      ServiceManager.setWifiInfoRequest.setAddressInfo(this.payload);
    }
  }

  @Override
  public final int getCode()
  {
    return -131102;
  }
}
