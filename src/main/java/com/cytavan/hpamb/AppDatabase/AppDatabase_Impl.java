/*
 * Implements AppDatabase over SQLite with four tables: VehicleDetailsModel,
 * TransactionDetailsModel, DestinationData and TransactionData. Each table is keyed by an integer
 * id, and every other column is nullable TEXT. createOpenHelper wires a RoomOpenHelper delegate
 * whose callbacks create, drop and check that schema, and the base class opens the database
 * through the helper it returns. On each open, onOpen stores the connection in mDatabase and
 * attaches the invalidation tracker from createInvalidationTracker, which watches the same four
 * tables. clearAllTables empties those tables in one transaction, and detailsDao hands out a
 * single DetailsDaoImpl per database instance.
 */
package com.cytavan.hpamb.AppDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Created at most once, by detailsDao. It is volatile so that a thread reading it outside the
   * lock sees a fully built DetailsDaoImpl and never a partly constructed one.
   */
  private volatile DetailsDao _detailsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper uses this delegate to build or check the schema, and 6 is the schema version
    // given to it. The first of the two strings passed after the delegate is the same value that
    // createAllTables writes into room_master_table. The helper checks the stored row against it
    // when the database opens, so the string and the insert below must change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this statement run on a file that already holds the table without
        // failing. Only id is NOT NULL, and as the primary key it keeps any two rows from sharing
        // an id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleDetailsModel` (`id` INTEGER NOT NULL, `id_proof` TEXT, `id_number` TEXT, `proof_img` TEXT, `farmer_name` TEXT, `owner_contact` TEXT, `amount` TEXT, `vehicle_number` TEXT, `address` TEXT, `father_name` TEXT, `net_weight` TEXT, `farmer_img` TEXT, `total_bags` TEXT, `total_box` TEXT, `total_amount` TEXT, `payment_mode` TEXT, `created_at` TEXT, `apple_img` TEXT, `collection_incharge_id` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransactionDetailsModel` (`id` INTEGER NOT NULL, `total_bags` TEXT, `driver_name` TEXT, `transaction_id` TEXT, `amount` TEXT, `payment_mode` TEXT, `created_at` TEXT, `vehicle_number` TEXT, `gr_num` TEXT, `received_bags` TEXT, `remarks` TEXT, `rotten_apples` TEXT, `dispatch_time` TEXT, `stock_center_id` TEXT, `gross_weight` TEXT, `net_weight` TEXT, `driver_img` TEXT, `status` TEXT, `collection_incharge_id` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DestinationData` (`id` INTEGER NOT NULL, `center_name` TEXT, `number` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransactionData` (`id` INTEGER NOT NULL, `Tag` TEXT, `Value` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds a single marker row. INSERT OR REPLACE on its fixed key keeps it
        // at one row however often createAllTables runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"488c0ffc13a3b122c01936d8e6480256\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // AppDatabase sets fallbackToDestructiveMigration, so a version change with no migration
        // ends up here, and every row of these four tables is lost before createAllTables
        // recreates them. room_master_table is not dropped; its single row is overwritten by the
        // next createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `VehicleDetailsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `TransactionDetailsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `DestinationData`");
        _db.execSQL("DROP TABLE IF EXISTS `TransactionData`");
      }

      // Runs after createAllTables, and only when the database file is new. It passes the database
      // to each registered callback in list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, and its size is read once before the loop.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called each time the helper opens the database, after any create or upgrade step has
      // finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker and before the callbacks in
        // mCallbacks run, so the database is already stored when they are called.
        AppDatabase_Impl.this.mDatabase = _db;
        // Attaches the tracker from createInvalidationTracker to this connection before any
        // callback in the loop below can run a query.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration. For each table it builds the expected description, reads the real
      // one with TableInfo.read and compares the two. It throws IllegalStateException at the first
      // table that differs, so any tables after that one are not checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 19 matches the 19 entries below: id plus 18 TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsVehicleDetailsModel = new HashMap<String, TableInfo.Column>(19);
        // These entries must match the CREATE TABLE text in createAllTables. id is the only entry with true and
        // 1, as it is the only NOT NULL and key column.
        _columnsVehicleDetailsModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVehicleDetailsModel.put("id_proof", new TableInfo.Column("id_proof", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("id_number", new TableInfo.Column("id_number", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("proof_img", new TableInfo.Column("proof_img", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("farmer_name", new TableInfo.Column("farmer_name", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("owner_contact", new TableInfo.Column("owner_contact", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("vehicle_number", new TableInfo.Column("vehicle_number", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("father_name", new TableInfo.Column("father_name", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("net_weight", new TableInfo.Column("net_weight", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("farmer_img", new TableInfo.Column("farmer_img", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("total_bags", new TableInfo.Column("total_bags", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("total_box", new TableInfo.Column("total_box", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("total_amount", new TableInfo.Column("total_amount", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("payment_mode", new TableInfo.Column("payment_mode", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("apple_img", new TableInfo.Column("apple_img", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("collection_incharge_id", new TableInfo.Column("collection_incharge_id", "TEXT", false, 0));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices.
        // TableInfo.equals compares these sets too, so adding a key or index to the table needs a
        // matching entry here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleDetailsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleDetailsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleDetailsModel = new TableInfo("VehicleDetailsModel", _columnsVehicleDetailsModel, _foreignKeysVehicleDetailsModel, _indicesVehicleDetailsModel);
        // Reads the columns, foreign keys and indices that the table really has in the open
        // database.
        final TableInfo _existingVehicleDetailsModel = TableInfo.read(_db, "VehicleDetailsModel");
        // Any difference fails here, for example a missing column, a changed type or a different
        // NOT NULL flag. The exception prints the expected and the found descriptions so they can
        // be compared.
        if (! _infoVehicleDetailsModel.equals(_existingVehicleDetailsModel)) {
          throw new IllegalStateException("Migration didn't properly handle VehicleDetailsModel(com.cytavan.hpamb.models.VehicleDetailsModel).\n"
                  + " Expected:\n" + _infoVehicleDetailsModel + "\n"
                  + " Found:\n" + _existingVehicleDetailsModel);
        }
        // Same check for TransactionDetailsModel: 19 columns, with id again the only NOT NULL and
        // key column.
        final HashMap<String, TableInfo.Column> _columnsTransactionDetailsModel = new HashMap<String, TableInfo.Column>(19);
        _columnsTransactionDetailsModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTransactionDetailsModel.put("total_bags", new TableInfo.Column("total_bags", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("driver_name", new TableInfo.Column("driver_name", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("payment_mode", new TableInfo.Column("payment_mode", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("vehicle_number", new TableInfo.Column("vehicle_number", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("gr_num", new TableInfo.Column("gr_num", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("received_bags", new TableInfo.Column("received_bags", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("rotten_apples", new TableInfo.Column("rotten_apples", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("dispatch_time", new TableInfo.Column("dispatch_time", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("stock_center_id", new TableInfo.Column("stock_center_id", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("gross_weight", new TableInfo.Column("gross_weight", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("net_weight", new TableInfo.Column("net_weight", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("driver_img", new TableInfo.Column("driver_img", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("collection_incharge_id", new TableInfo.Column("collection_incharge_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionDetailsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionDetailsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionDetailsModel = new TableInfo("TransactionDetailsModel", _columnsTransactionDetailsModel, _foreignKeysTransactionDetailsModel, _indicesTransactionDetailsModel);
        final TableInfo _existingTransactionDetailsModel = TableInfo.read(_db, "TransactionDetailsModel");
        if (! _infoTransactionDetailsModel.equals(_existingTransactionDetailsModel)) {
          throw new IllegalStateException("Migration didn't properly handle TransactionDetailsModel(com.cytavan.hpamb.models.TransactionDetailsModel).\n"
                  + " Expected:\n" + _infoTransactionDetailsModel + "\n"
                  + " Found:\n" + _existingTransactionDetailsModel);
        }
        // Three entries: id plus two TEXT columns, as created in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsDestinationData = new HashMap<String, TableInfo.Column>(3);
        _columnsDestinationData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDestinationData.put("center_name", new TableInfo.Column("center_name", "TEXT", false, 0));
        _columnsDestinationData.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDestinationData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDestinationData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDestinationData = new TableInfo("DestinationData", _columnsDestinationData, _foreignKeysDestinationData, _indicesDestinationData);
        final TableInfo _existingDestinationData = TableInfo.read(_db, "DestinationData");
        if (! _infoDestinationData.equals(_existingDestinationData)) {
          throw new IllegalStateException("Migration didn't properly handle DestinationData(com.cytavan.hpamb.models.DestinationData).\n"
                  + " Expected:\n" + _infoDestinationData + "\n"
                  + " Found:\n" + _existingDestinationData);
        }
        // TransactionData has id plus Tag and Value. The map keys keep the exact capitals used in
        // the CREATE statement, because the map compares names exactly.
        final HashMap<String, TableInfo.Column> _columnsTransactionData = new HashMap<String, TableInfo.Column>(3);
        _columnsTransactionData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTransactionData.put("Tag", new TableInfo.Column("Tag", "TEXT", false, 0));
        _columnsTransactionData.put("Value", new TableInfo.Column("Value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionData = new TableInfo("TransactionData", _columnsTransactionData, _foreignKeysTransactionData, _indicesTransactionData);
        final TableInfo _existingTransactionData = TableInfo.read(_db, "TransactionData");
        if (! _infoTransactionData.equals(_existingTransactionData)) {
          throw new IllegalStateException("Migration didn't properly handle TransactionData(com.cytavan.hpamb.models.PlutusTransactionData).\n"
                  + " Expected:\n" + _infoTransactionData + "\n"
                  + " Found:\n" + _existingTransactionData);
        }
      }
    }, "488c0ffc13a3b122c01936d8e6480256", "534778429bf6160e387d403448690980");
    // Builds the helper settings from the file name in configuration ("user-database" when
    // AppDatabase.getInstance builds it) and the RoomOpenHelper above. Every create, open and
    // check step therefore goes through that delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory in configuration chooses the concrete helper. Nothing is opened at this point;
    // the callbacks run when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the same four tables that createAllTables creates and dropAllTables drops.
    return new InvalidationTracker(this, "VehicleDetailsModel","TransactionDetailsModel","DestinationData","TransactionData");
  }

  /**
   * Deletes every row of the four data tables and keeps the tables themselves and
   * room_master_table in place.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, which AppDatabase.getInstance does not do.
    super.assertNotMainThread();
    // May open the database here, so the onCreate or onOpen callbacks can run before any row is
    // deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction. Either every table is emptied, or, if any DELETE
      // throws, none of them is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VehicleDetailsModel`");
      _db.execSQL("DELETE FROM `TransactionDetailsModel`");
      _db.execSQL("DELETE FROM `DestinationData`");
      _db.execSQL("DELETE FROM `TransactionData`");
      // Marks the work to be committed. If a delete throws, this line is skipped and
      // endTransaction rolls all the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed on every path, whether it succeeded or
      // threw.
      super.endTransaction();
    }
  }

  @Override
  public DetailsDao detailsDao() {
    // Fast path that needs no lock once the DAO exists. The field can be read without the lock
    // because it is volatile.
    if (_detailsDao != null) {
      return _detailsDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because two threads may both have seen null above. This
        // keeps the second thread from building another DetailsDaoImpl.
        if(_detailsDao == null) {
          _detailsDao = new DetailsDaoImpl(this);
        }
        return _detailsDao;
      }
    }
  }
}
