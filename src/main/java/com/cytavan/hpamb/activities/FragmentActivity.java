/*
 * Hosts one of two data-entry fragments inside a single activity, picked by the "fragment_type"
 * string the launching Intent carries. onCreate sets the action bar title and up arrow for that
 * type, builds the fragment and puts it into the flContent container without adding a back stack
 * entry. Back presses and the up arrow share one path: pop a fragment entry if any exist,
 * otherwise close the activity.
 */
package com.cytavan.hpamb.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cytavan.hpamb.R;
import com.cytavan.hpamb.sale.SaleEntryFragment;
import com.cytavan.hpamb.sale.VehicleEntryFragment;

public class FragmentActivity extends AppCompatActivity {

    /**
     * Read once from the Intent in onCreate and only used to choose which fragment to show.
     */
    private String fragmentType;
    /**
     * Public so the hosted fragment or other callers can reach the fragment being shown; it stays
     * null when the type is not recognised.
     */
    public Fragment currentFragment;
    /**
     * Falls back to 0 when the Intent has no "dispatchId" extra.
     */
    public int dispatchId;

    private FragmentTransaction transaction;




    @Override
    public void onBackPressed() {
        // The first fragment is added without addToBackStack, so the count is 0 until something
        // else pushes an entry, and back then closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collection);

        fragmentType = getIntent().getStringExtra("fragment_type");
        dispatchId = getIntent().getIntExtra("dispatchId", 0);

        switch (fragmentType) {

            case "procurement":
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(Html.fromHtml("<big><font color=\"white\">Add Vehicle</big>"));
                currentFragment = VehicleEntryFragment.Factory.newInstance("Farmer", "Farmer");
                break;

            case "dispatch_remarks":
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(Html.fromHtml("<big><font color=\"white\">REMARKS</big>"));
                currentFragment = new SaleEntryFragment();
                break;

            // Returning here skips the transaction, so the activity stays open with an empty
            // container.
            default:
                // Unknown fragment type: nothing to show
                return;
        }


        transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its own class name so it can be looked up later by that
        // name.
        transaction.replace(R.id.flContent, currentFragment, currentFragment.getClass().getName()).commit();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.menu_lot_receive, menu);
        MenuItem item = menu.findItem(R.id.pagerLayout);

        // The shared menu resource holds a pagerLayout item that this screen never shows.
        item.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // The up arrow is sent through onBackPressed so it pops a fragment entry first, just
            // as the system back key does.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }


    }


}
