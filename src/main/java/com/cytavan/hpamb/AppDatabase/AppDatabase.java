/*
 * Keeps one shared Room database instance stored in the file "user-database"; getInstance is
 * synchronized so that concurrent first calls build it only once. Schema version changes that have
 * no migration drop the stored data.
 */
package com.cytavan.hpamb.AppDatabase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract DetailsDao detailsDao();
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context){
        if(instance == null){
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "user-database").fallbackToDestructiveMigration().build();
        }
        return instance;
    }

}
