package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * Screen for creating a lead user: duplicate lead handling, date and time pickers,
 * lead data assembly, and locality and mobile search requests.
 */
public class CreateLeadUserFragment extends Fragment implements WebHandlerListener {

    //car model and variant key
    private String modelkey;
    private String variantkey;
    // Spinner selected values
    private String localitykey;
    private String citykey;
    //	Dates
    final Calendar mCalendar = Calendar.getInstance();
    // Variables to handle car data
    private String model_selected;
    private String variant_selected;
    private String segment_selected;
    //variables to handle address data
    private String locality_selected;
    private String city_selected;
    private String fullname;
    private String nameTitleSpinnervalue;
    private String leadsource;
    private String addresssLine1;
    private String addresssLine2;

    Calendar c;
    private EditText slotTimeEditText;
    String followupdateconversion;
    String followuptimeconversion;
    String carSelected;
    String leadid = null;

    LeadModel leadsend = null;

    private String radiofollowupType;
    private String followupdate;
    private String State;
    private String idphones2 = "";
    private String phone_type2 = "";
    private boolean exchangemoderadiobuttonstatus = false;
    private boolean financemoderadiobuttonstatus = false;
    private boolean isEPRClicked = false;
    private EditText mobileNoSearch;
    private LeadMasterModel leadMasterModel;
    private LinearLayout additionalfullAddress;

    /**
     * Opens the other-outlet summary in registration, booking or delivery mode, depending on the
     * lead state, matched case-insensitively. An empty state, or a state not listed, shows
     * nothing.
     */
    private void showDuplicateOutsideOutLetLeadDialog(final String leadID, String leadState) {
        DialogFragment dialogFragment;
        if (HelperFunction.checkStringEmpty(leadState)) {
            switch (leadState.toLowerCase()) {
                case "registered":
                case "lost":
                case "closed":
                case "lpa":
                    dialogFragment = EPROtherOutletSummaryBoxDialogFragment.newInstance(leadMasterModel, "registration", leadID);
                    dialogFragment.show(getFragmentManager(), EPROtherOutletSummaryBoxDialogFragment.class.getName());
                    break;

                case "booking":
                case "booked":
                case "cpa":
                case "cancelled":
                case "inactive":
                case "bpr":
                    dialogFragment = EPROtherOutletSummaryBoxDialogFragment.newInstance(leadMasterModel, "booking", leadID);
                    dialogFragment.show(getFragmentManager(), EPROtherOutletSummaryBoxDialogFragment.class.getName());
                    break;

                case "delivered":
                case "dpr":
                    dialogFragment = EPROtherOutletSummaryBoxDialogFragment.newInstance(leadMasterModel, "delivery", leadID);
                    dialogFragment.show(getFragmentManager(), EPROtherOutletSummaryBoxDialogFragment.class.getName());
                    break;

            }
        }
    }

    private void selectDateDialog(final EditText dateEditText) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        // The field's text is read in the default locale, while the done button writes English
        // month names. The two can differ on devices with a non-English locale.
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String dateSet = dateEditText.getText().toString();

