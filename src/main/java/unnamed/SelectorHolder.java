package unnamed;

import java.nio.channels.Selector;

/**
 * Interface to denote the reference to Selector
 */
public interface SelectorHolder {

    /**
     * Return the Selector handled
     */
    Selector getSelector();

    /**
     * Wakeup the Selector
     */
    void wakeup();
}
