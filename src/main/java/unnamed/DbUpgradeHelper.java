/*
 * Runs the schema steps needed to move up from an old database version: below 3 it creates the
 * usermapinfo table, and below 4 it adds columns to it, so an old version of 2 runs both steps in
 * that order.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库升级工具类
 */
public class DbUpgradeHelper {

  private static void log(String message){
    Logger2.log("hss", message);
  }
  /**
   * 数据库升级
   */
  private static boolean onUpgrade(DatabaseHelper helper, SQLiteDatabase db, int oldVersion, int newVersion) {
    Logger2.log("hss", "数据库升级：oldv=" + oldVersion + " newv=" + newVersion);
    boolean result = false;
    // 3以前版本变更
    if (oldVersion < 3) {
      CreateTablesStep step = new CreateTablesStep();
      result = step.upgrade(helper, db);
    }
    if (oldVersion < 4) {
      AddUsermapColumnsStep step = new AddUsermapColumnsStep();
      result = step.upgrade(helper, db);
    }

    Logger2.log("hss", "数据库升级结果：" + result);
    return false;
  }
}
