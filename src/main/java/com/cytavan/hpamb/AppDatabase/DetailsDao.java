package com.cytavan.hpamb.AppDatabase;

import com.cytavan.hpamb.model.CenterItem;
import com.cytavan.hpamb.model.Farmer;
import com.cytavan.hpamb.model.Transaction;

import java.util.List;

/**
 * AppDatabase_Impl hands out a single DetailsDaoImpl of this interface, created on the first
 * detailsDao call.
 */
public interface DetailsDao {

    void insertVehicle(Farmer farmer);

    void insertTransactionDetails(Transaction transaction);


    List<Farmer> getPendingVehicles();


    List<Farmer> getAllVehicles();

    List<Transaction> getAllTransactions();

    void insertTransactionData(CenterItem centerItem);

    int getVehicleCount();

    int getTransactionCount();

    int getDestinationCount();

    int getTotalBags();

    int countDestinations();


    List<Transaction> getAllTransactionDetails();

    int getTransactionDetailsCount();


}
