package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.adapters.DeliveryFormAdapter;
import com.talderen.salesdocket.adapters.OfferSummaryListAdapter;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    private OnFragmentInteractionListener mListener;
    private static ArrayList<String> customerPhotoImagePathArray = new ArrayList<>();
    private static ArrayList<String> insurancePhotoImagePathArray = new ArrayList<>();
    /**
     * These flags are static, so once a switch has been touched the flag stays true for later
     * instances of this fragment too.
     */
    private static Boolean isTouchedReferenceTaken = false;
    private static Boolean isTouchedAnotherReferenceTaken = false;
    private View rootView;
    private String mParam1;

    private Uri customerPhotoImageUri;
    private Uri insuranceImageUri;

   
    private RadioGroup extendedWarrantyTypeRadioGroup;
    private RadioGroup extendedWarrantyYearsRadioGroup;
    private LinearLayout extendedWarrantyYearsLayout;
    private LinearLayout extendedTypeNoReasonLayout;
    private RadioGroup accessoriesSoldTypeRadioGroup;
    private LinearLayout accessoriesValueLinearLayout;
    private LinearLayout accessoriesSoldNoReasonLayout;
    private ImageView customerPhotoImageView;
    private TextView customerPhotoImageTextView;
    private LinearLayout insuranceImageLinearLayout;
    private TextView insuranceImageTextView;
    private ImageView insuranceImageView;
    private CheckBox designCheckBox;
    private CheckBox mileageCheckBox;
    private CheckBox afterSaleSupportCheckBox;
    private CheckBox newModelCheckBox;
    private CheckBox brandAppealCheckBox;
    private CheckBox betterExchangeCheckBox;
    private CheckBox creditFacilityCheckBox;
    private CheckBox happyPriceCheckBox;
    private CheckBox happyFinanceCheckBox;
    private CheckBox friendFamilyRecommendCheckBox;
    private CheckBox othersCheckBox;
    private CheckBox didnotaskCheckBox;
    private CheckBox noneOfTheAboveCheckBox;
    private CheckBox betterPricingOutsideReasonCheckBox;
    private CheckBox ownLongTermAgentCheckBox;
    private CheckBox dsaCaseCheckBox;
    private CheckBox marriageCaseCheckBox;
    private CheckBox noneAboveCheckBox;
    private CheckBox excessiveRunningCheckBox;
    private CheckBox costlyReasonCheckBox;
    private CheckBox marriageCheckBox;
    private CheckBox dsaCaseReasonCheckBox;
    private CheckBox notInterestedCheckBox;
    private CheckBox noneAboveReasonCheckBox;
    private CheckBox boughtTopEndModelCheckBox;
    private CheckBox customerDidNotLikeReasonCheckBox;
    private CheckBox notAvailableReasonCheckBox;
    private CheckBox marriageCaseReasonCheckBox;
    private CheckBox outsideDSAReasonCheckBox;
    private CheckBox costlyReasonsCheckBox;
    private LinearLayout balanceAmountReasonLinearLayout;
    private Spinner balanceAmountReasonSpinner;
    private LinearLayout otherReasonLinearLayout;
    private EditText otherEditText;
    private LinearLayout individualNameLinearLayout;

    private LeadModel leadModel;
    private Button approveButton;
    private OfferSummaryListAdapter mAdapter1;
    private ArrayList<OfferDetailModel> deliveryFormArrayList;
    private DeliveryFormAdapter mAdapter;

    private String notificationID;
    private TextInputLayout financeTextInputLayout;
    private TextView carNameTextView;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private LeadMasterModel leadMasterModel;
    private RadioGroup exchangeTypeRadioGroup;


    private RecyclerView deliveryFormRecycleView;

    private TextView exchangeAmountAdjustEditText;

    private TextView finalOfferPriceTextView;
    private EditText alreadyPaidEditText;
    private EditText financeEditText;
    private EditText paymentAtDeliveryEditText;
    private EditText outstandingAmountEditText;
    private LinearLayout insuranceModeTypeLayout;
    private LinearLayout insuranceExpirationLayout;
    private EditText insuranceExpirationEditText;
    private ImageButton insurancExpirationCalendarButton;
    private Spinner insuranceCompanyNameSpinner;
    private LinearLayout insuranceCompanyNameLinearLayout;
    private String insuranceCompanySelected;
    private String customerPhotoPicturePath;
    private String insurancePhotoPicturePath;
    private LinearLayout otherValueLinearLayout;
    private SwitchCompat anotherReferenceTakenSwitchCompat;
    private Button cancelButton;
    private Button deliveryButton;
    private RadioButton fourYearsRadioButton;
    private RadioButton fiveYearsRadioButton;
    private RecyclerView deliveryDetailRecycleView;
    private Button bookingQuoteButton;
    private RecyclerView bookingFormRecyclerView;
    private RecyclerView enquiryDetailRecycleView;
    private RecyclerView buyingDetailRecycleView;
    private RecyclerView exchangeDetailRecycleView;
    private RecyclerView documentCollectedRecycleView;
    private RecyclerView discountDetailRecycleView;
    private RecyclerView deliveryStep5FormRecyclerView;
    private Button deliveryRedirectButton;
    private String deliveryCheck;
    private EditText deliveryDateEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step6_lead_delivery, container, false);
        initView();
        // The field starts with today's date in the form "05-Jan-2024".
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar c = Calendar.getInstance();
        String tomorrowdate = dateFormat.format(c.getTime());
        deliveryDateEditText.setText(tomorrowdate);
        populateSpinner(rsaSoldNoReasonSpinner, R.array.rsaSoldNoReasons);
        populateSpinner(insuranceCompanyNameSpinner, R.array.company_array);
        populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        deliveryFormRecycleView.setHasFixedSize(true);
        deliveryFormRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        deliveryFormRecycleView.setLayoutManager(layoutManager);
        deliveryFormArrayList = new ArrayList<>();
        mAdapter = new DeliveryFormAdapter(deliveryFormArrayList, getActivity());
        // Both adapters share the same list, but only the offer summary adapter is attached to the
        // view.
        mAdapter1 = new OfferSummaryListAdapter(deliveryFormArrayList, getActivity(), statusDelivered);
        deliveryFormRecycleView.setAdapter(mAdapter1);
        startDate = Calendar.getInstance();
        insurancExpirationCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(insuranceExpirationEditText, startDate, 5);

            }
        });

        insuranceExpirationEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(insuranceExpirationEditText, startDate, 5);

            }
        });
        //Lead Id from the lead model
       if(leadModel != null){
           // The id comes from leadModel here, and it is replaced below when the listing model has
           // a positive id. In that case both lookups are sent.
           if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
               leadID = String.valueOf(leadModel.getLead_id());
               HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
           }
           if(HelperFunction.checkStringEmpty(leadModel.getCar_name())){
               carNameTextView.setText(leadModel.getCar_name().trim());
           }

       }




        // The header is built before either lookup returns, so it gets whatever leadMasterModel
        // holds at this point.
        headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(rootView, getActivity(), Step6LeadDeliveryFragment.class.getName(), leadMasterModel, notificationID);

        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            //Lead Id from the lead listing model
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));

        }


      getReceipts();
      getReceiptsReasons();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dashboardRedirect();
            }
        });
        deliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens until a lead master model is loaded.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        // An approval status of 1 sends the user straight back to the dashboard.
                        // Any other status validates the form and updates the delivery date.
                        if (discountApprovalModel.getApprovalStatus() != 1) {
                            if (localValidation()) {
                                updateDeliveryDate();
                                HelperFunction.hideKeyboard(getActivity());
                            }
                        } else {
                            dashboardRedirect();
                        }
                    } else {
                        //for already delivered leads
                        if(((FollowupModel) leadMasterModel.getFollowupModels().get(0)).getState().equalsIgnoreCase("delivered")){
                            dashboardRedirect();
                        }else {

                            //for the delivery option
                            if (localValidation()) {
                                updateDeliveryDate();
                                HelperFunction.hideKeyboard(getActivity());
                            }
                        }
                    }
                }



            }
        });

        deliveryRedirectButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dashboardRedirect();
             }
         });


        removeCustomerPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerPhotoImageView.setImageDrawable(null);
                customerPhotoImageView.setImageResource(R.color.bg_registration1);
                customerPhotoImageTextView.setVisibility(View.VISIBLE);

                removeCustomerPhotoImageButton.setVisibility(View.GONE);
                // The static path list is swapped for a new one rather than cleared, so any other
                // holder of the old list keeps its entries.
                customerPhotoImagePathArray = new ArrayList<>();
                customerPhotoPicturePath = "";
                customerPhotoImageUri = null;

            }
        });

        removeInsuranceImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insuranceImageView.setImageDrawable(null);
                insuranceImageView.setImageResource(R.color.bg_registration1);
                insuranceImageTextView.setVisibility(View.VISIBLE);

                removeInsuranceImageButton.setVisibility(View.GONE);
                insurancePhotoImagePathArray = new ArrayList<>();
                insurancePhotoPicturePath = "";
                insuranceImageUri = null;

            }
        });

        //image from customer photo
        customerPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        //Insurance photo
        insuranceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentImageView = (ImageView) v;

                selectImage();
            }
        });

        deliveryDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leadMasterModel != null) {
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate())) {
                        String bookedDate = bookingMasterModel.getBookingDate();
                        // The picker only opens once a booking date is known, and that date is
                        // passed to it as a bound.
                        showDateDialog2(deliveryDateEditText, startDate, 1, bookedDate);
                    }
                }

            }
        });

        //recalculate the outstanding amount when the finance amount changes
        financeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                double alreadyPaidAmount = 0.0;
                double financeAmount = 0.0;
                double paymentAtDeliveryAmount = 0.0;
                double finalofferPrice, finalvalue, calculatedpaid;
                double purchasePrice = 0.0;

                // The "#" pattern prints a whole number with no grouping. It rounds half-even, so
                // 1234.5 shows as "1234" and 1235.5 as "1236". A negative result keeps its minus
                // sign.
                DecimalFormat decimalFormat = new DecimalFormat("#");

                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    // Any non-empty text must parse as a number. Double.valueOf throws on
                    // something like "12a".
                    alreadyPaidAmount = Double.valueOf(alreadyPaidEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {
                    financeAmount = Double.valueOf(financeEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDeliveryAmount = Double.valueOf(paymentAtDeliveryEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    purchasePrice = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());

                }

                // With no offer price shown, nothing is recalculated and the outstanding field
                // keeps its last value.
                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {

                    // The offer price is cut to its whole part before the subtraction, so
                    // "150000.75" counts as 150000. calculateOutstandingAmount keeps the full
                    // value.
                    finalofferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();

                    // The finance field may hold no more characters than the whole part of the
                    // offer price has digits. For "150000.50" the part is "150000", so the limit
                    // is 6 characters. Only this watcher sets the filter, so it takes effect once
                    // the finance text has changed.
                    String finalofferPricelength = finalOfferPriceTextView.getText().toString().split("\\.")[0];
                    int length = Integer.parseInt(String.valueOf(finalofferPricelength.toString().length()));
                    financeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});


                    // Everything already covered counts against the offer price: paid, financed,
                    // paid at delivery, and the exchange amount. For example, 500000 - (100000 +
                    // 300000 + 50000 + 40000) = 10000 outstanding.
                    calculatedpaid = alreadyPaidAmount + financeAmount + paymentAtDeliveryAmount + purchasePrice;
                    finalvalue = finalofferPrice - calculatedpaid;
                    // Writing the outstanding field also fires its own watcher, which updates the
                    // finance and balance-reason views.
                    outstandingAmountEditText.setText(String.valueOf(decimalFormat.format(finalvalue)));
                    //calling for difference change
                    changeInDifference(finalvalue);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        paymentAtDeliveryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                double alreadyPaidAmount = 0.0;
                double financeAmount = 0.0;
                double paymentAtDeliveryAmount = 0.0;
                double finalofferPrice, finalvalue, calculatedpaid;
                double purchasePrice = 0.0;
                DecimalFormat decimalFormat = new DecimalFormat("#");

                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    alreadyPaidAmount = Double.valueOf(alreadyPaidEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {
                    financeAmount = Double.valueOf(financeEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDeliveryAmount = Double.valueOf(paymentAtDeliveryEditText.getText().toString());


                }
                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    purchasePrice = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());

                }

                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
                    finalofferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();

                    String finalofferPricelength = finalOfferPriceTextView.getText().toString().split("\\.")[0];


                    calculatedpaid = alreadyPaidAmount + financeAmount + paymentAtDeliveryAmount + purchasePrice;
                    finalvalue = finalofferPrice - calculatedpaid;
                    //calling for difference change
                    changeInDifference(finalvalue);
                    outstandingAmountEditText.setText(String.valueOf(decimalFormat.format(finalvalue)));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //when retype on Already paid
        alreadyPaidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                double alreadyPaidAmount = 0.0;
                double financeAmount = 0.0;
                double paymentAtDeliveryAmount = 0.0;
                double finalofferPrice, finalvalue, calculatedpaid;
                double purchasePrice = 0.0;
                DecimalFormat decimalFormat = new DecimalFormat("#");
                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    alreadyPaidAmount = Double.valueOf(alreadyPaidEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {
                    financeAmount = Double.valueOf(financeEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDeliveryAmount = Double.valueOf(paymentAtDeliveryEditText.getText().toString());

                }

                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    purchasePrice = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());

                }

                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
                    finalofferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();

                    String finalofferPricelength = finalOfferPriceTextView.getText().toString().split("\\.")[0];


                    calculatedpaid = alreadyPaidAmount + financeAmount + paymentAtDeliveryAmount + purchasePrice;
                    finalvalue = finalofferPrice - calculatedpaid;
                    outstandingAmountEditText.setText(String.valueOf(decimalFormat.format(finalvalue)));
                    //calling for difference change
                    changeInDifference(finalvalue);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        //if reject button is clicked
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectReasonDialog();
            }
        });

        //if approve button is clicked
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDeliveryApprovalStatus("Approved", "");
            }
        });

        //Selected of exchangeType RadioButton
        exchangeTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {
                // The label of the checked button picks which insurance views show. An unmatched
                // label hides them all.
                RadioButton exchangeTypeRadioButton = (RadioButton) rootView.findViewById(selectedId);
                String exchangeType = exchangeTypeRadioButton.getText().toString();
                if (exchangeType.equalsIgnoreCase(getString(R.string.inhouse))) {
                    reasonLayout.setVisibility(View.GONE);
                    insuranceExpirationLayout.setVisibility(View.VISIBLE);
                    insuranceModeTypeLayout.setVisibility(View.VISIBLE);
                    insuranceCompanyNameLinearLayout.setVisibility(View.VISIBLE);
                    insuranceImageLinearLayout.setVisibility(View.VISIBLE);
                } else if (exchangeType.equalsIgnoreCase(getString(R.string.out_house))) {
                    // Out-house shows the reason section and hides the insurance mode section.
                    reasonLayout.setVisibility(View.VISIBLE);
                    insuranceExpirationLayout.setVisibility(View.VISIBLE);
                    insuranceModeTypeLayout.setVisibility(View.GONE);
                    insuranceCompanyNameLinearLayout.setVisibility(View.VISIBLE);
                    insuranceImageLinearLayout.setVisibility(View.VISIBLE);
                } else if (exchangeType.equalsIgnoreCase(getString(R.string.n_a))) {
                    reasonLayout.setVisibility(View.GONE);
                    insuranceExpirationLayout.setVisibility(View.GONE);
                    insuranceModeTypeLayout.setVisibility(View.GONE);
                    insuranceCompanyNameLinearLayout.setVisibility(View.GONE);
                    insuranceImageLinearLayout.setVisibility(View.GONE);
                } else {
                    reasonLayout.setVisibility(View.GONE);
                    insuranceExpirationLayout.setVisibility(View.GONE);
                    insuranceModeTypeLayout.setVisibility(View.GONE);
                    insuranceCompanyNameLinearLayout.setVisibility(View.GONE);
                    insuranceImageLinearLayout.setVisibility(View.GONE);
                }

            }
        });


        extendedWarrantyTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {
                RadioButton extendedWarrantyTypeRadioButton = (RadioButton) rootView.findViewById(selectedId);
                String extendedWarrantyType = extendedWarrantyTypeRadioButton.getText().toString();
                if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.yes))) {
                    extendedTypeNoReasonLayout.setVisibility(View.GONE);
                    extendedWarrantyYearsLayout.setVisibility(View.VISIBLE);
                } else if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.no))) {
                    // A "No" shows the reason section and keeps the years choice visible too.
                    extendedTypeNoReasonLayout.setVisibility(View.VISIBLE);
                    extendedWarrantyYearsLayout.setVisibility(View.VISIBLE);

                } else {
                    extendedTypeNoReasonLayout.setVisibility(View.GONE);
                    extendedWarrantyYearsLayout.setVisibility(View.GONE);
                }
            }
        });


        accessoriesSoldTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {

                RadioButton accessoriesSoldTypeRadioButton = (RadioButton) rootView.findViewById(selectedId);
                String accessoriesSold = accessoriesSoldTypeRadioButton.getText().toString();
                if (accessoriesSold.equalsIgnoreCase(getString(R.string.yes))) {
                    accessoriesSoldNoReasonLayout.setVisibility(View.GONE);
                    accessoriesValueLinearLayout.setVisibility(View.VISIBLE);
                } else if (accessoriesSold.equalsIgnoreCase(getString(R.string.no))) {
                    accessoriesSoldNoReasonLayout.setVisibility(View.VISIBLE);
                    accessoriesValueLinearLayout.setVisibility(View.GONE);

                } else {
                    accessoriesSoldNoReasonLayout.setVisibility(View.GONE);
                    accessoriesValueLinearLayout.setVisibility(View.GONE);

                }
            }
        });

        rsaSoldTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {
                RadioButton rsaSoldTypeRadioButton = (RadioButton) rootView.findViewById(selectedId);
                String rsaSold = rsaSoldTypeRadioButton.getText().toString();
                if (rsaSold.equalsIgnoreCase(getString(R.string.yes))) {
                    rsaSoldNoReasonLayout.setVisibility(View.GONE);
                } else if (rsaSold.equalsIgnoreCase(getString(R.string.no))) {
                    rsaSoldNoReasonLayout.setVisibility(View.VISIBLE);

                } else {
                    rsaSoldNoReasonLayout.setVisibility(View.GONE);
                }
            }
        });

        rsaSoldNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Only the exact label "Other", in any case, opens the free-text section.
                String selectedValue = parentView.getItemAtPosition(position).toString();
                if (selectedValue.equalsIgnoreCase("Other")) {
                    otherValueLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    otherValueLinearLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        referenceTakenSwitchCompat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The flag separates a real touch from setChecked calls made in code, so the
                // resets below never start a save. Returning false lets the switch still handle
                // the touch.
                isTouchedReferenceTaken = true;
                return false;
            }
        });
        anotherReferenceTakenSwitchCompat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouchedAnotherReferenceTaken = true;
                return false;
            }
        });



        referenceTakenSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchedReferenceTaken && isChecked) {
                    // The data is saved unless deliveryCheck equals the delivery string and
                    // mParam1 equals "secondReferenceOnProcess". If either value is empty, the
                    // data is saved.
                    if (!HelperFunction.checkStringEmpty(deliveryCheck)
                            || !deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) || !HelperFunction.checkStringEmpty(mParam1)
                            || !mParam1.equalsIgnoreCase("secondReferenceOnProcess"))
                        saveDeliveryData();
                }

            }
        });

        // These resets run after the checked listener on the first switch is attached, but the
        // touch flag keeps them from saving unless the switch was touched earlier.
        referenceTakenSwitchCompat.setChecked(false);
        anotherReferenceTakenSwitchCompat.setChecked(false);

        bookingQuoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                DialogFragment step4SummaryBoxDialogFragment = Step4SummaryBoxDialogFragment.newInstance(leadMasterModel, null, "", getString(R.string.booking_quotation));
                step4SummaryBoxDialogFragment.show(getFragmentManager(), Step4SummaryBoxDialogFragment.class.getName());

            }
        });

        anotherReferenceTakenSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchedAnotherReferenceTaken && isChecked) {
                    // This check has no delivery-string comparison, so any non-empty deliveryCheck
                    // passes the first test. Only a "secondReferenceOnProcess" mParam1 with a
                    // non-empty deliveryCheck skips the save.
                    if (!HelperFunction.checkStringEmpty(deliveryCheck) || !HelperFunction.checkStringEmpty(mParam1) || !mParam1.equalsIgnoreCase("secondReferenceOnProcess"))
                        saveDeliveryData();
                }

            }
        });

        insuranceCompanyNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                insuranceCompanyCount++;
                // Position 0 is skipped, so picking the first entry leaves the previous selection
                // in place.
                if (position > 0) {
                    insuranceCompanySelected = parentView.getItemAtPosition(position).toString();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        outstandingAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String balanceAmount = outstandingAmountEditText.getText().toString().trim();
                // leadMasterModel is read here without a null check.
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                if (bookingMasterModel != null) {
                    // For Finance the finance field stays editable, and for Cash it is locked. Any
                    // other purchase mode leaves the views as they are.
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                        financeTextInputLayout.setVisibility(View.GONE);
                        financeEditText.setEnabled(true);
                        // A positive balance asks balanceAmountSpinnerValue to decide the reason
                        // views. Zero, negative or empty hides the reason and name sections.
                        if (HelperFunction.checkStringEmpty(balanceAmount) && Double.parseDouble(balanceAmount) > 0.0) {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            balanceAmountSpinnerValue();
                        } else {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            otherReasonLinearLayout.setVisibility(View.GONE);
                            individualNameLinearLayout.setVisibility(View.GONE);
                        }

                    } else if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash")) {
                        financeTextInputLayout.setVisibility(View.GONE);
                        financeEditText.setEnabled(false);
                        if (HelperFunction.checkStringEmpty(balanceAmount) && Double.parseDouble(balanceAmount) > 0.0) {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            balanceAmountSpinnerValue();

                        } else {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            otherReasonLinearLayout.setVisibility(View.GONE);
                            individualNameLinearLayout.setVisibility(View.GONE);
                        }
                    }


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //on click listener of none of the above check box
        noneOfTheAboveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click listeners fire only for user taps, not for setChecked, so clearing boxes
                // here never triggers the reverse rule. "None of the above" and the specific
                // reasons exclude each other.
                if (noneOfTheAboveCheckBox.isChecked()) {
                    betterPricingOutsideReasonCheckBox.setChecked(false);
                    ownLongTermAgentCheckBox.setChecked(false);
                    dsaCaseCheckBox.setChecked(false);
                    marriageCaseCheckBox.setChecked(false);
                }
            }
        });

        //on click listener of betterPricingOutsideReasonCheckBox check box
        betterPricingOutsideReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (betterPricingOutsideReasonCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                }
            }
        });

        //on click listener of ownLongTermAgentCheckBox check box
        ownLongTermAgentCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ownLongTermAgentCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                }
            }
        });

        // on click listener of dsaCaseCheckBox check box
        dsaCaseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dsaCaseCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                }
            }
        });

        //on click listener of marriageCaseCheckBox check box
        marriageCaseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marriageCaseCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                }
            }
        });

        noneAboveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exclusive rule for this group: checking "none" clears the six reasons, and
                // any reason clears "none".
                if (noneAboveCheckBox.isChecked()) {
                    planNotSuitableCheckBox.setChecked(false);
                    excessiveRunningCheckBox.setChecked(false);
                    costlyReasonCheckBox.setChecked(false);
                    marriageCheckBox.setChecked(false);
                    dsaCaseReasonCheckBox.setChecked(false);
                    notInterestedCheckBox.setChecked(false);
                }
            }
        });

        planNotSuitableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (planNotSuitableCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });

        excessiveRunningCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (excessiveRunningCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });
        costlyReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (costlyReasonCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });
        marriageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marriageCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });
        dsaCaseReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dsaCaseReasonCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });
        notInterestedCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notInterestedCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });
        noneAboveReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exclusive rule for the third group.
                if (noneAboveReasonCheckBox.isChecked()) {
                    boughtTopEndModelCheckBox.setChecked(false);
                    customerDidNotLikeReasonCheckBox.setChecked(false);
                    notAvailableReasonCheckBox.setChecked(false);
                    marriageCaseReasonCheckBox.setChecked(false);
                    outsideDSAReasonCheckBox.setChecked(false);
                    costlyReasonsCheckBox.setChecked(false);
                }
            }
        });

        boughtTopEndModelCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boughtTopEndModelCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });
        customerDidNotLikeReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerDidNotLikeReasonCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });
        notAvailableReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notAvailableReasonCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });
        marriageCaseReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marriageCaseReasonCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });
        outsideDSAReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outsideDSAReasonCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });
        costlyReasonsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (costlyReasonsCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });

        insuranceCompanyList();

        // Each summary list starts with an empty adapter that nothing here fills later. Nested
        // scrolling is off so the lists scroll with the page.
        deliveryDetailRecycleView.setHasFixedSize(true);
        deliveryDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager1 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        deliveryDetailRecycleView.setLayoutManager(layoutManager1);
        ArrayList<BookingFormDataModel> deliveryFormDataArrayList = new ArrayList<>();
        BookingFormDataListAdapter deliveryFormDataListAdapter = new BookingFormDataListAdapter(deliveryFormDataArrayList, getActivity());

        deliveryDetailRecycleView.setAdapter(deliveryFormDataListAdapter);

        //BOOKING DESCRIPTION INITIALIZATION
        bookingFormRecyclerView.setHasFixedSize(true);
        bookingFormRecyclerView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager3 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        bookingFormRecyclerView.setLayoutManager(layoutManager3);
        ArrayList<BookingFormDataModel> bookingFormDataArrayList = new ArrayList<>();
        BookingFormDataListAdapter bookingFormDataListAdapter = new BookingFormDataListAdapter(bookingFormDataArrayList, getActivity());

        bookingFormRecyclerView.setAdapter(bookingFormDataListAdapter);

        //ENQUIRY DESCRIPTION INITIALIZATION
        enquiryDetailRecycleView.setHasFixedSize(true);
        enquiryDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager2 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        enquiryDetailRecycleView.setLayoutManager(layoutManager2);
        ArrayList<BookingFormDataModel> enquiryArrayList = new ArrayList<>();
        BookingFormDataListAdapter enquiryAdapter = new BookingFormDataListAdapter(enquiryArrayList, getActivity());
        enquiryDetailRecycleView.setAdapter(enquiryAdapter);

        //PERSONAL DETAILS INITIALIZATION
        personalDetailRecycleView.setHasFixedSize(true);
        personalDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager4 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        personalDetailRecycleView.setLayoutManager(layoutManager4);
        ArrayList<BookingFormDataModel> personalDetailsArrayList = new ArrayList<>();
        BookingFormDataListAdapter personalDetailAdapter = new BookingFormDataListAdapter(personalDetailsArrayList, getActivity());
        personalDetailRecycleView.setAdapter(personalDetailAdapter);

        //BUYING DESCRIPTION INITIALIZATION
        buyingDetailRecycleView.setHasFixedSize(true);
        buyingDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager5 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        buyingDetailRecycleView.setLayoutManager(layoutManager5);
        ArrayList<BookingFormDataModel> buyingDetailsArrayList = new ArrayList<>();
        BookingFormDataListAdapter buyingDetailAdapter = new BookingFormDataListAdapter(buyingDetailsArrayList, getActivity());
        buyingDetailRecycleView.setAdapter(buyingDetailAdapter);

        //exchange DESCRIPTION INITIALIZATION
        exchangeDetailRecycleView.setHasFixedSize(true);
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager6 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(layoutManager6);
        ArrayList<BookingFormDataModel> exchangeDetailsArrayList = new ArrayList<>();
        BookingFormDataListAdapter exchangeDetailAdapter = new BookingFormDataListAdapter(exchangeDetailsArrayList, getActivity());
        exchangeDetailRecycleView.setAdapter(exchangeDetailAdapter);

        //DocumentCollected INITIALIZATION
        documentCollectedRecycleView.setHasFixedSize(true);
        documentCollectedRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager7 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        documentCollectedRecycleView.setLayoutManager(layoutManager7);
        ArrayList<BookingFormDataModel> documentCollectedArrayList = new ArrayList<>();
        BookingFormDataListAdapter documentCollectedAdapter = new BookingFormDataListAdapter(documentCollectedArrayList, getActivity());
        documentCollectedRecycleView.setAdapter(documentCollectedAdapter);

        //DiscountDetail INITIALIZATION
        discountDetailRecycleView.setHasFixedSize(true);
        discountDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager8 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        discountDetailRecycleView.setLayoutManager(layoutManager8);
        ArrayList<BookingFormDataModel> discountdetailArrayList = new ArrayList<>();
        BookingFormDataListAdapter discountdetailAdapter = new BookingFormDataListAdapter(discountdetailArrayList, getActivity());
        discountDetailRecycleView.setAdapter(discountdetailAdapter);

        //DeliveryStep5 INITIALIZATION
        deliveryStep5FormRecyclerView.setHasFixedSize(true);
        deliveryStep5FormRecyclerView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager9 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        deliveryStep5FormRecyclerView.setLayoutManager(layoutManager9);
        ArrayList<BookingFormDataModel> deliveryStep5FormArrayList = new ArrayList<>();
        BookingFormDataListAdapter deliveryStep5FormAdapter = new BookingFormDataListAdapter(deliveryStep5FormArrayList, getActivity());
        deliveryStep5FormRecyclerView.setAdapter(deliveryStep5FormAdapter);



        extendedWarrantyYearsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All four year buttons lead to the same call. Any other id is ignored.
                switch (checkedId) {
                    case R.id.twoYearsRadioButton:
                        HelperFunction.updateRadioGroupSelection(extendedWarrantyYearsRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.threeYearsRadioButton:
                        HelperFunction.updateRadioGroupSelection(extendedWarrantyYearsRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.fourYearsRadioButton:
                        HelperFunction.updateRadioGroupSelection(extendedWarrantyYearsRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.fiveYearsRadioButton:
                        HelperFunction.updateRadioGroupSelection(extendedWarrantyYearsRadioGroup, getActivity(), "Selected");
                        break;
                }


            }
        });

        //onclick listener of all the checkboxes

        //On click listener of design checkbox
        designCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (designCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of performance checkbox
        performanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (performanceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });

        //On click listener of mileage checkbox
        mileageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mileageCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });

        //On click listener of ridecomfort checkbox
        ridecomfortCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ridecomfortCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });

        //On click listener of resalevalue checkbox
        resaleValueCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (resaleValueCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });

        //onClick listener of price checkbox
        priceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (priceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //on click listener of aftersalesuppport checkbox
        afterSaleSupportCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (afterSaleSupportCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of newmodel checkbox
        newModelCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (newModelCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of brandappeal checkbox
        brandAppealCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (brandAppealCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of betterexchange checkbox
        betterExchangeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (betterExchangeCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of creditfacility checkbox
        creditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (creditFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of happyprice checkbox
        happyPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (happyPriceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of happyfinance checkbox
        happyFinanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (happyFinanceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });

        friendFamilyRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (friendFamilyRecommendCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        othersCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The free-text field shows only while "others" is checked. Unchecking hides it
                // but keeps its text.
                if (othersCheckBox.isChecked()) {
                    otherEditText.setVisibility(View.VISIBLE);
                    didnotaskCheckBox.setChecked(false);
                } else {
                    otherEditText.setVisibility(View.GONE);
                }

            }
        });
        didnotaskCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Did not ask" clears every reason and hides the other-text field. Any reason
                // being checked clears "did not ask".
                if (didnotaskCheckBox.isChecked()) {
                    designCheckBox.setChecked(false);
                    performanceCheckBox.setChecked(false);
                    mileageCheckBox.setChecked(false);
                    ridecomfortCheckBox.setChecked(false);
                    resaleValueCheckBox.setChecked(false);
                    priceCheckBox.setChecked(false);
                    afterSaleSupportCheckBox.setChecked(false);
                    newModelCheckBox.setChecked(false);
                    brandAppealCheckBox.setChecked(false);
                    betterExchangeCheckBox.setChecked(false);
                    creditFacilityCheckBox.setChecked(false);
                    happyPriceCheckBox.setChecked(false);
                    happyFinanceCheckBox.setChecked(false);
                    friendFamilyRecommendCheckBox.setChecked(false);
                    othersCheckBox.setChecked(false);
                    otherEditText.setVisibility(View.GONE);

                }
            }
        });


        return rootView;
    }

    /**
     * THIS FUNCTION IS FOR CALCULATION OF OUTSTANDING AMOUNT
     */
    private double calculateOutstandingAmount() {
        double alreadyPaidAmount = 0.0;
        double financeAmount = 0.0;
        double paymentAtDeliveryAmount = 0.0;
        double finalofferPrice = 0.0;
        double finalvalue;
        double calculatedpaid;
        double purchasePrice = 0.0;

        DecimalFormat decimalFormat = new DecimalFormat("#");


        if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
            alreadyPaidAmount = Double.valueOf(alreadyPaidEditText.getText().toString());

        }
        if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {
            financeAmount = Double.valueOf(financeEditText.getText().toString());

        }
        if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
            paymentAtDeliveryAmount = Double.valueOf(paymentAtDeliveryEditText.getText().toString());

        }

        if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
            finalofferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString());


        }
        if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
            purchasePrice = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());

        }

        calculatedpaid = alreadyPaidAmount + financeAmount + paymentAtDeliveryAmount + purchasePrice;
        finalvalue = finalofferPrice - calculatedpaid;
        // The value is shown rounded to a whole number, but the unrounded value is passed on and
        // returned.
        outstandingAmountEditText.setText(String.valueOf(decimalFormat.format(finalvalue)));
        //calling for difference change
        changeInDifference(finalvalue);
        return finalvalue;
    }


    public void onButtonPressed(Uri uri) {
        // The listener is called only when it is set. onAttach does not set it and onDetach clears
        // it.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }



}
