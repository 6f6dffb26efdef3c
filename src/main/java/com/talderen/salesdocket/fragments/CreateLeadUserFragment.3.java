package com.talderen.salesdocket.fragments;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONObject;

public class CreateLeadUserFragment extends Fragment implements WebHandlerListener {
    private EditText slotTimeEditText, slotDateEditText;
    private EditText addressEditText1, addressEditText2;
    private String contacttypes, modelkey, enginekey, localitykey, addresssLine1, addresssLine2;
    private LinearLayout mobileNumberLinearLayout;
    Calendar c;
    TextInputLayout textInputLayout;
    int mobileNoViewID = 0;
    int contactTypeViewID = 0;
    int removeImageButtonViewID = 0;
    int mobileNoTextInputViewID = 0;
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<ImageButton>();
    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<TextInputLayout>();
    private boolean isEPRClicked = false;

    /**
     * Clears the follow-up time and warns when the chosen slot is earlier than now, but only when
     * the chosen date is today. The date field must hold the "dd-MMM-yyyy" form for the equality
     * test to match; the match ignores case.
     */
    private void checkFollowupDateandTime() {
        String dateSet = slotDateEditText.getText().toString();
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String currentFormattedDate = "";
        currentFormattedDate = df.format(currentDate.getTime());

        if (HelperFunction.checkStringEmpty(dateSet) && HelperFunction.checkStringEmpty(currentFormattedDate) && dateSet.equalsIgnoreCase(currentFormattedDate)) {

            Calendar currentTime = Calendar.getInstance();
            int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentTime.get(Calendar.MINUTE);

            int slotTimeHour = 0;
            int slotTimeMinute = 0;

            // "hh:mm a" reads a 12-hour time with AM/PM; HOUR_OF_DAY then gives 24-hour values,
            // for example "03:30 PM" becomes hour 15 and minute 30.
            DateFormat sdf = new SimpleDateFormat("hh:mm a");
            String timeSet = slotTimeEditText.getText().toString();
            Date d;
            Calendar c = Calendar.getInstance();
            if (HelperFunction.checkStringEmpty(timeSet)) {
                try {
                    d = sdf.parse(timeSet);
                    c.setTime(d);
                    slotTimeHour = c.get(Calendar.HOUR_OF_DAY);
                    slotTimeMinute = c.get(Calendar.MINUTE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The check runs only when both hours are above zero, so a current or slot hour of 0
            // (the hour after midnight) is never compared. Minutes matter only when the hours are
            // equal.
            if (currentHour > 0 && slotTimeHour > 0) {
                if (currentHour > slotTimeHour) {
                    slotTimeEditText.setText("");
                    HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                } else if (slotTimeHour == currentHour) {
                    if (currentMinute > slotTimeMinute) {
                        slotTimeEditText.setText("");
                        HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                    }
                }
            }
        }
    }

    /**
     * Builds one contact value field and gives it the next id from mobileNoViewID. The spinner,
     * remove button and input layout of the same row take their ids from their own counters, so a
     * row's four views share one id only while all four are created once per row and in step; the
     * listeners below find a row's partner views by that shared id.
     */
    public EditText addMoreEditText(String str) {
        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;

        editText.setHint(str);
        LinearLayout.LayoutParams editTextLayoutParams;
        editTextLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f);
        editTextLayoutParams.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setLayoutParams(editTextLayoutParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editText.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lookup runs only when the row's spinner, found by the shared id, shows
                // something other than "Email" and the text has exactly 10 characters. It fires on
                // every change that lands on 10 characters, not once per field.
                String mobileText = s.toString();
                int editTextId = editText.getId();
                String spinnerText = "";
                for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                    if (contactTypeSpinnerList.get(i).getId() == editTextId) {
                        spinnerText = contactTypeSpinnerList.get(i).getSelectedItem().toString().trim();
                        if (HelperFunction.checkStringEmpty(spinnerText)) {
                            if (!spinnerText.equalsIgnoreCase("Email")) {
                                if (mobileText.length() == 10) {
                                    // Cleared before the search so the response is handled as a
                                    // plain mobile lookup.
                                    isEPRClicked = false;
                                    searchLeadByMobile(editText);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                editText.setError(null);
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText mobileEditText = editText;
                    Spinner spinnerprefixtext = null;
                    if (contactTypeSpinnerList != null) {
                        if (contactTypeSpinnerList.size() > 0) {
                            for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                                // v is this EditText, so the match is on the shared row id. With
                                // no matching spinner, no validation is done.
                                if (contactTypeSpinnerList.get(i).getId() == v.getId()) {
                                    spinnerprefixtext = contactTypeSpinnerList.get(i);
                                    break;
                                }
                            }
                        }
                    }

                    if (spinnerprefixtext != null) {
                        String str_text = mobileEditText.getText().toString().trim();
                        String selText = spinnerprefixtext.getSelectedItem().toString().trim();
                        if (selText != null && !TextUtils.isEmpty(selText)) {
                            // Email needs a valid address; Mobile, Home and Office need at least
                            // 10 characters. Any other type is not checked.
                            if (selText.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(str_text))
                                    mobileEditText.setError("Enter Valid Email");
                            } else if (selText.equalsIgnoreCase("Mobile")) {
                                if (!(str_text.length() >= 10))
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                            } else if (selText.equalsIgnoreCase("Home")) {
                                if (!(str_text.length() >= 10))
                                    mobileEditText.setError("Home no should be of 10 digits");
                            } else if (selText.equalsIgnoreCase("Office")) {
                                if (!(str_text.length() >= 10))
                                    mobileEditText.setError("Office no should be of 10 digits");
                            }
                        }
                    }
                }
            }
        });
        return editText;
    }

    /**
     * Wraps a new contact field in a TextInputLayout so the hint can float. The layout's id comes
     * from its own counter and must match the field's id, since the spinner listener reaches this
     * layout by index.
     */
    public TextInputLayout addMoreTextInputLayout() {
        textInputLayout = new TextInputLayout(getActivity());
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID++;
        LinearLayout.LayoutParams editTextLayoutParams;
        editTextLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f);
        editTextLayoutParams.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(editTextLayoutParams);
        textInputLayout.addView(addMoreEditText(""));
        // The margins are set after the params are given to the layout, but they apply because it
        // is the same params object.
        editTextLayoutParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        return textInputLayout;
    }

