/*
 * Task with the STATE_LOADED code that holds the query parts for contact group-membership rows.
 */
package unnamed;

import android.content.Context;
import android.provider.ContactsContract;

public final class GroupMembershipLoader extends ContextTask {
	public static final int TYPE = STATE_LOADED;

	/**
	 * When MIME_TYPES is used as the selection arguments, this keeps only data rows whose MIME
	 * type is the group-membership item type.
	 */
	public static final String SELECTION = 
			ContactsContract.CommonDataKinds.Organization.MIMETYPE + "=?";

	public static final String [] MIME_TYPES = new String[] { ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE };

	/**
	 * For group-membership rows, DATA1 holds the group's row id.
	 */
	public static final String[] PROJECTION = new String[] { 
		ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.DATA1 
	};
	
	private GroupMembershipLoader(Context context) {
		super(context);
	}

	@Override
	public final void invoke() {
	}
	
	@Override
	public final int getCode() {
		return TYPE;
	}

}
