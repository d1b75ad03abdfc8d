/*
 * Upgrade step that registers a UsermapInfoTable with the helper and then creates the usermapinfo
 * table, returning false if any of these calls throws.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 创建其他业务表
 */
public final class CreateTablesStep extends DbUpgradeHelper implements DbUpgradeStep {

  @Override
  public final boolean upgrade(DatabaseHelper helper, SQLiteDatabase db) {
    try {
      UsermapInfoTable userTable = new UsermapInfoTable(helper);
      helper.addTable(userTable);
      // UsermapInfoTable's createTable, createIndex and upgrade never read the context, so null is
      // passed.
      userTable.createTable(db, null);
      userTable.createIndex(db, null);
      userTable.upgrade(db, null);
    } catch (Exception e) {
      try {
        Logger2.log("hss", e.toString());
      } catch (Exception e2) {
        Logger2.log("hss", "ERROR:" + e2.toString());
        return false;
      }
      return false;
    }
    return true;
  }

}
