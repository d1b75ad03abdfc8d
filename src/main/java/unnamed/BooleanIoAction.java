/*
 * Callback that takes a boolean flag and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface BooleanIoAction
{

    public abstract void apply(boolean flag)
        throws IOException;
}
