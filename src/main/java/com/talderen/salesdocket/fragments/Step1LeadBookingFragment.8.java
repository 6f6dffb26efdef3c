package com.talderen.salesdocket.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// This file shows only a portion of the Step1LeadBookingFragment class. This portion handles
// filling the booking form from lead or booking data, fetching locality and discount approval
// data, and presenting the document picker dialog. The members used here but declared
// elsewhere in the class are:
//   private void getDeviceAccess();
//   private boolean isDeviceSupportCamera();
//   private void captureImage();
public class Step1LeadBookingFragment extends Fragment implements WebHandlerListener
{
    /**
     * Holds the label of the checked profession button, set when the form is filled.
     */
    private String profession;

    private TextView leadProfessionTextView;

    private RadioGroup professionRadioGroup;

    private RadioButton salariedRadioButton;

    private RadioButton selfEmployedRadioButton;

    private RadioButton otherRadioButton;

    private RadioButton didNotAskRadioButton;

    private EditText addressEditText1;

    private EditText addressEditText2;

    private Spinner nameTitleSpinner;


    private String citykey;

    private String localitykey;

    private EditText contactNoEditText;

    private Spinner contactTypeSpinner;

    private AutoCompleteTextView locationSpinner;

    private AutoCompleteTextView cityAutocompleteTextView;

    private EditText statesSpinner;

    private EditText pincodeEditText;

    private EditText nameEditText;

    /**
     * A value of 0 means no booking has been loaded. It becomes the booking's id once booking data
     * fills the form.
     */
    private int bookingId = 0;

    private ImageView panImageView;

    private ImageView f60ImageView;

    private ImageView afImageView;

    private ImageView photoIDImageView;

    private ImageView firstAddressProofImageView;

    private ImageView secondAddressProofImageView;

    /**
     * Each document image view has its own Uri field. Preview picks the field by comparing view
     * ids.
     */
    public Uri panImageUri;

    public Uri f60ImageUri;

    public Uri afImageUri;

    public Uri photoIDImageUri;

    public Uri firstAddressProofImageUri;

    public Uri secondAddressProofImageUri;

    private int leadID;

    /**
     * This must point at one of the six document image views before the Preview option is chosen,
     * because its drawable and id are read there.
     */
    private ImageView currentImageView = null;

    private LeadMasterModel leadMasterModel;

    /**
     * Posts a new locality name under the current city. The response comes back through this
     * fragment's WebHandlerListener callback, tagged CREATE_LOCALITY.
     */
    private void addLocality(String locality)
    {
        try
        {
            WebHandler webHandler = new WebHandler(getActivity(), true);

            YCRequest request = new YCRequest();
            request.setListener(Step1LeadBookingFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // citykey forms part of the path, so it must already hold the city id, which is set
            // when address data is loaded.
            String url = "https://www.crm-service.example/locality/" + citykey + "/addlocality";
            request.setUrl(url);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), locality));

