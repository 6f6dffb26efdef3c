/*
 * Holds the values for one dashboard entry: counts kept as display strings, totals and percent
 * change as doubles, label and legend texts including back variants, a view type, flags, and a map
 * of per-key detail lists. All members are plain fields with accessors and nothing is calculated,
 * so whoever fills the object must keep related fields, such as the two month totals and
 * percentChangeTotal, consistent. Three constructors exist: empty, two counts plus status, and the
 * same with a last-month detail text. Fields sit between methods, which Java allows, so their
 * position carries no meaning.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DashboardModel implements Serializable {
    /**
     * Counts are text, so comparing or summing them needs parsing first; compared as strings, "10"
     * sorts before "9".
     */
    private String priviousMonthCount;
    private String currentMonthCount;
    /**
     * Fields starting with a capital, such as this one and Status, are assigned in setters without
     * this. because the lowercase parameter is a different identifier in case-sensitive Java;
     * renaming a parameter to match its field would make that line assign the parameter to itself
     * and leave the field unchanged.
     */
    private String ActiveHotLeadCount;
    private String TotalActiveLeadCount;
    private String WalkinFTMLeadCount;
    private String TeleinFTMLeadCount;
    private String OthersFTMLeadCount;
    private String ActivityFTMLeadCount;
    private String ReferralFTMLeadCount;
    private String totalFTMLeadCount;
    private String LastMonthLeadCount;
    private String Status;
    private String title;
    private String lastMonthDetail;

    /**
     * selected and hasData start false and viewType starts at 0, so an untouched model reads as
     * unselected, empty and of view type 0.
     */
    private boolean selected;
    private DashBoardModelDetail dashBoardModelDetail;
    /**
     * Stored and returned by reference with no copy, so list changes made by any holder are seen
     * by all; HashMap also accepts a null key and null lists.
     */
    private HashMap<String,List<DashBoardModelDetail>> leadsModelWiseAllData;
    /**
     * These doubles default to 0.0 and no formula here links percentChangeTotal to the two totals,
     * so each must be set by the caller.
     */
    private double currentMonthTotalCount;
    private double previousMonthTotalCount;
    private double percentChangeTotal;

    private  boolean hasData;

    private  int viewType;

    private String value1CM;
    /**
     * Value2CM, Value2TillDate and Value2LM are capitalised unlike their siblings, but the getters
     * and setters read and write them correctly, so code using the accessors does not depend on
     * the field spelling.
     */
    private String Value2CM;
    private String value3CM;

    private String value12CM;
    private String value22CM;

    private String value1TillDate;
    private String Value2TillDate;
    private String value3TillDate;

    private String value1LM;
    private String Value2LM;
    private String value3LM;

    private String label1;
    private String label2;
    private String label3;

    /**
     * isFlipable and isReversePercentage share names with their getters, which Java allows because
     * fields and methods have separate namespaces; both default to false.
     */
    private boolean isFlipable;

    private int organizationID;
    /**
     * The same array object is stored and returned, so writing into it from outside changes this
     * model.
     */
    private String[] mFollowupTrackerTitle;
    private String followupType;

    private boolean isReversePercentage;
    private double lastMonthDateCount;
    private String moreThanDays;

    public String getLastDay() {
        return lastDay;
    }

    public void setLastDay(String lastDay) {
        this.lastDay = lastDay;
    }

    /**
     * Declared after its accessors; Java resolves fields anywhere in the class, so moving this
     * line changes nothing.
     */
    private String lastDay;

    public String getMoreThanDays() {
        return moreThanDays;
    }

    public void setMoreThanDays(String moreThanDays) {
        this.moreThanDays = moreThanDays;
    }

    public String[] getmFollowupTrackerTitle() {
        return mFollowupTrackerTitle;
    }

    public void setmFollowupTrackerTitle(String[] mFollowupTrackerTitle) {
        this.mFollowupTrackerTitle = mFollowupTrackerTitle;
    }

    public String getFollowupFTD() {
        return followupFTD;
    }

    public void setFollowupFTD(String followupFTD) {
        this.followupFTD = followupFTD;
    }

    private String followupFTD;
    /**
     * Sets the two month counts, status and lastMonthDetail; every other field keeps its default
     * of null, 0, 0.0 or false.
     */
    public DashboardModel(String priviousMonthCount, String currentMonthCount, String status, String lastMonthDetail) {
        this.priviousMonthCount = priviousMonthCount;
        this.currentMonthCount = currentMonthCount;
        Status = status;
        this.lastMonthDetail =lastMonthDetail;
    }

    private boolean hasFTDFrontTile;
    /**
     * Leaves every field at its default, so the setters are the only way to fill it.
     */
    public DashboardModel() {
    }

    /**
     * Same as the four-argument form, but lastMonthDetail stays null.
     */
    public DashboardModel(String priviousMonthCount, String currentMonthCount, String status) {
        this.priviousMonthCount = priviousMonthCount;
        this.currentMonthCount = currentMonthCount;
        Status = status;
    }

    public HashMap<String, List<DashBoardModelDetail>> getLeadsModelWiseAllData() {
        return leadsModelWiseAllData;
    }

    public void setLeadsModelWiseAllData(HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData) {
        this.leadsModelWiseAllData = leadsModelWiseAllData;
    }

    public String getActiveHotLeadCount() {
        return ActiveHotLeadCount;
    }

    public void setActiveHotLeadCount(String activeHotLeadCount) {
        ActiveHotLeadCount = activeHotLeadCount;
    }

    public String getTotalActiveLeadCount() {
        return TotalActiveLeadCount;
    }

    public void setTotalActiveLeadCount(String totalActiveLeadCount) {
        TotalActiveLeadCount = totalActiveLeadCount;
    }

    public String getWalkinFTMLeadCount() {
        return WalkinFTMLeadCount;
    }

    public void setWalkinFTMLeadCount(String walkinFTMLeadCount) {
        WalkinFTMLeadCount = walkinFTMLeadCount;
    }

    public String getTeleinFTMLeadCount() {
        return TeleinFTMLeadCount;
    }

    public void setTeleinFTMLeadCount(String teleinFTMLeadCount) {
        TeleinFTMLeadCount = teleinFTMLeadCount;
    }

    public String getOthersFTMLeadCount() {
        return OthersFTMLeadCount;
    }

    public void setOthersFTMLeadCount(String othersFTMLeadCount) {
        OthersFTMLeadCount = othersFTMLeadCount;
    }

    public String getActivityFTMLeadCount() {
        return ActivityFTMLeadCount;
    }

    public void setActivityFTMLeadCount(String activityFTMLeadCount) {
        ActivityFTMLeadCount = activityFTMLeadCount;
    }

    public String getReferralFTMLeadCount() {
        return ReferralFTMLeadCount;
    }

    public void setReferralFTMLeadCount(String referralFTMLeadCount) {
        ReferralFTMLeadCount = referralFTMLeadCount;
    }

    public String getTotalFTMLeadCount() {
        return totalFTMLeadCount;
    }

    public void setTotalFTMLeadCount(String totalFTMLeadCount) {
        this.totalFTMLeadCount = totalFTMLeadCount;
    }

    public String getLastMonthLeadCount() {
        return LastMonthLeadCount;
    }

    public void setLastMonthLeadCount(String lastMonthLeadCount) {
        LastMonthLeadCount = lastMonthLeadCount;
    }

    public String getLastMonthDetail() {
        return lastMonthDetail;
    }

    public void setLastMonthDetail(String lastMonthDetail) {
        this.lastMonthDetail = lastMonthDetail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPriviousMonthCount() {
        return priviousMonthCount;
    }

    public void setPriviousMonthCount(String priviousMonthCount) {
        this.priviousMonthCount = priviousMonthCount;
    }

    public String getCurrentMonthCount() {
        return currentMonthCount;
    }

    public void setCurrentMonthCount(String currentMonthCount) {
        this.currentMonthCount = currentMonthCount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Serializing this model also writes this detail object and the detail lists in the map, so
     * that succeeds only when those objects are serializable.
     */
    public DashBoardModelDetail getDashBoardModelDetail() {
        return dashBoardModelDetail;
    }

    public void setDashBoardModelDetail(DashBoardModelDetail dashBoardModelDetail) {
        this.dashBoardModelDetail = dashBoardModelDetail;
    }

    public double getCurrentMonthTotalCount() {
        return currentMonthTotalCount;
    }

    public void setCurrentMonthTotalCount(double currentMonthTotalCount) {
        this.currentMonthTotalCount = currentMonthTotalCount;
    }

    public double getPreviousMonthTotalCount() {
        return previousMonthTotalCount;
    }

    public void setPreviousMonthTotalCount(double previousMonthTotalCount) {
        this.previousMonthTotalCount = previousMonthTotalCount;
    }

    public double getPercentChangeTotal() {
        return percentChangeTotal;
    }

    public void setPercentChangeTotal(double percentChangeTotal) {
        this.percentChangeTotal = percentChangeTotal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A double kept apart from the String LastMonthLeadCount; nothing keeps the two in step.
     */
    public double getLastMonthDateCount() {
        return lastMonthDateCount;
    }

    public void setLastMonthDateCount(double lastMonthDateCount) {
        this.lastMonthDateCount = lastMonthDateCount;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Any int is stored with no range check, so an unexpected view type passes through unchanged.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getValue1CM() {
        return value1CM;
    }

    public void setValue1CM(String value1CM) {
        this.value1CM = value1CM;
    }

    public String getValue2CM() {
        return Value2CM;
    }

    public void setValue2CM(String value2CM) {
        Value2CM = value2CM;
    }

    public String getValue3CM() {
        return value3CM;
    }

    public void setValue3CM(String value3CM) {
        this.value3CM = value3CM;
    }

    public String getValue1TillDate() {
        return value1TillDate;
    }

    public void setValue1TillDate(String value1TillDate) {
        this.value1TillDate = value1TillDate;
    }

    public String getValue2TillDate() {
        return Value2TillDate;
    }

    public void setValue2TillDate(String value2TillDate) {
        Value2TillDate = value2TillDate;
    }

    public String getValue3TillDate() {
        return value3TillDate;
    }

    public void setValue3TillDate(String value3TillDate) {
        this.value3TillDate = value3TillDate;
    }

    public String getValue1LM() {
        return value1LM;
    }

    public void setValue1LM(String value1LM) {
        this.value1LM = value1LM;
    }

    public String getValue2LM() {
        return Value2LM;
    }

    public void setValue2LM(String value2LM) {
        Value2LM = value2LM;
    }

    public String getValue3LM() {
        return value3LM;
    }

    public void setValue3LM(String value3LM) {
        this.value3LM = value3LM;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getLabel3() {
        return label3;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public boolean isFlipable() {
        return isFlipable;
    }

    public void setFlipable(boolean flipable) {
        isFlipable = flipable;
    }

    public boolean isReversePercentage() {
        return isReversePercentage;
    }

    public void setReversePercentage(boolean reversePercentage) {
        isReversePercentage = reversePercentage;
    }

    public int getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(int organizationID) {
        this.organizationID = organizationID;
    }

    /**
     * value12CM and value22CM are separate from value1CM and Value2CM; setting one pair leaves the
     * other untouched.
     */
    public String getValue12CM() {
        return value12CM;
    }

    public void setValue12CM(String value12CM) {
        this.value12CM = value12CM;
    }

    public String getValue22CM() {
        return value22CM;
    }

    public void setValue22CM(String value22CM) {
        this.value22CM = value22CM;
    }

    public boolean isHasFTDFrontTile() {
        return hasFTDFrontTile;
    }

    public void setHasFTDFrontTile(boolean hasFTDFrontTile) {
        this.hasFTDFrontTile = hasFTDFrontTile;
    }

    /**
     * These six strings, declared two per line, default to null and each has its own accessors;
     * nothing copies a front value into its back counterpart.
     */
    private String legendValue1,legendValue2;
    private String labelBack1,labelBack2;
    private String legendValue1Back,legendValue2Back;

    public String getLegendValue1() {
        return legendValue1;
    }

    public void setLegendValue1(String legendValue1) {
        this.legendValue1 = legendValue1;
    }

    public String getLegendValue2() {
        return legendValue2;
    }

    public void setLegendValue2(String legendValue2) {
        this.legendValue2 = legendValue2;
    }

    public String getLabelBack1() {
        return labelBack1;
    }

    public void setLabelBack1(String labelBack1) {
        this.labelBack1 = labelBack1;
    }

    public String getLabelBack2() {
        return labelBack2;
    }

    public void setLabelBack2(String labelBack2) {
        this.labelBack2 = labelBack2;
    }

    public String getLegendValue1Back() {
        return legendValue1Back;
    }

    public void setLegendValue1Back(String legendValue1Back) {
        this.legendValue1Back = legendValue1Back;
    }

    public String getLegendValue2Back() {
        return legendValue2Back;
    }

    public void setLegendValue2Back(String legendValue2Back) {
        this.legendValue2Back = legendValue2Back;
    }

    public String getFollowupType() {
        return followupType;
    }

    /**
     * Any text, including null, is stored with no check against allowed values.
     */
    public void setFollowupType(String followupType) {
        this.followupType = followupType;
    }
}
