package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库升级的动作
 */
public interface DbUpgradeStep {

  /**
   * 升级
   */
  public boolean upgrade(DatabaseHelper helper, SQLiteDatabase db);

}
