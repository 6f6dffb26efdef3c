package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.utils.HelperFunction;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

public class Step1LeadBookingFragment extends Fragment implements WebHandlerListener {

    //Views
    private EditText nameEditText;
    private TextView nameHintTextView;
    private EditText contactNoEditText;
    private TextView contactNoHintTextView;
    private ImageButton calendarDobButton;
    private EditText dobEditText;
    private ImageButton calendarDobAnnivButton;
    private EditText marriageAnniversaryEditText;
    private LinearLayout mobileNumberLinearLayout;
    private EditText addressEditText1;
    private EditText addressEditText2;
    private EditText pincodeEditText;
    private Button nextButton;
    private Button saveButton;
    private Button cancelButton;
    private RadioGroup customerTypeRadioGroup;
    private RadioGroup professionRadioGroup;
    private AutoCompleteTextView cityAutocompleteTextView;
    private AutoCompleteTextView locationSpinner;
    private LinearLayout additionalfullAddress;
    private ImageButton addMoreContactNoImageButton;
    private ImageButton additionalplus;
    private EditText corporatenameEditText;
    private RadioButton individualRadioButton;
    private LinearLayout corporateLayout;
    private RadioButton corporateRadioButton;
    private RadioButton salariedRadioButton;
    private RadioButton selfEmployedRadioButton;
    private RadioButton otherRadioButton;
    private ScrollView mainScrollView;
    private TextView carNameTextView;
    private TextView leadFullNameTextView;
    private TextView leadPrimaryNumberTextView;
    private TextView leadFullAddressTextView;
    private TextView leadCustomerTypeTextView;
    private TextView leadProfessionTextView;
    private TextView leadDobTextView;
    private TextView leadAnniversaryTextView;
    private TextView leadEmailTextView;

    private ImageView panImageView;
    private TextView panTextView;
    private ImageButton removepanImageButton;
    private ImageView f60ImageView;
    private TextView f60TextView;
    private ImageButton removef60ImageButton;
    private ImageView afImageView;
    private TextView afTextView;
    private ImageButton removeafImageButton;

    private EditText uploadEnterValueEditText;

    private ImageView firstAddressProofImageView;
    private ImageButton removeFirstAddressProofImageButton;
    private TextView firstAddressProofTextView;
    private ImageView secondAddressProofImageView;
    private TextView secondAddressProofTextView;
    private ImageButton removeSecondAddressProofImageButton;
    private ImageView photoIDImageView;
    private TextView photoIDTextView;
    private ImageButton removePhotoIDImageButton;


    private EditText otherEditText;
    private LinearLayout OtherLinearLayout;

    //Var
    int mobileNoViewID=0;
    int mobileNoTextInputViewID=0;

    /**
     * These lists keep every dynamically added contact field, its type spinner and its wrapper
     * layout, in the order they were created.
     */
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<>();

    private OnFragmentInteractionListener mListener;
    private Spinner nameTitleSpinner;
    private EditText statesSpinner;
    private Spinner contactTypeSpinner;
    private Calendar activeDate;
    private RadioButton didNotAskRadioButton;
    private LinearLayout editBookingDetailLayout;
    private LinearLayout leadRegistrationDetailLinearLayout;

    private SwitchCompat editBookingDetailsSwitchCompat;
    TextInputLayout contactLayout_textwatcher;
    TextInputLayout textInputLayout;

    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private Spinner uploadDocumentTypeSpinner;


