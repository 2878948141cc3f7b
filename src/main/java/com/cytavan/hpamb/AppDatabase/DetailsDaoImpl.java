/*
 * Stores and reads three kinds of records in a Room database: Farmer objects in the
 * VehicleDetailsModel table, Transaction objects in TransactionDetailsModel and CenterItem objects
 * in DestinationData. The constructor builds the insert and delete adapters and the whole-table
 * delete statements once, all tied to the RoomDatabase it receives, and later calls reuse them.
 * Read methods acquire a pooled query, walk the returned cursor and copy each row, column by
 * column, into a new model object. They then close the cursor and release the query in a finally
 * block. Write methods wrap their single statement in a database transaction that commits only
 * when the statement completes without throwing, so a failed write leaves the table as it was.
 */
package com.cytavan.hpamb.AppDatabase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.cytavan.hpamb.model.CenterItem;
import com.cytavan.hpamb.model.Farmer;
import com.cytavan.hpamb.model.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DetailsDao operations by running SQL directly against __db. Its fields hold only
 * the database and reusable adapters and statements, never any records, so one instance can serve
 * repeated calls.
 */
public final class DetailsDaoImpl implements DetailsDao {
  /**
   * The database that every query, adapter, shared statement and transaction in this class uses.
   * It is set once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Binds a CenterItem's id, center name and number, in that order, to the three placeholders of
   * its INSERT statement.
   */
  private final EntityInsertionAdapter<CenterItem> __insertionAdapterOfDestinationData;

