package unnamed;

import java.io.Serializable;

/**
 * 全局变量定义
 */
public final class CounterHolder implements Serializable {
    /**
     * Serializable, but sequence is static, so it is shared process-wide and never serialized.
     */
    private static final long serialVersionUID = -9175363175981928120L;
	public static int sequence = 0;
}
