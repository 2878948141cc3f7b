package com.cytavan.hpamb.AppDatabase;

import androidx.room.a;
import androidx.room.g_2;
import androidx.room.l;
import androidx.room.s.f_2;

import c.g.a.c_2;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so the unlocked read in detailsDao sees a fully built object rather than a partly
   * constructed one.
   */
  private volatile DetailsDao _detailsDao;

  @Override
  protected c_2 f(a configuration) {
    // This callback creates, drops and checks the four data tables. The hash inserted into
    // room_master_table is the same literal passed as the first string after this callback, so
    // keep the two identical.
    final l _openCallback = new l(configuration, new l.a(6) {
      @Override
      public void a(c.g.a.b _db) {
        // IF NOT EXISTS lets this run against a file that already has the table. Every column
        // except id is TEXT, so amounts, weights and counts are stored as strings.
        _db.u("CREATE TABLE IF NOT EXISTS `VehicleDetailsModel` (`id` INTEGER NOT NULL, `id_proof` TEXT, `id_number` TEXT, `proof_img` TEXT, `farmer_name` TEXT, `owner_contact` TEXT, `amount` TEXT, `vehicle_number` TEXT, `address` TEXT, `father_name` TEXT, `net_weight` TEXT, `farmer_img` TEXT, `total_bags` TEXT, `total_box` TEXT, `total_amount` TEXT, `payment_mode` TEXT, `created_at` TEXT, `apple_img` TEXT, `collection_incharge_id` TEXT, PRIMARY KEY(`id`))");
        _db.u("CREATE TABLE IF NOT EXISTS `TransactionDetailsModel` (`id` INTEGER NOT NULL, `total_bags` TEXT, `driver_name` TEXT, `transaction_id` TEXT, `amount` TEXT, `payment_mode` TEXT, `created_at` TEXT, `vehicle_number` TEXT, `gr_num` TEXT, `received_bags` TEXT, `remarks` TEXT, `rotten_apples` TEXT, `dispatch_time` TEXT, `stock_center_id` TEXT, `gross_weight` TEXT, `net_weight` TEXT, `driver_img` TEXT, `status` TEXT, `collection_incharge_id` TEXT, PRIMARY KEY(`id`))");
        _db.u("CREATE TABLE IF NOT EXISTS `DestinationData` (`id` INTEGER NOT NULL, `center_name` TEXT, `number` TEXT, PRIMARY KEY(`id`))");
        _db.u("CREATE TABLE IF NOT EXISTS `TransactionData` (`id` INTEGER NOT NULL, `Tag` TEXT, `Value` TEXT, PRIMARY KEY(`id`))");
        // OR REPLACE keeps a single row at id 42 no matter how often this runs.
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"488c0ffc13a3b122c01936d8e6480256\")");
      }

      @Override
      public void b(c.g.a.b _db) {
        // Only the four data tables are dropped; room_master_table is left in place.
        _db.u("DROP TABLE IF EXISTS `VehicleDetailsModel`");
        _db.u("DROP TABLE IF EXISTS `TransactionDetailsModel`");
        _db.u("DROP TABLE IF EXISTS `DestinationData`");
        _db.u("DROP TABLE IF EXISTS `TransactionData`");
      }

      @Override
      protected void c(c.g.a.b _db) {
        // g may be null, and its size is read once before the loop.
        if (AppDatabase_Impl.this.g != null) {
          final int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(c.g.a.b _db) {
        // a_3 is assigned before m and before the callbacks in g run, so the database is already
        // stored when they are called.
        AppDatabase_Impl.this.a_3 = _db;
        AppDatabase_Impl.this.m(_db);
        if (AppDatabase_Impl.this.g != null) {
          final int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      // For each table, this builds the expected shape and compares it with what is read back from
      // the open file. Any mismatch stops opening with an IllegalStateException that prints both.
      @Override
      protected void h(c.g.a.b _db) {
        // Capacity 19 matches the 19 columns, id plus 18 TEXT. HashMap rounds this up to 32 with a
        // threshold of 24, so the map never resizes.
        final HashMap<String, f_2.a> _columnsVehicleDetailsModel = new HashMap<String, f_2.a>(19);
        // These entries must match the CREATE TABLE text in a. id is the only entry with true and
        // 1, as it is the only NOT NULL and key column.
        _columnsVehicleDetailsModel.put("id", new f_2.a("id", "INTEGER", true, 1));
        _columnsVehicleDetailsModel.put("id_proof", new f_2.a("id_proof", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("id_number", new f_2.a("id_number", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("proof_img", new f_2.a("proof_img", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("farmer_name", new f_2.a("farmer_name", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("owner_contact", new f_2.a("owner_contact", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("amount", new f_2.a("amount", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("vehicle_number", new f_2.a("vehicle_number", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("address", new f_2.a("address", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("father_name", new f_2.a("father_name", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("net_weight", new f_2.a("net_weight", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("farmer_img", new f_2.a("farmer_img", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("total_bags", new f_2.a("total_bags", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("total_box", new f_2.a("total_box", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("total_amount", new f_2.a("total_amount", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("payment_mode", new f_2.a("payment_mode", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("created_at", new f_2.a("created_at", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("apple_img", new f_2.a("apple_img", "TEXT", false, 0));
        _columnsVehicleDetailsModel.put("collection_incharge_id", new f_2.a("collection_incharge_id", "TEXT", false, 0));
        // Both sets are empty, matching the CREATE TABLE text, which declares no foreign keys or
        // indices.
        final HashSet<f_2.b> _foreignKeysVehicleDetailsModel = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesVehicleDetailsModel = new HashSet<f_2.d_2>(0);
        final f_2 _infoVehicleDetailsModel = new f_2("VehicleDetailsModel", _columnsVehicleDetailsModel, _foreignKeysVehicleDetailsModel, _indicesVehicleDetailsModel);
        final f_2 _existingVehicleDetailsModel = f_2.a(_db, "VehicleDetailsModel");
        if (! _infoVehicleDetailsModel.equals(_existingVehicleDetailsModel)) {
          throw new IllegalStateException("Migration didn't properly handle VehicleDetailsModel(com.cytavan.hpamb.models.VehicleDetailsModel).\n"
                  + " Expected:\n" + _infoVehicleDetailsModel + "\n"
                  + " Found:\n" + _existingVehicleDetailsModel);
        }
        // This is the same 19-entry check, for the transaction details table.
        final HashMap<String, f_2.a> _columnsTransactionDetailsModel = new HashMap<String, f_2.a>(19);
        _columnsTransactionDetailsModel.put("id", new f_2.a("id", "INTEGER", true, 1));
        _columnsTransactionDetailsModel.put("total_bags", new f_2.a("total_bags", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("driver_name", new f_2.a("driver_name", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("transaction_id", new f_2.a("transaction_id", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("amount", new f_2.a("amount", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("payment_mode", new f_2.a("payment_mode", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("created_at", new f_2.a("created_at", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("vehicle_number", new f_2.a("vehicle_number", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("gr_num", new f_2.a("gr_num", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("received_bags", new f_2.a("received_bags", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("remarks", new f_2.a("remarks", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("rotten_apples", new f_2.a("rotten_apples", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("dispatch_time", new f_2.a("dispatch_time", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("stock_center_id", new f_2.a("stock_center_id", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("gross_weight", new f_2.a("gross_weight", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("net_weight", new f_2.a("net_weight", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("driver_img", new f_2.a("driver_img", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("status", new f_2.a("status", "TEXT", false, 0));
        _columnsTransactionDetailsModel.put("collection_incharge_id", new f_2.a("collection_incharge_id", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysTransactionDetailsModel = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesTransactionDetailsModel = new HashSet<f_2.d_2>(0);
        final f_2 _infoTransactionDetailsModel = new f_2("TransactionDetailsModel", _columnsTransactionDetailsModel, _foreignKeysTransactionDetailsModel, _indicesTransactionDetailsModel);
        final f_2 _existingTransactionDetailsModel = f_2.a(_db, "TransactionDetailsModel");
        if (! _infoTransactionDetailsModel.equals(_existingTransactionDetailsModel)) {
          throw new IllegalStateException("Migration didn't properly handle TransactionDetailsModel(com.cytavan.hpamb.models.TransactionDetailsModel).\n"
                  + " Expected:\n" + _infoTransactionDetailsModel + "\n"
                  + " Found:\n" + _existingTransactionDetailsModel);
        }
        // Three entries: id plus two TEXT columns, as created in a.
        final HashMap<String, f_2.a> _columnsDestinationData = new HashMap<String, f_2.a>(3);
        _columnsDestinationData.put("id", new f_2.a("id", "INTEGER", true, 1));
        _columnsDestinationData.put("center_name", new f_2.a("center_name", "TEXT", false, 0));
        _columnsDestinationData.put("number", new f_2.a("number", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysDestinationData = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesDestinationData = new HashSet<f_2.d_2>(0);
        final f_2 _infoDestinationData = new f_2("DestinationData", _columnsDestinationData, _foreignKeysDestinationData, _indicesDestinationData);
        final f_2 _existingDestinationData = f_2.a(_db, "DestinationData");
        if (! _infoDestinationData.equals(_existingDestinationData)) {
          throw new IllegalStateException("Migration didn't properly handle DestinationData(com.cytavan.hpamb.models.DestinationData).\n"
                  + " Expected:\n" + _infoDestinationData + "\n"
                  + " Found:\n" + _existingDestinationData);
        }
        // Three entries here too, named Tag and Value with capitals exactly as in the CREATE TABLE
        // text.
        final HashMap<String, f_2.a> _columnsTransactionData = new HashMap<String, f_2.a>(3);
        _columnsTransactionData.put("id", new f_2.a("id", "INTEGER", true, 1));
        _columnsTransactionData.put("Tag", new f_2.a("Tag", "TEXT", false, 0));
        _columnsTransactionData.put("Value", new f_2.a("Value", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysTransactionData = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesTransactionData = new HashSet<f_2.d_2>(0);
        final f_2 _infoTransactionData = new f_2("TransactionData", _columnsTransactionData, _foreignKeysTransactionData, _indicesTransactionData);
        final f_2 _existingTransactionData = f_2.a(_db, "TransactionData");
        if (! _infoTransactionData.equals(_existingTransactionData)) {
          throw new IllegalStateException("Migration didn't properly handle TransactionData(com.cytavan.hpamb.models.PlutusTransactionData).\n"
                  + " Expected:\n" + _infoTransactionData + "\n"
                  + " Found:\n" + _existingTransactionData);
        }
      }
    }, "488c0ffc13a3b122c01936d8e6480256", "534778429bf6160e387d403448690980");
    final c_2.b _sqliteConfig = c_2.b.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected g_2 e() {
    // Lists the same four tables that a creates and b drops.
    return new g_2(this, "VehicleDetailsModel","TransactionDetailsModel","DestinationData","TransactionData");
  }

  @Override
  public DetailsDao detailsDao() {
    // The fast path reads the volatile field without locking. The second check inside the lock
    // stops two threads from each creating a DetailsDaoImpl.
    if (_detailsDao != null) {
      return _detailsDao;
    } else {
      synchronized(this) {
        if(_detailsDao == null) {
          _detailsDao = new DetailsDaoImpl(this);
        }
        return _detailsDao;
      }
    }
  }
}
