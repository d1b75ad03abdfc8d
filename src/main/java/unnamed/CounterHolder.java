package unnamed;

import java.io.Serializable;

/**
 * 全局变量定义
 */
public final class CounterHolder implements Serializable {
    /**
     * Serializable; sequence carries one result.
     */
    private static final long serialVersionUID = -9175363175981928120L;
	public int sequence = 0;
}