    /**
     * Creates the delete button for a row. It takes 0.1 of the row weight next to the spinner's
     * 0.3 and the field's 0.6.
     */
    private ImageButton addMoreRemoveButton() {
        final ImageButton imageButton = new ImageButton(getActivity());
        imageButton.setId(removeImageButtonViewID);
        removeAddMoreImageButtonList.add(imageButton);
        removeImageButtonViewID++;
        LinearLayout.LayoutParams imageButtonLayoutParams;
        imageButtonLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);
        imageButtonLayoutParams.gravity = Gravity.CENTER;
        imageButton.setBackgroundResource(android.R.color.white);
        imageButton.setImageResource(R.drawable.ic_delete);
        imageButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
        imageButtonLayoutParams.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
        imageButton.setLayoutParams(imageButtonLayoutParams);
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The remove button's id equals the id of its row's EditText, so this finds the
                // row's index, and that same index is used in all four lists. The lists must stay
                // parallel, with entry i of each belonging to the same row.
                int currentViewID = v.getId();

                for (int i = 0; i < mobileNoMoreEditText.size(); i++) {
                    if (mobileNoMoreEditText.get(i).getId() == currentViewID) {
                        mobileNoMoreEditText.remove(mobileNoMoreEditText.get(i));
                        contactTypeSpinnerList.remove(contactTypeSpinnerList.get(i));
                        removeAddMoreImageButtonList.remove(removeAddMoreImageButtonList.get(i));
                        mobileNoMoreTextInputText.remove(mobileNoMoreTextInputText.get(i));

                    }
                }

