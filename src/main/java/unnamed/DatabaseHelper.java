package unnamed;

import java.util.LinkedHashMap;

/**
 * The database a provider serves, as it fills it in from configure(): file name, schema version
 * and its tables, one per table name.
 */
public final class DatabaseHelper {

    public String name;

    public int version;

    final LinkedHashMap<String, BaseTable> tables = new LinkedHashMap<String, BaseTable>();

    public void addTable(BaseTable table) {
        tables.put(table.name, table);
    }
}
