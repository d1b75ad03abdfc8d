/*
 * Describes a named connection: its state and liveness checks, an attached IoResource session,
 * listener registration, and connect with options and an item listener, or disconnect.
 */
package unnamed;

public interface Connection
{

    public abstract boolean isConnected();

    public abstract boolean isClosed();

    public abstract void removeSession(IoResource ioresource);

    public abstract void addListener(ConnectTask connecttask);

    public abstract void setSession(IoResource ioresource);

    public abstract IoResource getSession();

    public abstract ConnectionState getState();

    public abstract boolean isActive();

    public abstract void connect(ConnectOptions connectoptions, ItemListener itemlistener);

    public abstract String getName();

    public abstract void disconnect();
}