            request.setParamscheck(nameValuePairs);

            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);
            webHandler.execute(new YCRequest[]
            {
                request
            });

        }
        catch (Exception e)
        {
            // Failures while building or starting the request are only logged, so the caller
            // receives no signal and no callback.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void setBookingRegistrationData()
    {
        if (leadMasterModel != null)
        {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();



            // A booking with a positive id takes precedence, and its data fills the form.
            // Otherwise the lead listing data is used. If both are absent, the form is left
            // untouched.
            if(bookingMasterModel != null && bookingMasterModel.getId() >0)
            {

                ArrayList<PhoneEmailModel> bookingPhoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();

                bookingId = bookingMasterModel.getId();






                // posprefix starts at 0, so a salutation missing from R.array.prefix selects the
                // first entry. If several entries match, the last one wins.
                int posprefix = 0;
                String fname = "";

                if(HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation()))
                {
                    String[] prefixArray = getResources().getStringArray(R.array.prefix);
                    for (int i = 0; i < prefixArray.length; i++)
                    {
                        if (prefixArray[i].equals(bookingMasterModel.getSalutation()))
                        {
                            posprefix = i;
                        }
                    }
                    nameTitleSpinner.setSelection(posprefix);

                }

                // The full name is built as first name plus a space, then last name, each with its
                // first letter capitalized. For example, "john" and "smith" give "John Smith". A
                // first name alone gives "John " before trimming.
                if(HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName()))
                {
                    fname = fname + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";
                }
                if(HelperFunction.checkStringEmpty(bookingMasterModel.getLastName()))
                {
                    fname = fname + StringUtils.capitalize(bookingMasterModel.getLastName());
                }
                // This runs only when the helper accepts the assembled name, so a booking with
                // neither name part leaves the name field unchanged.
                if(HelperFunction.checkStringEmpty(fname))
                {
                    nameEditText.setText((fname.trim()));
                }



                if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession()))
                {

                    // The cases match case-sensitively. A profession outside these four strings
                    // checks no button and leaves the profession field as it was, but the
                    // profession label below is still updated.
                    switch (bookingMasterModel.getProfession())
                    {
                        case "Salaried":
                            salariedRadioButton.setChecked(true);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(false);
                            // profession stores the button's label, not the model's string, so it
                            // follows the displayed resource text.
                            profession = salariedRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "Self Employed":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(true);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(false);
                            profession = selfEmployedRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "Other":

                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(false);
                            otherRadioButton.setChecked(true);
                            profession = otherRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "I did not ask":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(true);
                            profession = didNotAskRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                    }
                    // The label shows the raw model value, trimmed, even when no case matched.
                    leadProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + bookingMasterModel.getProfession().trim());
                }


                if (bookingPhoneEmailModelArrayList != null && bookingPhoneEmailModelArrayList.size() > 0)
                {
                    for (int i = 0; i < bookingPhoneEmailModelArrayList.size(); i++)
                    {
                        PhoneEmailModel phoneEmailModel = bookingPhoneEmailModelArrayList.get(i);
                        if (phoneEmailModel != null)
                        {
                            // phonetypes defaults to 0, so a type missing from R.array.contacttype
                            // selects the first contact type.
                            int phonetypes = 0;
                            // Only the first entry fills the contact fields, and only when it is a phone
                            if (i == 0)
                            {

                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone"))
                                {
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getType()))
                                    {
                                        String[] mobiletypeArray = getResources().getStringArray(R.array.contacttype);

                                        for (int j = 0; j < mobiletypeArray.length; j++)
                                        {
                                            // Contact types match case-insensitively, and the last
                                            // matching index wins.
                                            if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType()))
                                            {
                                                phonetypes = j;
                                            }
                                        }
                                        contactTypeSpinner.setSelection(phonetypes);
                                    }
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue()))
                                    {
                                        // With masking set to 1, the field shows a masked number
                                        // and the real number is kept in the view's tag. With any
                                        // other setting, the plain number is shown and the tag is
                                        // not set, so code reading the number has to check which
                                        // case applies.
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1)
                                        {

                                            contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                            contactNoEditText.setTag(phoneEmailModel.getValue());

                                        }
                                        else
                                        {
                                            contactNoEditText.setText(phoneEmailModel.getValue());
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

                if (bookingAddressModel != null)
                {


                    // Address line 1 is skipped when it holds the literal text "null" in any
                    // letter case. The other address fields have no such check.
                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null"))
                    {
                        addressEditText1.setText(StringUtils.capitalize(bookingAddressModel.getAddressLine1().trim()));
                    }
                    if(HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2()))
                    {
                        addressEditText2.setText(StringUtils.capitalize(bookingAddressModel.getAddressLine2().trim()));
                    }
                    if(HelperFunction.checkStringEmpty(bookingAddressModel.getLocality()))
                    {
                        String fullAdd = "";

                        // The locality is split on single spaces. Runs of spaces collapse, since
                        // the tokenizer drops empty tokens. Each word is capitalized, so "south
                        // park road" becomes "South Park Road" after the trailing space is
                        // trimmed.
                        StringTokenizer nextAddress = new StringTokenizer(bookingAddressModel.getLocality().trim(), " ");

                        while (nextAddress.hasMoreTokens())
                        {
                            fullAdd = fullAdd + StringUtils.capitalize(nextAddress.nextToken()) + " ";

                        }
                        locationSpinner.setText(StringUtils.capitalize(fullAdd).trim());
                    }

                    // citykey is replaced only for a positive city id. Otherwise it keeps whatever
                    // value it held before.
                    if (bookingAddressModel.getCityID() > 0)
                    {
                        citykey = String.valueOf(bookingAddressModel.getCityID());
                    }
                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity()))
                    {
                        cityAutocompleteTextView.setText(StringUtils.capitalize(bookingAddressModel.getCity().trim()));
                    }
                    if (bookingAddressModel.getCityID() > 0)
                    {
                        citykey = String.valueOf(bookingAddressModel.getCityID());
                    }
                    // localitykey is likewise kept unchanged when the locality id is not positive.
                    if (bookingAddressModel.getLocalityID() > 0)
                    {
                        localitykey = String.valueOf(bookingAddressModel.getLocalityID());
                    }
                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getState()))
                    {
                        statesSpinner.setText(StringUtils.capitalize(bookingAddressModel.getState().trim()));
                    }
                    // The pincode is filled only from booking address data. In the lead branch
                    // below, the pincode field is left as it is.
                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode()))
                    {
                        pincodeEditText.setText(bookingAddressModel.getPincode());
                    }
                }

            }
            else if (leadListingModel != null)
            {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                AddressModel addressModel = leadMasterModel.getAddressModel();




                // Same default as the booking branch: an unmatched salutation leaves the spinner
                // at position 0.
                int posprefix = 0;
                String fname = "";

                if(HelperFunction.checkStringEmpty(leadListingModel.getSalutation()))
                {
                    String[] prefixArray = getResources().getStringArray(R.array.prefix);
                    for (int i = 0; i < prefixArray.length; i++)
                    {
                        if (prefixArray[i].equals(leadListingModel.getSalutation()))
                        {
                            posprefix = i;
                        }
                    }
                    nameTitleSpinner.setSelection(posprefix);

                }

                if(HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                {
                    fname = fname + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                }
                if(HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                {
                    fname = fname + StringUtils.capitalize(leadListingModel.getLastName());
                }
                if(HelperFunction.checkStringEmpty(fname))
                {
                    nameEditText.setText((fname.trim()));
                }

                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0)
                {
                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++)
                    {
                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                        if (phoneEmailModel != null)
                        {
                            int phonetypes = 0;
                            // Only the first entry fills the contact fields, and only when it is a phone
                            if (i == 0)
                            {

                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone"))
                                {
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getType()))
                                    {
                                        String[] mobiletypeArray = getResources().getStringArray(R.array.contacttype);

                                        for (int j = 0; j < mobiletypeArray.length; j++)
                                        {
                                            if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType()))
                                            {
                                                phonetypes = j;
                                            }
                                        }
                                        contactTypeSpinner.setSelection(phonetypes);
                                    }
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue()))
                                    {
                                        // Same masking rule as the booking branch: the real number
                                        // goes in the tag only when masking is 1.
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1)
                                        {

                                            contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                            contactNoEditText.setTag(phoneEmailModel.getValue());

                                        }
                                        else
                                        {
                                            contactNoEditText.setText(phoneEmailModel.getValue());
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

                if (addressModel != null)
                {


                    if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null"))
                    {
                        addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                    }
                    if(HelperFunction.checkStringEmpty(addressModel.getAddressLine2()))
                    {
                        addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                    }
                    if(HelperFunction.checkStringEmpty(addressModel.getLocality()))
                    {
                        String fullAdd = "";

                        // Unlike the booking branch, the locality is not trimmed before
                        // tokenizing. Leading and trailing spaces are still dropped by the
                        // tokenizer.
                        StringTokenizer nextAddress = new StringTokenizer(addressModel.getLocality(), " ");

                        while (nextAddress.hasMoreTokens())
                        {
                            fullAdd = fullAdd + StringUtils.capitalize(nextAddress.nextToken()) + " ";

                        }
                        locationSpinner.setText(StringUtils.capitalize(fullAdd).trim());
                    }

                    // Same rule for lead data: only a positive city id replaces citykey.
                    if (addressModel.getCityID() > 0)
                    {
                        citykey = String.valueOf(addressModel.getCityID());
                    }
                    if (HelperFunction.checkStringEmpty(addressModel.getCity()))
                    {
                        cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                    }
                    if (addressModel.getCityID() > 0)
                    {
                        citykey = String.valueOf(addressModel.getCityID());
                    }
                    if (addressModel.getLocalityID() > 0)
                    {
                        localitykey = String.valueOf(addressModel.getLocalityID());
                    }
                    if (HelperFunction.checkStringEmpty(addressModel.getState()))
                    {
                        statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                    }
                }


            }
        }

    }


    /**
     * Fetches the discount approval for the current lead with a GET request. The result arrives
     * through the listener, tagged DISCOUNT_APPROVAL.
     */
    private void getDiscountApprovalDetail()
    {
        try
        {
            WebHandler webHandler = new WebHandler(getActivity(), true);

            YCRequest request = new YCRequest();
            request.setListener(Step1LeadBookingFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // leadID is placed in the path as is, so it must be assigned before this call.
            String url = "https://www.crm-service.example/lead/" + leadID +"/showdiscountapproval";
            request.setUrl(url);

            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);

            webHandler.execute(new YCRequest[]{request});

        }
        catch (Exception e)
        {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Request code 101 identifies this gallery pick when the result returns, so the result
     * handling must use the same number.
     */
    private void attachFile()
    {


        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 101);
    }

    /**
     * Shows the document options for the current image view. Options are matched by their display
     * text, so renaming a label means changing both the array and the comparisons.
     */
    private void selectImage()
    {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                if (items[item].equals("Take Photo"))
                {
                    // The dialog is dismissed only on the no-camera path. When a camera is
                    // present, captureImage takes over.
                    if (!isDeviceSupportCamera())
                    {
                        HelperFunction.makeToast(getActivity(),
                                "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    }
                    else
                    {
                        captureImage();
                    }
                }
                else if (items[item].equals("Choose from Library"))
                {
                    // Library access goes through getDeviceAccess rather than attachFile directly.
                    getDeviceAccess();
                    dialog.dismiss();
                }
                else if (items[item].equals("Preview"))
                {
                    // Preview opens only when the view shows a BitmapDrawable. An empty view, or
                    // any other drawable type, shows "No image" instead.
                    if (currentImageView.getDrawable() != null &&
                            currentImageView.getDrawable() instanceof BitmapDrawable)
                    {

                        BitmapDrawable bd = (BitmapDrawable) currentImageView.getDrawable();
                        bd.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);

                        // The Uri is chosen by matching the current view's id. If no id matches,
                        // the intent starts with no "path" extra.
                        if (currentImageView.getId() == panImageView.getId())
                        {
                            // Appending "" turns the Uri into text, so a Uri that was never set
                            // arrives as the string "null".
                            intent.putExtra("path", panImageUri + "");
                        }
                        else if (currentImageView.getId() == f60ImageView.getId())
                        {
                            intent.putExtra("path", f60ImageUri + "");
                        }
                        else if (currentImageView.getId() == afImageView.getId())
                        {
                            intent.putExtra("path", afImageUri + "");
                        }
                        else if (currentImageView.getId() == photoIDImageView.getId())
                        {
                            intent.putExtra("path", photoIDImageUri + "");
                        }
                        else if (currentImageView.getId() == firstAddressProofImageView.getId())
                        {
                            intent.putExtra("path", firstAddressProofImageUri + "");
                        }
                        else if (currentImageView.getId() == secondAddressProofImageView.getId())
                        {
                            intent.putExtra("path", secondAddressProofImageUri + "");
                        }
                        startActivity(intent);
                    }
                    else
                    {
                        HelperFunction.makeToast(getActivity(), "No image");
                    }
                }
                else if (items[item].equals("Cancel"))
                {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

}
