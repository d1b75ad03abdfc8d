package unnamed;

/**
 * Click on the row at a given position of a list of CustomerItem rows.
 */
public interface ItemClickListener {
	/**
	 * Called with the clicked row's position in the shown list.
	 */
	void onItemClick(int position);
}
