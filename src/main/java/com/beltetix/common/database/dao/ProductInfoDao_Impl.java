/*
 * Stores and reads ProductInfo records in the `ProductInfo` table, which has thirteen columns, by
 * mapping each object field to one column. The constructor builds one insertion adapter, one
 * deletion adapter, one update adapter and one shared delete-all statement against the single
 * `__db`, and the methods reuse them. Every write method runs through `CoroutinesRoom.execute`
 * with its statement inside a begin/mark-successful/end transaction, so a failure rolls the whole
 * call back. Every read method first acquires and binds a `RoomSQLiteQuery` outside the callable.
 * It then opens a cursor inside the callable, rebuilds ProductInfo objects column by column, and
 * closes the cursor and releases the query in a `finally` block.
 */
package com.beltetix.common.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beltetix.common.database.entities.ProductInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductInfoDao_Impl implements ProductInfoDao {
  // Database that compiles every statement below and owns the transactions each write method opens
  // and ends.
  private final RoomDatabase __db;

  // Insert adapter using `INSERT OR REPLACE`, so inserting an object whose id already exists
  // replaces that row instead of failing on the key conflict.
  private final EntityInsertionAdapter<ProductInfo> __insertionAdapterOfProductInfo;

  // Delete adapter that matches rows by `id` alone; the other fields of the passed object play no
  // part.
  private final EntityDeletionOrUpdateAdapter<ProductInfo> __deletionAdapterOfProductInfo;

  // Update adapter that rewrites all thirteen columns of the row whose `id` matches the object's
  // id.
  private final EntityDeletionOrUpdateAdapter<ProductInfo> __updateAdapterOfProductInfo;

  // Reusable `DELETE FROM ProductInfo` statement; callers must pair each `acquire()` with a
  // `release()` so it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProductInfo;

  // Builds each adapter once, so the SQL text and bind logic are fixed for the life of this
  // object.
  public ProductInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductInfo = new EntityInsertionAdapter<ProductInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list order fixes the placeholder numbers used in `bind`: `id` is 1 and
        // `updateTime` is 13, and the two must change together.
        return "INSERT OR REPLACE INTO `ProductInfo` (`id`,`miniLogo`,`bigLogo`,`marketName`,`model`,`status`,`delistTime`,`marketTime`,`explainUrl`,`explainName`,`buyUrl`,`buyOpenas`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ProductInfo entity) {
        // The id goes in as a long; the nullable text fields below are checked one by one so a
        // null Java string is stored as SQL NULL through `bindNull` rather than passed to
        // `bindString`.
        stmt.bindLong(1, entity.getId());
        if (entity.getMiniLogo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getMiniLogo());
        }
        if (entity.getBigLogo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getBigLogo());
        }
        if (entity.getMarketName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getMarketName());
        }
        if (entity.getModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getModel());
        }
        // `status`, `delistTime` and `marketTime` come from primitive getters, so they are bound
        // directly with no null check.
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getDelistTime());
        stmt.bindLong(8, entity.getMarketTime());
        if (entity.getExplainUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getExplainUrl());
        }
        if (entity.getExplainName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getExplainName());
        }
        if (entity.getBuyUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getBuyUrl());
        }
        // `buyOpenas` and `updateTime` close the list at positions 12 and 13, matching the last
        // two columns of the INSERT.
        stmt.bindLong(12, entity.getBuyOpenas());
        stmt.bindLong(13, entity.getUpdateTime());
      }
    };
    this.__deletionAdapterOfProductInfo = new EntityDeletionOrUpdateAdapter<ProductInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the key is bound, so a ProductInfo with the right id but stale other fields still
        // deletes the row.
        return "DELETE FROM `ProductInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ProductInfo entity) {
        // Binds the entity id to the single `WHERE id = ?` placeholder.
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfProductInfo = new EntityDeletionOrUpdateAdapter<ProductInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Fourteen placeholders: the first thirteen are the new column values and the last is the
        // `WHERE` key. `OR REPLACE` makes SQLite drop a row that would clash on a constraint
        // instead of aborting the update.
        return "UPDATE OR REPLACE `ProductInfo` SET `id` = ?,`miniLogo` = ?,`bigLogo` = ?,`marketName` = ?,`model` = ?,`status` = ?,`delistTime` = ?,`marketTime` = ?,`explainUrl` = ?,`explainName` = ?,`buyUrl` = ?,`buyOpenas` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ProductInfo entity) {
        // Positions 1 to 13 are bound exactly as in the insertion adapter; keep the two in step
        // when a column is added.
        stmt.bindLong(1, entity.getId());
        if (entity.getMiniLogo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getMiniLogo());
        }
        if (entity.getBigLogo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getBigLogo());
        }
        if (entity.getMarketName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getMarketName());
        }
        if (entity.getModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getModel());
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getDelistTime());
        stmt.bindLong(8, entity.getMarketTime());
        if (entity.getExplainUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getExplainUrl());
        }
        if (entity.getExplainName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getExplainName());
        }
        if (entity.getBuyUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getBuyUrl());
        }
        stmt.bindLong(12, entity.getBuyOpenas());
        stmt.bindLong(13, entity.getUpdateTime());
        // The WHERE key is bound from the same `getId()` as position 1, so the id never changes
        // here. For example, id 42 gives `SET id = 42 ... WHERE id = 42`.
        stmt.bindLong(14, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllProductInfo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so running it empties the whole table.
        final String _query = "DELETE FROM ProductInfo";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is a long, int or String that SQLite stores directly, so no type converters are
    // declared.
    return Collections.emptyList();
  }

  @Override
  public Object insert(final ProductInfo info, final Continuation<? super Long> $completion) {
    // The `true` argument marks this as a writing call. The returned Object is the suspend result
    // that the caller's continuation receives once the callable finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The transaction is opened inside the callable, so it runs on whatever thread
        // `CoroutinesRoom.execute` hands the work to, not on the caller's thread.
        __db.beginTransaction();
        try {
          // Returns the rowid SQLite reports for the written row; with OR REPLACE an existing id
          // still yields a single row.
          final Long _result = __insertionAdapterOfProductInfo.insertAndReturnId(info);
          // Marking success before returning lets `endTransaction` in the finally block commit. If
          // the insert throws, this line is skipped and the end call rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<? extends ProductInfo> infos,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All items are written in one transaction, so an exception on any item rolls back those
          // written before it in the same call.
          __insertionAdapterOfProductInfo.insert(infos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertProductInfo(final ProductInfo[] productInfo,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Array variant of `insertAll`: the same replace-on-conflict insert and the same
          // all-or-nothing transaction.
          __insertionAdapterOfProductInfo.insert(productInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ProductInfo info, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // `handle` reports how many rows changed, but the count is dropped. An object whose id
          // is not in the table changes nothing and inserts nothing.
          __updateAdapterOfProductInfo.handle(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ProductInfo info, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Number of rows removed: 1 when a row with that id existed, 0 when none did.
          final int _result = __deletionAdapterOfProductInfo.handle(info);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllProductInfo(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the outer
        // finally, so it goes back to the pool even when the delete or commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProductInfo.acquire();
        try {
          __db.beginTransaction();
          try {
            // Runs the unconditional delete; the affected-row count is not returned.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllProductInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProductInfo(final long[] ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Builds the IN list with one placeholder per id. For ids {3, 7, 9} the SQL becomes
        // `DELETE FROM ProductInfo WHERE id in (?,?,?)`, and 3, 7 and 9 are bound at positions 1,
        // 2 and 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM ProductInfo WHERE id in (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on every call, because the placeholder count depends on the array length,
        // so no cached statement can fit all sizes.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binding follows array order, starting at 1 because SQLite parameter indexes are 1-based.
        for (long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // The compiled and bound statement is only executed inside the transaction; building it
        // outside does not touch the table.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getProductInfo(final long id, final Continuation<? super ProductInfo> $completion) {
    // The query is acquired and bound on the caller's thread before the callable runs, and the
    // callable releases it when done.
    final String _sql = "SELECT * FROM ProductInfo WHERE id = (?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal goes to `CoroutinesRoom.execute`, so cancelling the calling
    // coroutine can stop the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // `false` marks this as a read that opens no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProductInfo>() {
      @Override
      @Nullable
      public ProductInfo call() throws Exception {
        // The cursor and query are freed in the finally block whether or not building the result
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once before any row is read. A missing column
          // throws here, so renaming a column without updating these names fails on the first
          // read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMiniLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "miniLogo");
          final int _cursorIndexOfBigLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "bigLogo");
          final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDelistTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delistTime");
          final int _cursorIndexOfMarketTime = CursorUtil.getColumnIndexOrThrow(_cursor, "marketTime");
          final int _cursorIndexOfExplainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "explainUrl");
          final int _cursorIndexOfExplainName = CursorUtil.getColumnIndexOrThrow(_cursor, "explainName");
          final int _cursorIndexOfBuyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "buyUrl");
          final int _cursorIndexOfBuyOpenas = CursorUtil.getColumnIndexOrThrow(_cursor, "buyOpenas");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final ProductInfo _result;
          // Only the first row is read. No match returns null, which is why this callable is
          // marked `@Nullable`.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMiniLogo;
            // Text columns are null-checked so SQL NULL stays a Java null. The primitive columns
            // below are read directly with no null check.
            if (_cursor.isNull(_cursorIndexOfMiniLogo)) {
              _tmpMiniLogo = null;
            } else {
              _tmpMiniLogo = _cursor.getString(_cursorIndexOfMiniLogo);
            }
            final String _tmpBigLogo;
            if (_cursor.isNull(_cursorIndexOfBigLogo)) {
              _tmpBigLogo = null;
            } else {
              _tmpBigLogo = _cursor.getString(_cursorIndexOfBigLogo);
            }
            final String _tmpMarketName;
            if (_cursor.isNull(_cursorIndexOfMarketName)) {
              _tmpMarketName = null;
            } else {
              _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpDelistTime;
            _tmpDelistTime = _cursor.getLong(_cursorIndexOfDelistTime);
            final long _tmpMarketTime;
            _tmpMarketTime = _cursor.getLong(_cursorIndexOfMarketTime);
            final String _tmpExplainUrl;
            if (_cursor.isNull(_cursorIndexOfExplainUrl)) {
              _tmpExplainUrl = null;
            } else {
              _tmpExplainUrl = _cursor.getString(_cursorIndexOfExplainUrl);
            }
            final String _tmpExplainName;
            if (_cursor.isNull(_cursorIndexOfExplainName)) {
              _tmpExplainName = null;
            } else {
              _tmpExplainName = _cursor.getString(_cursorIndexOfExplainName);
            }
            final String _tmpBuyUrl;
            if (_cursor.isNull(_cursorIndexOfBuyUrl)) {
              _tmpBuyUrl = null;
            } else {
              _tmpBuyUrl = _cursor.getString(_cursorIndexOfBuyUrl);
            }
            final int _tmpBuyOpenas;
            _tmpBuyOpenas = _cursor.getInt(_cursorIndexOfBuyOpenas);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            // Constructor arguments follow the table's column order from `id` to `updateTime`.
            _result = new ProductInfo(_tmpId,_tmpMiniLogo,_tmpBigLogo,_tmpMarketName,_tmpModel,_tmpStatus,_tmpDelistTime,_tmpMarketTime,_tmpExplainUrl,_tmpExplainName,_tmpBuyUrl,_tmpBuyOpenas,_tmpUpdateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object queryAllProductInfo(final Continuation<? super List<ProductInfo>> $completion) {
    // No WHERE clause and no parameters, so the query is acquired with an argument count of 0.
    final String _sql = "SELECT * FROM ProductInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProductInfo>>() {
      @Override
      @NonNull
      public List<ProductInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMiniLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "miniLogo");
          final int _cursorIndexOfBigLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "bigLogo");
          final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDelistTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delistTime");
          final int _cursorIndexOfMarketTime = CursorUtil.getColumnIndexOrThrow(_cursor, "marketTime");
          final int _cursorIndexOfExplainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "explainUrl");
          final int _cursorIndexOfExplainName = CursorUtil.getColumnIndexOrThrow(_cursor, "explainName");
          final int _cursorIndexOfBuyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "buyUrl");
          final int _cursorIndexOfBuyOpenas = CursorUtil.getColumnIndexOrThrow(_cursor, "buyOpenas");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // Sized to the row count up front; an empty table gives an empty list, never null.
          final List<ProductInfo> _result = new ArrayList<ProductInfo>(_cursor.getCount());
          // The cursor starts before the first row, so `moveToNext` visits each row once, in the
          // order SQLite returns them.
          while (_cursor.moveToNext()) {
            final ProductInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMiniLogo;
            if (_cursor.isNull(_cursorIndexOfMiniLogo)) {
              _tmpMiniLogo = null;
            } else {
              _tmpMiniLogo = _cursor.getString(_cursorIndexOfMiniLogo);
            }
            final String _tmpBigLogo;
            if (_cursor.isNull(_cursorIndexOfBigLogo)) {
              _tmpBigLogo = null;
            } else {
              _tmpBigLogo = _cursor.getString(_cursorIndexOfBigLogo);
            }
            final String _tmpMarketName;
            if (_cursor.isNull(_cursorIndexOfMarketName)) {
              _tmpMarketName = null;
            } else {
              _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpDelistTime;
            _tmpDelistTime = _cursor.getLong(_cursorIndexOfDelistTime);
            final long _tmpMarketTime;
            _tmpMarketTime = _cursor.getLong(_cursorIndexOfMarketTime);
            final String _tmpExplainUrl;
            if (_cursor.isNull(_cursorIndexOfExplainUrl)) {
              _tmpExplainUrl = null;
            } else {
              _tmpExplainUrl = _cursor.getString(_cursorIndexOfExplainUrl);
            }
            final String _tmpExplainName;
            if (_cursor.isNull(_cursorIndexOfExplainName)) {
              _tmpExplainName = null;
            } else {
              _tmpExplainName = _cursor.getString(_cursorIndexOfExplainName);
            }
            final String _tmpBuyUrl;
            if (_cursor.isNull(_cursorIndexOfBuyUrl)) {
              _tmpBuyUrl = null;
            } else {
              _tmpBuyUrl = _cursor.getString(_cursorIndexOfBuyUrl);
            }
            final int _tmpBuyOpenas;
            _tmpBuyOpenas = _cursor.getInt(_cursorIndexOfBuyOpenas);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            // Each row becomes a new ProductInfo, built field by field the same way as the
            // single-row reads.
            _item = new ProductInfo(_tmpId,_tmpMiniLogo,_tmpBigLogo,_tmpMarketName,_tmpModel,_tmpStatus,_tmpDelistTime,_tmpMarketTime,_tmpExplainUrl,_tmpExplainName,_tmpBuyUrl,_tmpBuyOpenas,_tmpUpdateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object queryProductInfo(final String model,
      final Continuation<? super ProductInfo> $completion) {
    // Matches by `model` instead of `id`. There is no ORDER BY, so when several rows share a
    // model, which one comes first depends on SQLite.
    final String _sql = "SELECT * FROM ProductInfo WHERE model = (?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null model binds SQL NULL. Because `model = NULL` is never true in SQL, a null argument
    // always finds no row and the method returns null.
    if (model == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, model);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProductInfo>() {
      @Override
      @Nullable
      public ProductInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMiniLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "miniLogo");
          final int _cursorIndexOfBigLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "bigLogo");
          final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDelistTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delistTime");
          final int _cursorIndexOfMarketTime = CursorUtil.getColumnIndexOrThrow(_cursor, "marketTime");
          final int _cursorIndexOfExplainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "explainUrl");
          final int _cursorIndexOfExplainName = CursorUtil.getColumnIndexOrThrow(_cursor, "explainName");
          final int _cursorIndexOfBuyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "buyUrl");
          final int _cursorIndexOfBuyOpenas = CursorUtil.getColumnIndexOrThrow(_cursor, "buyOpenas");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final ProductInfo _result;
          // As in `getProductInfo`, only the first matching row is used, and null is returned when
          // nothing matches.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMiniLogo;
            if (_cursor.isNull(_cursorIndexOfMiniLogo)) {
              _tmpMiniLogo = null;
            } else {
              _tmpMiniLogo = _cursor.getString(_cursorIndexOfMiniLogo);
            }
            final String _tmpBigLogo;
            if (_cursor.isNull(_cursorIndexOfBigLogo)) {
              _tmpBigLogo = null;
            } else {
              _tmpBigLogo = _cursor.getString(_cursorIndexOfBigLogo);
            }
            final String _tmpMarketName;
            if (_cursor.isNull(_cursorIndexOfMarketName)) {
              _tmpMarketName = null;
            } else {
              _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpDelistTime;
            _tmpDelistTime = _cursor.getLong(_cursorIndexOfDelistTime);
            final long _tmpMarketTime;
            _tmpMarketTime = _cursor.getLong(_cursorIndexOfMarketTime);
            final String _tmpExplainUrl;
            if (_cursor.isNull(_cursorIndexOfExplainUrl)) {
              _tmpExplainUrl = null;
            } else {
              _tmpExplainUrl = _cursor.getString(_cursorIndexOfExplainUrl);
            }
            final String _tmpExplainName;
            if (_cursor.isNull(_cursorIndexOfExplainName)) {
              _tmpExplainName = null;
            } else {
              _tmpExplainName = _cursor.getString(_cursorIndexOfExplainName);
            }
            final String _tmpBuyUrl;
            if (_cursor.isNull(_cursorIndexOfBuyUrl)) {
              _tmpBuyUrl = null;
            } else {
              _tmpBuyUrl = _cursor.getString(_cursorIndexOfBuyUrl);
            }
            final int _tmpBuyOpenas;
            _tmpBuyOpenas = _cursor.getInt(_cursorIndexOfBuyOpenas);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            // Built from the same thirteen column reads as the other queries, in constructor
            // order.
            _result = new ProductInfo(_tmpId,_tmpMiniLogo,_tmpBigLogo,_tmpMarketName,_tmpModel,_tmpStatus,_tmpDelistTime,_tmpMarketTime,_tmpExplainUrl,_tmpExplainName,_tmpBuyUrl,_tmpBuyOpenas,_tmpUpdateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCount(final Continuation<? super Integer> $completion) {
    // `COUNT(*)` yields one row even for an empty table, so an empty table gives 0, not null.
    final String _sql = "SELECT COUNT(*) FROM ProductInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches cover a cursor with no row or a NULL first column. For a count query
          // this leaves the integer in column 0 as the normal result.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query here returns the shared query object even
          // if reading the count throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
