/*
 * Adds an account column (VARCHAR(40)) and an integer id column to the usermapinfo table as one
 * upgrade step, running two ALTER TABLE statements in turn on the given database and logging both
 * column names once both statements have run.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 添加两个字段：usermapinfo
 */
public final class AddUsermapColumnsStep extends DbUpgradeHelper implements DbUpgradeStep {

  @Override
  public final boolean upgrade(DatabaseHelper helper, SQLiteDatabase db) {
    try {
      StringBuilder sBuilder = new StringBuilder();
      // 命令
      sBuilder.append("ALTER TABLE");
      sBuilder.append(" usermapinfo");
      sBuilder.append(" ADD");
      // 添加字段
      sBuilder.append(" account");
      // 字段类型
      sBuilder.append(" VARCHAR(40) ");
      // 结束
      sBuilder.append(";");
      // 执行
      db.execSQL(sBuilder.toString());

      // A fresh builder is needed because SQLite's ALTER TABLE adds only one column per statement.
      sBuilder = new StringBuilder();
      // 命令
      sBuilder.append("ALTER TABLE");
      sBuilder.append(" usermapinfo");
      sBuilder.append(" ADD");
      // 添加字段
      sBuilder.append(" id");
      // 字段类型
      sBuilder.append(" INTEGER ");
      // 结束
      sBuilder.append(";");
      // 执行
      db.execSQL(sBuilder.toString());

      Logger2.log("hss", "添加字段：usermapinfo >> account");
      Logger2.log("hss", "添加字段：usermapinfo >> id");
    } catch (Exception e) {
      try {
        Logger2.log("hss", e.toString());
      } catch (Exception e2) {
        Logger2.log("hss", "ERROR:" + e2.toString());
        return false;
      }
    }
    return true;
  }
}
