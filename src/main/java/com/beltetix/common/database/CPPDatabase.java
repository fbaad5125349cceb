package com.beltetix.common.database;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.DeleteColumn;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.beltetix.common.database.dao.DeviceDao;
import com.beltetix.common.database.dao.EventItemDao;
import com.beltetix.common.database.dao.MessageDao;
import com.beltetix.common.database.dao.ProductInfoDao;
import com.beltetix.common.database.dao.VImageDao;
import com.beltetix.common.database.dao.VVideoDao;
import com.beltetix.common.database.entities.Device;
import com.beltetix.common.database.entities.EventItem;
import com.beltetix.common.database.entities.Message;
import com.beltetix.common.database.entities.ProductInfo;
import com.beltetix.common.database.entities.VImage;
import com.beltetix.common.database.entities.VVideo;

/**
 * version must equal the last AutoMigration "to". Any entity or column change needs a version bump
 * and a new entry here. Room builds each auto migration from the exported schema files of both
 * versions, so those files must be kept.
 */
@Database(
    entities = {VImage.class, VVideo.class, Device.class, ProductInfo.class, EventItem.class, Message.class},
    version = 8,
    autoMigrations = {
        @AutoMigration (
            from = 1,
            to = 2),
            @AutoMigration (
            from = 2,
            to = 3,
            spec = CPPDatabase.Version2To3Migration.class),
        @AutoMigration (
                from = 3,
                to = 4
        ),
            @AutoMigration (
            from = 4,
            to = 5
        ),
            @AutoMigration (
            from = 5,
            to = 6
        ),
            @AutoMigration (
            from = 6,
            to = 7
        ),
            @AutoMigration (
            from = 7,
            to = 8
        )
    }
)
public abstract class CPPDatabase extends RoomDatabase {
    // Room generates these accessors, one for each DAO of the entities listed above.
    public abstract VImageDao vImageDao();
    public abstract VVideoDao vVideoDao();
    public abstract DeviceDao deviceDao();
    public abstract ProductInfoDao productInfoDao();
    public abstract EventItemDao eventItemDao();
    public abstract MessageDao messageDao();

    // On its own, Room cannot tell a dropped column from a renamed one. This spec declares that
    // Device.voiceEnable is deleted in the 2 to 3 migration, and without it that migration cannot
    // be generated.
    @DeleteColumn(
            tableName = "Device",
            columnName = "voiceEnable"
    )
    public static final class Version2To3Migration implements AutoMigrationSpec {
        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }
    }
}
