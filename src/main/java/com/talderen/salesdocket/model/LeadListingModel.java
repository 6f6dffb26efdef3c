/*
 * Holds one lead as a flat mutable bean. It covers customer contact and address text, lead state
 * and status, names of linked staff, booking, delivery and loss details, and nested objects and
 * collections of other model types. Each setter assigns its argument as is and each getter returns
 * the stored value or reference, so no field is computed from another and no setter validates its
 * input. The UI-style flags isSelected and followUpButtonEnableDisable live in the same object as
 * the record data, so they are copied, serialised and shared along with it.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class
 * structure, and any field change breaks reading streams written before it. Serialising succeeds
 * only if every non-null nested object, list element and the Set implementation the caller
 * supplied are serializable as well.
 */
public class LeadListingModel implements Serializable {

    /**
     * Selection flag that defaults to false until setSelected(true) is called. The field shares
     * its name with the isSelected() method, which Java allows because fields and methods have
     * separate namespaces, and bean tooling sees a boolean property called selected.
     */
    private boolean isSelected;

    /**
     * Unset int fields read as 0, so a lead whose id was never assigned reports getId() == 0, and
     * callers cannot tell that apart from a real 0.
     */
    private int id;
    private int organizationID;
    private String leadStatus;
    private int primaryVariantId;
    private String firstName;
    private String lastName;
    /**
     * Defaults to false. Its accessor uses the is prefix, so bean introspection treats it as a
     * boolean property named followUpButtonEnableDisable.
     */
    private boolean followUpButtonEnableDisable;

    /**
     * These accessors sit between field groups. Member order has no effect on behaviour here
     * because no field has an initialiser.
     */
    public boolean isFollowUpButtonEnableDisable() {
        return followUpButtonEnableDisable;
    }

    public void setFollowUpButtonEnableDisable(boolean followUpButtonEnableDisable) {
        this.followUpButtonEnableDisable = followUpButtonEnableDisable;
    }

    /**
     * emailType and email are separate fields, as are phoneType and phoneNumber. Setting a new
     * address or number leaves the type field as it was.
     */
    private String emailType;
    private String email;
    private String phoneNumber;
    private String phoneType;
    private String salutation;
    private String organisationName;
    private String gender;
    /**
     * addressID is stored apart from the address text fields below. Replacing the text does not
     * reset the id, and setting the id does not load any text.
     */
    private int addressID;
    private String createdOn;

    private String addressLine1;
    private String addressLine2;
    private String landmark;
    private int localityID;
    /**
     * Kept as a String, so leading zeros survive, which an int would drop: "011000" stays six
     * characters instead of becoming 11000.
     */
    private String pincode;

    private String corporateName;
    /**
     * Dates here are unparsed strings, so any text is accepted and no calendar check takes place.
     */
    private String dob;
    private String anniversary;

    private String leadSource;
    private String purchaseMode;
    private String customerType;

    private String profession;
    private int creatorId;
    private int assignedId;
    private int createdBy;

    /**
     * These yes/no-style values are ints rather than booleans, and each setter accepts any int.
     * Nothing here limits them to 0 and 1, so readers should not assume a range.
     */
    private int isExchange;
    private int isTestDriveGiven;
    private int isExistingVehicle;
    /**
     * A separate field from leadStatus. getLeadState and getLeadStatus are not aliases, and
     * setting one leaves the other unchanged.
     */
    private String leadState;
    private int userType;

    private int isReactivated;
    /**
     * Plain int with no range check, so the value stored is exactly what the caller passed.
     */
    private int duplicateLeadInOutlet;
    private String updatedOn;
    private String workflowUpdateDate;
    /**
     * Null until setLeadLostReasons runs. The getter hands back this same list object, so edits
     * through it change the lead.
     */
    private ArrayList<LostReasonModel> leadLostReasons;


    /**
     * The nested consultant object and the flat sc and sm name strings below are stored
     * independently. Setting the object does not fill the name fields, and the name fields do not
     * create the object.
     */
    private SalesCounsultantModel salesCounsultantModel;

    private String dmsId;
    private String sclastName;
    private String scfirstName;
    private String scassignedlastName;
    private String scassignedfirstName;
    private String smfirstName;
    private String smlastName;
    private String dprSMfirstName;
    private String dprSMlastName;
    private String lpaValidatorName;
    private String leadLostApproverSentFrom;
    private String leadLostApproverSentTo;

    private String referenceFirstName;
    private String referenceLastName;
    private String referenceSalutation;
    /**
     * Held as a String while id is an int, so matching it against another lead's getId() needs a
     * conversion. Integer.parseInt, for example, throws NumberFormatException on non-numeric text.
     */
    private String referenceLeadID;

