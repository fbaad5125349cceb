package com.beltetix.common.database;

import androidx.room.Database;
import androidx.room.DeleteColumn;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.context.AppContext;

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
 * The app's database, file cpp.db. Its tables hold copies of server data and the album index the
 * start-up scan rebuilds. The exported schemas of versions 1 to 7 that Room's auto migrations are
 * built from are not kept, so a database of an older version is rebuilt empty instead.
 */
@Database(
    entities = {VImage.class, VVideo.class, Device.class, ProductInfo.class, EventItem.class, Message.class},
    version = 8,
    exportSchema = false
)
public abstract class CPPDatabase extends RoomDatabase {
    private static volatile CPPDatabase instance;

    public static CPPDatabase getInstance() {
        if (instance == null) {
            synchronized (CPPDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(AppContext.getContext(), CPPDatabase.class, "cpp.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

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