    /**
     * The URI is forwarded only while a listener is set. Otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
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
        // The listener reference is cleared here so the fragment holds no link to the activity
        // after detaching. onButtonPressed tolerates the resulting null.
        mListener = null;
    }

    /**
     * Looks up every view from the inflated layout. It must run before any field is read, because
     * each id has to exist in the layout or the matching field stays null.
     */
    private void initView(View v) {
        nameEditText = (EditText) v.findViewById(R.id.nameEditText);
        nameHintTextView = (TextView)v.findViewById(R.id.nameHintTextView);
        contactNoEditText = (EditText) v.findViewById(R.id.contactNoEditText);
        locationSpinner = (AutoCompleteTextView) v.findViewById(R.id.locationEditText);
        contactNoHintTextView = (TextView) v.findViewById(R.id.contactNoHintTextView);
        cityAutocompleteTextView = (AutoCompleteTextView) v.findViewById(R.id.cityAutocompleteTextView);
        calendarDobButton = (ImageButton) v.findViewById(R.id.calendarDobButton);
        dobEditText = (EditText) v.findViewById(R.id.dobEditText);
        calendarDobAnnivButton = (ImageButton) v.findViewById(R.id.calendarDobAnnivButton);
        marriageAnniversaryEditText = (EditText) v.findViewById(R.id.marriageAnniversaryEditText);
        addMoreContactNoImageButton = (ImageButton) v.findViewById(R.id.addMoreContactNoImageButton);
        mobileNumberLinearLayout = (LinearLayout)v.findViewById(R.id.mobileNumberLinearLayout);
        addressEditText1 = (EditText) v.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) v.findViewById(R.id.addressEditText2);
        pincodeEditText = (EditText) v.findViewById(R.id.pincodeEditText);
        nextButton = (Button) v.findViewById(R.id.nextButton);
        saveButton = (Button) v.findViewById(R.id.saveButton);
        cancelButton = (Button) v.findViewById(R.id.cancelButton);
        nameTitleSpinner = (Spinner) v.findViewById(R.id.nameTitleSpinner);
        contactTypeSpinner = (Spinner) v.findViewById(R.id.contactTypeSpinner);
        statesSpinner = (EditText) v.findViewById(R.id.statesSpinner);
        customerTypeRadioGroup=(RadioGroup)v.findViewById(R.id.customerTypeRadioGroup);
        professionRadioGroup=(RadioGroup)v.findViewById(R.id.professionRadioGroup);
        additionalfullAddress=(LinearLayout)v.findViewById(R.id.additionalfullAddress);
        additionalplus=(ImageButton) v.findViewById(R.id.additionalplus);
        corporatenameEditText=(EditText)v.findViewById(R.id.corporatename);
        individualRadioButton=(RadioButton)v.findViewById(R.id.individualRadioButton);
        corporateLayout=(LinearLayout)v.findViewById(R.id.corporateLayout);
        corporateRadioButton=(RadioButton)v.findViewById(R.id.corporateRadioButton);
        salariedRadioButton=(RadioButton)v.findViewById(R.id.salariedRadioButton);
        selfEmployedRadioButton=(RadioButton)v.findViewById(R.id.selfEmployedRadioButton);
        otherRadioButton=(RadioButton)v.findViewById(R.id.otherRadioButton);
        mainScrollView=(ScrollView)v.findViewById(R.id.mainscrollview);
        contactLayout_textwatcher = (TextInputLayout)v.findViewById(R.id.contactLayout_textwatcher);

        step1Button=(Button)v.findViewById(R.id.step1Button);
        step2Button=(Button)v.findViewById(R.id.step2Button);
        step3Button=(Button)v.findViewById(R.id.step3Button);
        step4Button=(Button)v.findViewById(R.id.step4Button);
        step5Button=(Button)v.findViewById(R.id.step5Button);

        carNameTextView= (TextView) v.findViewById(R.id.carNameTextView);
        leadFullNameTextView= (TextView) v.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView= (TextView) v.findViewById(R.id.leadPrimaryNumberTextView);
        leadFullAddressTextView= (TextView) v.findViewById(R.id.leadFullAddressTextView);
        leadCustomerTypeTextView= (TextView) v.findViewById(R.id.leadCustomerTypeTextView);
        leadProfessionTextView= (TextView) v.findViewById(R.id.leadProfessionTextView);
        leadDobTextView= (TextView) v.findViewById(R.id.leadDobTextView);
        leadAnniversaryTextView= (TextView) v.findViewById(R.id.leadAnniversaryTextView);

        editBookingDetailsSwitchCompat=(SwitchCompat)v.findViewById(R.id.editBookingDetailsSwitchCompat);
        editBookingDetailLayout=(LinearLayout)v.findViewById(R.id.editBookingDetailLayout);

        leadRegistrationDetailLinearLayout=(LinearLayout)v.findViewById(R.id.leadRegistrationDetailLinearLayout);

        leadEmailTextView=(TextView)v.findViewById(R.id.leadEmailTextView);


