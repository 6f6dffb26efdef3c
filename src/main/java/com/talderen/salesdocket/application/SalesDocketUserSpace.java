/*
 * Stores the user's profile, organisation, designation, filter and contact settings as typed
 * key-value pairs in one SharedPreferences file, reached through a process-wide singleton.
 * getInstance builds the single instance from the first Context it receives; later callers share
 * that instance, and the Context they pass is not used. During construction, an email or password
 * missing from the current file is copied from an older preferences file. Each setter opens an
 * editor, writes one key named after a Constants.SHARED_PREF_CONST entry and commits it. Getters
 * return null, -1, 0 or false for keys that were never written.
 */
package com.talderen.salesdocket.application;

import android.content.Context;
import android.content.SharedPreferences;

public final class SalesDocketUserSpace {
    /**
     * The single shared instance; it is null until initialize first runs.
     */
    private static SalesDocketUserSpace __salesDocketUserSpace;
    /**
     * Every getter and setter works on this file. The legacy file is opened only during
     * construction.
     */
    private SharedPreferences sharedPreferences;
    private Context context;

    private SalesDocketUserSpace(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
        sharedPreferences = context.getSharedPreferences("gosellit", 0);
        // Migrate credentials from the legacy preferences file when missing
        if (!Util.validateTextNotEmpty(getEmail())) {
            SharedPreferences oldSharedPreferences = context.getSharedPreferences("sg_shared_preferences", 0);
            String email = getOldEmail(oldSharedPreferences);
            // If the legacy file also lacks the key, getOldEmail returns null, and putString with
            // null removes the key. The empty check then runs again the next time an instance is
            // built.
            setEmail(email);
        }
        if (!Util.validateTextNotEmpty(getPassword())) {
            SharedPreferences oldSharedPreferences = context.getSharedPreferences("sg_shared_preferences", 0);
            String password = getOldUserPassword(oldSharedPreferences);
            setPassword(password);
        }
    }

    /**
     * Always returns the instance, creating it on the first call. The context passed on any later
     * call has no effect.
     */
    public static SalesDocketUserSpace getInstance(final Context context) {
        initialize(context);
        return __salesDocketUserSpace;
    }

    /**
     * Creates the instance only while none exists, so the legacy-credential copy in the
     * constructor runs at most once per created instance.
     */
    public static void initialize(final Context context) {
        if (__salesDocketUserSpace == null) {
            synchronized (SalesDocketUserSpace.class) {
                __salesDocketUserSpace = new SalesDocketUserSpace(context);
            }
        }
    }

    /**
     * Reads from whichever preferences the caller passes (the constructor passes the legacy file),
     * using the USER_PASSWORD key rather than this class's password key. Returns null if the key
     * is absent.
     */
    public String getOldUserPassword(final SharedPreferences prefs) {
        return prefs.getString(Constants.SHARED_PREF_CONST.USER_PASSWORD.name(), null);
    }

    /**
     * userId must be non-null, because the Long is unboxed for putLong. commit writes
     * synchronously before the setter returns, as in every setter here.
     */
    public void setUserId(Long userId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(Constants.SHARED_PREF_CONST.user_id.name(), userId);
        editor.commit();
    }

    /**
     * Returns -1 when no id has been stored.
     */
    public Long getUserId() {
        return sharedPreferences.getLong(Constants.SHARED_PREF_CONST.user_id.name(), -1);
    }

