/*
 * Upgrades the Room schema from version 2 to 3 by rebuilding the Device table under a temporary
 * name, copying every row, and swapping it in. The spec's onPostMigrate hook then runs last, so it
 * sees the finished table.
 */
package com.beltetix.common.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DeviceTableMigration2To3 extends Migration {

    /**
     * Created once in the constructor and used only at the end of migrate.
     */
    public final AutoMigrationSpec autoMigrationSpec;
    public DeviceTableMigration2To3() {
        super(2,3);
        this.autoMigrationSpec = new CPPDatabase.Version2To3Migration();
    }

    // Rebuilds the Device table with the version 3 schema and copies the existing rows over.
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // The new table declares roiEventNum with DEFAULT 0. SQLite cannot change a column default
        // in place, so the table is built fresh.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_Device` (`id` INTEGER NOT NULL, `deviceName` TEXT NOT NULL, `productId` TEXT NOT NULL, `online` INTEGER NOT NULL, `loginTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `roiEventNum` INTEGER NOT NULL DEFAULT 0, `nickname` TEXT NOT NULL, `role` INTEGER NOT NULL, `model` TEXT NOT NULL, `uuid` TEXT NOT NULL, `sn` TEXT NOT NULL, `version` TEXT NOT NULL, `devicePic` TEXT NOT NULL, `xp2pInfo` TEXT NOT NULL, `camEnable` INTEGER NOT NULL, `microEnable` INTEGER NOT NULL, `videoQuality` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Copies every column by name. If the old table lacks any listed column, this statement
        // fails and the migration aborts.
        database.execSQL("INSERT INTO `_new_Device` (`id`,`deviceName`,`productId`,`online`,`loginTime`,`updateTime`,`roiEventNum`,`nickname`,`role`,`model`,`uuid`,`sn`,`version`,`devicePic`,`xp2pInfo`,`camEnable`,`microEnable`,`videoQuality`) SELECT `id`,`deviceName`,`productId`,`online`,`loginTime`,`updateTime`,`roiEventNum`,`nickname`,`role`,`model`,`uuid`,`sn`,`version`,`devicePic`,`xp2pInfo`,`camEnable`,`microEnable`,`videoQuality` FROM `Device`");
        // The old table must be dropped before the rename, because the name Device is still taken
        // until then.
        database.execSQL("DROP TABLE `Device`");
        database.execSQL("ALTER TABLE `_new_Device` RENAME TO `Device`");
        autoMigrationSpec.onPostMigrate(database);
    }
}
