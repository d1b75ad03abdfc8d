/*
 * Applies downloaded contact change entries to the device contacts provider, one entry at a time.
 * Entries come from job.pending, which is refilled from length-prefixed records in the private
 * file download.buf; job.readOffset marks how far the file has been consumed. Each entry's
 * four-character prefix picks delete, replace or add. Replace removes the raw contact's data rows
 * and then shares the add path, which inserts one data row per profile field in a single batch.
 * Progress goes to the handler before and after the loop, and the finished job is resubmitted with
 * state WRITE_COMPLETE.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class ContactWriter extends ContextTask {
	public static final int TYPE_WRITE = 0xffffc008;

	/**
	 * Progress kind sent with the starting count; it is horizontal unless setMode changes it
	 * before invoke runs.
	 */
	private ProgressKind mode;
	private Account account;

	/**
	 * Shared buffer state: pending holds text entries, readOffset and storedLength bound the
	 * unread part of download.buf, and bufferedSize tracks the current refill.
	 */
	DownloadBuffer job;
	/**
	 * Taken from storedLength once, at construction, and reported as the progress total; later
	 * changes to storedLength do not update it.
	 */
	int total;

	private ContactWriter(final Context context, final Account account, final DownloadBuffer job) {
		super(context);
		this.mode = ProgressKind.horizontal;
		this.account = account;
		// A null job is rejected here because invoke and dispose dereference it without checks.
		if (job == null)
			throw new NullPointerException("what to write?");
		this.job = job;
		this.total = job.storedLength;
	}

	@Override
	public final int getCode() {
		return TYPE_WRITE;
	}

	private void setMode(final ProgressKind mode) {
		this.mode = mode;
	}

	/**
	 * Runs the whole write on the calling thread. Any provider or file exception ends the loop
	 * early, which skips the final progress event and the resubmission of the job.
	 */
	@Override
	public final void invoke() throws OperationApplicationException,
			RemoteException, IOException, IllegalAccessException {

		// Counts entries consumed during this call.
		int cLength = 0;
		ContentResolver resolver = this.context.getContentResolver();
		
		{
			// The starting progress count is the byte length of the stored file, not a number of
			// entries.
			if (this.handler != null) this.handler.onEventWithCount(this.mode, total);
		}
		// Entries are consumed until the pending list and the file are both exhausted or the task
		// is cancelled; the pending list is refilled from the file when exhausted.
		for (Iterator it = job.pending.iterator();
				(it.hasNext() || job.readOffset < job.storedLength) && !cancelled; ) {
			{
				if (!it.hasNext()) {
					// refill the pending entries from the downloaded file
					DataInputStream stream = new DataInputStream(this.context.openFileInput("download.buf"));
					// Skips the records consumed by earlier refills, so each refill resumes where
					// the previous one stopped.
					stream.skip(job.readOffset);
					// Refilling stops once about 256 KiB is buffered or the file end is reached; the
					// pending list is empty here, so nothing is buffered yet.
					job.bufferedSize = 0;
					while (job.bufferedSize < 262144 && job.readOffset < job.storedLength) {
						// Each record is a 4-byte big-endian length followed by that many bytes of
						// text; after a 100-byte record, readOffset moves from 0 to 104.
						int length = stream.readInt();
						byte[] bytes = new byte[length];
						stream.read(bytes);
						job.append(new String(bytes));
						job.readOffset = length + 4 + job.readOffset;
					}
					stream.close();
					// A new iterator is taken so that iteration restarts over the entries just
					// appended to pending.
					it = job.pending.iterator();
					// Guards against a refill that left pending empty, which would otherwise make
					// it.next() fail below.
					if (!it.hasNext())
						throw new IllegalAccessException(
								"download contacts is not integrated!");
				}
			}
			String str = (String) it.next();
			ContactProfile profile = new ContactProfile();
			// The four-character prefix sets the action: 2 for add, 4 for replace, 1 for delete.
			// Other prefixes leave the action that ContactProfile starts with, and the first four
			// characters are cut either way.
			if (str.startsWith("add|"))
				profile.action = 2;
			else if (str.startsWith("rep|"))
				profile.action = 4;
			else if (str.startsWith("del|"))
				profile.action = 1;
			str = str.substring(4);
			profile.parse(str);
			// The entry leaves pending as soon as it is parsed, so pending keeps only entries not
			// yet taken.
			it.remove();
			++cLength;
			
			// Decides whether the add path must first insert a new raw contact; only a replace
			// that cleared an existing raw contact turns it off.
			boolean fisrtTime = true;
			// For delete and replace, this names the existing raw contact; for add, it is
			// overwritten with the id of the newly inserted row.
			long rawId = profile.getRawContactId();
			switch (profile.action) {
			case 1: {
				Cursor cur = resolver.query(RawContacts.CONTENT_URI,
						new String[] { RawContacts.CONTACT_ID }, RawContacts._ID + "=" + rawId, null, RawContacts._ID);
				// Stays -1 when the raw contact is not found, and in that case nothing is deleted.
				int contactId = -1;
				if (cur != null) {
					try {
						if (cur.moveToFirst())
							contactId = cur.getInt(0);
					} finally {
						cur.close();
					}
				}
				if (contactId >= 0) {
					// The aggregate contact is deleted through its lookup URI, which removes it
					// together with its raw contacts.
					Uri uri = Contacts.getLookupUri(resolver, 
							Uri.withAppendedPath(Contacts.CONTENT_URI, Uri.encode(String.valueOf(contactId))));
					if (uri != null) {
						// The sync-adapter flag asks the provider to remove rows outright instead
						// of only marking them deleted.
						uri = uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
						resolver.delete(uri, null, null);			
					}
				}
				break;
			}
			// No break: after clearing the old data rows, control falls into case 2 and inserts
			// the new rows under the same raw id. When rawId is 0 or less, a new raw contact is
			// created instead.
			case 4: {
				if (rawId > 0) {
					ArrayList<ContentProviderOperation> buff = new ArrayList(8);
					// One delete removes every data row of the raw contact while keeping the raw
					// contact row itself.
					buff.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
							.withSelection(Data.RAW_CONTACT_ID + "=?", new String[] {String.valueOf(rawId)}).build());
					resolver.applyBatch(ContactsContract.AUTHORITY, buff);
					buff.clear();
					fisrtTime = false;
				}
			}
			case 2: {
				if (fisrtTime) {
					ContentValues v = new ContentValues();
					// Without an account, a null account name and type create a raw contact that
					// belongs to no account.
					if (this.account != null) {
						v.put(RawContacts.ACCOUNT_NAME, this.account.name);
						v.put(RawContacts.ACCOUNT_TYPE, this.account.type);
					} else {
						v.putNull(RawContacts.ACCOUNT_TYPE);
						v.putNull(RawContacts.ACCOUNT_NAME);
					}
		     		
		     		Uri insertUri = resolver.insert(RawContacts.CONTENT_URI, v);
		     		// parseId reads the trailing numeric segment of the returned URI, and every
		     		// following data row references that id.
		     		rawId = ContentUris.parseId(insertUri);	     		
		     		
		     		v.clear();
				}

				ArrayList<ContentProviderOperation> operationList = 
						new ArrayList<ContentProviderOperation>(8);
				
				// nameParts is read by position, so it must hold at least six slots: 0 display
				// name, 1 prefix, 2 given, 3 middle, 4 family, 5 suffix. A null slot leaves its
				// column unset, and all parts go into one row.
				if (profile.nameParts != null) {
					ContentProviderOperation.Builder builder = 
							ContentProviderOperation.newInsert(Data.CONTENT_URI)
							.withValue(Data.RAW_CONTACT_ID, rawId)
							.withValue(Data.MIMETYPE,
									StructuredName.CONTENT_ITEM_TYPE);
					if (profile.nameParts[0] != null) {
						builder = builder.withValue(StructuredName.DISPLAY_NAME,
								profile.nameParts[0]);
					}
					if (profile.nameParts[1] != null) {
						builder = builder.withValue(
								StructuredName.PREFIX,
								profile.nameParts[1]);
					}
					if (profile.nameParts[2] != null) {
						builder = builder.withValue(
								StructuredName.GIVEN_NAME,
								profile.nameParts[2]);
					}
					if (profile.nameParts[3] != null) {
						builder = builder.withValue(
								StructuredName.MIDDLE_NAME,
								profile.nameParts[3]);
					}
					if (profile.nameParts[4] != null) {
						builder = builder.withValue(
								StructuredName.FAMILY_NAME,
								profile.nameParts[4]);
					}
					if (profile.nameParts[5] != null) {
						builder = builder.withValue(
								StructuredName.SUFFIX,
								profile.nameParts[5]);
					}
					operationList.add(builder.build());
				}

				// Each phone entry gives the number at index 0 and the type at index 1; the type
				// is stored as the given string.
				if (profile.phones != null) {
					for (int i = 0; i < profile.phones.length; ++i) {
						String[] num = profile.phones[i];
						operationList.add(
								ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValue(Data.RAW_CONTACT_ID, rawId)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, num[0])
								.withValue(Phone.TYPE, num[1])
								.build());
					}
				}

				// Each address array needs at least ten slots. Index 0 (formatted address) and
				// index 1 (type) are always written; indexes 2 to 9 map to PO box, neighborhood,
				// street, city, region, postcode, country and label, each written only when not
				// null.
				if (profile.addresses != null) {
					for (int i = 0; i < profile.addresses.length; ++i) {
						String[] r = profile.addresses[i];
						ContentProviderOperation.Builder builder = 
								ContentProviderOperation.newInsert(Data.CONTENT_URI)
								.withValue(Data.RAW_CONTACT_ID, rawId)
								.withValue(Data.MIMETYPE,
										StructuredPostal.CONTENT_ITEM_TYPE)
								.withValue(StructuredPostal.TYPE,
												r[1])
								.withValue(StructuredPostal.FORMATTED_ADDRESS,
												r[0]);
						if (r[9] != null) {
							builder = builder.withValue(StructuredPostal.LABEL,
									r[9]);
						}
						if (r[4] != null) {
							builder = builder.withValue(
									StructuredPostal.STREET,
									r[4]);
						}
						if (r[2] != null) {
							builder = builder.withValue(
									StructuredPostal.POBOX,
									r[2]);
						}
						if (r[3] != null) {
							builder = builder.withValue(
									StructuredPostal.NEIGHBORHOOD,
									r[3]);
						}
						if (r[5] != null) {
							builder = builder.withValue(
									StructuredPostal.CITY,
									r[5]);
						}
						if (r[6] != null) {
							builder = builder.withValue(StructuredPostal.REGION,
									r[6]);
						}
						if (r[7] != null) {
							builder = builder.withValue(StructuredPostal.POSTCODE,
									r[7]);
						}
						if (r[8] != null) {
							builder = builder.withValue(StructuredPostal.COUNTRY,
									r[8]);
						}
						operationList.add(builder.build());
					}
				}
				
				// Organization arrays need four slots: company, type, label and title, each
				// written only when present.
				if (profile.organizations != null) {
					for (int i = 0; i < profile.organizations.length; ++i) {
						String[] o = profile.organizations[i];
						ContentProviderOperation.Builder builder = 
								ContentProviderOperation.newInsert(Data.CONTENT_URI)
								.withValue(Data.RAW_CONTACT_ID, rawId)
								.withValue(Data.MIMETYPE,
									Organization.CONTENT_ITEM_TYPE);
						if (o[0] != null) {
							builder = builder.withValue(
									Organization.COMPANY,
									o[0]);
						}
						if (o[1] != null) {
							builder = builder.withValue(Organization.TYPE,
									o[1]);
						}
						if (o[2] != null) {
							builder = builder.withValue(
									Organization.LABEL,
									o[2]);
						}
						if (o[3] != null) {
							builder = builder.withValue(
									Organization.TITLE,
									o[3]);
						}
						operationList.add(builder.build());
					}
				}
				
				// The single event date is always stored as a birthday.
				if (profile.eventDate != null) {
					operationList.add(
							ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValue(Data.RAW_CONTACT_ID, rawId)
							.withValue(Data.MIMETYPE,
									Event.CONTENT_ITEM_TYPE)
							.withValue(Event.START_DATE, profile.eventDate)
							.withValue(Event.TYPE, Event.TYPE_BIRTHDAY)
							.build());
				}
				
				// Email arrays follow the phone layout: address at index 0, type at index 1.
				if (profile.emails != null) {
					for (int i = 0; i < profile.emails.length; ++i) {
						String[] email = profile.emails[i];
						operationList.add(
								ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValue(Data.RAW_CONTACT_ID, rawId)
								.withValue(Data.MIMETYPE,
										Email.CONTENT_ITEM_TYPE)
								.withValue(Email.ADDRESS, email[0])
								.withValue(Email.TYPE, email[1])
								.build());
					}
				}
				
				// Websites are plain strings, and each one gets the "other" type.
				if (profile.websites != null) {
					for (int i = 0; i < profile.websites.length; ++i) {
						String url = profile.websites[i];
						operationList.add(
								ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValue(Data.RAW_CONTACT_ID, rawId)
								.withValue(Data.MIMETYPE,
										Website.CONTENT_ITEM_TYPE)
								.withValue(Website.URL, url)
								.withValue(Website.TYPE, Website.TYPE_OTHER)
								.build());
					}
				}
				
				if (profile.note != null) {
					operationList.add(
							ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValue(Data.RAW_CONTACT_ID, rawId)
							.withValue(Data.MIMETYPE,
									Note.CONTENT_ITEM_TYPE)
							.withValue(Note.NOTE, profile.note)
							.build());
				}
				
				if (profile.nickname != null) {
					operationList.add(
							ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValue(Data.RAW_CONTACT_ID, rawId)
							.withValue(Data.MIMETYPE,
									Nickname.CONTENT_ITEM_TYPE)
							.withValue(Nickname.NAME, profile.nickname)
							.build());
				}
				
				// The photo arrives as Base64 text; flag 0 selects default decoding, which yields
				// the raw image bytes.
				if (profile.photo != null) {
					operationList.add(
							ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValue(Data.RAW_CONTACT_ID, rawId)
							.withValue(Data.MIMETYPE,
									Photo.CONTENT_ITEM_TYPE)
							.withValue(Photo.PHOTO,
									Base64.decode(profile.photo, 0))
							.build());
				}
				
				// All data rows for this profile go in one batch; the raw contact insert above is
				// a separate call made before it.
				resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
				break;
			}
			}
		}
		// Reached only when the loop ends without an exception, either by cancellation or with
		// pending and the file both exhausted.
		if (this.handler != null) {
			this.handler.onEvent(
					cancelled ? ProgressKind.cancel : ProgressKind.complete);
		}
		// The job is handed back marked as written, even when the loop stopped because of
		// cancellation.
		job.state = BufferState.WRITE_COMPLETE;
		submit(job, Priority.WAKE_UP);
	}

	@Override
	public final void dispose() {
		// Disposes the shared buffer and drops the reference; invoke needs job, so it must not run
		// after this.
		this.job.dispose();
		this.job = null;
		super.dispose();
	}

}
