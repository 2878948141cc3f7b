/*
 * Lists the operations reached through AppDatabase.detailsDao(). They delete one farmer or
 * transaction, read farmers, vehicles, transactions and dispatches, insert a destination, and
 * count vehicles, destinations and dispatches or delete farmers, destinations and dispatches in
 * bulk.
 */
package com.cytavan.hpamb.AppDatabase;

import com.cytavan.hpamb.model.CenterItem;
import com.cytavan.hpamb.model.Farmer;
import com.cytavan.hpamb.model.Transaction;

import java.util.List;

public interface DetailsDao {

    void deleteFarmer(Farmer farmer);

    void deleteDispatch(Transaction transaction);


    List<Farmer> getAllFarmers();


    List<Farmer> getAllVehicles();

    List<Transaction> getAllTransactions();

    void insertDestination(CenterItem centerItem);

    int getVehicleCount();

    int deleteFarmers();

    int getDestinationCount();

    int countDispatches();

    int deleteAllDestinations();


    List<Transaction> getAllDispatches();

    int deleteDispatches();


}
