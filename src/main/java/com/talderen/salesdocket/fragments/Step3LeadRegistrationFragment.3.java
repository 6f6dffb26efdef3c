package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.Calendar;

public class Step3LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    private EditText activeDateDisplay;
    private Calendar activeDate;
    private Spinner makeYearSpinner, manufSpinner, modelSpinner, variantSpinner, ownershipSpinner;
    private ImageView rcFrontImageView, rcBackImageView, insuranceValidityImageView, car1ImageView, car2ImageView, car3ImageView,
            car4ImageView, car5ImageView;
    private EditText insuranceValidityEditText, mileageKmEditText, registrationNoEditText, quotedPriceEditText,
            expectedPriceEditText, colorEditText, differenceEditText;
    private RadioGroup interestedInRadioGroup;
    private RadioButton yesInterestedInRadioButton, noInterestedInRadioButton;
    private SwitchCompat editExchangeSwitchCompat, editSwitchCompat, addImagesSwitchCompat, addMoreImagesSwitchCompat,
            replacementOptionsSwitchCompat;
    private ImageButton insuranceValidityCalendarButton, removeFrontRCImageImageButton, removeBackRCImageImageButton,
            removeInsuranceValidityImageButton, car1RemoveImageButton, car2RemoveImageButton, car3RemoveImageButton,
            car4RemoveImageButton, car5RemoveImageButton;
    private Button step1Button, step2Button, step3Button, step4Button, step5Button, addMoreCarImageButton, cancelButton,
            saveButton, nextButton;
    private LinearLayout editExchangeLinearLayout, selectExistingVehicleLayout, addImagesLinearLayout,
            addMoreImagesLinearLayout, exchangeDetailLinearLayout, allSpinnersLayout, allTextInputLayout,
            exchangeFormDataLayout, interestedInTextViewLayout, leadmobileTextViewLayout, CustomerNameLayout, dmsIdLayout,
            scNameLayout,replacementOptionsLayout,step3RegistrationParentLayout,exchangeDetailsFormLayout;
    private TextView insuranceValidityImageTextView, rcFrontImageTextView, rcBackImageTextView, carNameTextView,
            carNameExistingTextView, car1ImageTextView, car2ImageTextView, car3ImageTextView, car4ImageTextView, car5ImageTextView,
            carTextView, makeYearTextView, colorTextView, mileageKmTextView, registrationNoTextView, insuranceValidityTextView,
            expectedPriceTextView, quotedPriceTextView, ownershipTextView, interestedinTextView, interestedinexchangeTextView,
            exchangeTypeTextView, scNameTextView, customerNameValueTextView, leadVechileNameValueTextView, leadmobileValueTextView,
            dmsIdValueTextView, scNameValueTextView,replacementOptions;
    private RecyclerView exchangeDetailRecycleView;
    private CardView exchangeDetailCardView,exchangeDetailCardView2;
    private CheckBox frontLHSCheckBox, frontRHSCheckBox, rearLHSCheckBox, rearRHSCheckBox;
    private LinearLayout exchangeAllDetailLinearLayout;
    private String makeYear;