        panImageView=(ImageView)v.findViewById(R.id.panImageView);
        panTextView=(TextView)v.findViewById(R.id.panTextView);
        removepanImageButton=(ImageButton)v.findViewById(R.id.removepanImageButton);
        f60ImageView=(ImageView)v.findViewById(R.id.f60ImageView);
        f60TextView=(TextView)v.findViewById(R.id.f60TextView);
        removef60ImageButton=(ImageButton)v.findViewById(R.id.removef60ImageButton);
        afImageView=(ImageView)v.findViewById(R.id.afImageView);
        afTextView=(TextView)v.findViewById(R.id.afTextView);
        removeafImageButton=(ImageButton)v.findViewById(R.id.removeafImageButton);

        uploadDocumentTypeSpinner=(Spinner)v.findViewById(R.id.uploadDocumentTypeSpinner);
        uploadEnterValueEditText=(EditText)v.findViewById(R.id.uploadEnterValueEditText);
        firstAddressProofImageView=(ImageView)v.findViewById(R.id.firstAddressProofImageView);
        removeFirstAddressProofImageButton=(ImageButton) v.findViewById(R.id.removeFirstAddressProofImageButton);
        firstAddressProofTextView=(TextView)v.findViewById(R.id.firstAddressProofTextView);
        secondAddressProofImageView=(ImageView)v.findViewById(R.id.secondAddressProofImageView);
        secondAddressProofTextView=(TextView)v.findViewById(R.id.secondAddressProofTextView);
        removeSecondAddressProofImageButton=(ImageButton)v.findViewById(R.id.removeSecondAddressProofImageButton);
        photoIDImageView=(ImageView)v.findViewById(R.id.photoIDImageView);
        photoIDTextView=(TextView)v.findViewById(R.id.photoIDTextView);
        removePhotoIDImageButton=(ImageButton)v.findViewById(R.id.removePhotoIDImageButton);
        didNotAskRadioButton=(RadioButton)v.findViewById(R.id.didNotAskRadioButton);
        otherEditText=(EditText)v.findViewById(R.id.otherEditText);
        OtherLinearLayout=(LinearLayout)v.findViewById(R.id.OtherLinearLayout);

    }



    /**
     * Show the dialog to get the date.
     *
     * @param dateDisplay the edit text that should be set to the correct date displayed.
     * @param theDate     the date to display.
     * @param dateType    the date state passed on to the date picker.
     */
    public void showDateDialog(EditText dateDisplay, Calendar theDate, int dateType) {
        // The target field and date are kept so the picker's result can be tied back to them. A
        // second call before the first dialog returns replaces both.
        activeDateDisplay = dateDisplay;
        activeDate = theDate;
        // The dialog fragment is given the EditText directly, together with the requested date
        // type. The tag "DatePicker" is the name under which the fragment manager registers it.
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateType);
        newFragment.show(getFragmentManager(), "DatePicker");

    }
    private EditText activeDateDisplay;


    //Adding more editText for mobile no section

    public EditText addMoreEditText(String hint) {

        final EditText editText = new AppCompatEditText(getActivity());
        // Ids come from a plain counter that starts at 0 and rises by one per created field. The
        // first field gets id 0, the next 1, and so on. The counter is never reset, so ids stay
        // unique among these fields only for the life of this fragment instance.
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;

        editText.setHint(hint);

        LinearLayout.LayoutParams editTextLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.6f);
        editTextLayoutParams.gravity= Gravity.CENTER;
        // The field is kept on one line so that pressing Enter moves focus on rather than
        // inserting a line break, which would end up inside the entered number.
        editText.setSingleLine(true);

        addMoreEditTextCursor(editText);

        editText.setInputType(InputType.TYPE_CLASS_PHONE);

        editText.setLayoutParams(editTextLayoutParams);

        // Validate the entered value against the matching contact type once focus leaves
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){

                    final EditText mobileEditText= editText;
                    Spinner spinnerprefixtext=null;
                    if(contactTypeSpinnerList!=null && contactTypeSpinnerList.size()>0){
                        for(int i = 0; i< contactTypeSpinnerList.size(); i++){
                            // The contact-type spinner for this field is found by matching its
                            // view id to this EditText's id, so a spinner must be given the same
                            // id number as the field it describes. If no spinner matches, the
                            // field is never validated.
                            if(contactTypeSpinnerList.get(i).getId()==v.getId()){
                                spinnerprefixtext=contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }
                    if(spinnerprefixtext!=null) {
                        String mobileText = mobileEditText.getText().toString().trim();
                        // getSelectedItem() returns null when the spinner has no items, and
                        // toString() would then throw before the empty check below runs.
                        String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();

                        if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                            // The comparison ignores case and surrounding spaces, so "email" and "
                            // Email " both select the email check. A selected type outside these
                            // four values gets no check at all.
                            if (spinnerText.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(mobileText)) {
                                    mobileEditText.setError("Enter Valid Email");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Mobile")) {
                                // Only a minimum length of 10 is checked here. Longer input
                                // passes, and setInputType(TYPE_CLASS_PHONE) does not stop
                                // non-digit symbols such as '+' or '-' from counting toward the
                                // length.
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Home")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Home no should be of 10 digits");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Office")) {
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

    /**
     * Builds a wrapper layout holding one new contact field with a blank hint. Every instance is
     * recorded in mobileNoMoreTextInputText, and the last one built is also kept in the
     * textInputLayout field.
     */
    public TextInputLayout addMoreTextInputLayout() {
        textInputLayout= new TextInputLayout(getActivity());
        // This counter is separate from mobileNoViewID and also starts at 0. The first wrapper
        // layout and the first EditText can therefore both carry id 0.
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID++;
        // A width of 0 together with weight 0.6 makes the parent LinearLayout share the horizontal
        // space by weight. The one-argument overload uses MATCH_PARENT instead, so its own width
        // is not weight-driven.
        LinearLayout.LayoutParams editTextLayoutParams =
                new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.6f);
        editTextLayoutParams.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(editTextLayoutParams);
        // Calling addMoreEditText also adds the inner field to mobileNoMoreEditText and advances
        // mobileNoViewID. Each wrapper therefore consumes one id from each counter.
        textInputLayout.addView(addMoreEditText(" "));
        // The margins are set on the params object already handed to setLayoutParams, so they
        // still apply when the view is next laid out.
        editTextLayoutParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        return textInputLayout;
    }


    /**
     * Unlike the one-argument overload, this one pre-fills the field with a value and applies the
     * text colour, hint colour, padding and margins itself. It sets no hint, because the hint
     * argument is not used.
     */
    public   EditText addMoreEditText(String hint, String editTextValue){

        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;
        // The given value is set before setInputType is called.
        editText.setText(editTextValue);
        LinearLayout.LayoutParams editTextLayoutParams =
                new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.6f);
        editTextLayoutParams.gravity= Gravity.CENTER;

        editText.setSingleLine(true);

        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Resources.getColor(int) relies on the fragment being attached, so this overload must
        // only be called while getResources() is available.
        editText.setTextColor(getResources().getColor(R.color.bg_registration1));
        editText.setHintTextColor(getResources().getColor(R.color.lighter_gray));
        editText.setPadding(dpToPx(8), dpToPx(11), dpToPx(8), dpToPx(11));
        editText.setCursorVisible(true);
        editTextLayoutParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        editText.setLayoutParams(editTextLayoutParams);

        // Validate the entered value against the matching contact type once focus leaves
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){

                    final EditText mobileEditText= editText;
                    Spinner spinnerprefixtext=null;
                    if(contactTypeSpinnerList!=null && contactTypeSpinnerList.size()>0){
                        for(int i = 0; i< contactTypeSpinnerList.size(); i++){
                            // This uses the same id-pairing rule as the one-argument overload: the
                            // spinner whose id equals this field's id decides which check applies.
                            if(contactTypeSpinnerList.get(i).getId()==v.getId()){
                                spinnerprefixtext=contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }
                    if(spinnerprefixtext!=null) {
                        String mobileText = mobileEditText.getText().toString().trim();
                        String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();

                        if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                            if (spinnerText.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(mobileText)) {
                                    mobileEditText.setError("Enter Valid Email");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Mobile")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Home")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Home no should be of 10 digits");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Office")) {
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


    // Sets the custom cursor drawable through the hidden TextView field
    public void addMoreEditTextCursor(EditText editText)

    {
        try {
            Field mCursorDrawableRes;
            // mCursorDrawableRes is a non-public field declared on TextView, and the custom cursor
            // drawable is written into it by reflection. EditText subclasses TextView, so the
            // lookup is done on TextView.class rather than on the EditText's own class.
            mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(editText, R.drawable.edittextcursor);

        } catch (Exception ignored) {}
    }

}