    private String lostReason;
    private String closedReason;

    private String sourceOfInformation;
    /**
     * The field name starts with a capital letter, unlike its neighbours. Its setter therefore
     * assigns without this, because the lower-case parameter name does not shadow it, and bean
     * introspection names the property otherSourceOfInformation from the accessor names.
     */
    private String OtherSourceOfInformation;

    /**
     * followupDateAndTime and followupDateTime are two distinct fields with their own accessors.
     * Writing one never changes the other.
     */
    private String followupDateAndTime;
    private String followupType;
    private String followupDateTime;
    private ExchangeProductModel exchangeProductModel;


    /**
     * Stored apart from lostReason and closedReason. Nothing here requires any combination of the
     * three to be present.
     */
    private String lostTo;

    private String carImage;
    private String carName;

    private ColorModel colorModel;

    private String customerPic;
    /**
     * The getter returns this list by reference, not as a copy, so callers that add products
     * through it change this lead directly.
     */
    private ArrayList<ProductModel> productModelArrayList;
    private String bookedDate;
    /**
     * deliveryId is an int and reads 0 until it is set, while bookedDate and deliveredDate stay
     * null until set.
     */
    private int deliveryId;

    private String deliveredDate;

    private String competitionBrand;
    private String competitionModel;
    /**
     * An int kept separately from competitionBrand and competitionModel. Setting it does not
     * require or clear those strings.
     */
    private int interestedInCompetition;

    /**
     * The booking and delivery name triples are independent of firstName, lastName and salutation.
     * Updating the lead's own name leaves them as they were.
     */
    private String salutationBooking;
    private String firstNameBooking;
    private String lastNameBooking;
    private String salutationDelivery;
    private String firstNameDelivery;
    private String lastNameDelivery;
    private String deliveryCancelReason;
    private String dateofBPRDPR;
    private String bookingCancelReason;
    private String eprDate;

    /**
     * Declared as a Set, so duplicates collapse according to BookingReasonModel's equals and
     * hashCode. Iteration order depends on the Set implementation the caller passes in.
     */
    private Set<BookingReasonModel> bookingReasonModelSet;


