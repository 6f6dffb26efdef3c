package com.talderen.salesdocket.fragments;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * Lead delivery step fragment, with dynamic contact entry rows (extra phone,
 * email and contact-type fields), date picker launching, locality lookup and
 * address submission.
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    private LinearLayout mobileNumberLinearLayout;
    private EditText pincodeEditText;
    private EditText addressEditText2;
    private EditText addressEditText1;
    int mobileNoViewID = 0;
    int contactTypeViewID = 0;
    int removeImageButtonViewID = 0;
    int mobileNoTextInputViewID = 0;
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<>();
    TextInputLayout textInputLayout;
    private EditText activeDateDisplay;
    private Calendar activeDate;
    private LeadMasterModel leadMasterModel;
    private String citykey;
    private String localitykey;

    /**
     * Remembers the target field and date, then shows the picker, which receives the field and
     * dateState.
     */
    public void showDateDialog(EditText dateDisplay, Calendar date,
                               int dateState) {
        this.activeDateDisplay = dateDisplay;
        this.activeDate = date;
        DatePickerDialogFragment
                newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Creates a contact edit text whose ID is the next mobileNoViewID, registers it in
     * mobileNoMoreEditText and validates it against its row's spinner when focus leaves.
     */
    public EditText addMoreEditText(String hint) {
        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID += 1;
        editText.setHint(hint);
        LinearLayout.LayoutParams layoutParamsEditTextMobile = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f);
        layoutParamsEditTextMobile.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setLayoutParams(layoutParamsEditTextMobile);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText mobileEditText = editText;
                    Spinner spinnerprefixtext = null;
                    // get prefix Spinner from View ID
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                            // The spinner for this field is found by comparing its ID with the
                            // edit text's ID; this works only when the spinner and edit text of a
                            // row were created as the n-th spinner and n-th edit text.
                            if (contactTypeSpinnerList.get(i).getId() == v.getId()) {
                                spinnerprefixtext = contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }
                    // if not null validate
                    if (spinnerprefixtext != null) {
                        // A field is flagged when it is shorter than 10 characters for Mobile,
                        // Home or Office, or fails the email check for Email; other spinner values
                        // leave the field unchecked.
                        String mobileText = mobileEditText.getText().toString().trim();
                        String spinnerText = 
                            ((Spinner) spinnerprefixtext).getSelectedItem().toString().trim();
                        if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                            if (spinnerText.equalsIgnoreCase("Email")) {

                                if (!HelperFunction.isValidEmail(mobileText)) {
                                    mobileEditText.setError("Enter Valid Email");
                                }

                            } else if (spinnerText.equalsIgnoreCase("Mobile")) {

                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                                }

                            } else if (spinnerText.equalsIgnoreCase("Home")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Home no should be of 10 digits");
                                }
                            } else if (spinnerText.equalsIgnoreCase("Office")) {

                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Office no should be of 10 digits");
                                }

                            }

                        }
                    }

                }
            }
        });


        return editText;

    }


    public TextInputLayout addMoreTextInputLayout() {
        // Each call replaces the textInputLayout field, so it always refers to the most recently
        // created layout.
        textInputLayout = new TextInputLayout(getActivity());
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID += 1;
        LinearLayout.LayoutParams layoutParamsEditTextMobile = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        layoutParamsEditTextMobile.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(layoutParamsEditTextMobile);
        // The hint is a single space; the inner edit text also receives the next mobileNoViewID.
        textInputLayout.addView(addMoreEditText(" "));
        // The margins are set on the params object after it was assigned, which still takes effect
        // because the same object is held by the layout.
        layoutParamsEditTextMobile.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        return textInputLayout;
    }


    /**
     * Same as the single-argument form, but prefills the text and sets colors, padding and
     * margins.
     */
    public EditText addMoreEditText(String hint, String editTextValue) {
        final  EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID += 1;
        editText.setText(editTextValue);
        LinearLayout.LayoutParams layoutParamsEditTextMobile = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        layoutParamsEditTextMobile.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setTextColor(getResources().getColor(R.color.bg_registration1));
        editText.setHintTextColor(getResources().getColor(R.color.lighter_gray));
        editText.setPadding(dpToPx(8),dpToPx(11),dpToPx(8),dpToPx(11));
        editText.setCursorVisible(true);
        layoutParamsEditTextMobile.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        editText.setLayoutParams(layoutParamsEditTextMobile);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText mobileEditText = editText;
                    Spinner spinnerprefixtext = null;
                    // get prefix Spinner from View ID
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                            // Same ID pairing as the other overload: spinner and edit text of one
                            // row must have been created at the same counter value.
                            if (contactTypeSpinnerList.get(i).getId() == v.getId()) {
                                spinnerprefixtext = contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }
                    // if not null validate
                    if (spinnerprefixtext != null) {
                        String mobileText = mobileEditText.getText().toString().trim();
                        String spinnerText = ((Spinner) spinnerprefixtext).getSelectedItem().toString().trim();
                        if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                            if (spinnerText.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(mobileText)) {
                                    mobileEditText.setError("Enter Valid Email");
                                }
                            } else if (spinnerText.equalsIgnoreCase("Mobile")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                                }
                            } else if (spinnerText.equalsIgnoreCase("Home")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Home no should be of 10 digits");
                                }
                            } else if (spinnerText.equalsIgnoreCase("Office")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Office no should be of 10 digits");
                                }
                            }
                        }
                    }
                }
            }
        });
        return editText;
    }

    public void addMoreEditTextCursor(EditText edt) {
        try {
            // Reflection on the private TextView field sets a custom cursor drawable; any failure,
            // such as the field not existing on the running platform, is ignored and the default
            // cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(edt, R.drawable.edittextcursor);

        } catch (Exception e) {
        }
    }

    /**
     * Creates the row's delete button; its ID comes from removeImageButtonViewID so it pairs with
     * the edit text and spinner of the same row.
     */
    private ImageButton addMoreRemoveButton() {
        ImageButton imageButton = new ImageButton(getActivity());
        imageButton.setId(removeImageButtonViewID);
        removeAddMoreImageButtonList.add(imageButton);
        removeImageButtonViewID += 1;
        LinearLayout.LayoutParams layoutParamsImageButton = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);
        layoutParamsImageButton.gravity = Gravity.CENTER;
        imageButton.setBackgroundResource(android.R.color.white);
        imageButton.setImageResource(R.drawable.ic_delete);
        imageButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
        layoutParamsImageButton.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
        imageButton.setLayoutParams(layoutParamsImageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the view ID.
                int selectedID = view.getId();
                // index advances once per remaining edit text, tracking the same position in
                // contactTypeSpinnerList and removeAddMoreImageButtonList.
                int index = 0;
                // Rows are matched by view ID: the remove button, the edit text and the spinner of
                // one row are expected to share the same number, because each of the three
                // counters starts at 0 and is bumped once per created row.
                for (Iterator<EditText> editTextIterator = mobileNoMoreEditText.iterator(); editTextIterator.hasNext();) {
                    EditText editText = editTextIterator.next();
                    if(editText.getId() == selectedID) {
                        // Matching against leadMasterModel entries is by exact text value, so two
                        // entries holding the same text are both affected; Phone entries are
                        // dropped from the list, while Email entries are kept with an empty value.
                        for (Iterator<PhoneEmailModel> phoneEmailModelIterator = leadMasterModel.getPhoneEmailModelArrayList().iterator(); phoneEmailModelIterator.hasNext(); ) {
                            PhoneEmailModel phoneEmailModel = phoneEmailModelIterator.next();
                            if (phoneEmailModel.getValue().equals(editText.getText().toString())) {
                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                    phoneEmailModelIterator.remove();
                                } else if(phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                    phoneEmailModel.setValue("");
                                }

                            }
                        }
                        editTextIterator.remove();
                        // index counts every edit text visited, including rows already removed
                        // earlier, so it only lines up with the spinner and button lists while all
                        // three lists are added to and removed from in the same order.
                        contactTypeSpinnerList.remove(index);
                        removeAddMoreImageButtonList.remove(index);
                    }
                    index++;
                }
                // After the loop removes entries, the list positions of later rows shift down;
                // removing the button's row from mobileNumberLinearLayout below relies on the
                // button's direct parent being that row.
                ViewParent parent = view.getParent();
                if (parent == null) {
                    String TAG = "TEST";
                    Log.d(TAG, "this.getParent() is null");
                } else if (parent instanceof ViewGroup) {

                    ViewParent parent1 = ((ViewGroup) view.getParent()).getParent();

                    if (parent1 == null) {
                        String TAG = "TEST";
                        Log.d(TAG, "((ViewGroup) this.getParent()).getParent() is null");
                    } else if (parent instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout)parent;
                        mobileNumberLinearLayout.removeView(
                                linearLayout);
                    } else {
                        String TAG = "TEST";
                        Log.d(TAG, "((ViewGroup) this.getParent()).getParent() is not a RelativeLayout");
                    }
                } else {
                    String TAG = "TEST";
                    Log.d(TAG, "this.getParent() is not a ViewGroup");
                }


            }
        });
        return imageButton;

    }

    /**
     * Creates a contact-type spinner preselected to type, with the next contactTypeViewID, and
     * retunes the paired edit text whenever the selection changes.
     */
    public Spinner addMoreSpinner(final String type) {
        AppCompatSpinner contactTypeSpinner = new AppCompatSpinner(getActivity());
        Resources res = getResources();
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(R.array.contact_type_array));
        itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contactTypeSpinner.setAdapter(itemsAdapter);

        // select the entry matching the given type (first entry if none matches)
        int phonetypeindex = 0;
        String[] phonetypes = getResources().getStringArray(R.array.contact_type_array);
        // The last case-insensitive match wins; if nothing matches, the first entry stays
        // selected.
        for (int i = 0; i < phonetypes.length; i++) {
            if (phonetypes[i].equalsIgnoreCase(type)) {
                phonetypeindex = i;
            }
        }
        contactTypeSpinner.setSelection(phonetypeindex);

        contactTypeSpinner.setId(contactTypeViewID);
        contactTypeSpinnerList.add(contactTypeSpinner);
        contactTypeViewID += 1;
        LinearLayout.LayoutParams layoutParamsSpinner = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
        layoutParamsSpinner.gravity = Gravity.CENTER;
        //Convert dp into pixel
        contactTypeSpinner.setPadding(dpToPx(8),dpToPx(13),dpToPx(8),dpToPx(13));
        layoutParamsSpinner.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
        contactTypeSpinner.setLayoutParams(layoutParamsSpinner);
        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // This is the view ID.
                int selectedID = parent.getId();
                // Every edit text is visited, but only the one whose ID equals the spinner's ID is
                // reconfigured, again relying on the shared per-row ID numbering.
                for (int index = 0; index < mobileNoMoreEditText.size(); index++) {

                    // Switching the type replaces the whole filter array, so a previous length
                    // limit is discarded: Email allows up to 100 characters, Mobile 10, Office and
                    // Home 11.
                    String contact_types = contactTypeSpinner.getSelectedItem().toString();
                    if (contact_types.equalsIgnoreCase("Email")) {
                        if (mobileNoMoreEditText.get(index).getId() == selectedID) {
                            mobileNoMoreEditText.get(index).setInputType(InputType.TYPE_CLASS_TEXT);
                            mobileNoMoreEditText.get(index).setHint("Email");
                            mobileNoMoreEditText.get(index).setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        }
                    } else if (contact_types.equalsIgnoreCase("Mobile")) {
                        if (mobileNoMoreEditText.get(index).getId() == selectedID) {
                            mobileNoMoreEditText.get(index).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(index).setHint("Contact No.");
                            mobileNoMoreEditText.get(index).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        }
                    } else if (contact_types.equalsIgnoreCase("Office")) {
                        if (mobileNoMoreEditText.get(index).getId() == selectedID) {
                            mobileNoMoreEditText.get(index).setHint("Office");
                            mobileNoMoreEditText.get(index).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(index).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    } else if (contact_types.equalsIgnoreCase("Home")) {
                        if (mobileNoMoreEditText.get(index).getId() == selectedID) {
                            mobileNoMoreEditText.get(index).setHint("Home");
                            mobileNoMoreEditText.get(index).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(index).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return contactTypeSpinner;
    }


    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // xdpi is the physical horizontal density, not the logical density bucket; divided by the
        // 160 dpi baseline. For example, 8 dp on a screen with xdpi 320 gives 8 × 2 = 16 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    private void populateSpinner(Spinner mSpinner, int id) {
        Resources res = getResources();
        // initiate spinner
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(id));
        itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(itemsAdapter);
    }

    

    private void getLocality(String value) {
        WebHandler handler;
        YCRequest request;
        try {
            // The false flag differs from setAddress, which passes true.
            handler = new WebHandler(Step1LeadDeliveryFragment.this.getActivity(), false);
            request = new YCRequest();
            request.setListener(Step1LeadDeliveryFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // citykey is placed into the path as is; the search text goes in the query parameters.
            String uri =
                "https://www.app-server.example/locality/" + citykey + "/locality";
            request.setUrl(uri);
            JSONObject query = new JSONObject();
            query.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), value);
            request.setParams(query);
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void setAddress() {
        WebHandler handler;
        YCRequest request;
        try {
            handler = new WebHandler(Step1LeadDeliveryFragment.this.getActivity(), true);
            request = new YCRequest();
            request.setListener(Step1LeadDeliveryFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.POST);
            // localitykey is placed into the path as is; it is expected to be set before this
            // runs.
            String uri =
                "https://www.app-server.example/locality/" + localitykey + "/createaddress";
            request.setUrl(uri);
            JSONObject param = new JSONObject();
            // When checkStringEmpty returns false for the first line, the literal text "null" is
            // sent in its place.
            if (!HelperFunction.checkStringEmpty(addressEditText1.getText().toString())) {
                param.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), "null");
            } else {
                param.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addressEditText1.getText().toString());
            }
            param.put(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addressEditText2.getText().toString());
            param.put(WebConstant.REQ_PARAM_CREATE_LEAD.pin_code.name(), pincodeEditText.getText().toString());
            request.setParams(param);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
            // The result arrives through this fragment's WebHandlerListener callbacks, tagged
            // CREATE_LEAD_ADDRESS; any exception while building the request is only logged.
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void saveandnextData() {

        // Saving this step currently consists only of submitting the address.
        setAddress();
    }
}
