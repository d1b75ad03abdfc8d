/*
 * Item holding a name and a table of four-slot string rows. addRow fills the first row whose text
 * slot is null and grows the table by one row when no row is free. copy duplicates each row array,
 * and dispose clears every cell before dropping the table.
 */
package unnamed;

public final class TableItem extends DataItem {
	
	public static final int TYPE = TYPE_TABLE;
	public static final int COLUMN_TEXT = 0;
	public static final int COLUMN_INDEX = 1;
	public static final int COLUMN_LABEL = 2;
	/**
	 * COLUMN_LABEL and COLUMN_SECONDARY both refer to slot 2.
	 */
	public static final int COLUMN_SECONDARY = 2;
	
	public String name;
	public String[][] table;
	public int columns;
	public int rows;
	
	private void addRow(String text, int columnIndex, String secondaryLabel) {
		if (table == null) {
			table = new String[1][4];
		}
		// Growing copies the existing row references into a table one row longer, so the second
		// fillEmptyRow fills the new last row.
		if (!fillEmptyRow(text, columnIndex, secondaryLabel)) {
			String[][] extended = new String[table.length + 1][4];
			System.arraycopy(table, 0, extended, 0, table.length);
			table = extended;
			fillEmptyRow(text, columnIndex, secondaryLabel);
		}
	}
	
	private boolean fillEmptyRow(String text, int columnIndex, String secondaryLabel) {
		for (int i = 0; i < table.length; i++) {
			String[] row = table[i];
			// A row counts as free while its text is null, so a row added with null text is taken
			// by the next addRow.
			if (row[COLUMN_TEXT] == null) {
				row[COLUMN_TEXT] = (text == null) ? null : text;
				// A null or empty label leaves slot 2 as it was.
				if (secondaryLabel != null && !("".equals(secondaryLabel))) {
					row[COLUMN_SECONDARY] = secondaryLabel;
				}
				row[COLUMN_INDEX] = String.valueOf(columnIndex);
				return true;
			}
		}
		return false;
	}

	private void setOrder(int order) {
		this.order = order;
	}
	
	private void setPriority(int priority) {
		this.priority = priority;
	}
	
	@Override
	public final Object clone() {
		return copy();
	}

	@Override
	public final void dispose() {
		name = null;
		if (table != null) {
			for (int i = 0; i < table.length; i++) {
				if (table[i] != null) {
					for (int j = 0; j < table[i].length; j++) {
						table[i][j] = null;
					}
				}
				table[i] = null;
			}
			
		}
		table = null;
		super.dispose();
	}

	@Override
	final public int getPriority() {
		return priority;
	}

	@Override
	public final int getOrder() {
		return order;
	}

	@Override
	public final DataItem copy() {
		TableItem item = new TableItem();
		item.name = name;
		// Only name and table carry over; each row gets its own array but shares the strings.
		if (table != null) {
			item.table = new String[table.length][];
			int j = 0;
			for (String[] row : table) {
				item.table[j] = new String[row.length];
				System.arraycopy(row, 0, item.table[j], 0, row.length);
				j++;
			}
		}
		return item;
	}

	@Override
	public final int getCode() {
		return TYPE;
	}
	
}