    /**
     * masking must be non-null, because it is unboxed for putInt. getMasking reads an absent value
     * as 0.
     */
    public void setMasking(Integer masking) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Constants.SHARED_PREF_CONST.is_masking.name(), masking);
        editor.commit();
    }

    public Integer getMasking() {
        return sharedPreferences.getInt(Constants.SHARED_PREF_CONST.is_masking.name(), 0);
    }

    public void setDeviceId(String deviceId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.device_id.name(), deviceId);
        editor.commit();
    }

    public String getDeviceId() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.device_id.name(), null);
    }

    /**
     * Stores an int in the same way as setMasking, but under the hide_address key. The argument
     * must be non-null, and getHideAddress returns 0 when unset.
     */
    public void setHideAddress(Integer masking) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Constants.SHARED_PREF_CONST.hide_address.name(), masking);
        editor.commit();
    }

    public Integer getHideAddress() {
        return sharedPreferences.getInt(Constants.SHARED_PREF_CONST.hide_address.name(), 0);
    }

    public void setFirstName(String first_name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.first_name.name(), first_name);
        editor.commit();
    }

    public String getFirstName() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.first_name.name(), null);
    }

    /**
     * As with setUserId, the Long is unboxed, so it must be non-null. getValidatorId returns -1
     * when unset.
     */
    public void setValidatorId(Long validator_id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(Constants.SHARED_PREF_CONST.validator_id.name(), validator_id);
        editor.commit();
    }

    public Long getValidatorId() {
        return sharedPreferences.getLong(Constants.SHARED_PREF_CONST.validator_id.name(), -1);
    }

    /**
     * The validator's first and last names use their own keys, separate from the first_name and
     * last_name written by setFirstName and setLastName.
     */
    public void setValidatorFirstName(String validator_first_name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.validator_first_name.name(), validator_first_name);
        editor.commit();
    }

    public String getValidatorFirstName() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.validator_first_name.name(), null);
    }

    public void setValidatorLastName(String validator_last_name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.validator_last_name.name(), validator_last_name);
        editor.commit();
    }

    public String getValidatorLastName() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.validator_last_name.name(), null);
    }

    public void setLastName(String last_name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.last_name.name(), last_name);
        editor.commit();
    }

    public String getLastName() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.last_name.name(), null);
    }

    /**
     * Called by the constructor's migration as well as by other callers. Passing null removes the
     * key, so getEmail returns null afterwards.
     */
    public void setEmail(String email) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.email.name(), email);
        editor.commit();
    }

    public void setDob(String dob) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.dob.name(), dob);
        editor.commit();
    }

    public String getDob() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.dob.name(), null);
    }

    public void setPhone(String phone) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.phone.name(), phone);
        editor.commit();
    }

    public String getPhone() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.phone.name(), null);
    }

    public void setGender(String genderName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.gender.name(), genderName);
        editor.commit();
    }

    public String getGender() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.gender.name(), null);
    }

    /**
     * Reads only the current file. The legacy key is consulted only by the constructor, through
     * getOldEmail.
     */
    public String getEmail() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.email.name(), null);
    }

    /**
     * Reads the USER_EMAIL key from the preferences passed in; the constructor passes the legacy
     * file. Returns null if the key is absent.
     */
    public String getOldEmail(final SharedPreferences prefs) {
        return prefs.getString(Constants.SHARED_PREF_CONST.USER_EMAIL.name(), null);
    }

    public void setOrganizationName(String organizationName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.organization_name.name(), organizationName);
        editor.commit();
    }

    public String getOrganizationName() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.organization_name.name(), null);
    }

    public String getOrganizationImage() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.organization_image.name(), null);
    }

    public void setOrganizationImage(String organizationImage) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.organization_image.name(), organizationImage);
        editor.commit();
    }

    public void setScSmLink(String scSmLink) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.sc_sm_link.name(), scSmLink);
        editor.commit();
    }

    public String getScSmLink() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.sc_sm_link.name(), null);
    }

    /**
     * The value is stored as a string rather than a boolean, under the admin_approves_requests
     * key, and returned exactly as written.
     */
    public void setAdminApprovalRequest(String adminApprovalRequest) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.admin_approves_requests.name(), adminApprovalRequest);
        editor.commit();
    }

    public String getAdminApprovalRequest() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.admin_approves_requests.name(), null);
    }

    /**
     * Also stored as a string; getSaveLocalContact returns null until a value is written.
     */
    public void setSaveLocalContact(String saveLocalContact) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.save_local_contact.name(), saveLocalContact);
        editor.commit();
    }

    public String getSaveLocalContact() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.save_local_contact.name(), null);
    }

    /**
     * Stored under the password key. MyFirebaseInstanceIDService requires this value and the email
     * to be present before it sends a token.
     */
    public void setPassword(final String password) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.password.name(), password);
        editor.commit();
    }

    public String getPassword() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.password.name(), null);
    }

    /**
     * Stores the constant's name() text, which getUserState turns back into the enum. userState
     * must be non-null, because name() is called on it.
     */
    public void setUserState(Constants.USER_STATE userState) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.user_state.name(), userState.name());
        editor.commit();
    }

    /**
     * Returns null when nothing is stored. A stored string that matches no USER_STATE constant
     * makes valueOf throw IllegalArgumentException.
     */
    public Constants.USER_STATE getUserState() {
        final String str_userstate = sharedPreferences.getString(Constants.SHARED_PREF_CONST.user_state.name(), null);
        return (str_userstate != null ? Constants.USER_STATE.valueOf(str_userstate) : null);
    }

    /**
     * Kept as a string, so a code with leading zeros such as "0042" reads back unchanged.
     */
    public void setOTP(final String OTP) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.OTP.name(), OTP);
        editor.commit();
    }

    public String getOTP() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.OTP.name(), null);
    }

    /**
     * The Boolean is unboxed for putBoolean, so null is not accepted. getOTPVerify returns false
     * when unset.
     */
    public void setOTPVerify(Boolean OTPVerify) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Constants.SHARED_PREF_CONST.OTPVerify.name(), OTPVerify);
        editor.commit();
    }

    public boolean getOTPVerify() {
        return sharedPreferences.getBoolean(Constants.SHARED_PREF_CONST.OTPVerify.name(), false);
    }

    public void setType(final String type) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.type.name(), type);
        editor.commit();
    }

    public String getType() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.type.name(), null);
    }

    /**
     * Shares the filter_bucket key with getFilterCurrentBucket, which appears further down the
     * class.
     */
    public void setFilterCurrentBucket(String bucketPosition) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.filter_bucket.name(), bucketPosition);
        editor.commit();
    }

    /**
     * Stored as a string rather than a boolean; getIsOwner returns exactly the text written, or
     * null.
     */
    public void setIsOwner(String isOwner) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.is_owner.name(), isOwner);
        editor.commit();
    }

    public String getIsOwner() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.is_owner.name(), null);
    }

    public void setOrganizationId(String organization_id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.organization_id.name(), organization_id);
        editor.commit();
    }

    public String getOrganizationId() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.organization_id.name(), null);
    }

    /**
     * Writes designation_id, a key separate from designation_id_selected (written by
     * setSelectedDesignatonID), so each can change without affecting the other.
     */
    public void setDesignatonID(String designationID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.designation_id.name(), designationID);
        editor.commit();
    }

    public String getDesignatonID() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.designation_id.name(), null);
    }

    public void setSelectedDesignatonID(String designationID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.designation_id_selected.name(), designationID);
        editor.commit();
    }

    public void setDesignatonName(String designation_name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.designation_name.name(), designation_name);
        editor.commit();
    }

    public String getDesignatonName() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.designation_name.name(), null);
    }

    /**
     * Company id, name and logo are three independent string keys; gecompanyID, getcompanyName and
     * getcompanyLogo return null until each is set.
     */
    public void setCompanyID(String company_id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.company_id.name(), company_id);
        editor.commit();
    }

    public String gecompanyID() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.company_id.name(), null);
    }

    public void setCompanyName(String company_name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.company_name.name(), company_name);
        editor.commit();
    }

    public String getcompanyName() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.company_name.name(), null);
    }

    public void setCompanyLogo(String logo) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.company_logo.name(), logo);
        editor.commit();
    }

    public String getcompanyLogo() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.company_logo.name(), null);
    }

    public String getSelectedDesignatonID() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.designation_id_selected.name(), null);
    }

    /**
     * Writes selected_name, which getsetSelectedName reads back; the string is stored as given.
     */
    public void setSelectedName(String designationID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.selected_name.name(), designationID);
        editor.commit();
    }

    public String getsetSelectedName() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.selected_name.name(), null);
    }

    /**
     * organization_id_selected is separate from organization_id, so setting one leaves the other
     * unchanged.
     */
    public void setSelectedOrganizationID(String organizationID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.organization_id_selected.name(), organizationID);
        editor.commit();
    }

    public String getSelectedOrganizationID() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.organization_id_selected.name(), null);
    }

    public String getFilterCurrentBucket() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.filter_bucket.name(), null);
    }

    /**
     * filter_main and filter_tags are independent keys, each holding one string that is returned
     * exactly as stored.
     */
    public void setFilter(String filterName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.filter_main.name(), filterName);
        editor.commit();
    }

    public String getFilter() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.filter_main.name(), null);
    }

    public void setFilterTags(String filterName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.filter_tags.name(), filterName);
        editor.commit();
    }

    public String getFilterTags() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.filter_tags.name(), null);
    }

    /**
     * All the numbers are held in a single string value; this class neither splits nor joins them.
     */
    public void setWhatsAppContacts(String phoneNumbers) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.whatapp_contacts.name(), phoneNumbers);
        editor.commit();
    }

    public String getWhatsAppContact() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.whatapp_contacts.name(), null);
    }

    /**
     * Takes a primitive boolean, so no unboxing is involved; getWhatsAppContactStatus returns
     * false until a value is written.
     */
    public void setWhatsAppContactsStatus(boolean status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Constants.SHARED_PREF_CONST.whatsapp_contact_status.name(), status);
        editor.commit();
    }

    public boolean getWhatsAppContactStatus() {
        return sharedPreferences.getBoolean(Constants.SHARED_PREF_CONST.whatsapp_contact_status.name(), false);
    }

    /**
     * The JSON text is stored as an opaque string, not parsed or checked here, so getOwnerTreeJson
     * returns exactly what was stored, or null.
     */
    public void setOwnerTreeJson(String contacts) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.owner_tree_json.name(), contacts);
        editor.commit();
    }

    public String getOwnerTreeJson() {
        return sharedPreferences.getString(Constants.SHARED_PREF_CONST.owner_tree_json.name(), null);
    }

}
