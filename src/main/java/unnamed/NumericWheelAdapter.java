package unnamed;

/**
 * 
 * 该类为 数值类型的WheelView实现 WheelAdapter 接口
 * 
 * 可以用来当做WheelView的适配器，实现 WheelView 显示文字
 */
public final class NumericWheelAdapter implements WheelAdapter {

    /** The default max value */
    public static final int DEFAULT_MAX = 9;

    /** The default min value */
    private static final int DEFAULT_MIN = 0;

    // Values
    private int min;
    private int max;
    
    // format
    private String format;

    /**
     * Default constructor
     */
    public NumericWheelAdapter() {
        this(DEFAULT_MIN, DEFAULT_MAX);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.min = minValue;
        this.max = maxValue;
        this.format = format;
    }

    @Override
    public final int getItemsCount() {
        // Both ends are inclusive, e.g. 0..9 gives 10 items; max below min gives zero or fewer, so
        // getItem returns null for every index.
        return max - min + 1;
    }

    @Override
    public final String getItem(int index) {
        String result;
		if (index >= 0 && index < getItemsCount()) {
			int value = this.min + index;
			result = format != null ? String.format(format, value) : Integer.toString(value);
		} else {
			result = null;
		}
		return result;
    }

    @Override
    public final int getMaxLength() {
		// Width of the larger magnitude plus one for the minus sign, e.g. -5..12 gives 3.
		int l = Integer.toString(Math.max(Math.abs(this.max), Math.abs(this.min))).length();
    	if (this.min < 0) {
    		++l;
    	}
        return l;
    }
}
