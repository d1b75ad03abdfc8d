/*
 * Applies one contact record to the Android contacts provider: add, replace or delete. The record
 * is either given whole or parsed from a command string, where a four-character prefix sets the
 * action. invoke hands the held profile to applyRecord. For a delete, applyRecord resolves a
 * contact URI and deletes it at once. For an add or replace, it queues an optional raw-contact
 * insert followed by one Data-row insert per filled field, then applies them in one batch. dispose
 * releases the profile and drops the account and state.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;

public final class ContactsWriteTask extends ContextTask {
    /**
     * Returned by getCode so this task kind can be told apart from others, such as the SIM read
     * task's -16375.
     */
    public final static int CONTACT_TASK_TYPE = -16377;
    /**
     * Record that invoke applies; applyRecord returns at once if it is null, and dispose releases
     * it.
     */
    protected ContactProfile profile;
    /**
     * Owner written into a newly inserted raw contact; when null, both account name and type are
     * written as null instead.
     */
    Account account;
    /**
     * Progress kind held for the task; setState replaces it and dispose nulls it.
     */
    ProgressKind state = ProgressKind.horizontal;

    private ContactsWriteTask(Context ctx, ContactProfile record, Account account) {
        super(ctx);
        this.profile = record;
        this.account = account;
    }

    /**
     * Builds the record from a command whose first four characters pick the action: "add|" gives
     * 2, "rep|" gives 4, "del|" gives 1. Any other prefix leaves the fresh record's action as it
     * was, and if that is 0 the constructor throws before parsing anything.
     */
    private ContactsWriteTask(Context ctx, String command, Account account) {
        super(ctx);
        ContactProfile record = new ContactProfile(-1);
        if (command.startsWith("add|")) {
            record.action = 2;
        } else if (command.startsWith("rep|")) {
            record.action = 4;
        } else if (command.startsWith("del|")) {
            record.action = 1;
        }
        if (record.action == 0) {
            throw new IllegalStateException("not initlized what to do!");
        }
        // Only the text after the prefix is parsed, e.g. "del|abc" hands "abc" to parse.
        record.parse(command.substring(4));
        this.account = account;
        this.profile = record;
    }

    /**
     * The do/while(false) body runs exactly once. Delete and unknown actions return from inside
     * the switch. Add and replace fall through to build the batch. bNewContact and rawContactId
     * together decide how every Data row is tied to its raw contact: by back reference to a fresh
     * insert, or by an existing id.
     */
    private void applyRecord(ContactProfile record) throws OperationApplicationException, RemoteException, IOException {
        if (record == null) {
            return;
        }
        final ContentResolver resolver = context.getContentResolver();
        final String lookupKey = record.lookupKey;
        boolean bNewContact = false;
        // Stays -1 for an add, where rows use the back reference instead of this id.
        long rawContactId = -1;
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(8);
        do {
            switch (record.action) {
                // An add always creates a new raw contact, even when the record already carries an
                // id or lookup key.
                case 2:
                    bNewContact = true;
                    break;
                case 4: {
                    // replace: drop the existing data rows, or create the contact if it has no raw contact yet
                    if ((rawContactId = record.getRawContactId()) > 0) {
                        // This delete sits before the inserts in the same batch, so the old data
                        // rows are gone before the fresh ones are written. Without it, a replace
                        // would duplicate every field.
                        operations.add(ContentProviderOperation
                                .newDelete(ContactsContract.Data.CONTENT_URI)
                                .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[]{String.valueOf(rawContactId)}).build());
                    } else {
                        bNewContact = true;
                    }
                }
                break;
                // A delete never builds a batch. A positive id wins over the lookup key. With
                // neither, or when lookupContact finds no match, nothing is deleted and no error
                // is raised.
                case 1: {
                    Uri uri = null;
                    if (record.getId() > 0) {
                        uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(record.getId()));
                    } else if (lookupKey != null) {
                        uri = ContactsContract.Contacts.lookupContact(resolver, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                                Uri.encode(lookupKey)));
                    }
                    if (uri != null) {
                        // Marking the caller as a sync adapter makes the provider remove the
                        // contact rather than flag it for a later sync.
                        uri = uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
                        if (uri != null) {
                            resolver.delete(uri, null, null);
                        }
                    }
                }
                return;
                // Any action code other than 1, 2 or 4 leaves the provider untouched.
                default:
                    return;
            }
            // At this point the list is still empty for both add and replace-without-raw-contact.
            // The raw-contact insert therefore lands at index 0, which is the index every back
            // reference below points to.
            if (bNewContact) {
                ContentValues values = new ContentValues();
                if (account != null) {
                    values.put(ContactsContract.RawContacts.ACCOUNT_NAME,
                            account.name);
                    values.put(ContactsContract.RawContacts.ACCOUNT_TYPE,
                            account.type);
                } else {
                    values.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
                    values.putNull(ContactsContract.RawContacts.ACCOUNT_NAME);
                }
                operations.add(ContentProviderOperation
                        .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValues(values).build());
            }

            // Indexes 0 to 5 hold display name, prefix, given, middle, family and suffix; the
            // array needs at least six slots. Null parts are left out of the row.
            if (record.nameParts != null) {
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                if (bNewContact) {
                    // Takes RAW_CONTACT_ID from the result of operation 0, the raw-contact insert
                    // queued just above.
                    builder = builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                } else {
                    builder = builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                }
                if (record.nameParts[0] != null) {
                    builder = builder
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                    record.nameParts[0]);
                }
                if (record.nameParts[1] != null) {
                    builder = builder
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.PREFIX,
                                    record.nameParts[1]);
                }
                if (record.nameParts[2] != null) {
                    builder = builder
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                                    record.nameParts[2]);
                }
                if (record.nameParts[3] != null) {
                    builder = builder
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                                    record.nameParts[3]);
                }
                if (record.nameParts[4] != null) {
                    builder = builder
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                                    record.nameParts[4]);
                }
                if (record.nameParts[5] != null) {
                    builder = builder
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.SUFFIX,
                                    record.nameParts[5]);
                }
                operations.add(builder.build());
            }

            // Each entry is read as number, type and label at indexes 0 to 2. All three are
            // written even when null.
            if (record.phones != null) {
                for (String[] phs : record.phones) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phs[0])
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phs[1])
                            .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, phs[2]);
                    if (bNewContact) {
                        builder = builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                    } else {
                        builder = builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    }
                    operations.add(builder.build());
                }
            }
            // Index 0 is the formatted address and 1 the type, both always written. Indexes 2 to 9
            // are PO box, neighborhood, street, city, region, postcode, country and label, each
            // written only when non-null. Each entry therefore needs ten slots.
            if (record.addresses != null) {
                for (String[] addr : record.addresses) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, addr[1])
                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, addr[0]);
                    if (bNewContact) {
                        builder = builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                    } else {
                        builder = builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    }
                    if (addr[9] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, addr[9]);
                    }
                    if (addr[4] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, addr[4]);
                    }
                    if (addr[2] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.POBOX, addr[2]);
                    }
                    if (addr[3] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD, addr[3]);
                    }
                    if (addr[5] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, addr[5]);
                    }
                    if (addr[6] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION, addr[6]);
                    }
                    if (addr[7] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, addr[7]);
                    }
                    if (addr[8] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, addr[8]);
                    }
                    operations.add(builder.build());
                }
            }
            // Each entry is company, type, label and title at indexes 0 to 3, and null slots are
            // skipped.
            if (record.organizations != null) {
                for (String[] org : record.organizations) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
                    if (bNewContact) {
                        builder = builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                    } else {
                        builder = builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    }
                    if (org[0] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, org[0]);
                    }
                    if (org[1] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, org[1]);
                    }
                    if (org[2] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.Organization.LABEL, org[2]);
                    }
                    if (org[3] != null) {
                        builder = builder.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, org[3]);
                    }
                    operations.add(builder.build());
                }
            }

            // A single event date is always stored with the birthday type.
            if (record.eventDate != null) {
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Event.START_DATE,
                                record.eventDate)
                        .withValue(ContactsContract.CommonDataKinds.Event.TYPE,
                                ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
                if (bNewContact) {
                    builder = builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                } else {
                    builder = builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                }
                operations.add(builder.build());
            }

            // Each entry supplies the address at index 0 and its type at index 1.
            if (record.emails != null) {
                for (String[] email : record.emails) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Email.DATA, email[0])
                            .withValue(ContactsContract.CommonDataKinds.Email.TYPE, email[1]);
                    if (bNewContact) {
                        builder = builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                    } else {
                        builder = builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    }
                    operations.add(builder.build());
                }
            }
            if (record.websites != null) {
                // Every website is stored with the "other" type, since the record keeps only bare
                // URLs.
                final int websiteUrlDataKind = ContactsContract.CommonDataKinds.Website.TYPE_OTHER;
                for (String url : record.websites) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Website.DATA,
                                    url)
                            .withValue(ContactsContract.CommonDataKinds.Website.TYPE,
                                    websiteUrlDataKind);
                    if (bNewContact) {
                        builder = builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                    } else {
                        builder = builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    }
                    operations.add(builder.build());
                }
            }

            if (record.note != null) {
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Note.NOTE, record.note);
                if (bNewContact) {
                    builder = builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                } else {
                    builder = builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                }
                operations.add(builder.build());
            }

            if (record.nickname != null) {
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Nickname.NAME, record.nickname);
                if (bNewContact) {
                    builder = builder.withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0);
                } else {
                    builder = builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                }
                operations.add(builder.build());
            }

            // The photo is held as Base64 text and decoded here with default flags. Malformed text
            // throws while building the batch, so nothing has been applied yet.
            if (record.photo != null) {
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO,
                                Base64.decode(record.photo, 0));
                if (bNewContact) {
                    builder = builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                } else {
                    builder = builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                }
                operations.add(builder.build());
            }
            // Operations run in list order, which the delete-then-insert and back-reference steps
            // rely on. A failing operation surfaces as OperationApplicationException to the caller
            // of invoke.
            resolver.applyBatch(
                    ContactsContract.AUTHORITY, operations);
            operations.clear();
        } while (false);
    }

    private void setState(ProgressKind state) {
        this.state = state;
    }

    @Override
    public void invoke() throws OperationApplicationException, RemoteException, IOException {
        // Exceptions from applying the record propagate unchanged to whoever runs the task.
        applyRecord(this.profile);
    }

    @Override
    public void dispose() {
        // The profile may be null when the task was built from a null record.
        if (profile != null) {
            this.profile.dispose();
        }
        this.account = null;
        this.state = null;
        super.dispose();
    }

    @Override
    public int getCode() {
        return CONTACT_TASK_TYPE;
    }
}
