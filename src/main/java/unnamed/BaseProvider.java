package unnamed;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;

/**
 * ContentProvider over one SQLite database. The subclass names the authority and fills in the
 * database (file, version, tables); every content://authority/&lt;path&gt; request goes to the
 * table that lists the path.
 */
public abstract class BaseProvider extends ContentProvider {

    private final DatabaseHelper config = new DatabaseHelper();

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    /** Table for each URI code of the matcher. */
    private final ArrayList<BaseTable> uriTables = new ArrayList<BaseTable>();

    private SQLiteOpenHelper openHelper;

    protected abstract String getAuthority();

    protected abstract void configure(DatabaseHelper config);

    /**
     * Runs the upgrade steps from oldv to newv. When it returns false, every table then runs its
     * own createTable, createIndex and upgrade as well.
     */
    protected abstract boolean upgradeDatabase(SQLiteDatabase db, int oldv, int newv, DatabaseHelper config);

    @Override
    public boolean onCreate() {
        // configure must fill in tables, name and version here; everything below reads them.
        configure(config);
        // Every path of every table gets the next URI code, which is also its index in uriTables;
        // e.g. a first table with two paths gets codes 0 and 1, and the next path gets 2.
        for (BaseTable table : config.tables.values()) {
            for (String path : table.paths) {
                // The code must be the list size before the add, so code and list index stay
                // equal.
                matcher.addURI(getAuthority(), path, uriTables.size());
                uriTables.add(table);
            }
        }
        // The database opens only on the first getWritableDatabase call, which is when onCreate or
        // onUpgrade runs.
        openHelper = new SQLiteOpenHelper(getContext(), config.name, null, config.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // On false every table reruns create, index and upgrade on the existing database,
                // so that table code must cope with a schema that is already there.
                if (!upgradeDatabase(db, oldVersion, newVersion, config)) {
                    createTables(db);
                }
            }
        };
        return true;
    }

    /**
     * Per table, in order: create, index, then upgrade; the iteration order of config.tables
     * decides which table goes first.
     */
    private void createTables(SQLiteDatabase db) {
        for (BaseTable table : config.tables.values()) {
            table.createTable(db, getContext());
            table.createIndex(db, getContext());
            table.upgrade(db, getContext());
        }
    }

    private BaseTable getTable(int uriCode, Uri uri) {
        // UriMatcher gives NO_MATCH (-1) for an unknown URI, and that becomes an
        // IllegalArgumentException here.
        if (uriCode < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return uriTables.get(uriCode);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int uriCode = matcher.match(uri);
        // Reads also use the writable database, so a query may create or upgrade the database
        // first.
        return getTable(uriCode, uri).query(openHelper.getWritableDatabase(), getContext(), uriCode,
                uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriCode = matcher.match(uri);
        return getTable(uriCode, uri).insert(openHelper.getWritableDatabase(), getContext(), uriCode,
                uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriCode = matcher.match(uri);
        return getTable(uriCode, uri).update(openHelper.getWritableDatabase(), getContext(), uriCode,
                uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriCode = matcher.match(uri);
        return getTable(uriCode, uri).delete(openHelper.getWritableDatabase(), getContext(), uriCode,
                uri, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        int uriCode = matcher.match(uri);
        // An unknown URI throws here instead of returning null.
        return getTable(uriCode, uri).getType(uriCode);
    }

    /** Applies the operations in one transaction: all of them or, when one throws, none. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // This is the same database object the single calls get, so operations run by
        // super.applyBatch join this transaction.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            // Reached only when no operation threw; endTransaction then commits, and otherwise it
            // rolls everything back.
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }
}
