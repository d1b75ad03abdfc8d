package unnamed;

public enum ResourceState {
					
	UNREALIZED,  // 未实现
	REALIZED, // 已实现
	/**
	 * This state is required by the factory before it creates tasks from a resource.
	 */
	PREFETCHED,
	/**
	 * 无效资源
	 */
	INVAILD;

}
