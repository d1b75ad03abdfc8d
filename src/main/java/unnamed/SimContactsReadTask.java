package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

public final class SimContactsReadTask extends ContextTask {
    /**
     * Returned by getCode to identify this task kind.
     */
    public final static int SIM_TASK_TYPE = -16375;
    DownloadBuffer buffer;
    int contactCount;
    FileOutputStream output;
    ProgressKind state = ProgressKind.horizontal;

    /**
     * Removing the old file first means each run starts from an empty contacts.buf. If opening
     * fails, the exception is swallowed and output stays null.
     */
    private SimContactsReadTask(Context ctx) {
        super(ctx);
        try {
            ctx.getFileStreamPath("contacts.buf").delete();
            this.output = ctx.openFileOutput("contacts.buf", Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
        }
    }

    @Override
    public void invoke() throws IOException {
        // Declared outside the loop so the last record built is still reachable after the loop
        // ends.
        ContactProfile record = null;
        TelephonyManager teleMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.contactCount = 0;
        // The task returns early for a SIM that is absent or locked, so the callback gets no
        // completion event. Only a ready SIM is read. Any other state skips the query but still
        // reports completion.
        switch (teleMan.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return;
            case TelephonyManager.SIM_STATE_READY:
                Uri uri = Uri.parse("content://icc/adn");
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id", "name", "number"}, null, null, null);
                if (cursor != null) {
                    try {
                        // The count is sent before any row is read, so a progress display can be
                        // sized up front.
                        this.contactCount = cursor.getCount();
                        if (this.handler != null) {
                            this.handler.onEventWithCount(this.state, this.contactCount);
                        }
                        // With zero rows no buffer is created or submitted, but completion is
                        // still reported below.
                        if (this.contactCount > 0) {
                            this.buffer = new DownloadBuffer(false);
                            this.buffer.state = BufferState.TO_READ;
                            int idIndex = cursor.getColumnIndex("_id");
                            int nameIndex = cursor.getColumnIndex("name");
                            int phoneIndex = cursor.getColumnIndex("number");
                            // Cancellation is checked before each row, so a cancel stops reading
                            // between entries.
                            while (cursor.moveToNext() && !this.cancelled) {
                                record = new ContactProfile();
                                record.nameParts = new String[7];
                                // one phone entry: number and type
                                record.phones = (String[][]) Array.newInstance(String.class, 1, 2);
                                record.nameParts[0] = cursor.getString(nameIndex);
                                record.phones[0][0] = cursor.getString(phoneIndex);
                                record.phones[0][1] = "2";
                                // Stores the SIM row id negated, e.g. "_id" "5" becomes -5. A
                                // non-numeric id throws NumberFormatException, which takes the
                                // error path.
                                record.setId(-Integer.parseInt(cursor.getString(idIndex)));
                                this.buffer.append(record.serialize());
                                record.dispose();
                                // Flushing whenever the buffer fills keeps memory bounded however
                                // many entries the SIM holds.
                                if (this.buffer.isFull()) {
                                    this.buffer.writeTo(this.output);
                                }
                            }
                            if (record != null) {
                                record.dispose();
                            }
                            // The final write flushes any partly filled buffer before it is marked
                            // complete and submitted.
                            if (!this.cancelled) {
                                this.buffer.writeTo(this.output);
                                this.buffer.state = BufferState.READ_COMPLETE;
                                submit(this.buffer, Priority.WAKE_UP);
                            } else {
                                this.buffer.dispose();
                            }
                        }
                    } catch (Exception ex) {
                        // The error event is sent before the exception is rethrown, so the handler
                        // hears of the failure either way; the finally block still closes the
                        // cursor.
                        if (this.handler != null) {
                            this.handler.onEvent(ProgressKind.error);
                        }
                        throw ex;
                    } finally {
                        cursor.close();
                    }
                }
        }
        if (this.handler != null) {
            // Reached after a completed read and for SIM states other than those that return
            // early.
            this.handler.onEvent(this.cancelled ? ProgressKind.cancel : ProgressKind.complete);
        }
    }

    @Override
    public void dispose() {
        this.state = null;
        this.output = null;
        // A buffer from an uncancelled run was already passed to submit, so only the reference is
        // dropped here.
        if (this.cancelled && this.buffer != null) {
            this.buffer.dispose();
        }
        this.buffer = null;
        super.dispose();
    }

    @Override
    public int getCode() {
        return SIM_TASK_TYPE;
    }
}
