/*
 * Declares the content provider's authority and its SQLite database: file surfing.db at version 7
 * with UserTable, BusinessCtntTable and UsermapInfoTable. It also holds the steps for upgrading
 * older databases.
 */
package com.ixvelor.android.globaleyes;

import android.database.sqlite.SQLiteDatabase;

import unnamed.AddUsermapColumnsStep;
import unnamed.BaseProvider;
import unnamed.BusinessCtntTable;
import unnamed.CreateTablesStep;
import unnamed.DatabaseHelper;
import unnamed.Logger2;
import unnamed.UsermapInfoTable;
import unnamed.UserTable;

public class SurfingProvider extends BaseProvider {
    @Override
    protected final String getAuthority() {
        return "com.ixvelor.android.globaleyes.PROVIDER_AUTHORITY3";
    }

    @Override
    protected final void configure(DatabaseHelper config) {
        config.name = "surfing.db";
        config.version = 7;
        config.addTable(new UserTable(config));
        config.addTable(new BusinessCtntTable(config));
        config.addTable(new UsermapInfoTable(config));
    }

    @Override
    protected final boolean upgradeDatabase(SQLiteDatabase db, int oldv, int newv, DatabaseHelper dbConfig) {
        boolean updated = false;
        Logger2.log("hss", oldv+"==============" +newv);
        Logger2.log("hss","数据库升级：oldv="+oldv+" newv="+newv);
        // The steps run in order and add up: from version 2 both run, from 3 only the v4 step
        // runs, and from 4 through 6 neither runs.
        if (oldv < 3) { // 升级到 v3
            CreateTablesStep step = new CreateTablesStep();
            updated = step.upgrade(dbConfig, db);
        }
        if (oldv < 4){   // 升级到 v4
            AddUsermapColumnsStep step=new AddUsermapColumnsStep();
            // updated keeps only the result of the last step, which is written to the log.
            updated=step.upgrade(dbConfig,db);
        }
        Logger2.log("hss","数据库升级结果："+updated);
        return false;
    }

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
