/*
 * Looks up the raw contact ids that belong to one aggregate contact and passes them to a
 * ProfileLoader, which SoapCallback2 runs with this task's callback.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

public final class RawContactIdLoader extends ContextTask {
	public static final int TYPE_RAW_CONTACT_IDS = 0xffffc004;
	static final String CONTACT_ID_SELECTION = RawContacts.CONTACT_ID + "=?";
	static final String[] ID_PROJECTION = new String[] { RawContacts._ID };

	protected final int contactId;

	private RawContactIdLoader(final Context context, final int contactId) {
		super(context);
		this.contactId = contactId;
	}

	/**
	 * Returns null when the cursor is null or has no rows. Otherwise the array grows by one slot
	 * per id after the first, so ids 5 and 7 give [5] and then [5, 7].
	 */
	private int[] queryRawContactIds(final int contactId) {
		int[] result = null;

		final Cursor cursor = this.context.getContentResolver().query(
				RawContacts.CONTENT_URI, ID_PROJECTION, CONTACT_ID_SELECTION,
				new String[] { String.valueOf(contactId) }, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					result = new int[1];
					while (cursor.moveToNext()) {
						int id = cursor.getInt(0);
						if (result[result.length - 1] == 0)
							result[result.length - 1] = id;
						else {
							int[] temp = new int[result.length + 1];
							System.arraycopy(result, 0, temp, 0, result.length);
							temp[temp.length - 1] = id;
							result = temp;
						}
					}
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	@Override
	public final void execute() {
		// ids may be null here and is passed on unchanged.
		int[] ids = queryRawContactIds(this.contactId);
		ProfileLoader loader = new ProfileLoader(this.context, ids);
		SoapCallback2.execute(loader, false, this.callback);
	}

	@Override
	public final int getCode() {
		return TYPE_RAW_CONTACT_IDS;
	}

}
