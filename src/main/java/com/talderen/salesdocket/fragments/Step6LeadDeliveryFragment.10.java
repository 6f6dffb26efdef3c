package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.ColorModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Fills three read-only detail lists (delivery, enquiry, booking) from leadMasterModel. Each list
 * is the dataset owned by its RecyclerView adapter, and rows are appended to it in a fixed display
 * order.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener
{
    private LeadMasterModel leadMasterModel;
    private RecyclerView deliveryDetailRecycleView;
    private RecyclerView enquiryDetailRecycleView;
    private RecyclerView bookingFormRecyclerView;
    /**
     * This method is used to initialize delivery form
     */
    private void initDeliveryForm()
    {
        FragmentActivity activity = getActivity();
        // getString throws IllegalStateException when the fragment is not attached. The catch only
        // logs it. Rows added before the throw stay in the list, and notifyDataSetChanged and the
        // later steps in the chain are skipped.
        try
        {
            if (activity != null && leadMasterModel != null)
            {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                // The result is not used here. initBookingFormData reads the delivery model
                // itself.
                leadMasterModel.getDeliveryMasterModel();
                BookingFormDataListAdapter dataListAdapter = (BookingFormDataListAdapter) deliveryDetailRecycleView.getAdapter();
                if (dataListAdapter != null)
                {
                    ArrayList<BookingFormDataModel> deliveryFormDataModelArrayList = dataListAdapter.getmDataset();
                    if (deliveryFormDataModelArrayList != null && leadMasterModel != null)
                    {
                        // Holds a leading space when only the last name is present, for example "
                        // Last". It is stored untrimmed, unlike the enquiry and booking names.
                        String SCName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()))
                        {
                            SCName = leadListingModel.getScassignedfirstName();
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName()))
                        {
                            SCName = SCName + " " + leadListingModel.getScassignedlastName();
                        }
                        if (HelperFunction.checkStringEmpty(SCName))
                        {
                            BookingFormDataModel scNameModel;
                            // A user type of 1 uses the sm_name label. Every other value uses
                            // sc_name.
                            if ( leadListingModel.getUserType() == 1 )
                            {
                                scNameModel = new BookingFormDataModel(getString(R.string.sm_name), SCName);
                            }
                            else
                            {
                                scNameModel = new BookingFormDataModel(getString(R.string.sc_name), SCName);
                            }
                            deliveryFormDataModelArrayList.add(scNameModel);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId()))
                        {
                            BookingFormDataModel dmsIDModel = new BookingFormDataModel(getString(R.string.dms_id), leadListingModel.getDmsId());
                            deliveryFormDataModelArrayList.add(dmsIDModel);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource()))
                        {
                            BookingFormDataModel leadSourceModel = new BookingFormDataModel(getString(R.string.lead_sources), leadListingModel.getLeadSource());
                            deliveryFormDataModelArrayList.add(leadSourceModel);
                        }
                        // The other source is appended in brackets with no space, for example
                        // "Source(Other)". It is shown only when the main source is present.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation()))
                        {
                            String sourceofInformation = leadListingModel.getSourceOfInformation();
                            if (HelperFunction.checkStringEmpty(leadListingModel.getOtherSourceOfInformation()))
                            {
                                sourceofInformation = sourceofInformation + "(" + leadListingModel.getOtherSourceOfInformation() + ")";
                            }
                            BookingFormDataModel leadSourceModel = new BookingFormDataModel(getString(R.string.source_of_information), sourceofInformation);
                            deliveryFormDataModelArrayList.add(leadSourceModel);
                        }

                        // Stays 0 when the lead has no positive primary variant. The loop below
                        // then matches products whose variant ID is 0.
                        int primaryVariantID = 0;
                        if ( leadListingModel.getPrimaryVariantId() > 0 )
                        {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                        if ( productModelArrayList != null && productModelArrayList.size() > 0 )
                        {
                            for ( int i = 0; i < productModelArrayList.size(); i++ )
                            {
                                ProductModel productModel = productModelArrayList.get(i);
                                // Only the first product with a matching variant is used; break
                                // stops the search. Model and variant rows are added only when
                                // both names pass the check.
                                if ( productModel != null && productModel.getVariantID() == primaryVariantID )
                                {
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName()))
                                    {
                                        BookingFormDataModel modelModel = new BookingFormDataModel(getString(R.string.model), productModel.getModelName().toString().trim());
                                        deliveryFormDataModelArrayList.add(modelModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName()))
                                    {
                                        BookingFormDataModel variantModel = new BookingFormDataModel(getString(R.string.varient), productModel.getVariantName().toString().trim());
                                        deliveryFormDataModelArrayList.add(variantModel);
                                    }
                                    break;
                                }
                            }
                        }

                        // Colour comes from the booking model here, not from the delivery model.
                        if ( bookingMasterModel != null )
                        {
                            ColorModel colorModel = bookingMasterModel.getColorModel();
                            if ( colorModel != null && HelperFunction.checkStringEmpty(colorModel.getColor()) )
                            {
                                BookingFormDataModel colorsModel = new BookingFormDataModel(getString(R.string.color_delivery), colorModel.getColor().trim());
                                deliveryFormDataModelArrayList.add(colorsModel);
                            }
                        }
                    }
                    dataListAdapter.notifyDataSetChanged();
                    initEnquiryForm();
                }
            }
        }
        catch (IllegalStateException e)
        {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * This method is used to initialize enquiry/EPR form
     */
    private void initEnquiryForm()
    {
        FragmentActivity activity = getActivity();
        try
        {
            if (activity != null && leadMasterModel != null)
            {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                BookingFormDataListAdapter dataListAdapter2 = (BookingFormDataListAdapter) enquiryDetailRecycleView.getAdapter();
                if (dataListAdapter2 != null)
                {
                    ArrayList<BookingFormDataModel> enquiryFormDataModelArrayList = dataListAdapter2.getmDataset();
                    if (enquiryFormDataModelArrayList != null && leadMasterModel != null)
                    {
                        if (HelperFunction.checkStringEmpty(leadListingModel.getEprDate()))
                        {
                            try
                            {
                                // The input is expected as "yyyy-MM-dd hh:mm:ss" and shown as
                                // "dd-MMM-yyyy", with the month abbreviated in the default locale.
                                // On ParseException the date row is skipped, and the name row is
                                // still added.
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                Date date = formatdate.parse(leadListingModel.getEprDate());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String eprDate = dateFormat.format(date);
                                if (HelperFunction.checkStringEmpty(eprDate))
                                {
                                    BookingFormDataModel dateofLeadEnquiry = new BookingFormDataModel(getString(R.string.date_of_enquiry), eprDate);
                                    enquiryFormDataModelArrayList.add(dateofLeadEnquiry);
                                }
                            } catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // Each non-empty part is trimmed, its first letter is capitalised, and a
                        // space is added after it. The final trim removes the trailing space when
                        // the last name is absent.
                        String eprName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation()))
                        {
                            eprName = eprName + StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                        {
                            eprName = eprName + StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                        {
                            eprName = eprName + StringUtils.capitalize(leadListingModel.getLastName().trim());
                        }
                        if (HelperFunction.checkStringEmpty(eprName))
                        {
                            BookingFormDataModel leadName = new BookingFormDataModel(getString(R.string.name_text), eprName.trim());
                            enquiryFormDataModelArrayList.add(leadName);
                        }
                    }
                    dataListAdapter2.notifyDataSetChanged();
                    initBookingFormData();
                }
            }
        }
        catch (IllegalStateException e)
        {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * This method is used to initialize booking form
     */
    private void initBookingFormData()
    {
        FragmentActivity activity = getActivity();
        try
        {
            if (activity != null && leadMasterModel != null)
            {
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                BookingFormDataListAdapter dataListAdapter3 = (BookingFormDataListAdapter) bookingFormRecyclerView.getAdapter();
                if (dataListAdapter3 != null)
                {
                    ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = dataListAdapter3.getmDataset();
                    if (bookingFormDataModelArrayList != null && bookingMasterModel != null)
                    {
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate()))
                        {
                            try
                            {
                                // Unlike the enquiry date, the booking date carries no time part.
                                // Input "yyyy-MM-dd" becomes "dd-MMM-yyyy". A parse failure skips
                                // only this row.
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(bookingMasterModel.getBookingDate());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String bookingDate = dateFormat.format(date);
                                if (HelperFunction.checkStringEmpty(bookingDate))
                                {
                                    BookingFormDataModel dateofLeadBooking = new BookingFormDataModel(getString(R.string.date_of_booking), bookingDate);
                                    bookingFormDataModelArrayList.add(dateofLeadBooking);
                                }
                            } catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        String bookingName = "";
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation()))
                        {
                            // The salutation is added as stored, without capitalising. The first
                            // and last names get both capitalisation passes.
                            bookingName = bookingName + bookingMasterModel.getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName()))
                        {
                            bookingName = bookingName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName()))
                        {
                            bookingName = bookingName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                        }
                        if (HelperFunction.checkStringEmpty(bookingName))
                        {
                            BookingFormDataModel leadBookingName = new BookingFormDataModel(getString(R.string.name_text), bookingName.trim());
                            bookingFormDataModelArrayList.add(leadBookingName);
                        }

                        // An address row needs both the booking and the delivery address, because
                        // the booking address is shown only when it differs from the delivery one.
                        if ( bookingMasterModel != null && deliveryMasterModel != null )
                        {
                            AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();
                            AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                            if ( bookingAddressModel != null && deliveryAddressModel != null )
                            {
                                String bookingfullAddress = "";
                                // The literal text "null" in line 1, in any letter case, is
                                // treated as absent for line 1 only.
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null"))
                                {
                                    bookingfullAddress = bookingfullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine1().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2()))
                                {
                                    bookingfullAddress = bookingfullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine2().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getLocality()))
                                {
                                    bookingfullAddress = bookingfullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel.getLocality().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity()))
                                {
                                    bookingfullAddress = bookingfullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel.getCity().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getState()))
                                {
                                    bookingfullAddress = bookingfullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel.getState().trim());
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode()))
                                {
                                    bookingfullAddress = bookingfullAddress + ", " + bookingAddressModel.getPincode().trim();
                                }

                                // Built the same way as the booking address, so the two strings
                                // can be compared on equal terms.
                                String deliveryfullAddress = "";
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null"))
                                {
                                    deliveryfullAddress = deliveryfullAddress + HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2()))
                                {
                                    deliveryfullAddress = deliveryfullAddress + HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality()))
                                {
                                    deliveryfullAddress = deliveryfullAddress + HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity()))
                                {
                                    deliveryfullAddress = deliveryfullAddress + HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState()))
                                {
                                    deliveryfullAddress = deliveryfullAddress + HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode()))
                                {
                                    deliveryfullAddress = deliveryfullAddress + ", " + deliveryAddressModel.getPincode().trim();
                                }

                                // When only the pincode is present, the string begins with ", ".
                                // Dropping the comma and then trimming leaves just the pincode.
                                if ( bookingfullAddress.startsWith(",") )
                                {
                                    bookingfullAddress = bookingfullAddress.substring(1);
                                }

                                bookingfullAddress = StringUtils.capitalize(bookingfullAddress).trim();

                                if ( deliveryfullAddress.startsWith(",") )
                                {
                                    deliveryfullAddress = deliveryfullAddress.substring(1);
                                }

                                deliveryfullAddress = StringUtils.capitalize(deliveryfullAddress).trim();

                                // A hide-address setting of 1 suppresses the address row
                                // completely.
                                if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() != 1)
                                {
                                    if (HelperFunction.checkStringEmpty(bookingfullAddress) && HelperFunction.checkStringEmpty(deliveryfullAddress))
                                    {
                                        // The comparison ignores letter case, so addresses that
                                        // differ only in capitalisation count as the same, and no
                                        // row is added for them.
                                        if (!bookingfullAddress.equalsIgnoreCase(deliveryfullAddress))
                                        {
                                            BookingFormDataModel leadBookingAddress = new BookingFormDataModel(getString(R.string.address), bookingfullAddress.trim());
                                            bookingFormDataModelArrayList.add(leadBookingAddress);
                                        }
                                    }
                                }
                            }
                        }

                        // IDs stay 0 unless the quotation holds a positive value. A 0 on either
                        // side disables the matching comparison below.
                        int bookingColorID = 0, deliveryColorID = 0, bookingVariantID = 0, deliveryVariantID = 0;
                        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                        if ( quotationMasterModelArrayList != null )
                        {
                            // Takes the first quotation whose name equals the booking string
                            // resource, ignoring case. Later entries with the same name are
                            // ignored.
                            for ( int i = 0; i < quotationMasterModelArrayList.size(); i++ )
                            {
                                if (  HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking)) )
                                {
                                    if (quotationMasterModelArrayList.get(i).getColorID() > 0)
                                    {
                                        bookingColorID = quotationMasterModelArrayList.get(i).getColorID();
                                    }
                                    if (quotationMasterModelArrayList.get(i).getVariantID() > 0)
                                    {
                                        bookingVariantID = quotationMasterModelArrayList.get(i).getVariantID();
                                    }
                                    break;
                                }
                            }

                            // Same lookup for the first quotation named like the delivery string
                            // resource.
                            for ( int i = 0; i < quotationMasterModelArrayList.size(); i++ )
                            {
                                if (  HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.delivery)) )
                                {
                                    if (quotationMasterModelArrayList.get(i).getColorID() > 0)
                                    {
                                        deliveryColorID = quotationMasterModelArrayList.get(i).getColorID();
                                    }
                                    if (quotationMasterModelArrayList.get(i).getVariantID() > 0)
                                    {
                                        deliveryVariantID = quotationMasterModelArrayList.get(i).getVariantID();
                                    }
                                    break;
                                }
                            }

                            // Model and variant rows are added only when both variant IDs are
                            // known and differ. Their text comes from the booking quotation, so
                            // the list shows what was booked rather than what was delivered.
                            if ( bookingVariantID > 0 && deliveryVariantID > 0 && bookingVariantID != deliveryVariantID )
                            {
                                for ( int i = 0; i < quotationMasterModelArrayList.size(); i++ )
                                {
                                    if (  HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking)) )
                                    {
                                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingModel()))
                                        {
                                            BookingFormDataModel leadBookingModel = new BookingFormDataModel(getString(R.string.model), quotationMasterModelArrayList.get(i).getBookingModel());
                                            bookingFormDataModelArrayList.add(leadBookingModel);
                                        }
                                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingvariant()))
                                        {
                                            BookingFormDataModel leadBookingVariant = new BookingFormDataModel(getString(R.string.varient), quotationMasterModelArrayList.get(i).getBookingvariant());
                                            bookingFormDataModelArrayList.add(leadBookingVariant);
                                        }
                                        break;
                                    }
                                }
                            }

                            // Colour works the same way. It is checked independently of the
                            // variant, so a colour row can appear without model rows and the other
                            // way round.
                            if ( bookingColorID > 0 && deliveryColorID > 0 && bookingColorID != deliveryColorID )
                            {
                                for ( int i = 0; i < quotationMasterModelArrayList.size(); i++ )
                                {
                                    if (  HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking)) )
                                    {
                                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingColor()))
                                        {
                                            BookingFormDataModel leadBookingColor = new BookingFormDataModel(getString(R.string.color_delivery), quotationMasterModelArrayList.get(i).getBookingColor());
                                            bookingFormDataModelArrayList.add(leadBookingColor);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Refreshes the list even when nothing was added, for example when there is no
                    // booking model, and then continues the chain.
                    dataListAdapter3.notifyDataSetChanged();
                    initPersonalFormData();
                }
            }
        }
        catch (IllegalStateException e)
        {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
}