  /**
   * Deletes the VehicleDetailsModel row whose id matches a Farmer's id. deleteFarmer is its
   * caller, and no other Farmer field affects which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Farmer> __deletionAdapterOfVehicleDetailsModel;

  /**
   * Deletes the TransactionDetailsModel row whose id matches a Transaction's id. deleteDispatch is
   * its caller, and the other Transaction fields play no part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<Transaction> __deletionAdapterOfTransactionDetailsModel;

  /**
   * Whole-table delete for VehicleDetailsModel, used by deleteFarmers. It has no placeholders, so
   * the same compiled statement can be handed out again after each release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVehicles;

  /**
   * Whole-table delete for TransactionDetailsModel. Each acquire must be paired with a release in
   * the same call, as deleteDispatches does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransactions;

  /**
   * Whole-table delete for DestinationData. Like the other two shared statements, it is acquired
   * and released inside one method call and never kept across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDestinations;

  /**
   * Wires every adapter and shared statement to the given database. Each one only defines SQL text
   * and how to bind an entity to its placeholders, so no SQL runs here; statements execute later,
   * when a DAO method uses them.
   */
  public DetailsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Adapters that are built without being kept in a field are not used by any query below.
    new EntityInsertionAdapter<Farmer>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `VehicleDetailsModel`(`id`,`id_proof`,`id_number`,`proof_img`,`farmer_name`,`owner_contact`,`amount`,`vehicle_number`,`address`,`father_name`,`net_weight`,`farmer_img`,`total_bags`,`total_box`,`total_amount`,`payment_mode`,`created_at`,`apple_img`,`collection_incharge_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Farmer entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getIdProof() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdProof());
        }
        if (entity.getIdNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdNumber());
        }
        if (entity.getProofImg() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProofImg());
        }
        if (entity.getFarmerName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFarmerName());
        }
        if (entity.getOwnerContact() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOwnerContact());
        }
        if (entity.getAmount() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAmount());
        }
        if (entity.getVehicleNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVehicleNumber());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAddress());
        }
        if (entity.getFatherName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFatherName());
        }
        if (entity.getNetWeight() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNetWeight());
        }
        if (entity.getFarmerImg() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFarmerImg());
        }
        if (entity.getTotalBags() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTotalBags());
        }
        if (entity.getTotalBox() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTotalBox());
        }
        if (entity.getTotalAmount() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTotalAmount());
        }
        if (entity.getPaymentMode() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPaymentMode());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCreatedAt());
        }
        if (entity.getAppleImg() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getAppleImg());
        }
        if (entity.getCollectionInchargeId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCollectionInchargeId());
        }
      }
    };
    new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TransactionDetailsModel`(`id`,`total_bags`,`driver_name`,`transaction_id`,`amount`,`payment_mode`,`created_at`,`vehicle_number`,`gr_num`,`received_bags`,`remarks`,`rotten_apples`,`dispatch_time`,`stock_center_id`,`gross_weight`,`net_weight`,`driver_img`,`status`,`collection_incharge_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Transaction entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTotalBags() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTotalBags());
        }
        if (entity.getDriverName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDriverName());
        }
        if (entity.getTransactionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTransactionId());
        }
        if (entity.getAmount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAmount());
        }
        if (entity.getPaymentMode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPaymentMode());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreatedAt());
        }
        if (entity.getVehicleNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVehicleNumber());
        }
        if (entity.getGrNum() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGrNum());
        }
        if (entity.getReceivedBags() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getReceivedBags());
        }
        if (entity.getRemarks() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getRemarks());
        }
        if (entity.getRottenApples() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRottenApples());
        }
        if (entity.getDispatchTime() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDispatchTime());
        }
        if (entity.getStockCenterId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getStockCenterId());
        }
        if (entity.getGrossWeight() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getGrossWeight());
        }
        if (entity.getNetWeight() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNetWeight());
        }
        if (entity.getDriverImg() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getDriverImg());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getStatus());
        }
        if (entity.getCollectionInchargeId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCollectionInchargeId());
        }
      }
    };
    // Only this insertion adapter is kept, and insertDestination is its only user. INSERT OR
    // ABORT means a CenterItem whose id already exists makes the insert fail with a constraint
    // error instead of overwriting the row.
    this.__insertionAdapterOfDestinationData = new EntityInsertionAdapter<CenterItem>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder numbering: id is 1, center_name is 2 and number
        // is 3. The bind method below must use the same positions, or values would land in the
        // wrong columns.
        return "INSERT OR ABORT INTO `DestinationData`(`id`,`center_name`,`number`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CenterItem entity) {
        // The id is bound as a long ahead of the string fields. Each string field goes through
        // bindNull when it is null, so bindString is never handed a null, and a CenterItem with no
        // name stores SQL NULL in center_name.
        statement.bindLong(1, entity.getId());
        if (entity.getCenterName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCenterName());
        }
        if (entity.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNumber());
        }
      }
    };
    // Only the id is bound, so a Farmer carrying just the right id removes the whole row. For
    // example, a Farmer with id 7 and every other field null deletes the row whose id is 7.
    this.__deletionAdapterOfVehicleDetailsModel = new EntityDeletionOrUpdateAdapter<Farmer>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VehicleDetailsModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Farmer entity) {
        // Placeholder 1 is the id in the WHERE clause. Adding more match conditions to the SQL
        // would need more bind calls here.
        statement.bindLong(1, entity.getId());
      }
    };
    // Same pattern for TransactionDetailsModel. The delete matches on id alone, so a Transaction
    // read back from getAllDispatches or getAllTransactions can be passed in as it is.
    this.__deletionAdapterOfTransactionDetailsModel = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TransactionDetailsModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Transaction entity) {
        // The single bound value is the id. If no row carries it, the DELETE affects zero rows
        // rather than failing.
        statement.bindLong(1, entity.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<CenterItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DestinationData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CenterItem entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<Farmer>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `VehicleDetailsModel` SET `id` = ?,`id_proof` = ?,`id_number` = ?,`proof_img` = ?,`farmer_name` = ?,`owner_contact` = ?,`amount` = ?,`vehicle_number` = ?,`address` = ?,`father_name` = ?,`net_weight` = ?,`farmer_img` = ?,`total_bags` = ?,`total_box` = ?,`total_amount` = ?,`payment_mode` = ?,`created_at` = ?,`apple_img` = ?,`collection_incharge_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Farmer entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getIdProof() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdProof());
        }
        if (entity.getIdNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdNumber());
        }
        if (entity.getProofImg() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProofImg());
        }
        if (entity.getFarmerName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFarmerName());
        }
        if (entity.getOwnerContact() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOwnerContact());
        }
        if (entity.getAmount() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAmount());
        }
        if (entity.getVehicleNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVehicleNumber());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAddress());
        }
        if (entity.getFatherName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFatherName());
        }
        if (entity.getNetWeight() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNetWeight());
        }
        if (entity.getFarmerImg() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFarmerImg());
        }
        if (entity.getTotalBags() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTotalBags());
        }
        if (entity.getTotalBox() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTotalBox());
        }
        if (entity.getTotalAmount() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTotalAmount());
        }
        if (entity.getPaymentMode() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPaymentMode());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCreatedAt());
        }
        if (entity.getAppleImg() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getAppleImg());
        }
        if (entity.getCollectionInchargeId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCollectionInchargeId());
        }
        statement.bindLong(20, entity.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `TransactionDetailsModel` SET `id` = ?,`total_bags` = ?,`driver_name` = ?,`transaction_id` = ?,`amount` = ?,`payment_mode` = ?,`created_at` = ?,`vehicle_number` = ?,`gr_num` = ?,`received_bags` = ?,`remarks` = ?,`rotten_apples` = ?,`dispatch_time` = ?,`stock_center_id` = ?,`gross_weight` = ?,`net_weight` = ?,`driver_img` = ?,`status` = ?,`collection_incharge_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Transaction entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTotalBags() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTotalBags());
        }
        if (entity.getDriverName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDriverName());
        }
        if (entity.getTransactionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTransactionId());
        }
        if (entity.getAmount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAmount());
        }
        if (entity.getPaymentMode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPaymentMode());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreatedAt());
        }
        if (entity.getVehicleNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVehicleNumber());
        }
        if (entity.getGrNum() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGrNum());
        }
        if (entity.getReceivedBags() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getReceivedBags());
        }
        if (entity.getRemarks() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getRemarks());
        }
        if (entity.getRottenApples() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRottenApples());
        }
        if (entity.getDispatchTime() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDispatchTime());
        }
        if (entity.getStockCenterId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getStockCenterId());
        }
        if (entity.getGrossWeight() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getGrossWeight());
        }
        if (entity.getNetWeight() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNetWeight());
        }
        if (entity.getDriverImg() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getDriverImg());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getStatus());
        }
        if (entity.getCollectionInchargeId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCollectionInchargeId());
        }
        statement.bindLong(20, entity.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<CenterItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `DestinationData` SET `id` = ?,`center_name` = ?,`number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CenterItem entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCenterName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCenterName());
        }
        if (entity.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNumber());
        }
        statement.bindLong(4, entity.getId());
      }
    };
    // A statement with no placeholders, so nothing is bound between acquire and
    // executeUpdateDelete in deleteFarmers.
    this.__preparedStmtOfDeleteAllVehicles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "Delete From VehicleDetailsModel";
      }
    };
    this.__preparedStmtOfDeleteAllTransactions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every TransactionDetailsModel row; it is used only by
        // deleteDispatches.
        return "Delete From TransactionDetailsModel";
      }
    };
    this.__preparedStmtOfDeleteAllDestinations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every DestinationData row; it is used only by deleteAllDestinations.
        return "Delete From DestinationData";
      }
    };
  }

  /**
   * Returns how many rows VehicleDetailsModel holds, counted by SQLite without loading the rows.
   * For example, three stored farmers give 3.
   */
  @Override
  public int getVehicleCount() {
    // The second argument is the number of bind arguments, 0 here because the SQL has no
    // placeholders. The query object comes from a shared pool and is handed back by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) from VehicleDetailsModel", 0);
    Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) without GROUP BY yields one row even on an empty table, and column 0 then holds
      // 0. The else branch only keeps _result assigned if the cursor has no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Clears VehicleDetailsModel and returns the number of deleted rows.
  @Override
  public int deleteFarmers() {
    // The shared statement is acquired before the transaction starts and released only after it
    // ends, so each call holds it for the whole delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVehicles.acquire();
    // The transaction makes the delete all or nothing. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the table back to its prior
    // rows.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. With 12 vehicle rows it returns
      // 12, and on an already empty table it returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing returns the statement to its SharedSQLiteStatement so the next deleteFarmers
      // call can reuse it. This happens even when the delete failed.
      __preparedStmtOfDeleteAllVehicles.release(_stmt);
    }
  }

  /**
   * Inserts one CenterItem into DestinationData through the kept insertion adapter. Nothing is
   * returned, so a failure reaches the caller only as an exception.
   */
  @Override
  public void insertDestination(final CenterItem modelData) {
    // With the single insert inside a transaction, a constraint failure such as an id already
    // present rolls back before the exception propagates, and DestinationData stays unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDestinationData.insert(modelData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every TransactionDetailsModel row as a Transaction, highest id first. For stored ids 4,
   * 9 and 2, the list comes back in the order 9, 4, 2.
   */
  @Override
  public List<Transaction> getAllTransactions() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TransactionDetailsModel ORDER BY id DESC", 0);
    Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the loop reads by index.
      // getColumnIndexOrThrow throws IllegalArgumentException if any listed column is missing, and
      // then no list is returned.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTotalBags = _cursor.getColumnIndexOrThrow("total_bags");
      final int _cursorIndexOfDriverName = _cursor.getColumnIndexOrThrow("driver_name");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transaction_id");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfPaymentMode = _cursor.getColumnIndexOrThrow("payment_mode");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfVehicleNumber = _cursor.getColumnIndexOrThrow("vehicle_number");
      final int _cursorIndexOfGrNum = _cursor.getColumnIndexOrThrow("gr_num");
      final int _cursorIndexOfReceivedBags = _cursor.getColumnIndexOrThrow("received_bags");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfRottenApples = _cursor.getColumnIndexOrThrow("rotten_apples");
      final int _cursorIndexOfDispatchTime = _cursor.getColumnIndexOrThrow("dispatch_time");
      final int _cursorIndexOfStockCenterId = _cursor.getColumnIndexOrThrow("stock_center_id");
      final int _cursorIndexOfGrossWeight = _cursor.getColumnIndexOrThrow("gross_weight");
      final int _cursorIndexOfNetWeight = _cursor.getColumnIndexOrThrow("net_weight");
      final int _cursorIndexOfDriverImg = _cursor.getColumnIndexOrThrow("driver_img");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCollectionInchargeId = _cursor.getColumnIndexOrThrow("collection_incharge_id");
      // The list is sized to the cursor's row count up front. An empty table yields an empty list,
      // never null.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      // A fresh cursor sits before its first row, so the first moveToNext lands on row one. The
      // loop ends when moveToNext returns false after the last row.
      while (_cursor.moveToNext()) {
        final Transaction _item;
        // A new Transaction is made for each row and filled only through setters, so the model
        // needs a no-argument constructor and a setter for every column.
        _item = new Transaction();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTotalBags;
        // Every column other than id is read with getString, matching the bindString calls the
        // adapters use to write these text fields.
        _tmpTotalBags = _cursor.getString(_cursorIndexOfTotalBags);
        _item.setTotalBags(_tmpTotalBags);
        final String _tmpDriverName;
        _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
        _item.setDriverName(_tmpDriverName);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpPaymentMode;
        _tmpPaymentMode = _cursor.getString(_cursorIndexOfPaymentMode);
        _item.setPaymentMode(_tmpPaymentMode);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpVehicleNumber;
        _tmpVehicleNumber = _cursor.getString(_cursorIndexOfVehicleNumber);
        _item.setVehicleNumber(_tmpVehicleNumber);
        final String _tmpGrNum;
        _tmpGrNum = _cursor.getString(_cursorIndexOfGrNum);
        _item.setGrNum(_tmpGrNum);
        final String _tmpReceivedBags;
        _tmpReceivedBags = _cursor.getString(_cursorIndexOfReceivedBags);
        _item.setReceivedBags(_tmpReceivedBags);
        final String _tmpRemarks;
        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _item.setRemarks(_tmpRemarks);
        final String _tmpRottenApples;
        _tmpRottenApples = _cursor.getString(_cursorIndexOfRottenApples);
        _item.setRottenApples(_tmpRottenApples);
        final String _tmpDispatchTime;
        _tmpDispatchTime = _cursor.getString(_cursorIndexOfDispatchTime);
        _item.setDispatchTime(_tmpDispatchTime);
        final String _tmpStockCenterId;
        _tmpStockCenterId = _cursor.getString(_cursorIndexOfStockCenterId);
        _item.setStockCenterId(_tmpStockCenterId);
        final String _tmpGrossWeight;
        _tmpGrossWeight = _cursor.getString(_cursorIndexOfGrossWeight);
        _item.setGrossWeight(_tmpGrossWeight);
        final String _tmpNetWeight;
        _tmpNetWeight = _cursor.getString(_cursorIndexOfNetWeight);
        _item.setNetWeight(_tmpNetWeight);
        final String _tmpDriverImg;
        _tmpDriverImg = _cursor.getString(_cursorIndexOfDriverImg);
        _item.setDriverImg(_tmpDriverImg);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpCollectionInchargeId;
        _tmpCollectionInchargeId = _cursor.getString(_cursorIndexOfCollectionInchargeId);
        _item.setCollectionInchargeId(_tmpCollectionInchargeId);
        _result.add(_item);
      }
      // The returned list and its objects are plain Java values. The cursor they came from is
      // closed in the finally block before the caller sees them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every VehicleDetailsModel row as a Farmer, highest id first. It differs from
   * getAllFarmers only in its ORDER BY id DESC clause.
   */
  @Override
  public List<Farmer> getAllVehicles() {
    // ORDER BY id DESC puts the largest id first. For ids 1, 2 and 3 the list comes back 3, 2, 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM VehicleDetailsModel ORDER BY id DESC", 0);
    Cursor _cursor = __db.query(_statement);
    try {
      // Indices are resolved once for all 19 columns. A renamed or dropped column makes this call
      // throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdProof = _cursor.getColumnIndexOrThrow("id_proof");
      final int _cursorIndexOfIdNumber = _cursor.getColumnIndexOrThrow("id_number");
      final int _cursorIndexOfProofImg = _cursor.getColumnIndexOrThrow("proof_img");
      final int _cursorIndexOfFarmerName = _cursor.getColumnIndexOrThrow("farmer_name");
      final int _cursorIndexOfOwnerContact = _cursor.getColumnIndexOrThrow("owner_contact");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfVehicleNumber = _cursor.getColumnIndexOrThrow("vehicle_number");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfFatherName = _cursor.getColumnIndexOrThrow("father_name");
      final int _cursorIndexOfNetWeight = _cursor.getColumnIndexOrThrow("net_weight");
      final int _cursorIndexOfFarmerImg = _cursor.getColumnIndexOrThrow("farmer_img");
      final int _cursorIndexOfTotalBags = _cursor.getColumnIndexOrThrow("total_bags");
      final int _cursorIndexOfTotalBox = _cursor.getColumnIndexOrThrow("total_box");
      final int _cursorIndexOfTotalAmount = _cursor.getColumnIndexOrThrow("total_amount");
      final int _cursorIndexOfPaymentMode = _cursor.getColumnIndexOrThrow("payment_mode");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfAppleImg = _cursor.getColumnIndexOrThrow("apple_img");
      final int _cursorIndexOfCollectionInchargeId = _cursor.getColumnIndexOrThrow("collection_incharge_id");
      // Pre-sizing with getCount avoids list growth during the loop. An empty table gives an
      // empty, non-null list.
      final List<Farmer> _result = new ArrayList<Farmer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Farmer _item;
        _item = new Farmer();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        // Local variable names here do not always match their columns; the index used is what
        // counts. _tmpProofId holds id_proof and _tmpPhoneNumber holds owner_contact.
        final String _tmpProofId;
        _tmpProofId = _cursor.getString(_cursorIndexOfIdProof);
        _item.setIdProof(_tmpProofId);
        final String _tmpIdNumber;
        _tmpIdNumber = _cursor.getString(_cursorIndexOfIdNumber);
        _item.setIdNumber(_tmpIdNumber);
        final String _tmpProof_img;
        _tmpProof_img = _cursor.getString(_cursorIndexOfProofImg);
        _item.setProofImg(_tmpProof_img);
        final String _tmpFarmerName;
        _tmpFarmerName = _cursor.getString(_cursorIndexOfFarmerName);
        _item.setFarmerName(_tmpFarmerName);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfOwnerContact);
        _item.setOwnerContact(_tmpPhoneNumber);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpVehicleNum;
        _tmpVehicleNum = _cursor.getString(_cursorIndexOfVehicleNumber);
        _item.setVehicleNumber(_tmpVehicleNum);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpFatherName;
        _tmpFatherName = _cursor.getString(_cursorIndexOfFatherName);
        _item.setFatherName(_tmpFatherName);
        final String _tmpNet_weight;
        _tmpNet_weight = _cursor.getString(_cursorIndexOfNetWeight);
        _item.setNetWeight(_tmpNet_weight);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfFarmerImg);
        _item.setFarmerImg(_tmpImg);
        // _tmpTotalHandBags carries total_bags and _tmpNoBoxes carries total_box. They are stored
        // through setTotalBags and setTotalBox.
        final String _tmpTotalHandBags;
        _tmpTotalHandBags = _cursor.getString(_cursorIndexOfTotalBags);
        _item.setTotalBags(_tmpTotalHandBags);
        final String _tmpNoBoxes;
        _tmpNoBoxes = _cursor.getString(_cursorIndexOfTotalBox);
        _item.setTotalBox(_tmpNoBoxes);
        final String _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final String _tmpPaymentMode;
        _tmpPaymentMode = _cursor.getString(_cursorIndexOfPaymentMode);
        _item.setPaymentMode(_tmpPaymentMode);
        final String _tmpDate;
        // _tmpDate holds the created_at column, passed on unchanged as a string through
        // setCreatedAt.
        _tmpDate = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpDate);
        final String _tmpAppleImg;
        _tmpAppleImg = _cursor.getString(_cursorIndexOfAppleImg);
        _item.setAppleImg(_tmpAppleImg);
        final String _tmpCollectionInchargeId;
        _tmpCollectionInchargeId = _cursor.getString(_cursorIndexOfCollectionInchargeId);
        _item.setCollectionInchargeId(_tmpCollectionInchargeId);
        _result.add(_item);
      }
      // Every row has been copied by this point, so the list stays valid after the finally block
      // closes the cursor and releases the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getDestinationCount() {
    // Counts DestinationData rows. It reads 0 after deleteAllDestinations has committed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) from DestinationData", 0);
    Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Uses the same single-row COUNT(*) pattern as getVehicleCount, so the fallback 0 applies
      // only if the cursor returns no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing and releasing here mirror the other read methods, so the pooled query is not left
      // checked out after the count is returned.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all VehicleDetailsModel rows as Farmer objects with no ORDER BY, so SQLite decides the
   * row order and callers must not rely on it. getAllVehicles gives highest-id-first order.
   */
  @Override
  public List<Farmer> getAllFarmers() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM VehicleDetailsModel", 0);
    Cursor _cursor = __db.query(_statement);
    try {
      // The same 19 name lookups as getAllVehicles. Both methods must change together if
      // VehicleDetailsModel gains or loses a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdProof = _cursor.getColumnIndexOrThrow("id_proof");
      final int _cursorIndexOfIdNumber = _cursor.getColumnIndexOrThrow("id_number");
      final int _cursorIndexOfProofImg = _cursor.getColumnIndexOrThrow("proof_img");
      final int _cursorIndexOfFarmerName = _cursor.getColumnIndexOrThrow("farmer_name");
      final int _cursorIndexOfOwnerContact = _cursor.getColumnIndexOrThrow("owner_contact");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfVehicleNumber = _cursor.getColumnIndexOrThrow("vehicle_number");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfFatherName = _cursor.getColumnIndexOrThrow("father_name");
      final int _cursorIndexOfNetWeight = _cursor.getColumnIndexOrThrow("net_weight");
      final int _cursorIndexOfFarmerImg = _cursor.getColumnIndexOrThrow("farmer_img");
      final int _cursorIndexOfTotalBags = _cursor.getColumnIndexOrThrow("total_bags");
      final int _cursorIndexOfTotalBox = _cursor.getColumnIndexOrThrow("total_box");
      final int _cursorIndexOfTotalAmount = _cursor.getColumnIndexOrThrow("total_amount");
      final int _cursorIndexOfPaymentMode = _cursor.getColumnIndexOrThrow("payment_mode");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfAppleImg = _cursor.getColumnIndexOrThrow("apple_img");
      final int _cursorIndexOfCollectionInchargeId = _cursor.getColumnIndexOrThrow("collection_incharge_id");
      // The list is sized from getCount before the loop, so a table with no rows returns an empty
      // list rather than null.
      final List<Farmer> _result = new ArrayList<Farmer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Farmer _item;
        _item = new Farmer();
        final int _tmpId;
        // The id column is read with getInt and stored through setId. The remaining columns are
        // copied as strings in the same order as getAllVehicles.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProofId;
        _tmpProofId = _cursor.getString(_cursorIndexOfIdProof);
        _item.setIdProof(_tmpProofId);
        final String _tmpIdNumber;
        _tmpIdNumber = _cursor.getString(_cursorIndexOfIdNumber);
        _item.setIdNumber(_tmpIdNumber);
        final String _tmpProof_img;
        _tmpProof_img = _cursor.getString(_cursorIndexOfProofImg);
        _item.setProofImg(_tmpProof_img);
        final String _tmpFarmerName;
        _tmpFarmerName = _cursor.getString(_cursorIndexOfFarmerName);
        _item.setFarmerName(_tmpFarmerName);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfOwnerContact);
        _item.setOwnerContact(_tmpPhoneNumber);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpVehicleNum;
        _tmpVehicleNum = _cursor.getString(_cursorIndexOfVehicleNumber);
        _item.setVehicleNumber(_tmpVehicleNum);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpFatherName;
        _tmpFatherName = _cursor.getString(_cursorIndexOfFatherName);
        _item.setFatherName(_tmpFatherName);
        final String _tmpNet_weight;
        _tmpNet_weight = _cursor.getString(_cursorIndexOfNetWeight);
        _item.setNetWeight(_tmpNet_weight);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfFarmerImg);
        _item.setFarmerImg(_tmpImg);
        final String _tmpTotalHandBags;
        _tmpTotalHandBags = _cursor.getString(_cursorIndexOfTotalBags);
        _item.setTotalBags(_tmpTotalHandBags);
        final String _tmpNoBoxes;
        _tmpNoBoxes = _cursor.getString(_cursorIndexOfTotalBox);
        _item.setTotalBox(_tmpNoBoxes);
        final String _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final String _tmpPaymentMode;
        _tmpPaymentMode = _cursor.getString(_cursorIndexOfPaymentMode);
        _item.setPaymentMode(_tmpPaymentMode);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpDate);
        final String _tmpAppleImg;
        _tmpAppleImg = _cursor.getString(_cursorIndexOfAppleImg);
        _item.setAppleImg(_tmpAppleImg);
        final String _tmpCollectionInchargeId;
        _tmpCollectionInchargeId = _cursor.getString(_cursorIndexOfCollectionInchargeId);
        _item.setCollectionInchargeId(_tmpCollectionInchargeId);
        // Each new Farmer is appended in cursor order, so the list order is exactly the
        // unspecified order SQLite produced.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Clears TransactionDetailsModel and returns the number of deleted rows.
  @Override
  public int deleteDispatches() {
    // Follows the same acquire, transaction and release sequence as deleteFarmers, applied to
    // TransactionDetailsModel.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTransactions.acquire();
    // If the delete throws, the missing setTransactionSuccessful call makes endTransaction roll
    // back, so no transaction rows are lost.
    __db.beginTransaction();
    try {
      // The returned count tells callers how many dispatch rows were cleared, for example 0 when
      // the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is returned only once the transaction
      // is closed, on success or failure.
      __preparedStmtOfDeleteAllTransactions.release(_stmt);
    }
  }

  // Removes the row of the given vehicle by its id.
  @Override
  public void deleteFarmer(final Farmer vehicle) {
    // The delete runs in its own transaction, so a failure inside the adapter rolls back before
    // the exception propagates.
    __db.beginTransaction();
    try {
      // handle binds the Farmer's id and runs DELETE ... WHERE id = ?. If no row has that id,
      // nothing is removed and no error is raised, and the affected-row count handle returns is
      // not passed back.
      __deletionAdapterOfVehicleDetailsModel.handle(vehicle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears DestinationData and returns the number of deleted rows.
  @Override
  public int deleteAllDestinations() {
    // Same acquire, transaction and release sequence as deleteFarmers. Once it commits,
    // DestinationData holds no rows, so insertDestination can add centers again without colliding
    // with old ids.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDestinations.acquire();
    __db.beginTransaction();
    try {
      // Returns the rows removed, for example 4 when four centers were stored, or 0 on an empty
      // table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement goes back to its pool in every case, including a failed delete.
      __preparedStmtOfDeleteAllDestinations.release(_stmt);
    }
  }

  /**
   * Returns all TransactionDetailsModel rows with no ORDER BY, unlike getAllTransactions, so the
   * row order is whatever SQLite yields.
   */
  @Override
  public List<Transaction> getAllDispatches() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TransactionDetailsModel", 0);
    Cursor _cursor = __db.query(_statement);
    try {
      // The 19 column lookups mirror getAllTransactions. Both methods must be changed together if
      // the table gains or loses a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTotalBags = _cursor.getColumnIndexOrThrow("total_bags");
      final int _cursorIndexOfDriverName = _cursor.getColumnIndexOrThrow("driver_name");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transaction_id");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfPaymentMode = _cursor.getColumnIndexOrThrow("payment_mode");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfVehicleNumber = _cursor.getColumnIndexOrThrow("vehicle_number");
      final int _cursorIndexOfGrNum = _cursor.getColumnIndexOrThrow("gr_num");
      final int _cursorIndexOfReceivedBags = _cursor.getColumnIndexOrThrow("received_bags");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfRottenApples = _cursor.getColumnIndexOrThrow("rotten_apples");
      final int _cursorIndexOfDispatchTime = _cursor.getColumnIndexOrThrow("dispatch_time");
      final int _cursorIndexOfStockCenterId = _cursor.getColumnIndexOrThrow("stock_center_id");
      final int _cursorIndexOfGrossWeight = _cursor.getColumnIndexOrThrow("gross_weight");
      final int _cursorIndexOfNetWeight = _cursor.getColumnIndexOrThrow("net_weight");
      final int _cursorIndexOfDriverImg = _cursor.getColumnIndexOrThrow("driver_img");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCollectionInchargeId = _cursor.getColumnIndexOrThrow("collection_incharge_id");
      // Sized from the cursor's row count, so an empty table returns an empty list.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Transaction _item;
        // Each row gets its own new Transaction, so changing one returned object never affects
        // another or the stored row.
        _item = new Transaction();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTotalBags;
        _tmpTotalBags = _cursor.getString(_cursorIndexOfTotalBags);
        _item.setTotalBags(_tmpTotalBags);
        final String _tmpDriverName;
        _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
        _item.setDriverName(_tmpDriverName);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpPaymentMode;
        _tmpPaymentMode = _cursor.getString(_cursorIndexOfPaymentMode);
        _item.setPaymentMode(_tmpPaymentMode);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpVehicleNumber;
        _tmpVehicleNumber = _cursor.getString(_cursorIndexOfVehicleNumber);
        _item.setVehicleNumber(_tmpVehicleNumber);
        final String _tmpGrNum;
        _tmpGrNum = _cursor.getString(_cursorIndexOfGrNum);
        _item.setGrNum(_tmpGrNum);
        final String _tmpReceivedBags;
        _tmpReceivedBags = _cursor.getString(_cursorIndexOfReceivedBags);
        _item.setReceivedBags(_tmpReceivedBags);
        final String _tmpRemarks;
        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _item.setRemarks(_tmpRemarks);
        final String _tmpRottenApples;
        _tmpRottenApples = _cursor.getString(_cursorIndexOfRottenApples);
        _item.setRottenApples(_tmpRottenApples);
        final String _tmpDispatchTime;
        _tmpDispatchTime = _cursor.getString(_cursorIndexOfDispatchTime);
        _item.setDispatchTime(_tmpDispatchTime);
        final String _tmpStockCenterId;
        _tmpStockCenterId = _cursor.getString(_cursorIndexOfStockCenterId);
        _item.setStockCenterId(_tmpStockCenterId);
        final String _tmpGrossWeight;
        _tmpGrossWeight = _cursor.getString(_cursorIndexOfGrossWeight);
        _item.setGrossWeight(_tmpGrossWeight);
        final String _tmpNetWeight;
        _tmpNetWeight = _cursor.getString(_cursorIndexOfNetWeight);
        _item.setNetWeight(_tmpNetWeight);
        final String _tmpDriverImg;
        _tmpDriverImg = _cursor.getString(_cursorIndexOfDriverImg);
        _item.setDriverImg(_tmpDriverImg);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpCollectionInchargeId;
        _tmpCollectionInchargeId = _cursor.getString(_cursorIndexOfCollectionInchargeId);
        _item.setCollectionInchargeId(_tmpCollectionInchargeId);
        _result.add(_item);
      }
      // The list is complete here, and the finally block then closes the cursor and releases the
      // pooled query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes the row of the given transaction by its id.
  @Override
  public void deleteDispatch(final Transaction details) {
    // Like deleteFarmer, the adapter call is wrapped in a transaction that rolls back if it
    // throws.
    __db.beginTransaction();
    try {
      // Only the Transaction's id is bound. A Transaction whose id matches no row leaves the table
      // unchanged and raises nothing.
      __deletionAdapterOfTransactionDetailsModel.handle(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the TransactionDetailsModel row count using the same single-row COUNT(*) pattern as
   * the other count methods. For example, it reads 0 right after deleteDispatches commits.
   */
  @Override
  public int countDispatches() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) from TransactionDetailsModel", 0);
    Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 of the single result row is the count. The else branch covers a cursor with no
        // row and yields 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query here leave no pooled query checked out between
      // calls.
      _cursor.close();
      _statement.release();
    }
  }
}