    /**
     * Plain int: an unset make year reads as 0, and no setter rejects implausible values.
     */
    private int oldVehicleID;
    private int oldVehicleMakeYear;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailType() {
        return emailType;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public int getAssignedId() {
        return assignedId;
    }

    public void setAssignedId(int assignedId) {
        this.assignedId = assignedId;
    }

    public ExchangeProductModel getExchangeProductModel() {
        return exchangeProductModel;
    }

    public void setExchangeProductModel(ExchangeProductModel exchangeProductModel) {
        this.exchangeProductModel = exchangeProductModel;
    }

    public String getLostTo() {
        return lostTo;
    }

    public void setLostTo(String lostTo) {
        this.lostTo = lostTo;
    }

    public String getLostReason() {
        return lostReason;
    }

    public void setLostReason(String lostReason) {
        this.lostReason = lostReason;
    }

    public String getClosedReason() {
        return closedReason;
    }

    public void setClosedReason(String closedReason) {
        this.closedReason = closedReason;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAddressID() {
        return addressID;
    }

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public int getLocalityID() {
        return localityID;
    }

    public void setLocalityID(int localityID) {
        this.localityID = localityID;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
    }

    public int getIsTestDriveGiven() {
        return isTestDriveGiven;
    }

    public void setIsTestDriveGiven(int isTestDriveGiven) {
        this.isTestDriveGiven = isTestDriveGiven;
    }

    public int getIsExistingVehicle() {
        return isExistingVehicle;
    }

    public void setIsExistingVehicle(int isExistingVehicle) {
        this.isExistingVehicle = isExistingVehicle;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getFollowupType() {
        return followupType;
    }

    public void setFollowupType(String followupType) {
        this.followupType = followupType;
    }

    public String getFollowupDateTime() {
        return followupDateTime;
    }

    public void setFollowupDateTime(String followupDateTime) {
        this.followupDateTime = followupDateTime;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public int getOldVehicleID() {
        return oldVehicleID;
    }

    public void setOldVehicleID(int oldVehicleID) {
        this.oldVehicleID = oldVehicleID;
    }

    public int getOldVehicleMakeYear() {
        return oldVehicleMakeYear;
    }

    public void setOldVehicleMakeYear(int oldVehicleMakeYear) {
        this.oldVehicleMakeYear = oldVehicleMakeYear;
    }

    public int getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(int organizationID) {
        this.organizationID = organizationID;
    }

    public int getIsReactivated() {
        return isReactivated;
    }

    public void setIsReactivated(int isReactivated) {
        this.isReactivated = isReactivated;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getLeadState() {

        return leadState;
    }

    public void setLeadState(String leadState) {
        this.leadState = leadState;
    }

    public ColorModel getColorModel() {
        return colorModel;
    }

    public void setColorModel(ColorModel colorModel) {
        this.colorModel = colorModel;
    }

    public int getPrimaryVariantId() {
        return primaryVariantId;
    }

    public void setPrimaryVariantId(int primaryVariantId) {
        this.primaryVariantId = primaryVariantId;
    }

    /**
     * Returns the field of the same name. Accessing the field without this compiles because a
     * method call and a field read never clash.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Assigns without this because the parameter is named selected, not isSelected, so there is no
     * shadowing.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public SalesCounsultantModel getSalesCounsultantModel() {
        return salesCounsultantModel;
    }

    public void setSalesCounsultantModel(SalesCounsultantModel salesCounsultantModel) {
        this.salesCounsultantModel = salesCounsultantModel;
    }

    public String getDmsId() {
        return dmsId;
    }

    public void setDmsId(String dmsId) {
        this.dmsId = dmsId;
    }

    public String getSclastName() {
        return sclastName;
    }

    public void setSclastName(String sclastName) {
        this.sclastName = sclastName;
    }

    public String getScfirstName() {
        return scfirstName;
    }

    public void setScfirstName(String scfirstName) {
        this.scfirstName = scfirstName;
    }

    public String getScassignedlastName() {
        return scassignedlastName;
    }

    public void setScassignedlastName(String scassignedlastName) {
        this.scassignedlastName = scassignedlastName;
    }

    public String getScassignedfirstName() {
        return scassignedfirstName;
    }

    public void setScassignedfirstName(String scassignedfirstName) {
        this.scassignedfirstName = scassignedfirstName;
    }

    public String getSmfirstName() {
        return smfirstName;
    }

    public void setSmfirstName(String smfirstName) {
        this.smfirstName = smfirstName;
    }

    public String getSmlastName() {
        return smlastName;
    }

    public void setSmlastName(String smlastName) {
        this.smlastName = smlastName;
    }

    public String getReferenceFirstName() {
        return referenceFirstName;
    }

    public void setReferenceFirstName(String referenceFirstName) {
        this.referenceFirstName = referenceFirstName;
    }

    public String getReferenceLastName() {
        return referenceLastName;
    }

    public void setReferenceLastName(String referenceLastName) {
        this.referenceLastName = referenceLastName;
    }

    public String getReferenceSalutation() {
        return referenceSalutation;
    }

    public void setReferenceSalutation(String referenceSalutation) {
        this.referenceSalutation = referenceSalutation;
    }

    public String getReferenceLeadID() {
        return referenceLeadID;
    }

    public void setReferenceLeadID(String referenceLeadID) {
        this.referenceLeadID = referenceLeadID;
    }

    public String getDprSMfirstName() {
        return dprSMfirstName;
    }

    public void setDprSMfirstName(String dprSMfirstName) {
        this.dprSMfirstName = dprSMfirstName;
    }

    public String getDprSMlastName() {
        return dprSMlastName;
    }

    public void setDprSMlastName(String dprSMlastName) {
        this.dprSMlastName = dprSMlastName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getSalutationBooking() {
        return salutationBooking;
    }

    public void setSalutationBooking(String salutationBooking) {
        this.salutationBooking = salutationBooking;
    }

    public String getFirstNameBooking() {
        return firstNameBooking;
    }

    public void setFirstNameBooking(String firstNameBooking) {
        this.firstNameBooking = firstNameBooking;
    }

    public String getLastNameBooking() {
        return lastNameBooking;
    }

    public void setLastNameBooking(String lastNameBooking) {
        this.lastNameBooking = lastNameBooking;
    }

    public String getSalutationDelivery() {
        return salutationDelivery;
    }

    public void setSalutationDelivery(String salutationDelivery) {
        this.salutationDelivery = salutationDelivery;
    }

    public String getFirstNameDelivery() {
        return firstNameDelivery;
    }

    public void setFirstNameDelivery(String firstNameDelivery) {
        this.firstNameDelivery = firstNameDelivery;
    }

    public String getLastNameDelivery() {
        return lastNameDelivery;
    }

    public void setLastNameDelivery(String lastNameDelivery) {
        this.lastNameDelivery = lastNameDelivery;
    }

    public String getDeliveryCancelReason() {
        return deliveryCancelReason;
    }

    public void setDeliveryCancelReason(String deliveryCancelReason) {
        this.deliveryCancelReason = deliveryCancelReason;
    }

    public String getDateofBPRDPR() {
        return dateofBPRDPR;
    }

    public void setDateofBPRDPR(String dateofBPRDPR) {
        this.dateofBPRDPR = dateofBPRDPR;
    }

    public String getBookingCancelReason() {
        return bookingCancelReason;
    }

    public void setBookingCancelReason(String bookingCancelReason) {
        this.bookingCancelReason = bookingCancelReason;
    }

    public String getEprDate() {
        return eprDate;
    }

    public void setEprDate(String eprDate) {
        this.eprDate = eprDate;
    }

    public Set<BookingReasonModel> getBookingReasonModelSet() {
        return bookingReasonModelSet;
    }

    public void setBookingReasonModelSet(Set<BookingReasonModel> bookingReasonModelSet) {
        this.bookingReasonModelSet = bookingReasonModelSet;
    }

    /**
     * Returns the live list held by this lead, or null if none was set. Mutating the result
     * mutates the lead.
     */
    public ArrayList<ProductModel> getProductModelArrayList() {
        return productModelArrayList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible here.
     */
    public void setProductModelArrayList(ArrayList<ProductModel> productModelArrayList) {
        this.productModelArrayList = productModelArrayList;
    }

    public String getBookedDate() {
        return bookedDate;
    }

    public void setBookedDate(String bookedDate) {
        this.bookedDate = bookedDate;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public void setDeliveredDate(String deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public String getWorkflowUpdateDate() {
        return workflowUpdateDate;
    }

    public void setWorkflowUpdateDate(String workflowUpdateDate) {
        this.workflowUpdateDate = workflowUpdateDate;
    }

    public String getCompetitionBrand() {
        return competitionBrand;
    }

    public void setCompetitionBrand(String competitionBrand) {
        this.competitionBrand = competitionBrand;
    }

    public String getCompetitionModel() {
        return competitionModel;
    }

    public void setCompetitionModel(String competitionModel) {
        this.competitionModel = competitionModel;
    }

    public int getInterestedInCompetition() {
        return interestedInCompetition;
    }

    public void setInterestedInCompetition(int interestedInCompetition) {
        this.interestedInCompetition = interestedInCompetition;
    }

    public int getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(int deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getCustomerPic() {
        return customerPic;
    }

    public void setCustomerPic(String customerPic) {
        this.customerPic = customerPic;
    }

    public String getFollowupDateAndTime() {
        return followupDateAndTime;
    }

    public void setFollowupDateAndTime(String followupDateAndTime) {
        this.followupDateAndTime = followupDateAndTime;
    }

    public String getSourceOfInformation() {
        return sourceOfInformation;
    }

    public void setSourceOfInformation(String sourceOfInformation) {
        this.sourceOfInformation = sourceOfInformation;
    }

    public String getOtherSourceOfInformation() {
        return OtherSourceOfInformation;
    }

    /**
     * The parameter starts lower-case while the field starts upper-case, so the bare name on the
     * left resolves to the field.
     */
    public void setOtherSourceOfInformation(String otherSourceOfInformation) {
        OtherSourceOfInformation = otherSourceOfInformation;
    }

    public String getLeadLostApproverSentTo() {
        return leadLostApproverSentTo;
    }

    public void setLeadLostApproverSentTo(String leadLostApproverSentTo) {
        this.leadLostApproverSentTo = leadLostApproverSentTo;
    }

    public String getLeadLostApproverSentFrom() {
        return leadLostApproverSentFrom;
    }

    public void setLeadLostApproverSentFrom(String leadLostApproverSentFrom) {
        this.leadLostApproverSentFrom = leadLostApproverSentFrom;
    }

    public String getLpaValidatorName() {
        return lpaValidatorName;
    }

    public void setLpaValidatorName(String lpaValidatorName) {
        this.lpaValidatorName = lpaValidatorName;
    }

    /**
     * Returns the stored reference, possibly null. Iterating it without a null check throws
     * NullPointerException on a lead whose lost reasons were never set.
     */
    public ArrayList<LostReasonModel> getLeadLostReasons() {

        return leadLostReasons;
    }


    public void setLeadLostReasons(ArrayList<LostReasonModel> leadLostReasons) {
        this.leadLostReasons = leadLostReasons;
    }



    public int getDuplicateLeadInOutlet() {
        return duplicateLeadInOutlet;
    }

    public void setDuplicateLeadInOutlet(int duplicateLeadInOutlet) {
        this.duplicateLeadInOutlet = duplicateLeadInOutlet;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }
}