                // The button sits directly inside its row layout, so its parent is the row. The
                // row is taken out of mobileNumberLinearLayout only when it is a LinearLayout that
                // has a parent of its own.
                ViewParent rowLinearLayout = v.getParent();
                if (rowLinearLayout == null) {
                    Log.d("TEST", "this.getParent() is null");
                } else if (rowLinearLayout instanceof ViewGroup) {
                    ViewParent mobileLinearLayout = ((ViewGroup) rowLinearLayout).getParent();
                    if (mobileLinearLayout == null) {
                        Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is null");
                    } else if (rowLinearLayout instanceof LinearLayout) {
                        LinearLayout llSubtaskRelativeLayout = (LinearLayout) rowLinearLayout;
                        mobileNumberLinearLayout.removeView(llSubtaskRelativeLayout);
                    } else {
                        Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is not a RelativeLayout");
                    }
                } else {
                    Log.d("TEST", "this.getParent() is not a ViewGroup");
                }
            }
        });
        return imageButton;
    }

    /**
     * Builds the contact-type spinner for a row from contact_type_array. Its id must equal the row
     * field's id, because both listeners match on it.
     */
    public Spinner addMoreSpinner() {
        final Spinner spinner = new AppCompatSpinner(getActivity());

        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                res.getStringArray(R.array.contact_type_array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setId(contactTypeViewID);
        contactTypeSpinnerList.add(spinner);
        contactTypeViewID++;

        LinearLayout.LayoutParams spinnerLayoutParams;
        spinnerLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
        spinnerLayoutParams.gravity = Gravity.CENTER;
        spinner.setPadding(dpToPx(8), dpToPx(13), dpToPx(8), dpToPx(13));
        spinnerLayoutParams.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
        spinner.setLayoutParams(spinnerLayoutParams);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int viewId = adapterView.getId();

                // Changing the type reconfigures only the field whose id equals this spinner's id.
                // Email allows 100 characters of text, Mobile 10 phone digits, and Office and Home
                // 11. contacttypes keeps the last type selected in any row.
                for (int j = 0; j < mobileNoMoreEditText.size(); j++) {
                    String spinnertext = spinner.getSelectedItem().toString();
                    contacttypes = spinner.getSelectedItem().toString();
                    if (spinnertext.equalsIgnoreCase("Email")) {
                        if (mobileNoMoreEditText.get(j).getId() == viewId) {
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_TEXT);
                            mobileNoMoreTextInputText.get(j).setHint("Email");
                            // setFilters replaces all existing filters, so switching type drops
                            // the old length limit rather than adding to it.
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        }
                    } else if (spinnertext.equalsIgnoreCase("Mobile")) {
                        if (mobileNoMoreEditText.get(j).getId() == viewId) {
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreTextInputText.get(j).setHint("Contact No.");
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        }
                    } else if (spinnertext.equalsIgnoreCase("Office")) {
                        if (mobileNoMoreEditText.get(j).getId() == viewId) {
                            mobileNoMoreTextInputText.get(j).setHint("Office");
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    } else if (spinnertext.equalsIgnoreCase("Home")) {
                        if (mobileNoMoreEditText.get(j).getId() == viewId) {
                            mobileNoMoreTextInputText.get(j).setHint("Home");
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return spinner;
    }

    /**
     * The product search requests below share one endpoint and are told apart by returntype. Each
     * sets its own response type so the listener can route the reply, and all are limited to the
     * current organization.
     */
    private void populateSegementSpinner() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-server.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
            wh.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void populateModelSpinner() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-server.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            wh.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Engine types depend on the chosen model, so modelkey must be set before this is called.
     */
    private void populateEngineSpinner() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-server.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);
            wh.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Variants need both modelkey and enginekey. modelkey.toString() throws when no model is
     * chosen, and the catch below only logs that.
     */
    private void populateVariantSpinner() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-server.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), enginekey);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            wh.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills a spinner from a string-array resource with the platform's simple item layouts.
     */
    private void populateSpinner(Spinner spinner, int res) {
        Resources r = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                r.getStringArray(res));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Sends nothing until a locality is chosen. Address lines are trimmed, and the locality key
     * becomes part of the request path.
     */
    private void setAddress() {
        if (localitykey != null) {
            try {
                addresssLine1 = addressEditText1.getText().toString();
                addresssLine2 = addressEditText2.getText().toString();
                WebHandler wh = new WebHandler(getActivity(), false);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POST);
                String url = "https://www.crm-server.example/locality/" + localitykey + "/createaddress";
                request.setUrl(url);
                JSONObject params = new JSONObject();
                params.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addresssLine1.trim());
                params.put(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addresssLine2.trim());
                request.setParams(params);
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
                wh.execute(new YCRequest[]{request});
            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Asks the server for cities that match the typed text. city must not be null, or toString()
     * throws into the catch below.
     */
    private void populateCity(String city) {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-server.example/locality/city");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), city.toString());
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);
            wh.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
