/*
 * Turns one nested JSON object into a graph of model objects through a chain of static parse
 * helpers, each read guarded by has() so that absent or null keys leave setters uncalled. The
 * constructor runs parseLead first to build the flat LeadListingModel, then parses each nested
 * section and copies selected pieces back into that listing model, so the two views share data.
 * These pieces are the address fields, the ordered variant list, the car name and image, the
 * colour and the first exchange. The small parsers for variants, addresses, colours, phones and
 * e-mails, and documents are reused by the larger parsers for booking, delivery, quotation and
 * exchange. A JSONException from any helper, such as a key present with the wrong type, aborts the
 * whole constructor.
 */
package com.talderen.salesdocket.model;

import com.talderen.salesdocket.application.WebConstant.RES_LEAD_DETAIL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Everything the app knows about one lead: the lead itself, its phones and e-mails, address,
 * vehicles of interest, exchange and existing vehicle, workflow, quotations, booking, delivery and
 * brokerage. Built from the data object of a LEAD_DETAIL reply (GET /lead/{id}); the screens pass
 * it on in their arguments, so every model it holds is Serializable. The discount approval and cap,
 * receipt reasons, call recordings, test drive and LeadModel are filled by the screens from their
 * own calls.
 */
public class LeadMasterModel implements Serializable {

    /**
     * Flat view of the lead built by parseLead; the constructor also copies address fields, the
     * ordered variant list, car name and image, interested colour and the first exchange into it,
     * so it holds more than the top-level keys.
     */
    private LeadListingModel leadListingModel;
    private LeadModel leadModel;
    /**
     * Set only when the reply has an address; its id, lines, locality id and pincode are also
     * copied into leadListingModel.
     */
    private AddressModel addressModel;
    /**
     * Phones first, then e-mails, each in reply order; the JSON constructor always assigns a list,
     * empty when neither key is present.
     */
    private ArrayList<PhoneEmailModel> phoneEmailModelArrayList;
    /**
     * Interested variants with the primary variant moved to the front; always non-null after the
     * JSON constructor, even without interestedvariant.
     */
    private ArrayList<ProductModel> productModelArrayList;
    /**
     * Same object as the listing model's exchange product; only the first entry of
     * exchange_product is kept.
     */
    private ExchangeProductModel exchangeProductModel;
    /**
     * Parsed from old_product with the same variant parser as the interested variants; null when
     * that key is absent.
     */
    private ProductModel existingProductModel;
    /**
     * Holds at most one entry, the parsed workflow; stays null, not empty, when workflow is
     * absent.
     */
    private ArrayList<FollowupModel> followupModels;
    private FollowupModel testDriveModel;
    /**
     * Quotations in reply order; null, not empty, when the quotations key is absent.
     */
    private ArrayList<QuotationMasterModel> quotationMasterModelArrayList;
    private BookingMasterModel bookingMasterModel;
    private DeliveryMasterModel deliveryMasterModel;
    private DiscountApprovalModel discountApprovalModel;
    private DiscountCapModel discountCapModel;
    private ArrayList<ReceiptReason> receiptReasonArrayList;
    private ArrayList<CallRecordingModel> callRecordingArrayList;
    /**
     * Brokerage entries in reply order; null when brokerage is absent.
     */
    private ArrayList<BrokerageModel> brokerageModel;
    /**
     * Read from the top-level reference_lead_id, separate from the reference lead id that
     * parseLead stores in the listing model from reference.id.
     */
    private String referenceLeadID;

    /**
     * Leaves every field null, including the phone and product lists that the JSON constructor
     * always fills.
     */
    public LeadMasterModel() {
    }

    /**
     * Reads the lead from the data object of a LEAD_DETAIL reply. Keys that are missing or null
     * leave the matching value unset; nested parts that are missing stay null.
     */
    public LeadMasterModel(JSONObject data) throws JSONException {
        // Must run first: the address, variant, colour and exchange steps write into
        // leadListingModel, and the workflow step reads its id.
        leadListingModel = parseLead(data);

        // Kept as a string on this holder only; it is not copied into the listing model.
        if (has(data, RES_LEAD_DETAIL.reference_lead_id.name())) {
            referenceLeadID = data.getString(RES_LEAD_DETAIL.reference_lead_id.name());
        }

        // The parsed address is stored on its own, and its id, lines, locality id and pincode are
        // mirrored into the listing model as values, so later changes to one holder do not update
        // the other.
        if (has(data, RES_LEAD_DETAIL.address.name())) {
            addressModel = parseAddress(data.getJSONObject(RES_LEAD_DETAIL.address.name()));
            leadListingModel.setAddressID(addressModel.getId());
            leadListingModel.setAddressLine1(addressModel.getAddressLine1());
            leadListingModel.setAddressLine2(addressModel.getAddressLine2());
            leadListingModel.setLocalityID(addressModel.getLocalityID());
            leadListingModel.setPincode(addressModel.getPincode());
            // The raw address JSON is read again because parseAddress does not read landmark;
            // landmark therefore lands only in the listing model, never in addressModel.
            JSONObject addressJson = data.getJSONObject(RES_LEAD_DETAIL.address.name());
            if (has(addressJson, RES_LEAD_DETAIL.landmark.name())) {
                leadListingModel.setLandmark(addressJson.getString(RES_LEAD_DETAIL.landmark.name()));
            }
        }

        // Reads the same phone_numbers and emails arrays that parseLead used for the listing's
        // single phone and e-mail, but keeps every entry.
        phoneEmailModelArrayList = parsePhoneEmails(data);

        // Created before the key check so the field is an empty list, not null, when
        // interestedvariant is absent; in that case the listing's product list, car name and image
        // stay unset.
        productModelArrayList = new ArrayList<>();
        if (has(data, RES_LEAD_DETAIL.interestedvariant.name())) {
            JSONArray variantArray = data.getJSONArray(RES_LEAD_DETAIL.interestedvariant.name());
            // Read back from the listing model, so it holds whatever parseLead stored from
            // primary_variant_id.
            int primaryVariantID = leadListingModel.getPrimaryVariantId();
            // The primary variant comes first, so that index 0 is the car the lead is about.
            for (int i = 0; i < variantArray.length(); i++) {
                ProductModel productModel = parseVariant(variantArray.getJSONObject(i));
                // Each match is inserted at index 0, so variant ids [5, 7, 9] with primary 7
                // become [7, 5, 9]; if several entries share the primary id, the later one ends up
                // first.
                if (productModel.getVariantID() == primaryVariantID) {
                    productModelArrayList.add(0, productModel);
                } else {
                    productModelArrayList.add(productModel);
                }
            }
            // The listing model gets the same list instance, so changes through either holder show
            // in both.
            leadListingModel.setProductModelArrayList(productModelArrayList);
            // The car name follows the reordered list, so the primary variant's name leads the
            // joined string.
            leadListingModel.setCarName(carName(productModelArrayList));
            // Walks the reordered list and takes the image of the first variant whose raw JSON has
            // product.image, so the primary variant's picture wins when it has one; when none has
            // an image, the car image stays unset.
            for (ProductModel productModel : productModelArrayList) {
                // ProductModel does not keep its raw JSON, so the matching array entry is looked
                // up again by id; findById returns the first entry with that id.
                JSONObject variantJson = findById(variantArray, productModel.getVariantID());
                if (variantJson != null && has(variantJson, RES_LEAD_DETAIL.product.name())
                        && has(variantJson.getJSONObject(RES_LEAD_DETAIL.product.name()), RES_LEAD_DETAIL.image.name())) {
                    leadListingModel.setCarImage(variantJson.getJSONObject(RES_LEAD_DETAIL.product.name()).getString(RES_LEAD_DETAIL.image.name()));
                    break;
                }
            }
        }

        // The interested colour goes only into the listing model; no field of this class keeps it.
        if (has(data, RES_LEAD_DETAIL.interestedcolor.name())) {
            leadListingModel.setColorModel(parseColor(data.getJSONObject(RES_LEAD_DETAIL.interestedcolor.name())));
        }

        // An empty array leaves exchangeProductModel null, and entries after the first are
        // ignored.
        if (has(data, RES_LEAD_DETAIL.exchange_product.name())) {
            JSONArray exchangeArray = data.getJSONArray(RES_LEAD_DETAIL.exchange_product.name());
            if (exchangeArray.length() > 0) {
                // The first entry must be an object, or getJSONObject throws and the constructor
                // fails.
                exchangeProductModel = parseExchange(exchangeArray.getJSONObject(0));
                leadListingModel.setExchangeProductModel(exchangeProductModel);
            }
        }

        if (has(data, RES_LEAD_DETAIL.old_product.name())) {
            // A present but non-object old_product throws here and aborts the constructor.
            existingProductModel = parseVariant(data.getJSONObject(RES_LEAD_DETAIL.old_product.name()));
        }

        // parseLead already read this workflow for the state, the reasons and the next follow-up;
        // here it is parsed in full into a FollowupModel.
        if (has(data, RES_LEAD_DETAIL.workflow.name())) {
            followupModels = new ArrayList<>();
            // The lead id comes from the listing model, which holds it only when the top-level id
            // key was present.
            followupModels.add(parseWorkflow(data.getJSONObject(RES_LEAD_DETAIL.workflow.name()), leadListingModel.getId()));
        }

        if (has(data, RES_LEAD_DETAIL.quotations.name())) {
            quotationMasterModelArrayList = new ArrayList<>();
            JSONArray quotationArray = data.getJSONArray(RES_LEAD_DETAIL.quotations.name());
            for (int i = 0; i < quotationArray.length(); i++) {
                // Each quotation must be an object; a non-object throws JSONException and the
                // whole constructor fails, losing everything parsed so far.
                quotationMasterModelArrayList.add(parseQuotation(quotationArray.getJSONObject(i)));
            }
        }

        // Booking and delivery each stay null when their key is absent or null.
        if (has(data, RES_LEAD_DETAIL.booking.name())) {
            bookingMasterModel = parseBooking(data.getJSONObject(RES_LEAD_DETAIL.booking.name()));
        }

        if (has(data, RES_LEAD_DETAIL.delivery.name())) {
            deliveryMasterModel = parseDelivery(data.getJSONObject(RES_LEAD_DETAIL.delivery.name()));
        }

        if (has(data, RES_LEAD_DETAIL.brokerage.name())) {
            brokerageModel = new ArrayList<>();
            // Each element must be an object, as with quotations, or the constructor throws.
            JSONArray brokerageArray = data.getJSONArray(RES_LEAD_DETAIL.brokerage.name());
            for (int i = 0; i < brokerageArray.length(); i++) {
                brokerageModel.add(parseBrokerage(brokerageArray.getJSONObject(i)));
            }
        }
    }

