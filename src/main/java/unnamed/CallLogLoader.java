/*
 * Reads the device call log newest first, turns it into a CallGroup of CallEntry items and submits
 * the group with WAKE_UP priority. invoke returns early when no row is newer than sinceId, and it
 * caps the rows read at maxCount or at the id gap since sinceId. Runs of consecutive rows from the
 * same number merge into one entry. An exception is reported to the handler as an error, and an
 * opened cursor is closed on every path.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

public final class CallLogLoader extends ContextTask {
	public static final int TYPE = STATE_LOADING;
	public static final int MAX_LOG_ENTRIES = 500;

	private final int maxCount;
	private final int sinceId;

	/**
	 * Columns are read by position below, so this order fixes the indexes: 0 number, 1 date, 2
	 * duration, 3 type, 5 id, 6 cached name.
	 */
	final String[] PROJECTION = new String[] { 
		CallLog.Calls.NUMBER, 
		CallLog.Calls.DATE,
		CallLog.Calls.DURATION, 
		CallLog.Calls.TYPE, 
		CallLog.Calls.NEW, 
		CallLog.Calls._ID, 
		CallLog.Calls.CACHED_NAME, 
	};

	private CallLogLoader (Context context, int maxCount, int sinceId) {
		super(context);
		this.maxCount = maxCount;
		this.sinceId = sinceId;

	}

	@Override
	public final int getCode() {
		return TYPE;
	}

	@Override
	public final void invoke()
	{
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, 
				PROJECTION, 
				null, 
				null, 
				CallLog.Calls.DATE + " DESC");
		if (cursor != null)
		{
			try {
				if (cursor.moveToFirst()) {
					int id = cursor.getInt(5);
					int customMax = maxCount;
					String name = null, number = null;
					if (sinceId > 0) {
						// The DESC sort puts the newest row first, so an id not above sinceId
						// means there is nothing new to load.
						if (sinceId - id >= 0) {
							return; // no new calls
						}
						// Example: sinceId 100 and newest id 105 limit the read to at most five
						// rows.
						customMax = Math.min(customMax, id - sinceId);
					}
					CallGroup calls = new CallGroup(id);
					int index = 0;
					CallEntry current = null;
					while (true) {
						number = cursor.getString(0);
						name = cursor.getString(6);
						int callType = cursor.getInt(3);
						// consecutive calls of the same number are grouped into one entry
						if (current == null || !(current.number.equals(number))) {
							current = new CallEntry(number, name);
							calls.addItem(current);
						}
						id = cursor.getInt(5);
						current.addCall(cursor.getLong(2), cursor.getLong(1), callType, id);
						// index counts the rows already added, so with customMax 5 the loop stops
						// after the fifth row; a customMax of zero or less still adds the first
						// row.
						if (!cursor.moveToNext() || ++index >= customMax) {
							submit(calls, Priority.WAKE_UP);
							break;
						}

					}
				}
			} catch (Exception e) {
				if (handler != null) {
					handler.onEvent(ProgressKind.error);
				}
			} finally {
				cursor.close();
			}
		}
	}

	private static boolean acceptCall(String number, int type) {
		return false;
	}

}
