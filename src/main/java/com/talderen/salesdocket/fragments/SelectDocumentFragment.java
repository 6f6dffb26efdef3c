/*
 * Shows the organization's documents, fetched from a server, in a searchable list of switch rows,
 * and on the proceed button either delivers the chosen documents to leads passed in or opens a
 * lead listing so leads can be picked. The factory methods fill a Bundle that onCreate copies into
 * fields. onCreateView builds the list, wires the proceed, row and search listeners, then calls
 * getDocumentDetail. Both network calls register this fragment as listener, so processResponse
 * receives the replies: a DOCUMENT_LIST reply fills documentsArrayList and documentsArrayList2 and
 * replaces the adapter, and a successful DOCUMENT_SEND reply opens the dashboard. sendDocType
 * picks delivery: email and SMS post to the send endpoint, while the com.whatsapp path saves
 * contacts, starts WhatsAppHelperService and opens that app.
 */
package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.DocumentSelectAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ShareDocumentModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.ContactHelper;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import com.talderen.salesdocket.utils.WhatsAppHelperService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class SelectDocumentFragment
 * Use the {@link SelectDocumentFragment#newInstance} factory methods to
 * create an instance of this fragment.
 */

public class SelectDocumentFragment extends Fragment implements WebHandlerListener
{
    /**
     * Bundle keys shared by the factory methods and onCreate; a key written under one name and
     * read under another would leave the field null or false.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_DOCTYPE = "doctype";

    private String mParam1;
    private String mParam2;

    private EditText searchEditText;
    private RecyclerView documentListRecycleView;
    private DocumentSelectAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Button proceedButton;
    private ArrayList<ShareDocumentModel> searchdocumentsArrayList;
    /**
     * The list the adapter is bound to and the one the proceed button scans for isSelected; it
     * starts empty in onCreateView and is filled by processResponse.
     */
    private ArrayList<ShareDocumentModel> documentsArrayList;
    /**
     * Receives the same model objects as documentsArrayList, in the same order; filter searches
     * this list, so each search starts from every fetched document rather than from the previous
     * filtered result.
     */
    private ArrayList<ShareDocumentModel> documentsArrayList2;
    /**
     * Leads handed in by the five-argument factory; only the email, SMS and WhatsApp branches read
     * it, and those run only when mParam4 is true.
     */
    private ArrayList<LeadListingModel> leadListingSelected;
    /**
     * Compared case-insensitively with the R.string.email, sms and whatsapp texts to pick a
     * delivery path; also handed to the adapter and to LeadListingFragment.
     */
    private String sendDocType;
    /**
     * True only when the five-argument factory was called with leadListSelected true; a Bundle
     * without the key yields false, which sends the proceed button down the lead-listing branch.
     */
    private boolean mParam4;
    /**
     * Starts as "30" from the constructor and is replaced in onCreateView only when the lead model
     * carries a positive id.
     */
    private String leadID;
    /**
     * Set to true just before LeadListingFragment is created and passed to it as its selection
     * flag.
     */
    private Boolean selectDocument = false;
    /**
     * Filled only when the one-argument factory was used; otherwise the "model" key is absent and
     * this stays null.
     */
    private LeadMasterModel leadMasterModel;

    /**
     * Cleared in onDetach; onButtonPressed checks it for null before calling it.
     */
    private OnFragmentInteractionListener mListener;

    private View rootView;
    /**
     * Android recreates fragments through the public no-argument constructor, so per-instance
     * input comes through the arguments Bundle and only defaults are set here.
     */
    public SelectDocumentFragment()
    {
        searchdocumentsArrayList = new ArrayList<>();
        leadID = "30";
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param sendDocType Parameter 3.
     */
    public static SelectDocumentFragment newInstance(String param1, String param2, String sendDocType)
    {
        // No lead list or ARG_PARAM4 flag is stored, so onCreate leaves leadListingSelected null
        // and mParam4 false, and proceed goes to the lead-listing branch.
        SelectDocumentFragment fragment = new SelectDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_DOCTYPE, sendDocType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param sendDocType Parameter 3.
     * @param leadListingModels Parameter 4.
     * @param leadListSelected Parameter 5.
     * @return A new instance of fragment SelectDocumentFragment.
     */
    public static SelectDocumentFragment newInstance(String param1, String param2, String sendDocType,
                                                     ArrayList<LeadListingModel> leadListingModels, boolean leadListSelected)
    {
        // The lead list is stored with putSerializable, which ArrayList supports; leadListSelected
        // decides whether proceed sends at once (true) or opens the lead listing (false).
        SelectDocumentFragment fragment = new SelectDocumentFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_DOCTYPE, sendDocType);
        args.putSerializable(ARG_PARAM3, leadListingModels);
        args.putBoolean(ARG_PARAM4, leadListSelected);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param leadMasterModel Parameter 1.
     * @return A new instance of fragment SelectDocumentFragment.
     */
    public static SelectDocumentFragment newInstance(LeadMasterModel leadMasterModel)
    {
        // With only the model in the Bundle, onCreate leaves sendDocType null and mParam4 false,
        // so proceed reaches LeadListingFragment with a null delivery type.
        SelectDocumentFragment fragment = new SelectDocumentFragment();

        Bundle args = new Bundle();
        // The lead model is stored under "model", which onCreate reads into leadMasterModel.
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads every key whatever factory was used; keys that factory did not write come back as null
     * or false. The lead list cast is unchecked and relies on ARG_PARAM3 holding an ArrayList of
     * LeadListingModel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            sendDocType = getArguments().getString(ARG_DOCTYPE);
            leadListingSelected = (ArrayList<LeadListingModel>) getArguments().getSerializable(ARG_PARAM3);
            mParam4 = getArguments().getBoolean(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    /**
     * Returns the view at once; the document list stays empty until getDocumentDetail's reply
     * reaches processResponse.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.fragment_select_document, container, false);

        // Must run before the lines below, which use the search box, list and button fields it
        // assigns.
        initView(rootView);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();

        /*
         * Hide Soft Keyboard
         */
        HelperFunction.hideKeyboard(getActivity());

        /**
         * Setting RecyclerView
         */
        documentListRecycleView.setHasFixedSize(true);
        documentListRecycleView.setNestedScrollingEnabled(false);
        final MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(),  GridLayoutManager.VERTICAL, false);
        documentListRecycleView.setLayoutManager(layoutManager);

        // Recreated on every onCreateView, so a rebuilt view starts with empty lists and refills
        // them through the fetch at the end of this method.
        documentsArrayList = new ArrayList<>();
        documentsArrayList2 = new ArrayList<>();
        // This adapter shows the still-empty list; processResponse swaps in a new adapter once
        // documents arrive.
        mAdapter = new DocumentSelectAdapter(documentsArrayList, getActivity(), sendDocType);
        documentListRecycleView.setAdapter(mAdapter);

        // Lead details are fetched only for a positive id; for a lead with id 57, leadID becomes
        // "57" and is sent to getLeadDetailsByID, and this fragment gets the reply as listener.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null &&
                leadMasterModel.getLeadListingModel().getId() > 0 )
        {
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }


        // Each click scans documentsArrayList several times, each pass applying its own filter to
        // the selected rows, then branches on whether anything usable was chosen and on mParam4.
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Holds selected documents whose file URL passes checkStringEmpty; its size
                // decides whether anything is sent, and it is handed whole to LeadListingFragment.
                List<ShareDocumentModel> documentList = new ArrayList<>();

                for(int i=0; i<documentsArrayList.size(); i++)
                {
                    ShareDocumentModel documentModel = documentsArrayList.get(i);
                    if(documentModel.isSelected())
                    {
                        if(HelperFunction.checkStringEmpty(documentModel.getFileUrl()))
                        {
                            documentList.add(documentModel);
                        }
                    }
                }

                // URLs of the selected documents whose file name passes checkStringEmpty; this
                // pass tests the name, not the URL, so it can differ from documentList.
                ArrayList<String> docslink = new ArrayList<String>();


                // One paragraph per qualifying document, e.g. type "Brochure" and name "Tower A"
                // give "Happy to Share, Link of Brochure of Tower A", the URL on the next line,
                // then a blank line.
                String message = "Dear Customer\n\n";
                for(int i=0; i<documentsArrayList.size(); i++)
                {
                    ShareDocumentModel documentModel = documentsArrayList.get(i);
                    if(documentModel.isSelected())
                    {
                        if(HelperFunction.checkStringEmpty(documentModel.getFileName()))
                        {
                            docslink.add(documentsArrayList.get(i).getFileUrl());
                            message = message+"Happy to Share, Link of "+documentModel.getDocumentType()+ " of "+documentModel.getDocumentName()+"\n"+documentsArrayList.get(i).getFileUrl()+"\n\n";
                        }
                    }
                }

                // Signature name: first name, then a space and the last name when that is present;
                // with no first name the result starts with a space, e.g. " Lee".
                String userName = "";
                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getFirstName()))
                {
                    userName = SalesDocketUserSpace.getInstance(getActivity()).getFirstName();
                }

                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getLastName()))
                {
                    userName = userName + " " + SalesDocketUserSpace.getInstance(getActivity()).getLastName();
                }

                String scNumber = "";
                if(HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getPhone()))
                {
                    scNumber = SalesDocketUserSpace.getInstance(getActivity()).getPhone();
                }
                String organization = "";

                if(HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getOrganizationName()))
                {
                    organization = SalesDocketUserSpace.getInstance(getActivity()).getOrganizationName();
                }

                // Appends the closing lines, e.g. "Thanks,Ann Lee(phone)" then the organization on
                // its own line; empty parts leave "()" or a blank line.
                message = message + "\n\n Assure you of best service.\nThanks,"+ userName+"("+scNumber+")\n"+ organization;

                // toArray fills and returns this exactly sized array; the final copy is what the
                // WhatsApp branch hands to loadWhatsApp.
                String[] doclinkList = new String[docslink.size()];
                final String[] doclinkList1 = docslink.toArray(doclinkList);

                // Nothing with a file URL was selected, so only the error toast is shown and no
                // branch below runs.
                if(documentList.size() < 1)
                {
                    HelperFunction.makeToast(getContext(), getString(R.string.doc_select_error_msg));
                }
                else if(mParam4)
                {
                    // Document ids above zero joined with commas, keeping the trailing comma; ids
                    // 12 and 15 give "12,15,", sent as document_ids.
                    String documentListSelectedID = "";
                    for(int i=0; i<documentsArrayList.size(); i++)
                    {
                        ShareDocumentModel documentModel = documentsArrayList.get(i);
                        if(documentModel.isSelected())
                        {
                            if(documentModel.getId() > 0)
                            {
                                documentListSelectedID = documentListSelectedID + String.valueOf(documentModel.getId()) + ",";
                            }
                        }
                    }

                    // The null test guards equalsIgnoreCase; a null or failing sendDocType makes
                    // the click do nothing after the id list is built.
                    if(sendDocType != null && HelperFunction.checkStringEmpty(sendDocType))
                    {
                        if(sendDocType.equalsIgnoreCase(getString(R.string.email)))
                        {
                            String emails = "";
                            String leadnames = "";
                            int emailCount = 0;
                            // Counts leads with an email and joins their emails; a lead's name is
                            // added when its first name passes checkStringEmpty, with the last
                            // name appended as it is.
                            for(int i=0; i<leadListingSelected.size(); i++)
                            {
                                if(HelperFunction.checkStringEmpty(leadListingSelected.get(i).getEmail()))
                                {
                                    emails = emails + leadListingSelected.get(i).getEmail() + ",";
                                    emailCount++;
                                }

                                if(HelperFunction.checkStringEmpty(leadListingSelected.get(i).getFirstName()))
                                {
                                    leadnames = leadnames + leadListingSelected.get(i).getFirstName() +  " " +
                                            leadListingSelected.get(i).getLastName() + ",";
                                }
                            }

                            // Emails exist, so the joined lists are trimmed and sent; both strings
                            // must pass checkStringEmpty or nothing is sent.
                            if(emailCount > 0)
                            {
                                if(HelperFunction.checkStringEmpty(emails) && HelperFunction.checkStringEmpty(leadnames) )
                                {
                                    String emailsList = emails.substring(0, emails.lastIndexOf(","));
                                    String leadNames  = leadnames.substring(0, leadnames.lastIndexOf(","));
                                    sendEMail(documentListSelectedID, emailsList, leadNames);
                                }
                            }
                            else if( emailCount == 0 && HelperFunction.checkStringEmpty(leadnames) )
                            {
                                // No selected lead has an email, so successDialog asks the user to
                                // type one before sending.
                                String leadNames  = leadnames.substring(0, leadnames.lastIndexOf(","));
                                successDialog(documentListSelectedID, leadNames);
                            }
                        }
                        else if(sendDocType.equalsIgnoreCase(getString(R.string.sms)))
                        {

                            String phoneNumbers = "";
                            for(int i=0; i<leadListingSelected.size(); i++)
                            {
                                // Every lead's phone number is joined without a content check,
                                // then the last comma is removed below.
                                phoneNumbers = phoneNumbers + leadListingSelected.get(i).getPhoneNumber() + ",";
                            }

                            String phoneNumbersList = phoneNumbers.substring(0, phoneNumbers.lastIndexOf(","));
                            // From API 23 the runtime SEND_SMS permission is needed; when it is
                            // missing getSmsSendPermission asks for it and this tap sends nothing,
                            // so the user must press proceed again once it is granted.
                            if ( Build.VERSION.SDK_INT >= 23 ) {
                                if(getSmsSendPermission())
                                    sendSMS(documentListSelectedID, phoneNumbersList);
                            }
                            else {
                                sendSMS( documentListSelectedID, phoneNumbersList);
                            }
                        }
                        else if(sendDocType.equalsIgnoreCase(getString(R.string.whatsapp)))
                        {
                            // A LinkedHashSet drops repeated numbers and keeps first-seen order,
                            // so its first element is the first selected lead's number.
                            Set<String> phoneNumbers = new LinkedHashSet<String>();
                            // Numbers are saved and collected only when WRITE_CONTACTS is already
                            // held; otherwise the permission is requested and the set stays empty.
                            if(getContactPermission()) {
                                for (int i = 0; i < leadListingSelected.size(); i++) {

                                    // Only leads whose own isSelected flag is set are saved and
                                    // collected.
                                    if (leadListingSelected.get(i).isSelected()) {
                                        // Each number is stored as a device contact named "_sd",
                                        // which the toast below reports.
                                        addContact(leadListingSelected.get(i).getPhoneNumber());
                                        phoneNumbers.add(leadListingSelected.get(i).getPhoneNumber());
                                    }
                                }
                                // Clears the stored contact list and status before any new list is
                                // recorded.
                                SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContacts(null);
                                SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContactsStatus(false);
                                if(phoneNumbers != null && phoneNumbers.size() > 0 ) {
                                    // Numbers joined with a trailing comma, e.g. "111,222,".
                                    String allContacts = "";
                                    for ( String phoneNumber : phoneNumbers ) {
                                     allContacts = allContacts + phoneNumber + ",";
                                    }

                                    // The joined numbers are stored only when the stored contact
                                    // value fails checkStringEmpty.
                                    if(!HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContact())) {
                                        SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContacts(allContacts);
                                    }
                                }
                            }
                            Calendar cal = Calendar.getInstance();
                            Intent intent = new Intent(getActivity(), WhatsAppHelperService.class);
                            // The stored contact status sets the is_delete extra; only when it is
                            // false does the fragment open the messaging app.
                            if ( SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContactStatus() ) {
                                intent.putExtra("is_delete", true );
                            }
                            else {

                                HelperFunction.makeToast(getActivity(), "Contact Saved as _sd");
                                intent.putExtra("is_delete", false );

                                // The loop takes only the first number; with an empty set the
                                // phone stays "" and loadWhatsApp gets "smsto:" with no number.
                                String phone = "";
                                Iterator<String> iterator = phoneNumbers.iterator();
                                while (iterator.hasNext()) {
                                    phone = iterator.next();
                                    break;
                                }

                                loadWhatsApp(doclinkList1, phone, message );
                            }

                            // The repeating alarm is registered and then cancelled with the same
                            // PendingIntent, so the direct startService call below is what runs
                            // the helper service.
                            PendingIntent pintent = PendingIntent.getService(getActivity(), 0, intent, 0);
                            AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                            alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 30000000, pintent);
                            alarm.cancel(pintent);
                            getActivity().startService(intent);
                        }
                    }


                }
                else
                {
                    // Leads are not chosen yet, so the selection moves on to LeadListingFragment
                    // instead of being sent here.
                    selectDocument = true;
                    List<String> documentListSelectedID = new ArrayList<>();

                    for(int i=0; i<documentsArrayList.size(); i++)
                    {
                        ShareDocumentModel documentModel = documentsArrayList.get(i);
                        if(documentModel.isSelected())
                        {
                            if(documentModel.getId() > 0)
                            {
                                documentListSelectedID.add(String.valueOf(documentModel.getId()));
                            }
                        }
                    }

                    // Passes the selected documents and only the first collected id; the fragment
                    // is loaded as a child through MainActivity.
                    Fragment leadlisting =  LeadListingFragment.newInstance("22", "",
                            documentList, selectDocument, sendDocType, documentListSelectedID.get(0));
                    ((MainActivity) getActivity()).loadChildFragment(leadlisting,
                            null, LeadListingFragment.class.getName());


                }

            }
        });


        // A tap anywhere on a row flips that row's SwitchCompat, so the row need not be hit on the
        // switch itself.
        documentListRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                SwitchCompat cb = (SwitchCompat) view.findViewById(R.id.documentSelectionCheckBox);
                if(cb.isChecked())
                {
                    cb.setChecked(false);
                }
                else
                {
                    cb.setChecked(true);
                }
            }
        }));


        // Filtering runs on each text change; the before and after callbacks do nothing.
        searchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                LogUtils.LOGI("Search filter", s.toString());
                // Builds the matches from the full fetched list, then hands them to the adapter's
                // animateTo and refreshes the whole list.
                final ArrayList<ShareDocumentModel> filteredModelList = filter(documentsArrayList, s.toString());
                mAdapter.animateTo(filteredModelList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Starts the document fetch last, once the adapter and listeners that processResponse
        // relies on are in place.
        getDocumentDetail();

        return rootView;
    }

    /**
     * Passes the document ids, recipient emails and lead names to sendDocument with type "EMAIL".
     */
    public void sendEMail(String docs,String emails, String leadNames) {
        sendDocument( docs,emails, "EMAIL", leadNames);
    }

    /**
     * Passes the document ids and recipient numbers to sendDocument with type "SMS"; no lead names
     * are sent.
     */
    public void sendSMS(String docs, String phoneNumbers) {
        sendDocument( docs, phoneNumbers, "SMS", "");
    }

    /**
     * Posts to the send endpoint: SMS adds sendsms, EMAIL adds sendemail and lead_name set to the
     * fixed "Customer", and both add document_ids. The reply comes back to processResponse as
     * DOCUMENT_SEND; exceptions are only logged, with no message to the user.
     */
    private void sendDocument( String docs, String phoneEmail, String sendType, String leadNames) {
        try {

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://www.docshare.example/document/send");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if(sendType.equalsIgnoreCase("SMS"))
            {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.sendsms.name(), phoneEmail));
            }
            else if(sendType.equalsIgnoreCase("EMAIL"))
            {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.sendemail.name(), phoneEmail));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.lead_name.name(), "Customer"));
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.document_ids.name(), docs));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.DOCUMENT_SEND);

            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Returns whether SEND_SMS is granted now; when it is not, it asks for it and returns false,
     * and the answer arrives later in onRequestPermissionsResult under Constants.SEND_SMS.
     */
    private boolean getSmsSendPermission()
    {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        if(!granted) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.SEND_SMS},
                    Constants.SEND_SMS);
        }

        return granted;
    }

    /**
     * Only denials are reported, by toast; a grant triggers nothing, so the blocked send is not
     * retried automatically.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case Constants.SEND_SMS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to send sms. Hence, it cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }
            }

            case Constants.PERMISSION_REQUEST_CONTACT: {
               if (grantResults.length > 0
                       && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

               } else {
                   Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
               }
            }
        }

    }

    /**
     * Builds a plain-text share for the com.whatsapp package: one document link per line,
     * addressed by the jid extra built from the first number in phoneNumbers.
     */
    private  void shareText(String[] docs, Set<String> phoneNumbers) {

        StringBuilder documentsSms = new StringBuilder();
        for ( String documents : docs) {
            documentsSms.append(documents).append('\n');
        }

        Intent sharingIntent  = new Intent();
        if( sharingIntent != null ){
            String phone = "";
            // Takes the first number from the set, or keeps "" when it is empty.
            Iterator<String> iterator = phoneNumbers.iterator();
            while (iterator.hasNext()) {
                phone = iterator.next();
                break;
            }
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setPackage("com.whatsapp");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, documentsSms.toString());
            // stripSeparators removes separators such as spaces and dashes from the prefixed
            // number before the domain suffix is added.
            sharingIntent.putExtra("jid", PhoneNumberUtils.stripSeparators( "+91" + phone) + "@s.whatsapp.net");
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);

        } else {
            HelperFunction.makeToast(getActivity(), "App not found");
        }
    }

    /**
     * Forwards the URI to the host only when a listener is set.
     */
    public void onButtonPressed(Uri uri)
    {
        if (mListener != null)
        {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Drops the listener so the fragment keeps no reference to the host after it is detached.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Looks up the three views that onCreateView configures; the layout must contain these ids.
     */
    private void initView(View rootView)
    {
        searchEditText = (EditText)rootView.findViewById(R.id.searchEditText);
        documentListRecycleView = (RecyclerView)rootView.findViewById(R.id.documentListRecycleView);
        proceedButton = (Button)rootView.findViewById(R.id.proceedButton);
    }

    /**
     * Issues a GET to the search endpoint tagged DOCUMENT_LIST so processResponse knows to parse
     * the reply as the document list; exceptions are only logged.
     */
    private void getDocumentDetail()
    {
        try
        {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.docshare.example/document/search");
            request.setResponseType(Constants.RESPONSE_TYPE.DOCUMENT_LIST);

            handler.execute(request);
        }
        catch (Exception e)
        {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is granted now, asking for it under
     * Constants.REQUEST_WRITE_STORAGE and returning false when it is not.
     */
    private boolean getStoragePermission()
    {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        if(!granted) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        }
        return granted;

    }

    /**
     * Replies flagged as errors are ignored with no message; otherwise the response type chosen
     * when the request was built picks the parser.
     */
    @Override
    public void processResponse(YCResponse response) {

        if(!response.isError())
        {
            JSONObject obj;
            JSONObject dataObj;

            switch (response.getResponseType())
            {


                default:
                    break;

                case DOCUMENT_LIST:

                    try {
                        obj = new JSONObject(response.getResponseString());
                        // A missing status gives null and nothing happens; "error" shows a toast
                        // and only "1" is parsed.
                        String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                        if(status != null)
                        {
                            if(status.equalsIgnoreCase("error"))
                            {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            }
                            else if(status.equalsIgnoreCase("1"))
                            {
                                // The list sits one level down, as a data array inside a data
                                // object, e.g. {"status":"1","data":{"data":[{...}]}}; any missing
                                // level or an empty array leaves the list untouched.
                                if(obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_DOCUMENT_SEND.data.name()))
                                {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_DOCUMENT_SEND.data.name());
                                    if(dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_DOCUMENT_SEND.data.name()))
                                    {
                                        JSONArray dataJsonArray = dataJsonObject.getJSONArray(WebConstant.RES_DOCUMENT_SEND.data.name());
                                        if(dataJsonArray != null && dataJsonArray.length() > 0)
                                        {
                                            for(int i=0; i<dataJsonArray.length(); i++)
                                            {
                                                JSONObject documentDetailJsonObject = dataJsonArray.getJSONObject(i);

                                                // Each field is copied only when its key exists, so
                                                // missing keys leave the model's defaults in place.
                                                ShareDocumentModel documentSendModel = new ShareDocumentModel();

                                                if(documentDetailJsonObject != null)
                                                {
                                                    if(HelperFunction.hasJSON(documentDetailJsonObject, WebConstant.RES_DOCUMENT_SEND.document_type.name()))
                                                    {
                                                        documentSendModel.setDocumentType(documentDetailJsonObject.getString(WebConstant.RES_DOCUMENT_SEND.document_type.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(documentDetailJsonObject, WebConstant.RES_DOCUMENT_SEND.id.name()))
                                                    {
                                                        documentSendModel.setId(documentDetailJsonObject.getInt(WebConstant.RES_DOCUMENT_SEND.id.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(documentDetailJsonObject, WebConstant.RES_DOCUMENT_SEND.document_name.name()))
                                                    {
                                                        documentSendModel.setDocumentName(documentDetailJsonObject.getString(WebConstant.RES_DOCUMENT_SEND.document_name.name()));
                                                    }
                                                    // The file name is read only when the file_name key
                                                    // is present.
                                                    if(HelperFunction.hasJSON(documentDetailJsonObject, WebConstant.RES_DOCUMENT_SEND.file_name.name()))
                                                    {
                                                        documentSendModel.setFileName(documentDetailJsonObject.getString(WebConstant.RES_DOCUMENT_SEND.file_name.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(documentDetailJsonObject, WebConstant.RES_DOCUMENT_SEND.organization_id.name()))
                                                    {
                                                        documentSendModel.setOrganizationId(documentDetailJsonObject.getString(WebConstant.RES_DOCUMENT_SEND.organization_id.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(documentDetailJsonObject, WebConstant.RES_DOCUMENT_SEND.uploaded_by.name()))
                                                    {
                                                        documentSendModel.setUploadedBy(documentDetailJsonObject.getInt(WebConstant.RES_DOCUMENT_SEND.uploaded_by.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(documentDetailJsonObject, WebConstant.RES_DOCUMENT_SEND.created_at.name()))
                                                    {
                                                        documentSendModel.setCreatedAt(documentDetailJsonObject.getString(WebConstant.RES_DOCUMENT_SEND.created_at.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(documentDetailJsonObject, WebConstant.RES_DOCUMENT_SEND.updated_at.name()))
                                                    {
                                                        documentSendModel.setUpdatedAt(documentDetailJsonObject.getString(WebConstant.RES_DOCUMENT_SEND.updated_at.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(documentDetailJsonObject, WebConstant.RES_DOCUMENT_SEND.file_url.name()))
                                                    {
                                                        documentSendModel.setFileUrl(documentDetailJsonObject.getString(WebConstant.RES_DOCUMENT_SEND.file_url.name()));
                                                    }

                                                    // The same object goes into both lists, so any
                                                    // change made through one list shows in the other.
                                                    documentsArrayList.add(documentSendModel);
                                                    documentsArrayList2.add(documentSendModel);
                                                }
                                            }
                                            // A new adapter over the filled list replaces the one
                                            // made in onCreateView.
                                            mAdapter =  new DocumentSelectAdapter(documentsArrayList, getActivity(), sendDocType);
                                            documentListRecycleView.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;

                case DOCUMENT_SEND:

                    try
                    {
                        // The send reply is parsed as a JSON array; a single object would throw
                        // and only be logged.
                        JSONArray obj1 = new JSONArray (response.getResponseString());

                        if(obj1 != null)
                        {
                            for(int i=0; i<obj1.length(); i++)
                            {
                                dataObj = obj1.getJSONObject(i);
                                if(dataObj != null)
                                {
                                    // Each element is checked on its own; "error" toasts the
                                    // element's error text when present, and "1" toasts success
                                    // and opens the dashboard.
                                    String status = dataObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if(status != null)
                                    {
                                        if(status.equalsIgnoreCase("error"))
                                        {
                                            if(obj1 != null && HelperFunction.hasJSON(dataObj, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            {
                                                HelperFunction.makeToast(getActivity(), dataObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        }
                                        else if(status.equalsIgnoreCase("1"))
                                        {
                                            HelperFunction.makeToast(getActivity(), "Document Shared Successfully");
                                            // Success leaves this screen: the dashboard is loaded
                                            // as a child fragment through MainActivity.
                                            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null,
                                                    DashBoardFragment.class.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
            }
        }
    }


    /**
     * Matches against this.documentsArrayList2, the full fetched list; a document matches when its
     * lowercased name or file name contains the lowercased query.
     */
    private ArrayList<ShareDocumentModel> filter(ArrayList<ShareDocumentModel> models, String query)
    {
        query = query.toLowerCase();

        final ArrayList<ShareDocumentModel> filteredModelList = new ArrayList<>();
        final ArrayList<ShareDocumentModel> documentsArrayList2= this.documentsArrayList2;
        String getDocumentName = "";
        String getFileName = "";

        if(documentsArrayList2 != null)
        {
            for (ShareDocumentModel model : documentsArrayList2)
            {
                getDocumentName = model.getDocumentName().toLowerCase();
                getFileName = model.getFileName().toLowerCase();
                // An empty query is contained in every string, so clearing the search box brings
                // back all documents; "Bro" matches "Brochure".
                if ( getDocumentName.contains(query) ||  getFileName.contains(query))
                {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Asks for one email when no chosen lead has one; on OK a non-empty, valid entry is sent with
     * the given ids and names, and the dialog closes either way.
     */
    private void successDialog(final String docs, final String leadNames)
    {
        final Dialog dialog = new Dialog(getActivity());
        //---------------empty title for the dialog box----------------------

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //----------------------setting the view--------------------------

        dialog.setContentView(R.layout.email_dialog);
        TextView okButton = (TextView) dialog.findViewById(R.id.okTextView);
        final EditText emailIdEditText = (EditText)dialog.findViewById(R.id.emailID_text);

        // Adds the underline flag to the existing paint flags so the OK text looks like a link.
        okButton.setPaintFlags(okButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The entry is trimmed, so spaces alone count as empty and nothing is sent.
                if (HelperFunction.checkStringEmpty(emailIdEditText.getText().toString().trim())) {
                    String emails = emailIdEditText.getText().toString().trim();
                    if(validateEmail(emailIdEditText.getText().toString().trim())) {
                        sendEMail(docs, emails, leadNames);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns false and shows a toast when the entry is empty or fails
     * HelperFunction.isValidEmail.
     */
    private boolean validateEmail(String emailId)
    {
        boolean valid = true;
        if (emailId.isEmpty() || !HelperFunction.isValidEmail(emailId))
        {
            HelperFunction.makeToast(getActivity(), "Please Enter Valid Email Id");
            valid = false;
        }
        return valid;
    }

    /**
     * Tests only WRITE_CONTACTS but, when it is missing, asks for both READ_CONTACTS and
     * WRITE_CONTACTS under Constants.PERMISSION_REQUEST_CONTACT, returning false until granted.
     */
    private boolean getContactPermission()
    {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        if(!granted) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                    Constants.PERMISSION_REQUEST_CONTACT);
        }

        return granted;
    }

    /**
     * Saves the number as a contact named "_sd"; from API 23 it first checks WRITE_CONTACTS and,
     * when it is missing, asks for it through the fragment instead of saving.
     */
    private void addContact(String contact) {

        if ( Build.VERSION.SDK_INT >= 23 ) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 100);
            } else {
                ContactHelper.performAdd("_sd", contact, getActivity());
            }
        }
        else {
            ContactHelper.performAdd("_sd", contact, getActivity());
        }
    }

    /**
     * Puts the full message on the clipboard, then opens a chat with the number in the
     * com.whatsapp package with the message as EXTRA_TEXT; for number "5551234" the URI is
     * "smsto:5551234".
     */
    private void loadWhatsApp(String[] docs, String number, String message) {

        StringBuilder documentsSms = new StringBuilder();
        for ( String documents : docs) {
            documentsSms.append(documents).append('\n');
        }
        ClipboardManager clipboard = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", message);
        clipboard.setPrimaryClip(clip);

        Uri uri = Uri.parse("smsto:" + number );
        Intent sharingIntent  = new Intent(Intent.ACTION_SENDTO, uri);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
        sharingIntent.setPackage("com.whatsapp");
        // Started for a result so a reply comes back to this fragment under that request code.
        startActivityForResult(sharingIntent, 501 );
    }

    /**
     * Removes the device contact for the number through ContactHelper.
     */
    private void deleteContact(String number) {
        ContactHelper.deleteContact(number, getActivity());
    }
}