        try {
            Date date = dateFormat.parse(dateSet);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            c = Calendar.getInstance();

            // The picker range is today to 60 days ahead. It is applied only when the field
            // already holds a parseable date. On a parse failure, the picker keeps its default
            // date and has no limits.
            datePicker.setMinDate(c.getTimeInMillis());
            c.add(Calendar.DATE, 60);
            datePicker.setMaxDate(c.getTimeInMillis());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // While a finger is on the picker, the parent is told not to intercept touches, so a
        // scrolling container does not steal its drags. Returning false lets the picker still
        // handle the event itself.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int childTouched = v.getId();

                if (childTouched == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Only the date is taken from the picker. The time of day stays at the current
                // time, which the dd-MMM-yyyy output discards.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = formatDate.format(calendar.getTime());
                dateEditText.setText(formattedDate);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void selectDateDialog2(final EditText dateEditText) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String dateSet = dateEditText.getText().toString();

        try {
            Date date = dateFormat.parse(dateSet);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            c = Calendar.getInstance();
            // Resetting the minimum to 0 first lets the next minimum be lowered below any value
            // left from an earlier call.
            datePicker.setMinDate(0);

            // The range runs from the start of yesterday to the current moment, so only past dates
            // up to today can be picked. This range, too, is applied only when the field's text
            // parses.
            datePicker.setMinDate(new LocalDate().minusDays(1).toDateTimeAtStartOfDay().getMillis());
            c.add(Calendar.DATE, 0);
            datePicker.setMaxDate(c.getTimeInMillis());

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        datePicker.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int childTouched = v.getId();

                if (childTouched == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = formatDate.format(calendar.getTime());
                dateEditText.setText(formattedDate);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void selectTimeDialog() {
        // The time picker writes its result into slotTimeEditText, which must already be set when
        // this runs.
        DialogFragment newFragment = TimePickerFragment.newInstance(slotTimeEditText);
        newFragment.show(getFragmentManager(), "timePicker");
    }

    // stores the chosen time of day in mCalendar
    private void updateDisplay(int mhour, int mminutes) {
        // Replaces only the hour and minute and keeps mCalendar's current date. Seconds are not
        // reset.
        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), mhour, mminutes);
    }

    /**
     * Builds a new LeadModel from the fragment's current field values and stores it in leadsend.
     * Null fields are left unset on the model.
     */
    private LeadModel sendLeadData() {
        leadsend = new LeadModel();
        // Variables to handle car data
        if (!(Integer.parseInt(modelkey) == 0)) {
            leadsend.setModel_key(Integer.parseInt(modelkey));
        }

        // The emptiness check comes first so that an empty variantkey never reaches parseInt, and
        // a key of 0 is skipped.
        if (HelperFunction.checkStringEmpty(variantkey) && !(Integer.parseInt(variantkey) == 0)) {
            leadsend.setVariant_key(Integer.parseInt(variantkey));
        }

        leadsend.setSegment_name(segment_selected);

        leadsend.setModel_name(model_selected);
        leadsend.setVariant_name(variant_selected);
        leadsend.setSalutation(nameTitleSpinnervalue);
        leadsend.setName(fullname);
        leadsend.setLead_source(leadsource);

        if (!(idphones2 == null)) {
            if (HelperFunction.checkStringEmpty(idphones2)) {
                // idphones2 is built with a trailing comma, so the text up to the last comma is
                // kept. Any non-empty value must contain a comma, otherwise lastIndexOf returns -1
                // and substring throws. For example "98,97," becomes "98,97".
                String allphonescheck = idphones2.substring(0, idphones2.lastIndexOf(","));
                leadsend.setPhones(allphonescheck.trim());
            }
        }

        if (!(phone_type2 == null)) {
            if (HelperFunction.checkStringEmpty(phone_type2)) {
                // phone_type2 follows the same trailing-comma rule as idphones2 and must stay
                // aligned with it entry for entry.
                String allphonetypescheck = phone_type2.substring(0, phone_type2.lastIndexOf(","));
                leadsend.setPhone_types(allphonetypescheck.trim());
            }
        }

        if (!(city_selected == null)) {
            leadsend.setCity(city_selected);
        }
        if (!(citykey == null)) {
            // citykey must be numeric whenever it is non-null, or parseInt throws and no model is
            // returned.
            leadsend.setCity_id(Integer.parseInt(citykey));
        }

        if (!(locality_selected == null) && !TextUtils.isEmpty(locality_selected.toString())) {
            leadsend.setLocality(locality_selected);
        }

        leadsend.setFinance(financemoderadiobuttonstatus);
        leadsend.setExchange(exchangemoderadiobuttonstatus);


        // Address lines are sent only while the extra address block is shown. When line 1 is empty
        // but line 2 is present, neither line is set.
        if (!(additionalfullAddress.getVisibility() == View.GONE)) {
            if (!(addresssLine1 == null)) {
                if (!(addresssLine2 == null)) {
                    if (!TextUtils.isEmpty(addresssLine1.toString()) && !TextUtils.isEmpty(addresssLine2.toString())) {
                        leadsend.setAddress_line1(addresssLine1);
                        leadsend.setAddress_line2(addresssLine2);
                    } else if (!TextUtils.isEmpty(addresssLine1.toString())) {
                        leadsend.setAddress_line1(addresssLine1);
                        leadsend.setAddress_line2("");
                    }
                }
            } else {
                leadsend.setAddress_line1("");
                leadsend.setAddress_line2("");
            }

        }

        if (!(carSelected == null)) {
            // The car name is taken from variant_selected, not from carSelected. carSelected only
            // decides whether the car name is set at all.
            leadsend.setCar_name(variant_selected);
        }
        if (!(State == null)) {
            leadsend.setState(State);
        }
        if (!(radiofollowupType == null)) {
            leadsend.setFollow_type(radiofollowupType);
        }

        if (!(followupdate == null)) {
            // Only followupdate is tested, but both converted parts are joined. If either part is
            // still null, the text "null" ends up in the date-time.
            leadsend.setDate_time(followupdateconversion + " " + followuptimeconversion);
        }

        if (!(leadid == null)) {
            // leadid is set only when editing an existing lead and must parse as an integer.
            leadsend.setLead_id(Integer.parseInt(leadid));
        }

        return leadsend;
    }

    private void getLocality(String locality_name) {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // citykey is placed in the path unescaped. It must be set before a locality search, or
            // the URL contains "null".
            String url = "https://www.leadservice.example/locality/" + citykey + "/listlocalities";
            request.setUrl(url);

            JSONObject params = new JSONObject();
            // locality_name must not be null. A null value throws, and the error is only logged.
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), locality_name.toString());
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    private void addLocality(String locality_name) {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // Adds a new locality under the current citykey. The result arrives through this
            // listener with the CREATE_LOCALITY response type.
            String url = "https://www.leadservice.example/locality/" + citykey + "/addlocality";
            request.setUrl(url);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), locality_name));

            request.setParamscheck(params);

            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }


    private void searchLeadByMobile(final EditText mobileNoEditText) {
        try {
            // The field is kept so the SEARCH_LEAD_ID response can refer back to the same input.
            this.mobileNoSearch = mobileNoEditText;
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = "https://www.leadservice.example/lead/search";
            request.setUrl(url);


            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), mobileNoSearch.getText().toString());
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.searchby.name(), "phone");
            // A large count asks for all leads matching the phone number in one page.
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.count.name(), "10000");
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LEAD_ID);
            handler.execute(request);
            // The dialog is shown after the request is started. If building the request throws, no
            // dialog appears.
            showDialog();
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    private void showDuplicateDialog(final String scName, final String leadState, final String leadid, final EditText mobileNoEditText) {
        FragmentActivity activity = getActivity();
        try {
            if (activity != null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Record Found!");
                builder.setMessage("Case already being handled by " + scName + ".");
                HelperFunction.hideKeyboard(getActivity());
                // A lost or closed lead offers reactivation. Any other state gets a plain OK that
                // clears the number.
                if (HelperFunction.checkStringEmpty(leadState) && (leadState.equalsIgnoreCase("LOST") || leadState.equalsIgnoreCase("CLOSED"))) {
                    builder.setMessage("Lead already exist with " + leadState + " status.");
                    builder.setNegativeButton("Reactivate", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mobileNoEditText.setText("");
                            // The reactivate screen is loaded through MainActivity, so the host
                            // activity must be a MainActivity.
                            Fragment reactivateFragment = ReactivateFragment.newInstance("" + leadid, "");
                            ((MainActivity) getActivity()).loadChildFragment(reactivateFragment, null, ReactivateFragment.class.getName());
                        }
                    });
                } else {
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The number is cleared before it is checked below, so the contact
                            // check always sees empty text.
                            mobileNoEditText.setText("");
                            if (isEPRClicked && HelperFunction.checkEditTextField(mobileNoEditText.getText().toString(), mobileNoEditText, "Enter contact") && HelperFunction.checkStringEmpty(localitykey)) {
                                if (additionalfullAddress.getVisibility() == View.GONE) {
                                    finalservice();
                                } else {
                                    setAddress();
                                }
                            }
                        }
                    });
                }

                // The dialog cannot be dismissed without choosing a button, so one of the handlers
                // always runs.
                builder.setCancelable(false);
                builder.show();
            }
        } catch (IllegalStateException e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }


}
