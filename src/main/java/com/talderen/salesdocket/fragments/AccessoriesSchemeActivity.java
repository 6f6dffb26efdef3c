package com.talderen.salesdocket.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.talderen.salesdocket.R;

/**
 * Hosts the scheme picker (SchemesFragment) or the accessory picker (AccessoriesFragment) for the
 * quotation step (Step4 of registration, booking and delivery), which starts it for a result with
 * the extras product_id, car_name, lead_id, corporatename_bonus, scheme, accessories and is_scheme.
 * The picker sets the result (extras data and data_of) and finishes this activity itself. It sits
 * in the fragments package, where its callers name it (as LocationListFragment, also an activity).
 */
public class AccessoriesSchemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories_scheme);

        // After recreation the fragment manager restores the picker itself. Adding another here
        // would stack a second one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String productID = intent.getStringExtra("product_id");
            String carName = intent.getStringExtra("car_name");
            String leadID = intent.getStringExtra("lead_id");

            Fragment fragment;
            // When is_scheme is missing, the accessories picker is shown.
            if (intent.getBooleanExtra("is_scheme", false)) {
                fragment = SchemesFragment.newInstance(productID, carName, intent.getStringExtra("scheme"),
                        leadID, intent.getBooleanExtra("corporatename_bonus", false));
            } else {
                fragment = AccessoriesFragment.newInstance(productID, carName, intent.getStringExtra("accessories"), leadID);
            }
            // replace leaves exactly one picker in the container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.accessoriesSchemeContainer, fragment)
                    .commit();
        }
    }
}
