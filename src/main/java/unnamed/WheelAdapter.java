package unnamed;

/**
 * 
 * wheelView 数据适配器
 * 
 */
public interface WheelAdapter {

	/**
	 * 返回数据的数量
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * 返回的item的值
	 * @param index the item index
	 * @return the wheel item text  or null
	 */
	String getItem(int index);

	/**
	 * 返回数据最大的长度
	 * @return the maximum length of wheel item text
	 */
	int getMaxLength();
}