    /**
     * True only when the object is non-null, the key exists and its value is not JSON null, so
     * every guarded read skips both missing and null keys. It does not check the value's type: a
     * key present with the wrong type still reaches the getter, which throws JSONException.
     */
    private static boolean has(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key);
    }

    /**
     * Linear scan that returns the first object whose id equals the given id, or null when none
     * matches; entries without an id, or with a null id, are skipped.
     */
    private static JSONObject findById(JSONArray array, int id) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws if an entry is not an object, which aborts the caller.
            JSONObject item = array.getJSONObject(i);
            if (has(item, RES_LEAD_DETAIL.id.name()) && item.getInt(RES_LEAD_DETAIL.id.name()) == id)
                return item;
        }
        return null;
    }

    /**
     * "Model Variant" of every interested vehicle, joined by ", ".
     */
    private static String carName(ArrayList<ProductModel> productModels) {
        // Starts empty, so an empty list, or one where no vehicle has a name, returns an empty
        // string.
        String carName = "";
        for (ProductModel productModel : productModels) {
            String name = "";
            if (productModel.getModelName() != null)
                name += productModel.getModelName() + " ";
            if (productModel.getVariantName() != null)
                name += productModel.getVariantName();
            // Trim removes the trailing space left when only the model name is present, so
            // ("Alpha", "LX"), (null, "ZX") and ("Beta", null) give "Alpha LX", "ZX" and "Beta".
            name = name.trim();
            // A vehicle with neither name adds nothing, and the separator goes only before the
            // second and later names, so the example above joins to "Alpha LX, ZX, Beta" with no
            // empty item.
            if (name.length() > 0)
                carName += (carName.length() > 0 ? ", " : "") + name;
        }
        return carName;
    }

    /**
     * Builds the listing model from top-level scalars and from several nested objects:
     * organization name, competition product, workflow summary, lost and booking reasons,
     * reference lead, first phone and e-mail, creator and assigned user. Each value is set only
     * when has() passes, so absent keys leave the model's own defaults.
     */
    private static LeadListingModel parseLead(JSONObject data) throws JSONException {
        LeadListingModel lead = new LeadListingModel();
        if (has(data, RES_LEAD_DETAIL.id.name()))
            lead.setId(data.getInt(RES_LEAD_DETAIL.id.name()));
        if (has(data, RES_LEAD_DETAIL.lead_source.name()))
            lead.setLeadSource(data.getString(RES_LEAD_DETAIL.lead_source.name()));
        if (has(data, RES_LEAD_DETAIL.salutation.name()))
            lead.setSalutation(data.getString(RES_LEAD_DETAIL.salutation.name()));
        if (has(data, RES_LEAD_DETAIL.first_name.name()))
            lead.setFirstName(data.getString(RES_LEAD_DETAIL.first_name.name()));
        if (has(data, RES_LEAD_DETAIL.last_name.name()))
            lead.setLastName(data.getString(RES_LEAD_DETAIL.last_name.name()));
        if (has(data, RES_LEAD_DETAIL.customer_type.name()))
            lead.setCustomerType(data.getString(RES_LEAD_DETAIL.customer_type.name()));
        if (has(data, RES_LEAD_DETAIL.profession.name()))
            lead.setProfession(data.getString(RES_LEAD_DETAIL.profession.name()));
        if (has(data, RES_LEAD_DETAIL.purchase_mode.name()))
            lead.setPurchaseMode(data.getString(RES_LEAD_DETAIL.purchase_mode.name()));
        if (has(data, RES_LEAD_DETAIL.corporate_name.name()))
            lead.setCorporateName(data.getString(RES_LEAD_DETAIL.corporate_name.name()));
        if (has(data, RES_LEAD_DETAIL.dob.name()))
            lead.setDob(data.getString(RES_LEAD_DETAIL.dob.name()));
        if (has(data, RES_LEAD_DETAIL.anniversary.name()))
            lead.setAnniversary(data.getString(RES_LEAD_DETAIL.anniversary.name()));
        // These flags are read and stored as ints; no conversion to boolean happens here, unlike
        // free_flag and send_thank_you_note elsewhere.
        if (has(data, RES_LEAD_DETAIL.is_exchange.name()))
            lead.setIsExchange(data.getInt(RES_LEAD_DETAIL.is_exchange.name()));
        if (has(data, RES_LEAD_DETAIL.is_existing_vehicle.name()))
            lead.setIsExistingVehicle(data.getInt(RES_LEAD_DETAIL.is_existing_vehicle.name()));
        if (has(data, RES_LEAD_DETAIL.is_testdrive_given.name()))
            lead.setIsTestDriveGiven(data.getInt(RES_LEAD_DETAIL.is_testdrive_given.name()));
        // The top-level lead_state goes to setLeadStatus, while workflow.state below goes to
        // setLeadState; the two are separate fields.
        if (has(data, RES_LEAD_DETAIL.lead_state.name()))
            lead.setLeadStatus(data.getString(RES_LEAD_DETAIL.lead_state.name()));
        // Needed before the constructor orders the interested variants, which compares each
        // variant id with this value.
        if (has(data, RES_LEAD_DETAIL.primary_variant_id.name()))
            lead.setPrimaryVariantId(data.getInt(RES_LEAD_DETAIL.primary_variant_id.name()));
        // The old vehicle id and make year sit on the listing model; the old vehicle itself is
        // parsed from old_product in the constructor.
        if (has(data, RES_LEAD_DETAIL.old_vehicle_id.name()))
            lead.setOldVehicleID(data.getInt(RES_LEAD_DETAIL.old_vehicle_id.name()));
        if (has(data, RES_LEAD_DETAIL.old_vehicle_make_year.name()))
            lead.setOldVehicleMakeYear(data.getInt(RES_LEAD_DETAIL.old_vehicle_make_year.name()));
        if (has(data, RES_LEAD_DETAIL.organizationid.name()))
            lead.setOrganizationID(data.getInt(RES_LEAD_DETAIL.organizationid.name()));
        if (has(data, RES_LEAD_DETAIL.reactivted.name()))
            lead.setIsReactivated(data.getInt(RES_LEAD_DETAIL.reactivted.name()));
        if (has(data, RES_LEAD_DETAIL.created_by.name()))
            lead.setCreatedBy(data.getInt(RES_LEAD_DETAIL.created_by.name()));
        if (has(data, RES_LEAD_DETAIL.created_on.name()))
            lead.setCreatedOn(data.getString(RES_LEAD_DETAIL.created_on.name()));
        if (has(data, RES_LEAD_DETAIL.updated_on.name()))
            lead.setUpdatedOn(data.getString(RES_LEAD_DETAIL.updated_on.name()));
        if (has(data, RES_LEAD_DETAIL.epr_date.name()))
            lead.setEprDate(data.getString(RES_LEAD_DETAIL.epr_date.name()));
        // Top-level booking_date and delivery_date fill the listing's booked and delivered dates;
        // the booking and delivery sections carry their own dates, parsed separately.
        if (has(data, RES_LEAD_DETAIL.booking_date.name()))
            lead.setBookedDate(data.getString(RES_LEAD_DETAIL.booking_date.name()));
        if (has(data, RES_LEAD_DETAIL.delivery_date.name()))
            lead.setDeliveredDate(data.getString(RES_LEAD_DETAIL.delivery_date.name()));
        if (has(data, RES_LEAD_DETAIL.interested_in_competition.name()))
            lead.setInterestedInCompetition(data.getInt(RES_LEAD_DETAIL.interested_in_competition.name()));
        if (has(data, RES_LEAD_DETAIL.source_of_information.name()))
            lead.setSourceOfInformation(data.getString(RES_LEAD_DETAIL.source_of_information.name()));
        if (has(data, RES_LEAD_DETAIL.other_source_of_information.name()))
            lead.setOtherSourceOfInformation(data.getString(RES_LEAD_DETAIL.other_source_of_information.name()));
        if (has(data, RES_LEAD_DETAIL.duplicate_lead_in_outlet.name()))
            lead.setDuplicateLeadInOutlet(data.getInt(RES_LEAD_DETAIL.duplicate_lead_in_outlet.name()));
        if (has(data, RES_LEAD_DETAIL.customer_pic.name()))
            lead.setCustomerPic(data.getString(RES_LEAD_DETAIL.customer_pic.name()));
        // Only the organisation's name is kept, and only when organization is an object with a
        // non-null name.
        if (has(data, RES_LEAD_DETAIL.organization.name())
                && has(data.getJSONObject(RES_LEAD_DETAIL.organization.name()), RES_LEAD_DETAIL.name.name()))
            lead.setOrganisationName(data.getJSONObject(RES_LEAD_DETAIL.organization.name()).getString(RES_LEAD_DETAIL.name.name()));

        // Reuses the variant parser on competiotion_product but keeps only its brand and model
        // names; the variant name, ids and images are dropped.
        if (has(data, RES_LEAD_DETAIL.competiotion_product.name())) {
            ProductModel competition = parseVariant(data.getJSONObject(RES_LEAD_DETAIL.competiotion_product.name()));
            lead.setCompetitionBrand(competition.getBrandName());
            lead.setCompetitionModel(competition.getModelName());
        }

        // Only the summary goes into the listing model here; parseWorkflow later parses the same
        // object in full for followupModels.
        if (has(data, RES_LEAD_DETAIL.workflow.name())) {
            JSONObject workflow = data.getJSONObject(RES_LEAD_DETAIL.workflow.name());
            if (has(workflow, RES_LEAD_DETAIL.state.name()))
                lead.setLeadState(workflow.getString(RES_LEAD_DETAIL.state.name()));
            if (has(workflow, RES_LEAD_DETAIL.lost_remarks.name()))
                lead.setLostReason(workflow.getString(RES_LEAD_DETAIL.lost_remarks.name()));
            if (has(workflow, RES_LEAD_DETAIL.closed_reason.name()))
                lead.setClosedReason(workflow.getString(RES_LEAD_DETAIL.closed_reason.name()));
            if (has(workflow, RES_LEAD_DETAIL.lost_to.name()))
                lead.setLostTo(workflow.getString(RES_LEAD_DETAIL.lost_to.name()));
            if (has(workflow, RES_LEAD_DETAIL.updated_on.name()))
                lead.setWorkflowUpdateDate(workflow.getString(RES_LEAD_DETAIL.updated_on.name()));
            if (has(workflow, RES_LEAD_DETAIL.action.name())) {
                // The open action (status 1) is the next follow-up.
                JSONArray actions = workflow.getJSONArray(RES_LEAD_DETAIL.action.name());
                // There is no break, so when several actions have status 1 the last one in the
                // array sets the follow-up type and date; with none, both stay unset.
                for (int i = 0; i < actions.length(); i++) {
                    JSONObject action = actions.getJSONObject(i);
                    // has() runs before getInt, so actions whose status is absent or null are
                    // skipped.
                    if (has(action, RES_LEAD_DETAIL.status.name()) && action.getInt(RES_LEAD_DETAIL.status.name()) == 1) {
                        if (has(action, RES_LEAD_DETAIL.action.name()))
                            lead.setFollowupType(action.getString(RES_LEAD_DETAIL.action.name()));
                        if (has(action, RES_LEAD_DETAIL.due_date.name())) {
                            // The same due_date string goes into both follow-up date fields
                            // unchanged.
                            lead.setFollowupDateAndTime(action.getString(RES_LEAD_DETAIL.due_date.name()));
                            lead.setFollowupDateTime(action.getString(RES_LEAD_DETAIL.due_date.name()));
                        }
                    }
                }
            }
        }

        // Lost reasons keep reply order, and each entry becomes one model even if all its keys are
        // absent.
        if (has(data, RES_LEAD_DETAIL.lost_reasons.name())) {
            ArrayList<LostReasonModel> lostReasons = new ArrayList<>();
            JSONArray reasons = data.getJSONArray(RES_LEAD_DETAIL.lost_reasons.name());
            for (int i = 0; i < reasons.length(); i++) {
                JSONObject reasonJson = reasons.getJSONObject(i);
                LostReasonModel lostReasonModel = new LostReasonModel();
                if (has(reasonJson, RES_LEAD_DETAIL.reason_type.name()))
                    lostReasonModel.setReasonType(reasonJson.getString(RES_LEAD_DETAIL.reason_type.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.reason.name()))
                    lostReasonModel.setReason(reasonJson.getString(RES_LEAD_DETAIL.reason.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.other_reason.name()))
                    lostReasonModel.setOtherReason(reasonJson.getString(RES_LEAD_DETAIL.other_reason.name()));
                lostReasons.add(lostReasonModel);
            }
            lead.setLeadLostReasons(lostReasons);
        }

        if (has(data, RES_LEAD_DETAIL.booking_reasons.name())) {
            // LinkedHashSet keeps reply order; whether two equal-looking reasons collapse into one
            // depends on BookingReasonModel's equals and hashCode.
            Set<BookingReasonModel> bookingReasons = new LinkedHashSet<>();
            JSONArray reasons = data.getJSONArray(RES_LEAD_DETAIL.booking_reasons.name());
            for (int i = 0; i < reasons.length(); i++) {
                JSONObject reasonJson = reasons.getJSONObject(i);
                BookingReasonModel bookingReasonModel = new BookingReasonModel();
                if (has(reasonJson, RES_LEAD_DETAIL.id.name()))
                    bookingReasonModel.setId(reasonJson.getInt(RES_LEAD_DETAIL.id.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.booking_id.name()))
                    bookingReasonModel.setBookingId(reasonJson.getInt(RES_LEAD_DETAIL.booking_id.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.reason_type.name()))
                    bookingReasonModel.setReasonType(reasonJson.getString(RES_LEAD_DETAIL.reason_type.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.reason.name()))
                    bookingReasonModel.setReason(reasonJson.getString(RES_LEAD_DETAIL.reason.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.exchange_better_value.name()))
                    bookingReasonModel.setExchangeBetterValue(reasonJson.getString(RES_LEAD_DETAIL.exchange_better_value.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.other_reason.name()))
                    bookingReasonModel.setOtherReason(reasonJson.getString(RES_LEAD_DETAIL.other_reason.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.booking_cancel_amount.name()))
                    bookingReasonModel.setBookingCancelAmount(reasonJson.getString(RES_LEAD_DETAIL.booking_cancel_amount.name()));
                bookingReasons.add(bookingReasonModel);
            }
            lead.setBookingReasonModelSet(bookingReasons);
        }

        // The reference object's id is stored as a string in the listing model, apart from the
        // top-level reference_lead_id the constructor reads.
        if (has(data, RES_LEAD_DETAIL.reference.name())) {
            JSONObject reference = data.getJSONObject(RES_LEAD_DETAIL.reference.name());
            if (has(reference, RES_LEAD_DETAIL.id.name()))
                lead.setReferenceLeadID(reference.getString(RES_LEAD_DETAIL.id.name()));
            if (has(reference, RES_LEAD_DETAIL.salutation.name()))
                lead.setReferenceSalutation(reference.getString(RES_LEAD_DETAIL.salutation.name()));
            if (has(reference, RES_LEAD_DETAIL.first_name.name()))
                lead.setReferenceFirstName(reference.getString(RES_LEAD_DETAIL.first_name.name()));
            if (has(reference, RES_LEAD_DETAIL.last_name.name()))
                lead.setReferenceLastName(reference.getString(RES_LEAD_DETAIL.last_name.name()));
        }

        // Only the first phone and the first e-mail fill the listing model's single phone and
        // e-mail fields; the full lists come from parsePhoneEmails.
        if (has(data, RES_LEAD_DETAIL.phone_numbers.name())) {
            JSONArray phones = data.getJSONArray(RES_LEAD_DETAIL.phone_numbers.name());
            if (phones.length() > 0) {
                // Only index 0 is read; an empty array leaves phone type and number unset.
                JSONObject phone = phones.getJSONObject(0);
                if (has(phone, RES_LEAD_DETAIL.phone_type.name()))
                    lead.setPhoneType(phone.getString(RES_LEAD_DETAIL.phone_type.name()));
                if (has(phone, RES_LEAD_DETAIL.phone_number.name()))
                    lead.setPhoneNumber(phone.getString(RES_LEAD_DETAIL.phone_number.name()));
            }
        }
        if (has(data, RES_LEAD_DETAIL.emails.name())) {
            JSONArray emails = data.getJSONArray(RES_LEAD_DETAIL.emails.name());
            if (emails.length() > 0) {
                JSONObject email = emails.getJSONObject(0);
                if (has(email, RES_LEAD_DETAIL.email_type.name()))
                    lead.setEmailType(email.getString(RES_LEAD_DETAIL.email_type.name()));
                if (has(email, RES_LEAD_DETAIL.email_id.name()))
                    lead.setEmail(email.getString(RES_LEAD_DETAIL.email_id.name()));
            }
        }

        // The creator and the assigned user each contribute an id and first and last names; only
        // the assigned user also supplies a type.
        if (has(data, RES_LEAD_DETAIL.creator.name())) {
            JSONObject creator = data.getJSONObject(RES_LEAD_DETAIL.creator.name());
            if (has(creator, RES_LEAD_DETAIL.id.name()))
                lead.setCreatorId(creator.getInt(RES_LEAD_DETAIL.id.name()));
            if (has(creator, RES_LEAD_DETAIL.first_name.name()))
                lead.setScfirstName(creator.getString(RES_LEAD_DETAIL.first_name.name()));
            if (has(creator, RES_LEAD_DETAIL.last_name.name()))
                lead.setSclastName(creator.getString(RES_LEAD_DETAIL.last_name.name()));
        }
        if (has(data, RES_LEAD_DETAIL.assigned.name())) {
            JSONObject assigned = data.getJSONObject(RES_LEAD_DETAIL.assigned.name());
            if (has(assigned, RES_LEAD_DETAIL.id.name()))
                lead.setAssignedId(assigned.getInt(RES_LEAD_DETAIL.id.name()));
            if (has(assigned, RES_LEAD_DETAIL.first_name.name()))
                lead.setScassignedfirstName(assigned.getString(RES_LEAD_DETAIL.first_name.name()));
            if (has(assigned, RES_LEAD_DETAIL.last_name.name()))
                lead.setScassignedlastName(assigned.getString(RES_LEAD_DETAIL.last_name.name()));
            // type is read with getInt, so a non-numeric value throws and aborts the whole lead
            // parse.
            if (has(assigned, RES_LEAD_DETAIL.type.name()))
                lead.setUserType(assigned.getInt(RES_LEAD_DETAIL.type.name()));
        }
        return lead;
    }

    /**
     * The lead's phone_numbers (hasPhoneOrEmail "Phone") followed by its emails ("Email").
     */
    private static ArrayList<PhoneEmailModel> parsePhoneEmails(JSONObject owner) throws JSONException {
        // Shared by the lead, booking and delivery, and always returns a list, empty when both
        // keys are absent. With two phones and one e-mail, indices 0 and 1 are Phone and index 2
        // is Email.
        ArrayList<PhoneEmailModel> phoneEmailModels = new ArrayList<>();
        if (has(owner, RES_LEAD_DETAIL.phone_numbers.name())) {
            JSONArray phones = owner.getJSONArray(RES_LEAD_DETAIL.phone_numbers.name());
            for (int i = 0; i < phones.length(); i++) {
                JSONObject phone = phones.getJSONObject(i);
                PhoneEmailModel phoneEmailModel = new PhoneEmailModel();
                // The kind is set before the optional fields, so every entry carries Phone or
                // Email even when its id, type and number are absent.
                phoneEmailModel.setHasPhoneOrEmail("Phone");
                if (has(phone, RES_LEAD_DETAIL.id.name()))
                    phoneEmailModel.setId(phone.getInt(RES_LEAD_DETAIL.id.name()));
                if (has(phone, RES_LEAD_DETAIL.phone_type.name()))
                    phoneEmailModel.setType(phone.getString(RES_LEAD_DETAIL.phone_type.name()));
                if (has(phone, RES_LEAD_DETAIL.phone_number.name()))
                    phoneEmailModel.setValue(phone.getString(RES_LEAD_DETAIL.phone_number.name()));
                phoneEmailModels.add(phoneEmailModel);
            }
        }
        if (has(owner, RES_LEAD_DETAIL.emails.name())) {
            JSONArray emails = owner.getJSONArray(RES_LEAD_DETAIL.emails.name());
            for (int i = 0; i < emails.length(); i++) {
                JSONObject email = emails.getJSONObject(i);
                PhoneEmailModel phoneEmailModel = new PhoneEmailModel();
                // Same shape as the phone loop, but the value comes from email_id and the type
                // from email_type.
                phoneEmailModel.setHasPhoneOrEmail("Email");
                if (has(email, RES_LEAD_DETAIL.id.name()))
                    phoneEmailModel.setId(email.getInt(RES_LEAD_DETAIL.id.name()));
                if (has(email, RES_LEAD_DETAIL.email_type.name()))
                    phoneEmailModel.setType(email.getString(RES_LEAD_DETAIL.email_type.name()));
                if (has(email, RES_LEAD_DETAIL.email_id.name()))
                    phoneEmailModel.setValue(email.getString(RES_LEAD_DETAIL.email_id.name()));
                phoneEmailModels.add(phoneEmailModel);
            }
        }
        return phoneEmailModels;
    }

    /**
     * address: {id, line1, line2, landmark, pin_code, localityid, locality, cityid, city, state}.
     */
    private static AddressModel parseAddress(JSONObject address) throws JSONException {
        // Reads only the keys below into a fresh model and is also used for the booking and
        // delivery addresses; landmark is not read here, which is why the constructor reads it
        // from the raw JSON.
        AddressModel addressModel = new AddressModel();
        if (has(address, RES_LEAD_DETAIL.id.name()))
            addressModel.setId(address.getInt(RES_LEAD_DETAIL.id.name()));
        if (has(address, RES_LEAD_DETAIL.line1.name()))
            addressModel.setAddressLine1(address.getString(RES_LEAD_DETAIL.line1.name()));
        if (has(address, RES_LEAD_DETAIL.line2.name()))
            addressModel.setAddressLine2(address.getString(RES_LEAD_DETAIL.line2.name()));
        if (has(address, RES_LEAD_DETAIL.pin_code.name()))
            addressModel.setPincode(address.getString(RES_LEAD_DETAIL.pin_code.name()));
        // localityid and cityid are read as ints, the other fields as strings, so pin_code keeps
        // any leading zeros.
        if (has(address, RES_LEAD_DETAIL.localityid.name()))
            addressModel.setLocalityID(address.getInt(RES_LEAD_DETAIL.localityid.name()));
        if (has(address, RES_LEAD_DETAIL.locality.name()))
            addressModel.setLocality(address.getString(RES_LEAD_DETAIL.locality.name()));
        if (has(address, RES_LEAD_DETAIL.cityid.name()))
            addressModel.setCityID(address.getInt(RES_LEAD_DETAIL.cityid.name()));
        if (has(address, RES_LEAD_DETAIL.city.name()))
            addressModel.setCity(address.getString(RES_LEAD_DETAIL.city.name()));
        if (has(address, RES_LEAD_DETAIL.state.name()))
            addressModel.setState(address.getString(RES_LEAD_DETAIL.state.name()));
        return addressModel;
    }

    private static ColorModel parseColor(JSONObject color) throws JSONException {
        // Reads only the id and the colour name; used for the interested colour, quotation colours
        // and the booking colour.
        ColorModel colorModel = new ColorModel();
        if (has(color, RES_LEAD_DETAIL.id.name()))
            colorModel.setId(color.getInt(RES_LEAD_DETAIL.id.name()));
        if (has(color, RES_LEAD_DETAIL.color.name()))
            colorModel.setColor(color.getString(RES_LEAD_DETAIL.color.name()));
        return colorModel;
    }

    /**
     * A variant: {id, variant, engine_type, product: {id, name, image, description,
     * segment: {id, type, description, icon}, brand: {id, name}}}.
     */
    private static ProductModel parseVariant(JSONObject variant) throws JSONException {
        // Used for interested variants, old_product, competiotion_product, the exchange vehicle
        // and quotation variants. When product is absent, only the variant-level id, name and
        // engine type are set, so model, brand and segment stay unset and carName falls back to
        // the variant name.
        ProductModel productModel = new ProductModel();
        if (has(variant, RES_LEAD_DETAIL.id.name()))
            productModel.setVariantID(variant.getInt(RES_LEAD_DETAIL.id.name()));
        if (has(variant, RES_LEAD_DETAIL.variant.name()))
            productModel.setVariantName(variant.getString(RES_LEAD_DETAIL.variant.name()));
        if (has(variant, RES_LEAD_DETAIL.engine_type.name()))
            productModel.setEngineType(variant.getString(RES_LEAD_DETAIL.engine_type.name()));
        if (has(variant, RES_LEAD_DETAIL.product.name())) {
            // Model, segment and brand live one level down under product; none of the reads below
            // runs when product is absent.
            JSONObject product = variant.getJSONObject(RES_LEAD_DETAIL.product.name());
            if (has(product, RES_LEAD_DETAIL.id.name()))
                productModel.setModelID(product.getInt(RES_LEAD_DETAIL.id.name()));
            if (has(product, RES_LEAD_DETAIL.name.name()))
                productModel.setModelName(product.getString(RES_LEAD_DETAIL.name.name()));
            if (has(product, RES_LEAD_DETAIL.image.name()))
                productModel.setModelImage(product.getString(RES_LEAD_DETAIL.image.name()));
            if (has(product, RES_LEAD_DETAIL.description.name()))
                productModel.setModelDescription(product.getString(RES_LEAD_DETAIL.description.name()));
            if (has(product, RES_LEAD_DETAIL.segment.name())) {
                JSONObject segment = product.getJSONObject(RES_LEAD_DETAIL.segment.name());
                if (has(segment, RES_LEAD_DETAIL.id.name()))
                    productModel.setSegmentID(segment.getInt(RES_LEAD_DETAIL.id.name()));
                // The segment's type key is stored as the segment name.
                if (has(segment, RES_LEAD_DETAIL.type.name()))
                    productModel.setSegmentName(segment.getString(RES_LEAD_DETAIL.type.name()));
                if (has(segment, RES_LEAD_DETAIL.description.name()))
                    productModel.setSegmentDescription(segment.getString(RES_LEAD_DETAIL.description.name()));
                if (has(segment, RES_LEAD_DETAIL.icon.name()))
                    productModel.setSegmentIcon(segment.getString(RES_LEAD_DETAIL.icon.name()));
            }
            if (has(product, RES_LEAD_DETAIL.brand.name())) {
                JSONObject brand = product.getJSONObject(RES_LEAD_DETAIL.brand.name());
                if (has(brand, RES_LEAD_DETAIL.id.name()))
                    productModel.setBrandID(brand.getInt(RES_LEAD_DETAIL.id.name()));
                if (has(brand, RES_LEAD_DETAIL.name.name()))
                    productModel.setBrandName(brand.getString(RES_LEAD_DETAIL.name.name()));
            }
        }
        return productModel;
    }

    private static ExchangeProductModel parseExchange(JSONObject exchange) throws JSONException {
        // Builds the exchange vehicle from the first exchange_product entry; each field is set
        // only when its key is present and non-null.
        ExchangeProductModel model = new ExchangeProductModel();
        if (has(exchange, RES_LEAD_DETAIL.id.name()))
            model.setId(exchange.getInt(RES_LEAD_DETAIL.id.name()));
        if (has(exchange, RES_LEAD_DETAIL.lead_id.name()))
            model.setLeadID(exchange.getInt(RES_LEAD_DETAIL.lead_id.name()));
        if (has(exchange, RES_LEAD_DETAIL.variant_id.name()))
            model.setVariantID(exchange.getInt(RES_LEAD_DETAIL.variant_id.name()));
        if (has(exchange, RES_LEAD_DETAIL.model_year.name()))
            model.setModelYear(exchange.getInt(RES_LEAD_DETAIL.model_year.name()));
        // milage and the three prices below are read with getLong, while model_year and tyre_life
        // use getInt.
        if (has(exchange, RES_LEAD_DETAIL.milage.name()))
            model.setMilage(exchange.getLong(RES_LEAD_DETAIL.milage.name()));
        if (has(exchange, RES_LEAD_DETAIL.tyre_life.name()))
            model.setTyreLife(exchange.getInt(RES_LEAD_DETAIL.tyre_life.name()));
        if (has(exchange, RES_LEAD_DETAIL.tyre_replacement.name()))
            model.setTyreReplacement(exchange.getString(RES_LEAD_DETAIL.tyre_replacement.name()));
        if (has(exchange, RES_LEAD_DETAIL.ownership.name()))
            model.setOwnership(exchange.getString(RES_LEAD_DETAIL.ownership.name()));
        if (has(exchange, RES_LEAD_DETAIL.registration_no.name()))
            model.setRegistrationNumber(exchange.getString(RES_LEAD_DETAIL.registration_no.name()));
        if (has(exchange, RES_LEAD_DETAIL.insurance_validity.name()))
            model.setInsuranceValidity(exchange.getString(RES_LEAD_DETAIL.insurance_validity.name()));
        if (has(exchange, RES_LEAD_DETAIL.expected_price.name()))
            model.setExpectedPrice(exchange.getLong(RES_LEAD_DETAIL.expected_price.name()));
        if (has(exchange, RES_LEAD_DETAIL.quoted_price.name()))
            model.setQuotedPrice(exchange.getLong(RES_LEAD_DETAIL.quoted_price.name()));
        if (has(exchange, RES_LEAD_DETAIL.purchase_price.name()))
            model.setPurchasePrice(exchange.getLong(RES_LEAD_DETAIL.purchase_price.name()));
        if (has(exchange, RES_LEAD_DETAIL.payment_mode.name()))
            model.setPaymentMode(exchange.getString(RES_LEAD_DETAIL.payment_mode.name()));
        if (has(exchange, RES_LEAD_DETAIL.color.name()))
            model.setColor(exchange.getString(RES_LEAD_DETAIL.color.name()));
        // Each image key is kept as the string the reply sends; nothing here loads or checks it.
        if (has(exchange, RES_LEAD_DETAIL.image_insurance.name()))
            model.setImageInsurance(exchange.getString(RES_LEAD_DETAIL.image_insurance.name()));
        if (has(exchange, RES_LEAD_DETAIL.image_rc_front.name()))
            model.setImageRcFront(exchange.getString(RES_LEAD_DETAIL.image_rc_front.name()));
        if (has(exchange, RES_LEAD_DETAIL.image_rc_back.name()))
            model.setImageRcBack(exchange.getString(RES_LEAD_DETAIL.image_rc_back.name()));
        if (has(exchange, RES_LEAD_DETAIL.image_car_front.name()))
            model.setImageCarFront(exchange.getString(RES_LEAD_DETAIL.image_car_front.name()));
        if (has(exchange, RES_LEAD_DETAIL.image_car_back.name()))
            model.setImageCarBack(exchange.getString(RES_LEAD_DETAIL.image_car_back.name()));
        if (has(exchange, RES_LEAD_DETAIL.image_car_left.name()))
            model.setImageCarLeft(exchange.getString(RES_LEAD_DETAIL.image_car_left.name()));
        if (has(exchange, RES_LEAD_DETAIL.image_car_right.name()))
            model.setImageCarRight(exchange.getString(RES_LEAD_DETAIL.image_car_right.name()));
        if (has(exchange, RES_LEAD_DETAIL.image_car_interior.name()))
            model.setImageCarInterior(exchange.getString(RES_LEAD_DETAIL.image_car_interior.name()));
        // The exchange's created_at and updated_at fill the model's created-on and updated-on
        // fields.
        if (has(exchange, RES_LEAD_DETAIL.created_at.name()))
            model.setCreatedOn(exchange.getString(RES_LEAD_DETAIL.created_at.name()));
        if (has(exchange, RES_LEAD_DETAIL.updated_at.name()))
            model.setUpdatedOn(exchange.getString(RES_LEAD_DETAIL.updated_at.name()));
        // The nested variant object becomes the exchange's ProductModel, while variant_id above is
        // stored on its own.
        if (has(exchange, RES_LEAD_DETAIL.variant.name()))
            model.setProductModel(parseVariant(exchange.getJSONObject(RES_LEAD_DETAIL.variant.name())));
        return model;
    }

    /**
     * workflow: {id, state, lead_id, owner, created_by, created_at, updated_at, lost_to,
     * lost_to_variant_id, lost_to_co_dealer_name, lost_remarks, closed_reason, lost_to_product,
     * action: [{id, action, action_type, due_date, comments, status, actor, creator, created_on,
     * updated_on}]}.
     */
    private static FollowupModel parseWorkflow(JSONObject workflow, int leadID) throws JSONException {
        // Builds one FollowupModel from the workflow object, with its actions as
        // FollowupWorkflowModel entries in reply order; the action list is always set, and is
        // empty when action is absent.
        FollowupModel followupModel = new FollowupModel();
        // The lead id comes from the caller, not from the workflow JSON, so it matches the listing
        // model's id.
        followupModel.setLeadId(leadID);
        // The workflow id fills both id and workflowId; it must be set before the action loop,
        // because each action copies getWorkflowId.
        if (has(workflow, RES_LEAD_DETAIL.id.name())) {
            followupModel.setId(workflow.getInt(RES_LEAD_DETAIL.id.name()));
            followupModel.setWorkflowId(workflow.getInt(RES_LEAD_DETAIL.id.name()));
        }
        if (has(workflow, RES_LEAD_DETAIL.state.name()))
            followupModel.setState(workflow.getString(RES_LEAD_DETAIL.state.name()));
        if (has(workflow, RES_LEAD_DETAIL.owner.name()))
            followupModel.setOwner(workflow.getInt(RES_LEAD_DETAIL.owner.name()));
        if (has(workflow, RES_LEAD_DETAIL.created_by.name()))
            followupModel.setCreatedBy(workflow.getInt(RES_LEAD_DETAIL.created_by.name()));
        if (has(workflow, RES_LEAD_DETAIL.created_at.name()))
            followupModel.setCreatedAt(workflow.getString(RES_LEAD_DETAIL.created_at.name()));
        if (has(workflow, RES_LEAD_DETAIL.updated_at.name()))
            followupModel.setUpdatedAt(workflow.getString(RES_LEAD_DETAIL.updated_at.name()));
        if (has(workflow, RES_LEAD_DETAIL.lost_to.name()))
            followupModel.setLostTo(workflow.getString(RES_LEAD_DETAIL.lost_to.name()));
        if (has(workflow, RES_LEAD_DETAIL.lost_to_variant_id.name()))
            followupModel.setLostToVariantID(workflow.getInt(RES_LEAD_DETAIL.lost_to_variant_id.name()));
        if (has(workflow, RES_LEAD_DETAIL.lost_to_co_dealer_name.name()))
            followupModel.setLostToCoDealerName(workflow.getString(RES_LEAD_DETAIL.lost_to_co_dealer_name.name()));
        if (has(workflow, RES_LEAD_DETAIL.lost_remarks.name()))
            followupModel.setLostRemarks(workflow.getString(RES_LEAD_DETAIL.lost_remarks.name()));
        if (has(workflow, RES_LEAD_DETAIL.closed_reason.name()))
            followupModel.setClosedReason(workflow.getString(RES_LEAD_DETAIL.closed_reason.name()));
        // lost_to_product is read as a plain string name, not as a nested variant.
        if (has(workflow, RES_LEAD_DETAIL.lost_to_product.name()))
            followupModel.setLostToProductName(workflow.getString(RES_LEAD_DETAIL.lost_to_product.name()));

        ArrayList<FollowupWorkflowModel> actions = new ArrayList<>();
        if (has(workflow, RES_LEAD_DETAIL.action.name())) {
            JSONArray actionArray = workflow.getJSONArray(RES_LEAD_DETAIL.action.name());
            for (int i = 0; i < actionArray.length(); i++) {
                JSONObject action = actionArray.getJSONObject(i);
                FollowupWorkflowModel workflowModel = new FollowupWorkflowModel();
                // Ties each action back to the workflow by copying the id read above.
                workflowModel.setWorkflowId(followupModel.getWorkflowId());
                if (has(action, RES_LEAD_DETAIL.id.name()))
                    workflowModel.setId(action.getInt(RES_LEAD_DETAIL.id.name()));
                if (has(action, RES_LEAD_DETAIL.action.name()))
                    workflowModel.setAction(action.getString(RES_LEAD_DETAIL.action.name()));
                if (has(action, RES_LEAD_DETAIL.action_type.name()))
                    workflowModel.setAction_type(action.getString(RES_LEAD_DETAIL.action_type.name()));
                if (has(action, RES_LEAD_DETAIL.due_date.name()))
                    workflowModel.setDue_date(action.getString(RES_LEAD_DETAIL.due_date.name()));
                if (has(action, RES_LEAD_DETAIL.comments.name()))
                    workflowModel.setComments(action.getString(RES_LEAD_DETAIL.comments.name()));
                if (has(action, RES_LEAD_DETAIL.status.name()))
                    workflowModel.setStatus(action.getInt(RES_LEAD_DETAIL.status.name()));
                if (has(action, RES_LEAD_DETAIL.actor.name()))
                    workflowModel.setActor(action.getInt(RES_LEAD_DETAIL.actor.name()));
                if (has(action, RES_LEAD_DETAIL.creator.name()))
                    workflowModel.setCreator(action.getInt(RES_LEAD_DETAIL.creator.name()));
                if (has(action, RES_LEAD_DETAIL.created_on.name()))
                    workflowModel.setCreatedOn(action.getString(RES_LEAD_DETAIL.created_on.name()));
                if (has(action, RES_LEAD_DETAIL.updated_on.name()))
                    workflowModel.setUpdatedOn(action.getString(RES_LEAD_DETAIL.updated_on.name()));
                actions.add(workflowModel);
            }
        }
        followupModel.setWorkflow(actions);
        return followupModel;
    }

    /**
     * A quotation: {id, name (the quotation type, e.g. "booking"), variant_id, color_id, remark,
     * created_at, variant: {variant, product: {name}}, color: {color}, quotation_fields: [...]}.
     */
    private static QuotationMasterModel parseQuotation(JSONObject quotation) throws JSONException {
        // Reads one quotation with its line items. The nested variant is reduced to its model and
        // variant names and the nested colour to its name, so only variant_id and color_id keep
        // ids.
        QuotationMasterModel quotationMasterModel = new QuotationMasterModel();
        if (has(quotation, RES_LEAD_DETAIL.name.name()))
            quotationMasterModel.setName(quotation.getString(RES_LEAD_DETAIL.name.name()));
        if (has(quotation, RES_LEAD_DETAIL.variant_id.name()))
            quotationMasterModel.setVariantID(quotation.getInt(RES_LEAD_DETAIL.variant_id.name()));
        if (has(quotation, RES_LEAD_DETAIL.color_id.name()))
            quotationMasterModel.setColorID(quotation.getInt(RES_LEAD_DETAIL.color_id.name()));
        if (has(quotation, RES_LEAD_DETAIL.remark.name()))
            quotationMasterModel.setRemark(quotation.getString(RES_LEAD_DETAIL.remark.name()));
        if (has(quotation, RES_LEAD_DETAIL.created_at.name()))
            quotationMasterModel.setCreatedAt(quotation.getString(RES_LEAD_DETAIL.created_at.name()));
        // Only the names survive from the nested variant; its ids, image and brand are parsed and
        // dropped.
        if (has(quotation, RES_LEAD_DETAIL.variant.name())) {
            ProductModel productModel = parseVariant(quotation.getJSONObject(RES_LEAD_DETAIL.variant.name()));
            // The model name goes into the booking model field and the variant name into the
            // booking variant field.
            quotationMasterModel.setBookingModel(productModel.getModelName());
            quotationMasterModel.setBookingvariant(productModel.getVariantName());
        }
        if (has(quotation, RES_LEAD_DETAIL.color.name()))
            quotationMasterModel.setBookingColor(parseColor(quotation.getJSONObject(RES_LEAD_DETAIL.color.name())).getColor());

        // Always set, and empty when quotation_fields is absent.
        ArrayList<QuotationsModel> quotationsModels = new ArrayList<>();
        if (has(quotation, RES_LEAD_DETAIL.quotation_fields.name())) {
            JSONArray fields = quotation.getJSONArray(RES_LEAD_DETAIL.quotation_fields.name());
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.getJSONObject(i);
                QuotationsModel quotationsModel = new QuotationsModel();
                if (has(field, RES_LEAD_DETAIL.description.name()))
                    quotationsModel.setDescription(field.getString(RES_LEAD_DETAIL.description.name()));
                if (has(field, RES_LEAD_DETAIL.priceorscheme_type.name()))
                    quotationsModel.setPriceOrSchemeType(field.getString(RES_LEAD_DETAIL.priceorscheme_type.name()));
                if (has(field, RES_LEAD_DETAIL.priceorscheme_id.name()))
                    quotationsModel.setPriceOrSchemeID(field.getString(RES_LEAD_DETAIL.priceorscheme_id.name()));
                // Amount, discount, price, scheme cost and scheme MRP are all read as longs.
                if (has(field, RES_LEAD_DETAIL.amount.name()))
                    quotationsModel.setAmount(field.getLong(RES_LEAD_DETAIL.amount.name()));
                if (has(field, RES_LEAD_DETAIL.discount.name()))
                    quotationsModel.setDiscount(field.getLong(RES_LEAD_DETAIL.discount.name()));
                if (has(field, RES_LEAD_DETAIL.price.name()))
                    quotationsModel.setPrice(field.getLong(RES_LEAD_DETAIL.price.name()));
                if (has(field, RES_LEAD_DETAIL.scheme_cost.name()))
                    quotationsModel.setSchemeCost(field.getLong(RES_LEAD_DETAIL.scheme_cost.name()));
                if (has(field, RES_LEAD_DETAIL.scheme_mrp.name()))
                    quotationsModel.setSchemeMRP(field.getLong(RES_LEAD_DETAIL.scheme_mrp.name()));
                // free_flag and scheme_type are sent as "1"/"0" when the quotation is created.
                if (has(field, RES_LEAD_DETAIL.free_flag.name()))
                    quotationsModel.setFree(field.getInt(RES_LEAD_DETAIL.free_flag.name()) == 1);
                // As with free_flag, only the value 1 marks the scheme as upfront; 0 or any other
                // number gives false.
                if (has(field, RES_LEAD_DETAIL.scheme_type.name()))
                    quotationsModel.setUpfront(field.getInt(RES_LEAD_DETAIL.scheme_type.name()) == 1);
                if (has(field, RES_LEAD_DETAIL.created_at.name()))
                    quotationsModel.setCreatedAt(field.getString(RES_LEAD_DETAIL.created_at.name()));
                quotationsModels.add(quotationsModel);
            }
        }
        quotationMasterModel.setQuotationsModelArrayList(quotationsModels);
        return quotationMasterModel;
    }

    /**
     * Shared by booking and delivery; always returns a list, empty when documents is absent, with
     * the document type and file name of each entry in reply order.
     */
    private static ArrayList<DocumentsModel> parseDocuments(JSONObject owner) throws JSONException {
        ArrayList<DocumentsModel> documentsModels = new ArrayList<>();
        if (has(owner, RES_LEAD_DETAIL.documents.name())) {
            JSONArray documents = owner.getJSONArray(RES_LEAD_DETAIL.documents.name());
            for (int i = 0; i < documents.length(); i++) {
                JSONObject document = documents.getJSONObject(i);
                DocumentsModel documentsModel = new DocumentsModel();
                if (has(document, RES_LEAD_DETAIL.document_type.name()))
                    documentsModel.setDocumentType(document.getString(RES_LEAD_DETAIL.document_type.name()));
                if (has(document, RES_LEAD_DETAIL.file_name.name()))
                    documentsModel.setFileName(document.getString(RES_LEAD_DETAIL.file_name.name()));
                documentsModels.add(documentsModel);
            }
        }
        return documentsModels;
    }

    /**
     * booking: {id, lead_id, salutation, first_name, last_name, locality_id, addressid, profession,
     * purchase_mode, vehicle_color, finance_type, purchase_value, bank_id, bank: {name}, other_bank,
     * dsa_name, dsa_mobile, exchange_type, expected_delivery, amount_collected, booking_date,
     * disbursal_amount, payout_percentage, disbursal_amount_status, document_value,
     * document_value_type, created_at, updated_at, address, phone_numbers, emails, color,
     * documents, booking_reasons: [{reason_type, reason, other_reason, exchange_better_value}]}.
     */
    private static BookingMasterModel parseBooking(JSONObject booking) throws JSONException {
        // purchase_value and amount_collected are read as doubles, while disbursal_amount and
        // payout_percentage stay strings. Address, colour, phones, e-mails and documents reuse the
        // shared parsers, and the phone, document and reason lists are always set, empty when
        // their keys are absent.
        BookingMasterModel model = new BookingMasterModel();
        if (has(booking, RES_LEAD_DETAIL.id.name()))
            model.setId(booking.getInt(RES_LEAD_DETAIL.id.name()));
        if (has(booking, RES_LEAD_DETAIL.lead_id.name()))
            model.setLeadID(booking.getInt(RES_LEAD_DETAIL.lead_id.name()));
        if (has(booking, RES_LEAD_DETAIL.salutation.name()))
            model.setSalutation(booking.getString(RES_LEAD_DETAIL.salutation.name()));
        if (has(booking, RES_LEAD_DETAIL.first_name.name()))
            model.setFirstName(booking.getString(RES_LEAD_DETAIL.first_name.name()));
        if (has(booking, RES_LEAD_DETAIL.last_name.name()))
            model.setLastName(booking.getString(RES_LEAD_DETAIL.last_name.name()));
        if (has(booking, RES_LEAD_DETAIL.locality_id.name()))
            model.setLocalityID(booking.getInt(RES_LEAD_DETAIL.locality_id.name()));
        if (has(booking, RES_LEAD_DETAIL.addressid.name()))
            model.setAddressID(booking.getInt(RES_LEAD_DETAIL.addressid.name()));
        if (has(booking, RES_LEAD_DETAIL.profession.name()))
            model.setProfession(booking.getString(RES_LEAD_DETAIL.profession.name()));
        if (has(booking, RES_LEAD_DETAIL.purchase_mode.name()))
            model.setPurchaseMode(booking.getString(RES_LEAD_DETAIL.purchase_mode.name()));
        // vehicle_color is read as a colour id; the colour object below is parsed separately into
        // a ColorModel.
        if (has(booking, RES_LEAD_DETAIL.vehicle_color.name()))
            model.setVehicleColorID(booking.getInt(RES_LEAD_DETAIL.vehicle_color.name()));
        if (has(booking, RES_LEAD_DETAIL.finance_type.name()))
            model.setFinanceType(booking.getString(RES_LEAD_DETAIL.finance_type.name()));
        if (has(booking, RES_LEAD_DETAIL.purchase_value.name()))
            model.setPurchaseValue(booking.getDouble(RES_LEAD_DETAIL.purchase_value.name()));
        if (has(booking, RES_LEAD_DETAIL.bank_id.name()))
            model.setBankID(booking.getInt(RES_LEAD_DETAIL.bank_id.name()));
        // The BankModel carries only the bank name; the bank id sits on the booking itself, from
        // bank_id.
        if (has(booking, RES_LEAD_DETAIL.bank.name())) {
            JSONObject bank = booking.getJSONObject(RES_LEAD_DETAIL.bank.name());
            BankModel bankModel = new BankModel();
            if (has(bank, RES_LEAD_DETAIL.name.name()))
                bankModel.setName(bank.getString(RES_LEAD_DETAIL.name.name()));
            model.setBankModel(bankModel);
        }
        if (has(booking, RES_LEAD_DETAIL.other_bank.name()))
            model.setOtherBank(booking.getString(RES_LEAD_DETAIL.other_bank.name()));
        if (has(booking, RES_LEAD_DETAIL.dsa_name.name()))
            model.setDsaName(booking.getString(RES_LEAD_DETAIL.dsa_name.name()));
        if (has(booking, RES_LEAD_DETAIL.dsa_mobile.name()))
            model.setDsaMobile(booking.getString(RES_LEAD_DETAIL.dsa_mobile.name()));
        if (has(booking, RES_LEAD_DETAIL.exchange_type.name()))
            model.setExchangeType(booking.getString(RES_LEAD_DETAIL.exchange_type.name()));
        if (has(booking, RES_LEAD_DETAIL.expected_delivery.name()))
            model.setExpectedDelivery(booking.getString(RES_LEAD_DETAIL.expected_delivery.name()));
        if (has(booking, RES_LEAD_DETAIL.amount_collected.name()))
            model.setAmountCollected(booking.getDouble(RES_LEAD_DETAIL.amount_collected.name()));
        if (has(booking, RES_LEAD_DETAIL.booking_date.name()))
            model.setBookingDate(booking.getString(RES_LEAD_DETAIL.booking_date.name()));
        if (has(booking, RES_LEAD_DETAIL.disbursal_amount.name()))
            model.setDisbursalAmount(booking.getString(RES_LEAD_DETAIL.disbursal_amount.name()));
        if (has(booking, RES_LEAD_DETAIL.payout_percentage.name()))
            model.setPayoutPercentage(booking.getString(RES_LEAD_DETAIL.payout_percentage.name()));
        if (has(booking, RES_LEAD_DETAIL.disbursal_amount_status.name()))
            model.setDisbursalAmountStatus(booking.getString(RES_LEAD_DETAIL.disbursal_amount_status.name()));
        if (has(booking, RES_LEAD_DETAIL.document_value.name()))
            model.setDocumentValue(booking.getString(RES_LEAD_DETAIL.document_value.name()));
        if (has(booking, RES_LEAD_DETAIL.document_value_type.name()))
            model.setDocumentValueType(booking.getString(RES_LEAD_DETAIL.document_value_type.name()));
        if (has(booking, RES_LEAD_DETAIL.created_at.name()))
            model.setCreatedAt(booking.getString(RES_LEAD_DETAIL.created_at.name()));
        if (has(booking, RES_LEAD_DETAIL.updated_at.name()))
            model.setUpdatedAt(booking.getString(RES_LEAD_DETAIL.updated_at.name()));
        if (has(booking, RES_LEAD_DETAIL.address.name()))
            model.setAddressModel(parseAddress(booking.getJSONObject(RES_LEAD_DETAIL.address.name())));
        // These are the phones and e-mails inside the booking object, not the lead's top-level
        // ones.
        model.setPhoneEmailModelArrayList(parsePhoneEmails(booking));
        if (has(booking, RES_LEAD_DETAIL.color.name()))
            model.setColorModel(parseColor(booking.getJSONObject(RES_LEAD_DETAIL.color.name())));
        model.setDocumentsModelArrayList(parseDocuments(booking));

        // The booking's own booking_reasons become FinanceReasonModel entries, unlike the
        // top-level booking_reasons, which parseLead turns into a set of BookingReasonModel
        // entries.
        ArrayList<FinanceReasonModel> financeReasonModels = new ArrayList<>();
        if (has(booking, RES_LEAD_DETAIL.booking_reasons.name())) {
            JSONArray reasons = booking.getJSONArray(RES_LEAD_DETAIL.booking_reasons.name());
            for (int i = 0; i < reasons.length(); i++) {
                JSONObject reasonJson = reasons.getJSONObject(i);
                FinanceReasonModel financeReasonModel = new FinanceReasonModel();
                if (has(reasonJson, RES_LEAD_DETAIL.reason_type.name()))
                    financeReasonModel.setReasonType(reasonJson.getString(RES_LEAD_DETAIL.reason_type.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.reason.name()))
                    financeReasonModel.setReason(reasonJson.getString(RES_LEAD_DETAIL.reason.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.other_reason.name()))
                    financeReasonModel.setOtherReason(reasonJson.getString(RES_LEAD_DETAIL.other_reason.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.exchange_better_value.name()))
                    financeReasonModel.setExchangeBetterValue(reasonJson.getString(RES_LEAD_DETAIL.exchange_better_value.name()));
                financeReasonModels.add(financeReasonModel);
            }
        }
        model.setFinanceReasonModels(financeReasonModels);
        return model;
    }

    /**
     * delivery: {id, lead_id, chasis_number, salutation, first_name, last_name, locality_id,
     * addressid, profession, amount_financed, paid_at_delivery, send_thank_you_note, exchange_type,
     * insurance_expiration_date, insurance_company, insurance_inhouse_type, insurance_photo_url,
     * extended_warranty, extended_warranty_year, accessories_sold, accessories_sold_amount, rsa,
     * car_sold, address_type, reference_taken, another_reference, pending_commitment,
     * discount_permitted_by, delivery_remarks, delivery_date, customer_pic_with_car,
     * document_value, document_value_type, created_on, updated_on, address, phone_numbers, emails,
     * documents, delivery_reasons: [{reason_type, reason, other_reason, management_approval_name}]}.
     */
    private static DeliveryMasterModel parseDelivery(JSONObject delivery) throws JSONException {
        // amount_financed and paid_at_delivery are read as doubles, the extended warranty,
        // accessories_sold and rsa values as ints, and the warranty year and accessories amount as
        // strings. Address, phones, e-mails and documents reuse the shared parsers; no colour is
        // read for a delivery.
        DeliveryMasterModel model = new DeliveryMasterModel();
        if (has(delivery, RES_LEAD_DETAIL.id.name()))
            model.setId(delivery.getInt(RES_LEAD_DETAIL.id.name()));
        if (has(delivery, RES_LEAD_DETAIL.lead_id.name()))
            model.setLeadID(delivery.getInt(RES_LEAD_DETAIL.lead_id.name()));
        if (has(delivery, RES_LEAD_DETAIL.chasis_number.name()))
            model.setChasisNumber(delivery.getString(RES_LEAD_DETAIL.chasis_number.name()));
        if (has(delivery, RES_LEAD_DETAIL.salutation.name()))
            model.setSalutation(delivery.getString(RES_LEAD_DETAIL.salutation.name()));
        if (has(delivery, RES_LEAD_DETAIL.first_name.name()))
            model.setFirstName(delivery.getString(RES_LEAD_DETAIL.first_name.name()));
        if (has(delivery, RES_LEAD_DETAIL.last_name.name()))
            model.setLastName(delivery.getString(RES_LEAD_DETAIL.last_name.name()));
        if (has(delivery, RES_LEAD_DETAIL.locality_id.name()))
            model.setLocalityID(delivery.getInt(RES_LEAD_DETAIL.locality_id.name()));
        if (has(delivery, RES_LEAD_DETAIL.addressid.name()))
            model.setAddressID(delivery.getInt(RES_LEAD_DETAIL.addressid.name()));
        if (has(delivery, RES_LEAD_DETAIL.profession.name()))
            model.setProfession(delivery.getString(RES_LEAD_DETAIL.profession.name()));
        if (has(delivery, RES_LEAD_DETAIL.amount_financed.name()))
            model.setAmountFinanced(delivery.getDouble(RES_LEAD_DETAIL.amount_financed.name()));
        if (has(delivery, RES_LEAD_DETAIL.paid_at_delivery.name()))
            model.setPaidAtDelivery(delivery.getDouble(RES_LEAD_DETAIL.paid_at_delivery.name()));
        // Only the value 1 becomes true; 0 or any other number gives false.
        if (has(delivery, RES_LEAD_DETAIL.send_thank_you_note.name()))
            model.setSendThankYouNote(delivery.getInt(RES_LEAD_DETAIL.send_thank_you_note.name()) == 1);
        if (has(delivery, RES_LEAD_DETAIL.exchange_type.name()))
            model.setExchangeType(delivery.getString(RES_LEAD_DETAIL.exchange_type.name()));
        if (has(delivery, RES_LEAD_DETAIL.insurance_expiration_date.name()))
            model.setInsuranceExpirationDate(delivery.getString(RES_LEAD_DETAIL.insurance_expiration_date.name()));
        if (has(delivery, RES_LEAD_DETAIL.insurance_company.name()))
            model.setInsuranceCompany(delivery.getString(RES_LEAD_DETAIL.insurance_company.name()));
        if (has(delivery, RES_LEAD_DETAIL.insurance_inhouse_type.name()))
            model.setInsuranceInhouseType(delivery.getString(RES_LEAD_DETAIL.insurance_inhouse_type.name()));
        // insurance_photo_url is stored as the insurance picture.
        if (has(delivery, RES_LEAD_DETAIL.insurance_photo_url.name()))
            model.setInsurancePic(delivery.getString(RES_LEAD_DETAIL.insurance_photo_url.name()));
        if (has(delivery, RES_LEAD_DETAIL.extended_warranty.name()))
            model.setExtendedWarrantyType(delivery.getInt(RES_LEAD_DETAIL.extended_warranty.name()));
        if (has(delivery, RES_LEAD_DETAIL.extended_warranty_year.name()))
            model.setExtendedWarrantyNoYears(delivery.getString(RES_LEAD_DETAIL.extended_warranty_year.name()));
        if (has(delivery, RES_LEAD_DETAIL.accessories_sold.name()))
            model.setAccessoriesSoldValue(delivery.getInt(RES_LEAD_DETAIL.accessories_sold.name()));
        if (has(delivery, RES_LEAD_DETAIL.accessories_sold_amount.name()))
            model.setAccessoriesSoldAmount(delivery.getString(RES_LEAD_DETAIL.accessories_sold_amount.name()));
        if (has(delivery, RES_LEAD_DETAIL.rsa.name()))
            model.setRsaSoldValue(delivery.getInt(RES_LEAD_DETAIL.rsa.name()));
        if (has(delivery, RES_LEAD_DETAIL.car_sold.name()))
            model.setCarSoldType(delivery.getString(RES_LEAD_DETAIL.car_sold.name()));
        if (has(delivery, RES_LEAD_DETAIL.address_type.name()))
            model.setAddressType(delivery.getString(RES_LEAD_DETAIL.address_type.name()));
        if (has(delivery, RES_LEAD_DETAIL.reference_taken.name()))
            model.setReferenceTaken(delivery.getString(RES_LEAD_DETAIL.reference_taken.name()));
        if (has(delivery, RES_LEAD_DETAIL.another_reference.name()))
            model.setAddAnotherReference(delivery.getString(RES_LEAD_DETAIL.another_reference.name()));
        if (has(delivery, RES_LEAD_DETAIL.pending_commitment.name()))
            model.setPendingCommitment(delivery.getString(RES_LEAD_DETAIL.pending_commitment.name()));
        if (has(delivery, RES_LEAD_DETAIL.discount_permitted_by.name()))
            model.setDiscountPemittedBy(delivery.getString(RES_LEAD_DETAIL.discount_permitted_by.name()));
        if (has(delivery, RES_LEAD_DETAIL.delivery_remarks.name()))
            model.setDeliveryRemarks(delivery.getString(RES_LEAD_DETAIL.delivery_remarks.name()));
        if (has(delivery, RES_LEAD_DETAIL.delivery_date.name()))
            model.setDeliveryDate(delivery.getString(RES_LEAD_DETAIL.delivery_date.name()));
        if (has(delivery, RES_LEAD_DETAIL.customer_pic_with_car.name()))
            model.setCustomerPicWithCar(delivery.getString(RES_LEAD_DETAIL.customer_pic_with_car.name()));
        if (has(delivery, RES_LEAD_DETAIL.document_value.name()))
            model.setDocumentValue(delivery.getString(RES_LEAD_DETAIL.document_value.name()));
        if (has(delivery, RES_LEAD_DETAIL.document_value_type.name()))
            model.setDocumentValueType(delivery.getString(RES_LEAD_DETAIL.document_value_type.name()));
        if (has(delivery, RES_LEAD_DETAIL.created_on.name()))
            model.setCreatedOn(delivery.getString(RES_LEAD_DETAIL.created_on.name()));
        if (has(delivery, RES_LEAD_DETAIL.updated_on.name()))
            model.setUpdatedOn(delivery.getString(RES_LEAD_DETAIL.updated_on.name()));
        if (has(delivery, RES_LEAD_DETAIL.address.name()))
            model.setAddressModel(parseAddress(delivery.getJSONObject(RES_LEAD_DETAIL.address.name())));
        // These are the phones and e-mails inside the delivery object; this list and the document
        // list are always set, even when empty.
        model.setPhoneEmailModelArrayList(parsePhoneEmails(delivery));
        model.setDocumentsModelArrayList(parseDocuments(delivery));

        // Always set, and empty when delivery_reasons is absent; each reason may also name a
        // management approver.
        ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModels = new ArrayList<>();
        if (has(delivery, RES_LEAD_DETAIL.delivery_reasons.name())) {
            JSONArray reasons = delivery.getJSONArray(RES_LEAD_DETAIL.delivery_reasons.name());
            for (int i = 0; i < reasons.length(); i++) {
                JSONObject reasonJson = reasons.getJSONObject(i);
                DeliveryFinanceReasonModel reasonModel = new DeliveryFinanceReasonModel();
                if (has(reasonJson, RES_LEAD_DETAIL.reason_type.name()))
                    reasonModel.setReasonType(reasonJson.getString(RES_LEAD_DETAIL.reason_type.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.reason.name()))
                    reasonModel.setReason(reasonJson.getString(RES_LEAD_DETAIL.reason.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.other_reason.name()))
                    reasonModel.setOtherReason(reasonJson.getString(RES_LEAD_DETAIL.other_reason.name()));
                if (has(reasonJson, RES_LEAD_DETAIL.management_approval_name.name()))
                    reasonModel.setManagementApprovalName(reasonJson.getString(RES_LEAD_DETAIL.management_approval_name.name()));
                deliveryFinanceReasonModels.add(reasonModel);
            }
        }
        model.setDeliveryFinanceReasonModels(deliveryFinanceReasonModels);
        return model;
    }

    /**
     * brokerage item: {id, broker_name, broker_mobile, broker_city, broker_amount}.
     */
    private static BrokerageModel parseBrokerage(JSONObject brokerage) throws JSONException {
        // broker_amount is read as a double; the name, mobile and city are strings.
        BrokerageModel model = new BrokerageModel();
        if (has(brokerage, RES_LEAD_DETAIL.id.name()))
            model.setId(brokerage.getInt(RES_LEAD_DETAIL.id.name()));
        if (has(brokerage, RES_LEAD_DETAIL.broker_name.name()))
            model.setName(brokerage.getString(RES_LEAD_DETAIL.broker_name.name()));
        if (has(brokerage, RES_LEAD_DETAIL.broker_mobile.name()))
            model.setMobile(brokerage.getString(RES_LEAD_DETAIL.broker_mobile.name()));
        if (has(brokerage, RES_LEAD_DETAIL.broker_city.name()))
            model.setCity(brokerage.getString(RES_LEAD_DETAIL.broker_city.name()));
        if (has(brokerage, RES_LEAD_DETAIL.broker_amount.name()))
            model.setAmount(brokerage.getDouble(RES_LEAD_DETAIL.broker_amount.name()));
        return model;
    }

    public LeadListingModel getLeadListingModel() {
        return leadListingModel;
    }

    /**
     * Replaces the listing model without touching addressModel, productModelArrayList or the other
     * values mirrored into it, so the two holders can then disagree.
     */
    public void setLeadListingModel(LeadListingModel leadListingModel) {
        this.leadListingModel = leadListingModel;
    }

    public LeadModel getLeadModel() {
        return leadModel;
    }

    public void setLeadModel(LeadModel leadModel) {
        this.leadModel = leadModel;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    /**
     * Never null after the JSON constructor; null after the no-argument one.
     */
    public ArrayList<PhoneEmailModel> getPhoneEmailModelArrayList() {
        return phoneEmailModelArrayList;
    }

    /**
     * Index 0 is the primary variant when the reply named one that is present in the list.
     */
    public ArrayList<ProductModel> getProductModelArrayList() {
        return productModelArrayList;
    }

    public ExchangeProductModel getExchangeProductModel() {
        return exchangeProductModel;
    }

    public ProductModel getExistingProductModel() {
        return existingProductModel;
    }

    /**
     * At most one element; null when the reply had no workflow.
     */
    public ArrayList<FollowupModel> getFollowupModels() {
        return followupModels;
    }

    public FollowupModel getTestDriveModel() {
        return testDriveModel;
    }

    public void setTestDriveModel(FollowupModel testDriveModel) {
        this.testDriveModel = testDriveModel;
    }

    /**
     * Null when the reply had no quotations key.
     */
    public ArrayList<QuotationMasterModel> getQuotationMasterModelArrayList() {
        return quotationMasterModelArrayList;
    }

    public BookingMasterModel getBookingMasterModel() {
        return bookingMasterModel;
    }

    public DeliveryMasterModel getDeliveryMasterModel() {
        return deliveryMasterModel;
    }

    public DiscountApprovalModel getDiscountApprovalModel() {
        return discountApprovalModel;
    }

    public void setDiscountApprovalModel(DiscountApprovalModel discountApprovalModel) {
        this.discountApprovalModel = discountApprovalModel;
    }

    public DiscountCapModel getDiscountCapModel() {
        return discountCapModel;
    }

    public void setDiscountCapModel(DiscountCapModel discountCapModel) {
        this.discountCapModel = discountCapModel;
    }

    public ArrayList<ReceiptReason> getReceiptReasonArrayList() {
        return receiptReasonArrayList;
    }

    public void setReceiptReasonArrayList(ArrayList<ReceiptReason> receiptReasonArrayList) {
        this.receiptReasonArrayList = receiptReasonArrayList;
    }

    public ArrayList<CallRecordingModel> getCallRecordingArrayList() {
        return callRecordingArrayList;
    }

    public void setCallRecordingArrayList(ArrayList<CallRecordingModel> callRecordingArrayList) {
        this.callRecordingArrayList = callRecordingArrayList;
    }

    /**
     * Null when the reply had no brokerage key.
     */
    public ArrayList<BrokerageModel> getBrokerageModel() {
        return brokerageModel;
    }

    /**
     * Changes only this holder's reference id; the listing model's reference id, read from
     * reference.id, is left as it is.
     */
    public void setReferenceLeadID(String referenceLeadID) {
        this.referenceLeadID = referenceLeadID;
    }
}
