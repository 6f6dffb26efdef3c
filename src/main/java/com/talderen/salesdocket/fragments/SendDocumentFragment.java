/*
 * Offers three send buttons. Each one opens SelectDocumentFragment through MainActivity's
 * loadChildFragment, with the chosen send type as a label string. The two factory methods differ
 * only in whether a lead list is passed. onCreate reads whichever arguments exist, and
 * loadSelectDocument picks the matching SelectDocumentFragment factory by whether that list is
 * present. The host must be a MainActivity with a support action bar.
 */
package com.talderen.salesdocket.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.model.LeadListingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Send documents (brochures): the user picks how to send them, by email, SMS or WhatsApp, and
 * SelectDocumentFragment lists the documents for that way. Opened from the dashboard's brochure
 * button (no leads yet) and from the lead list's share menu (with the leads picked there).
 */
public class SendDocumentFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key of the lead list, stored as an ArrayList because putSerializable needs a Serializable
     * type.
     */
    private static final String ARG_PARAM3 = "param3";
    /**
     * Key of the flag that is passed on unchanged to SelectDocumentFragment.
     */
    private static final String ARG_PARAM4 = "param4";

    private String mParam1;
    private String mParam2;
    /**
     * Null when the two-argument factory was used, since nothing is stored under ARG_PARAM3 then.
     */
    private ArrayList<LeadListingModel> leadListingSelected;
    /**
     * False when absent, the default of getBoolean.
     */
    private boolean leadListSelected;
    private Button emailButton, smsButton, whatsappButton;

    public SendDocumentFragment() {
        // Required empty public constructor
    }

    public static SendDocumentFragment newInstance(String param1, String param2) {
        SendDocumentFragment fragment = new SendDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static SendDocumentFragment newInstance(String param1, String param2, List<LeadListingModel> leadListingModels, boolean leadListSelected) {
        SendDocumentFragment fragment = new SendDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The list is copied into a new ArrayList, so leadListingModels must be non-null.
        args.putSerializable(ARG_PARAM3, new ArrayList<LeadListingModel>(leadListingModels));
        args.putBoolean(ARG_PARAM4, leadListSelected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Unchecked cast of whatever is stored under ARG_PARAM3; it gives null for the short
            // factory.
            leadListingSelected = (ArrayList<LeadListingModel>) getArguments().getSerializable(ARG_PARAM3);
            leadListSelected = getArguments().getBoolean(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_document, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        emailButton = (Button) rootView.findViewById(R.id.emailButton);
        smsButton = (Button) rootView.findViewById(R.id.smsButton);
        whatsappButton = (Button) rootView.findViewById(R.id.whatsappButton);

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The localized label string itself, from getString, is passed on as the send
                // type.
                loadSelectDocument(getString(R.string.email));
            }
        });
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectDocument(getString(R.string.sms));
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectDocument(getString(R.string.whatsapp));
            }
        });
        return rootView;
    }

    /**
     * With leads already picked, SelectDocumentFragment sends to them; without, it goes on to the
     * lead list to pick them.
     */
    private void loadSelectDocument(String sendDocType) {
        Fragment fragment;
        // The branch follows whether the list is present, not the flag, so an empty list still
        // takes this path.
        if (leadListingSelected != null) {
            fragment = SelectDocumentFragment.newInstance(mParam1, mParam2, sendDocType, leadListingSelected, leadListSelected);
        } else {
            fragment = SelectDocumentFragment.newInstance(mParam1, mParam2, sendDocType);
        }
        ((MainActivity) getActivity()).loadChildFragment(fragment, null, SelectDocumentFragment.class.getName());
    }
}