private Step3LeadRegistrationFragment.OnFragmentInteractionListener mListener;

    /**
     * To change difference of price
     */
    public void changeInDifference(long difference) {
        // A positive difference is shown as is, in green.
        if (difference > 0) {
            differenceEditText.setText(String.valueOf(difference));
            // getActivity() is used for resources, so this method must only be called while the
            // fragment is attached to an activity.
            differenceEditText
                    .setTextColor(getActivity().getResources().getColor(R.color.green));
        } else if (difference < 0) {
            differenceEditText.setText(String.valueOf(Math.abs(difference)));
            differenceEditText
                    .setTextColor(getActivity().getResources().getColor(R.color.hot_red));
        } else if (difference == 0) {
            differenceEditText.setText(String.valueOf(difference));
            differenceEditText
                    .setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
        } else {
            differenceEditText.setText(String.valueOf(" "));
        }
    }

    /**
     * Forwards the Uri to mListener, and does nothing when mListener is null.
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
        // mListener is cleared on detach so the fragment keeps no reference to the host after it
        // leaves.
        super.onDetach();
        mListener = null;
    }

    /**
     * Initialisation of all the views
     */
    private void initView(View rootView) {
        makeYearSpinner = (Spinner) rootView.findViewById(R.id.makeYearSpinner);
        insuranceValidityCalendarButton = (ImageButton) rootView
                .findViewById(R.id.insuranceValidityCalendarButton);
        insuranceValidityEditText = (EditText) rootView.findViewById(R.id.insuranceValidityEditText);
        quotedPriceEditText = (EditText) rootView.findViewById(R.id.quotedPriceEditText);
        expectedPriceEditText = (EditText) rootView.findViewById(R.id.expectedPriceEditText);
        colorEditText = (EditText) rootView.findViewById(R.id.colorEditText);
        mileageKmEditText = (EditText) rootView.findViewById(R.id.mileageKmEditText);
        registrationNoEditText = (EditText) rootView.findViewById(R.id.registrationNoEditText);
        rcFrontImageView = (ImageView) rootView.findViewById(R.id.rcFrontImageView);
        rcBackImageView = (ImageView) rootView.findViewById(R.id.rcBackImageView);
        insuranceValidityImageView = (ImageView) rootView.findViewById(R.id.insuranceValidityImageView);
        car1ImageView = (ImageView) rootView.findViewById(R.id.car1ImageView);
        car2ImageView = (ImageView) rootView.findViewById(R.id.car2ImageView);
        rcFrontImageTextView = (TextView) rootView.findViewById(R.id.rcFrontImageTextView);
        rcBackImageTextView = (TextView) rootView.findViewById(R.id.rcBackImageTextView);
        insuranceValidityImageTextView = (TextView) rootView.findViewById(R.id.insuranceValidityImageTextView);
        car1ImageTextView = (TextView) rootView.findViewById(R.id.car1ImageTextView);
        car2ImageTextView = (TextView) rootView.findViewById(R.id.car2ImageTextView);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        removeFrontRCImageImageButton = (ImageButton) rootView
                .findViewById(R.id.removeFrontRCImageImageButton);
        removeBackRCImageImageButton = (ImageButton) rootView
                .findViewById(R.id.removeBackRCImageImageButton);
        removeInsuranceValidityImageButton = (ImageButton) rootView
                .findViewById(R.id.removeInsuranceValidityImageButton);
        car1RemoveImageButton = (ImageButton) rootView.findViewById(R.id.car1RemoveImageButton);
        car2RemoveImageButton = (ImageButton) rootView.findViewById(R.id.car2RemoveImageButton);
        addMoreCarImageButton = (Button) rootView.findViewById(R.id.addMoreCarImageButton);
        manufSpinner = (Spinner) rootView.findViewById(R.id.manufSpinner);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        ownershipSpinner = (Spinner) rootView.findViewById(R.id.ownershipSpinner);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        interestedInRadioGroup = (RadioGroup) rootView.findViewById(R.id.interestedInRadioGroup);
        yesInterestedInRadioButton = (RadioButton) rootView.findViewById(R.id.yesInterestedInRadioButton);
        noInterestedInRadioButton = (RadioButton) rootView.findViewById(R.id.noInterestedInRadioButton);
        editExchangeLinearLayout = (LinearLayout) rootView.findViewById(R.id.editExchangeLinearLayout);
        editExchangeSwitchCompat = (SwitchCompat) rootView
                .findViewById(R.id.editExchangeSwitchCompat);
        editSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editSwitchCompat);
        carNameExistingTextView = (TextView) rootView.findViewById(R.id.carNameExistingTextView);
        selectExistingVehicleLayout = (LinearLayout) rootView
                .findViewById(R.id.selectExistingVehicleLayout);
        addImagesLinearLayout = (LinearLayout) rootView.findViewById(R.id.addImagesLinearLayout);
        addImagesSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.addImagesSwitchCompat);
        step1Button = (Button) rootView.findViewById(R.id.step1Button);
        step2Button = (Button) rootView.findViewById(R.id.step2Button);
        step3Button = (Button) rootView.findViewById(R.id.step3Button);
        step4Button = (Button) rootView.findViewById(R.id.step4Button);
        step5Button = (Button) rootView.findViewById(R.id.step5Button);
        car3ImageView = (ImageView) rootView.findViewById(R.id.car3ImageView);
        car4ImageView = (ImageView) rootView.findViewById(R.id.car4ImageView);
        car5ImageView = (ImageView) rootView.findViewById(R.id.car5ImageView);
        car3ImageTextView = (TextView) rootView.findViewById(R.id.car3ImageTextView);
        car4ImageTextView = (TextView) rootView.findViewById(R.id.car4ImageTextView);
        car5ImageTextView = (TextView) rootView.findViewById(R.id.car5ImageTextView);
        car3RemoveImageButton = (ImageButton) rootView.findViewById(R.id.car3RemoveImageButton);
        car4RemoveImageButton = (ImageButton) rootView.findViewById(R.id.car4RemoveImageButton);
        car5RemoveImageButton = (ImageButton) rootView.findViewById(R.id.car5RemoveImageButton);
        addMoreImagesLinearLayout = (LinearLayout) rootView.findViewById(R.id.addMoreImagesLinearLayout);
        addMoreImagesSwitchCompat = (SwitchCompat) rootView
                .findViewById(R.id.addMoreImagesSwitchCompat);
        differenceEditText = (EditText) rootView.findViewById(R.id.differenceEditText);
        replacementOptionsSwitchCompat = (SwitchCompat) rootView
                .findViewById(R.id.replacementOptionsSwitchCompat);
        replacementOptionsLayout = (LinearLayout) rootView.findViewById(R.id.replacementOptionsLayout);
        allSpinnersLayout = (LinearLayout) rootView.findViewById(R.id.allSpinnersLayout);
        allTextInputLayout = (LinearLayout) rootView.findViewById(R.id.allTextInputLayout);
        frontLHSCheckBox = (CheckBox) rootView.findViewById(R.id.frontLHSCheckBox);
        frontRHSCheckBox = (CheckBox) rootView.findViewById(R.id.frontRHSCheckBox);
        rearLHSCheckBox = (CheckBox) rootView.findViewById(R.id.rearLHSCheckBox);
        rearRHSCheckBox = (CheckBox) rootView.findViewById(R.id.rearRHSCheckBox);
        exchangeDetailCardView = (CardView) rootView.findViewById(R.id.exchangeDetailCardView);
        exchangeDetailLinearLayout = (LinearLayout) rootView
                .findViewById(R.id.exchangeDetailLinearLayout);
        carTextView = (TextView) rootView.findViewById(R.id.carTextView);
        colorTextView = (TextView) rootView.findViewById(R.id.colorTextView);
        makeYearTextView = (TextView) rootView.findViewById(R.id.makeYearTextView);
        mileageKmTextView = (TextView) rootView.findViewById(R.id.mileageKmTextView);
        ownershipTextView = (TextView) rootView.findViewById(R.id.ownershipTextView);
        registrationNoTextView = (TextView) rootView.findViewById(R.id.registrationNoTextView);
        expectedPriceTextView = (TextView) rootView.findViewById(R.id.expectedPriceTextView);
        quotedPriceTextView = (TextView) rootView.findViewById(R.id.quotedPriceTextView);
        insuranceValidityTextView = (TextView) rootView
                .findViewById(R.id.insuranceValidityTextView);
        replacementOptions = (TextView) rootView.findViewById(R.id.replacementOptions);
        replacementOptionsLayout = (LinearLayout) rootView.findViewById(R.id.replacementOptionsLayout);
        interestedinTextView = (TextView) rootView.findViewById(R.id.interestedinTextView);
        interestedinexchangeTextView = (TextView) rootView
                .findViewById(R.id.interestedinexchangeTextView);
        exchangeAllDetailLinearLayout = (LinearLayout) rootView
                .findViewById(R.id.exchangeAllDetailLinearLayout);
        step3RegistrationParentLayout = (LinearLayout) rootView.findViewById(R.id.step3RegistrationParentLayout);
        CustomerNameLayout = (LinearLayout) rootView.findViewById(R.id.CustomerNameLayout);
        customerNameValueTextView = (TextView) rootView.findViewById(R.id.customerNameValueTextView);
        interestedInTextViewLayout = (LinearLayout) rootView.findViewById(R.id.interestedInTextViewLayout);
        leadVechileNameValueTextView = (TextView) rootView.findViewById(R.id.leadVechileNameValueTextView);
        leadmobileTextViewLayout = (LinearLayout) rootView.findViewById(R.id.leadmobileTextViewLayout);
        leadmobileValueTextView = (TextView) rootView.findViewById(R.id.leadmobileValueTextView);
        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);
        dmsIdValueTextView = (TextView) rootView.findViewById(R.id.dmsIdValueTextView);
        scNameLayout = (LinearLayout) rootView.findViewById(R.id.scNameLayout);
        scNameValueTextView = (TextView) rootView.findViewById(R.id.scNameValueTextView);
        exchangeTypeTextView = (TextView) rootView.findViewById(R.id.exchangeTypeTextView);
        scNameTextView = (TextView) rootView.findViewById(R.id.scNameTextView);
        exchangeFormDataLayout = (LinearLayout) rootView.findViewById(R.id.exchangeFormDataLayout);
        exchangeDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.exchangeDetailRecycleView);
        exchangeDetailCardView2 = (CardView) rootView.findViewById(R.id.exchangeDetailCardView2);
        exchangeDetailsFormLayout = (LinearLayout) rootView.findViewById(R.id.exchangeDetailsFormLayout);
    }

    /**
     * This method is used to populate year spinner, with a model year hint first,
     * and to select the saved make year
     */
    private void populateYearSpinner() {
        // Position 0 holds the "model year" hint, so each year sits one place lower than in the
        // overload without a hint. For example, the year five below thisYear is at position 6 here
        // but at position 5 in the overload.
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        years.add(getString(R.string.model_year));
        // The years run newest first, from the current calendar year down to 1900 inclusive. The
        // list is rebuilt on every call, so it follows the device clock.
        for (int i = thisYear; i >= 1900; i--) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);
        // The saved year is only looked up when HelperFunction.checkStringEmpty accepts the
        // makeYear field.
        if (HelperFunction.checkStringEmpty(makeYear)) {
            // getPosition compares the make year with the list entries by equals. The year must
            // therefore be given as the same decimal string, such as "2015", and not in another
            // form.
            int spinnerPosition = adapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }

    }

    /**
     * This method is used to populate the year spinner and select the given make year
     */
    // OverLoading
    private void populateYearSpinner(String makeYear) {
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = thisYear; i >= 1900; i--) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);
        // The makeYear used here is the parameter, which hides the field of the same name.
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = adapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }

    }

    /**
     * Remembers which field and calendar the picker is working on, then shows the date picker. The
     * EditText and dateState are passed straight to DatePickerDialogFragment.
     */
    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {
        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay,
                dateState);
        // getFragmentManager() is used, so the dialog belongs to the host activity's fragment
        // manager under the tag "DatePicker". The fragment must be attached when this is called.
        newFragment.show(getFragmentManager(), "DatePicker");
    }

}
