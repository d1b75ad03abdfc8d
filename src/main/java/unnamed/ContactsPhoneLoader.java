/*
 * Reads every phone number row from the contacts provider, sorted by data row id. Each row with a
 * usable dialable number and a display name becomes a PhoneContact added to records. Column
 * positions are resolved once from PROJECTION in the static initializer. The filled records group
 * is submitted at wake-up priority after the last row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import java.util.HashMap;

/**
 * 手机通讯录内容提取器
 */
public final class ContactsPhoneLoader extends ContextTask {
	public static final int TYPE_PHONE = 0xffffc003;

	/**
	 * Both the selection and its arguments are null, so the query returns all phone rows.
	 */
	public static final String SELECTION = null;
	public static final String[] SELECTION_ARGS = null;
	/**
	 * This order fixes every column position used below; the indexes are looked up by name, so
	 * they follow any reordering.
	 */
	public static final String[] PROJECTION = new String[] {
			Data._ID, Phone.CONTACT_ID, Phone.RAW_CONTACT_ID, Data.DATA1,
			Phone.DISPLAY_NAME, Data.LAST_TIME_CONTACTED, Data.STARRED,
			Contacts.PHOTO_ID, Data.DATA_VERSION, Phone.TYPE, Phone.LABEL ,
	};
	/**
	 * Maps each projected column name to its position; it is filled once when the class loads.
	 */
	static HashMap COLUMN_INDEXES = new HashMap(20);
	static int idIndex;
	static int rawContactIdIndex;
	static int contactIdIndex;
	static int displayNameIndex;
	static int starredIndex;
	static int photoIdIndex;
	static int lastContactedIndex;
	static int data1Index;
	static int dataVersionIndex;
	static int data2Index;
	static int data3Index;
	static {
		for (int i = 0; i < PROJECTION.length; ++i) {
			COLUMN_INDEXES.put(PROJECTION[i], i);
		}
		idIndex = (Integer) COLUMN_INDEXES.get(Data._ID);
		rawContactIdIndex = (Integer) COLUMN_INDEXES.get(Data.RAW_CONTACT_ID);
		contactIdIndex = (Integer) COLUMN_INDEXES.get(Data.CONTACT_ID);
		displayNameIndex = (Integer) COLUMN_INDEXES.get(Phone.DISPLAY_NAME);
		starredIndex = (Integer) COLUMN_INDEXES.get(Data.STARRED);
		photoIdIndex = (Integer) COLUMN_INDEXES.get(Contacts.PHOTO_ID);
		lastContactedIndex = (Integer) COLUMN_INDEXES.get(Data.LAST_TIME_CONTACTED);
		// Phone.NUMBER, Phone.TYPE and Phone.LABEL are the same column names as DATA1, DATA2 and
		// DATA3, so these lookups find the projected data columns.
		data1Index = (Integer) COLUMN_INDEXES.get(Phone.NUMBER);
		dataVersionIndex = (Integer) COLUMN_INDEXES.get(Data.DATA_VERSION);
		data2Index = (Integer) COLUMN_INDEXES.get(Phone.TYPE);
		data3Index = (Integer) COLUMN_INDEXES.get(Phone.LABEL);
	}

	/**
	 * invoke adds to this without a null check, so it must be set first; stop() supplies a fresh
	 * group and dispose clears it.
	 */
	public SpecialGroup records;

	private ContactsPhoneLoader(final Context context) {
		super(context);
	}

	@Override
	public final int getCode() {
		return TYPE_PHONE;
	}

	@Override
	public final void invoke() {
		final Cursor cursor = this.context.getContentResolver().query(
				Phone.CONTENT_URI, PROJECTION, SELECTION, SELECTION_ARGS,
				Data._ID);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					int id = cursor.getInt(idIndex);
					int rawId = cursor.getInt(rawContactIdIndex);
					int contactId = cursor.getInt(contactIdIndex);
					String name = cursor.getString(displayNameIndex);
					String number = cursor.getString(data1Index);
					// Numbers are reduced to their dialable form; rows whose number or display
					// name ends up null or empty are skipped.
					if (number != null) {
						number = PhoneNumberMatcher.extractDialable(number);
					}
					if (number == null || "".equals(number)) continue;
					if (name == null || "".equals(name)) continue;
					int star = cursor.getInt(starredIndex);
					PhoneContact c = new PhoneContact(id, contactId, rawId);
					c.starred = star != 0;
					c.lastTimeContacted = cursor.getLong(lastContactedIndex);
					// A missing photo id becomes -1, and a missing label becomes null.
					c.photoId = cursor.isNull(photoIdIndex) ? -1 : cursor.getInt(photoIdIndex);
					c.type = cursor.getInt(data2Index);
					c.label = cursor.isNull(data3Index) ? null : cursor.getString(data3Index);
					c.dataVersion = cursor.getInt(dataVersionIndex);
					c.displayName = name;
					c.number = number;
					records.addItem(c);
				}
				// Submission happens only when the query returned a cursor; a null cursor submits
				// nothing.
				submit(records, Priority.WAKE_UP);
			} finally {
				cursor.close();
			}
		}
	}

	@Override
	public final void dispose() {
		records = null;
		super.dispose();
	}

	@Override
	public final void stop() {
		records = new SpecialGroup();
		super.stop();
	}

}
