package unnamed;

/**
 * Progress states passed to ProgressListener2 callbacks.
 */
public enum ProgressKind {

	/**
	 * 错误
	 */
	error,

	/**
	 * 取消或者停止
	 */
	cancel,

	/**
	 * 百分比
	 */
	percent,

	/**
	 * 水平的
	 */
	horizontal,

	/**
	 * 垂直的
	 */
	vertical,

	/**
	 * 循环
	 */
	cycle,

	/**
	 * 完成
	 */
	complete

}
