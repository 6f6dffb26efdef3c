/*
 * Carries one scheme's data: names, status, pricing, a date range, calculation settings, ownership
 * ids, a nested brokerage object and a list of selected scheme strings. Every accessor reads or
 * writes a single field directly, with no parsing, conversion or cross-field checks, so callers
 * decide how the string-typed price and dates are interpreted. Serializable, so an instance can be
 * passed or stored whole.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes brokerageModel and selectedSchemes, so it succeeds only
 * if the objects held there are serializable; with no declared serialVersionUID, field changes
 * break reading older serialized forms.
 */
public class SchemesModel implements Serializable {

    /**
     * price is kept as text while schemeMrp and schemeCost are doubles and originalCost is a long;
     * no code here converts between them.
     */
    private String status, name, corporate_name, price, carUsed;
    private int id;
    /**
     * Primitive flag starting false; setSelected below writes it without this because its
     * parameter name differs.
     */
    private boolean isSelected;
    private String calcType;
    private String applicability;
    /**
     * Dates and allowWithOther are raw strings, never parsed or compared here, so their format is
     * whatever the caller supplies.
     */
    private String fromDate, toDate, allowWithOther;
    private BrokerageModel brokerageModel;
    private boolean corporatename_bonus;
    private double schemeCost;
    private String schemeName;
    private String schemeType;
    private double schemeMrp;
    /**
     * organisationId and the variant and local ids below are primitive ints that read as 0 until
     * set.
     */
    private int organisationId;
    /**
     * A long, so it holds whole numbers only, unlike the double costs above.
     */
    private long originalCost;
    private int variantID;
    private int colorVariantID;
    private int localSchemeID;
    /**
     * Null until set; the setter stores the caller's list object itself and the getter returns
     * that same object, so changes made through either reference are shared.
     */
    private List<String> selectedSchemes;


    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public int getOrganisationId() {
        return organisationId;
    }

    public void setOrganisationId(int organisationId) {
        this.organisationId = organisationId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public double getSchemeMrp() {
        return schemeMrp;
    }

    public void setSchemeMrp(double schemeMrp) {
        this.schemeMrp = schemeMrp;
    }

    /**
     * Boxes the primitive field on every call, so the result is never null even though the return
     * type is Double.
     */
    public Double getSchemeCost() {
        return schemeCost;
    }

    public void setSchemeCost(double schemeCost) {
        this.schemeCost = schemeCost;
    }

    public boolean isCorporatename_bonus() {
        return corporatename_bonus;
    }

    public void setCorporatename_bonus(boolean corporatename_bonus) {
        this.corporatename_bonus = corporatename_bonus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getCorporate_name() {
        return corporate_name;
    }

    public String getCarUsed() {
        return carUsed;
    }

    public void setCarUsed(String carUsed) {
        this.carUsed = carUsed;
    }

    public void setCorporate_name(String corporate_name) {
        this.corporate_name = corporate_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCalcType() {
        return calcType;
    }

    public void setCalcType(String calcType) {
        this.calcType = calcType;
    }

    public String getApplicability() {
        return applicability;
    }

    public void setApplicability(String applicability) {
        this.applicability = applicability;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getAllowWithOther() {
        return allowWithOther;
    }

    public void setAllowWithOther(String allowWithOther) {
        this.allowWithOther = allowWithOther;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getColorVariantID() {
        return colorVariantID;
    }

    public void setColorVariantID(int colorVariantID) {
        this.colorVariantID = colorVariantID;
    }

    public int getLocalSchemeID() {
        return localSchemeID;
    }

    public void setLocalSchemeID(int localSchemeID) {
        this.localSchemeID = localSchemeID;
    }

    public List<String> getSelectedSchemes() {
        return selectedSchemes;
    }

    public void setSelectedSchemes(List<String> selectedSchemes) {
        this.selectedSchemes = selectedSchemes;
    }

    public BrokerageModel getBrokerageModel() {
        return brokerageModel;
    }

    public void setBrokerageModel(BrokerageModel brokerageModel) {
        this.brokerageModel = brokerageModel;
    }

    public long getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(long originalCost) {
        this.originalCost = originalCost;
    }
}
