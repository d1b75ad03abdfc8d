/*
 * Callback for three outcomes: cancel, confirm, or an error message.
 */
package unnamed;

public interface ConfirmListener
{

    public abstract void onCancel();

    public abstract void onConfirm();

    public abstract void onError(String s);
}
