package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;

/**
 * Fragment for recording the outcome of the latest follow-up on a lead. It covers the call, home
 * visit and showroom visit flows, with lead status, lost or closed reasons and next follow-up
 * scheduling. It also acts as a WebHandlerListener, so it receives callbacks from web requests.
 */
public class LatestFollowupFragment extends Fragment implements
 WebHandlerListener{

  private Button doneButton;
  /**
   * Package-private, unlike the neighbouring fields, so other classes in this package can reach
   * it.
   */
  LinearLayout doneLayout;
  private Button callImageButton;
  private LinearLayout callFollowupLayout;
  private TextView callStatusTextView;
  private RadioButton callNowRadioButton, callAlreadyRadioButton;
  private LinearLayout callStatus, activeCustomerCommentLayout;
  private RadioGroup callStatusRadioGroup,InterestedInCompetitionRadioGroup;
  private RadioButton busyRadioButton;
  /**
   * closeRadioButton and closedRadioButton are separate widgets bound to different ids. Check the
   * id before editing either one.
   */
  private RadioButton incorrectNoRadioButton,closeRadioButton, activeRadioButton,lostRadioButton,closedRadioButton;
  private RadioButton codealerRadioButton,competitorRadioButton,homeVisitRadioButton;
  private RadioButton callRadioButton;
  private Button callAlreadySpokeButton;
  private EditText codealernameEditText, customerRemarkEditText;
  private LinearLayout leadstatusLayout, lostLayout, codealerLayout, competitorLayout;
  private RecyclerView callFollowupRecycleView;
  private TextView dsmIdvalueTextView,dsmIdTextView;
  private Button cancelButton;
  /**
   * These three groups hold the lead status choice, the validation choice and the lost-type choice
   * as independent selections.
   */
  private RadioGroup leadstatusTypeRadioGroup,leadstatusValidatorTypeRadioGroup,leadlostTypeRadioGroup;

  private LinearLayout homeVisitFollowupLayout;
  private Button doneHVButton;

  private ImageView homevisitfirstImageView, homevisitsecondImageView;
  private RadioGroup homefollowupnotdoneTypeRadioGroup;
  private RadioButton customerOutStationRadioButton, customerBusyRadioButton;
  private RadioButton home_visit_not_reason_one,home_visit_not_reason_two, home_visit_not_reason_three;

  private EditText nameEditText;

  private TextView leadFullNameTextView, leadPrimaryNumberTextView, leadVehicleDetailTextView, leadStateTextView,
           exchangeCarNameTextView, exchangeCarMakeYearTextView, expectedPriceValueTextView,
   followupDueDateTextView,followupTypeTextView;
  private TextView leadSCNameTextView;
  private LinearLayout actionButtonLayout, leadStateLayout;
  private RadioGroup leadStateRadioGroup;
  private RadioButton hotRadioButton, coldRadioButton;

  private RelativeLayout latestfollowupLayout;
  private LinearLayout exchangeCarNameMakeYearLayout, exchangeDetailsLinearLayout;
  /**
   * Every spinner here starts out null until initViews binds it from the inflated layout.
   */
  private Spinner makeYearSpinner,carUsedTestDriveSpinner,
          brandSpinner,modelIdSpinner,brandIdSpinner,closedReasonSpinner,closedWrongNumberReasonSpinner;
  private LinearLayout incorrectNoLayout,closedWrongNumberLayout,closedWrongNumberReasonLayout;
  private ImageButton calendarWhenTDButton;
  private RadioButton callLaterRadioButton,callLaterOtherRadioButton;
  private TextView exchangeDetailsTextView;

  private LinearLayout dmsIdLayout;
  private LinearLayout closedReasonLayout, closedOtherLayout;
  private LinearLayout interestSpinnerLinearLayout, issueWithProductLinearLayout;

  //Reason For Rejecting Hyundai
  private CheckBox designCheckBox,mileageCheckBox, issueWithProductCheckBox,
   //Reason For Rejecting My Dealership
   gotBetterExchangeValueExistingwheelerCheckBox,gotBetterFinanceFacilityCheckBox,
            gotCreditFacilityCheckBox, customerNotHappyCheckBox,friendNotRecommendCheckBox, gotBetterDiscountCheckBox,
           desiredModelNotAvailableCheckBox,desiredColorNotAvailableCheckBox,gotBetterExchangeValuewheelerCheckBox,gotBetterFinanceCheckBox,
            creditFacilityCheckBox,customerNotHappyWithDealingMyMemberShipCheckBox,friendfamilyNotRecommendCheckBox,
          //Did not Ask
            didnotaskCheckBox,didnotaskCheckBox2;
  private LinearLayout activeActionButtonLayout;

  private LinearLayout lostDetailLayout;
  private TextView lostByTextView,lostToTextView;

  // Looks up every widget of the follow-up screen in the root view.
  private void initViews() {

    doneButton = rootView.findViewById(R.id.doneButton);
    notdoneButton = rootView.findViewById(R.id.notdoneButton);

    doneLayout = rootView.findViewById(R.id.doneLayout);
    notdoneLayout = rootView.findViewById(R.id.notdoneLayout);

    pictureLayout = rootView.findViewById(R.id.pictureLayout);
    callStatusRadioGroup = rootView.findViewById(R.id.callStatusRadioGroup);
    spokeToCustomerRadioButton = rootView.findViewById(R.id.spokeToCustomerRadioButton);
    busyRadioButton = rootView.findViewById(R.id.busyRadioButton);
    switchedOffRadioButton = rootView.findViewById(R.id.switchedOffRadioButton);
    incorrectNoRadioButton = rootView.findViewById(R.id.incorrectNoRadioButton);
    outOfNetworkRadioButton = rootView.findViewById(R.id.outOfNetworkRadioButton);

    leadstatusTypeRadioGroup = rootView.findViewById(R.id.leadStatusTypeRadioGroup);
    leadstatusValidatorTypeRadioGroup = rootView.findViewById(R.id.leadstatusValidatorTypeRadioGroup);
    InterestedInCompetitionRadioGroup = rootView.findViewById(R.id.InterestedInCompetitionRadioGroup);

    activeRadioButton = rootView.findViewById(R.id.activeRadioButton);
    lostRadioButton = rootView.findViewById(R.id.lostRadioButton);
    closedRadioButton = rootView.findViewById(R.id.closedRadioButton);

    validateLaterRadioButton = rootView.findViewById(R.id.validateLaterRadioButton);
    validateLostRadioButton = rootView.findViewById(R.id.validateLostRadioButton);
    validateActiveRadioButton = rootView.findViewById(R.id.validateActiveRadioButton);

    customerRemarkEditText = rootView.findViewById(R.id.customerRemarkEditText);
    // Overwritten further down in this method by the lookup of R.id.leadLostTypeRadioGroup. After
    // initViews finishes, this field refers to that view and not to R.id.leadlostTypeRadioGroup.
    // Removing or moving either line changes which group the rest of the fragment reads.
    leadlostTypeRadioGroup = rootView.findViewById(R.id.leadlostTypeRadioGroup);

    competitorRadioButton = rootView.findViewById(R.id.competitorRadioButton);
    // The field is spelled codealer but the id is coDealerRadioButton. Search by id when renaming.
    codealerRadioButton = rootView.findViewById(R.id.coDealerRadioButton);

    brandSpinner = rootView.findViewById(R.id.brandSpinner);
    variantSpinner = rootView.findViewById(R.id.variantSpinner);
    modelIdSpinner = rootView.findViewById(R.id.modelIdSpinner);
    brandIdSpinner = rootView.findViewById(R.id.brandIdSpinner);
    closedReasonSpinner = rootView.findViewById(R.id.closedReasonSpinner);

    // The next follow-up type (home visit, showroom visit or call) is picked in this group. The
    // radio buttons bound below belong to it.
    nextfollowupTypeRadioGroup = rootView.findViewById(R.id.nextfollowupTypeRadioGroup);
    homeVisitRadioButton = rootView.findViewById(R.id.homeVisitRadioButton);
    showroomVisitRadioButton = rootView.findViewById(R.id.showroomVisitRadioButton);
    callRadioButton = rootView.findViewById(R.id.callRadioButton);

    slotDateEditText = rootView.findViewById(R.id.slotDateEditText);
    slotDateEditText2 = rootView.findViewById(R.id.slotDateEditText2);
    slotTimeEditText = rootView.findViewById(R.id.slotTimeEditText);
    slotTimeEditText2 = rootView.findViewById(R.id.slotTimeEditText2);

    saveButton = rootView.findViewById(R.id.saveButton);

    activeCustomerCommentLayout = rootView.findViewById(R.id.activeCustomerCommentLayout);

    yesInCompetitionRadioButton = rootView.findViewById(R.id.yesInCompetitionRadioButton);
    noInCompetitionRadioButton = rootView.findViewById(R.id.noInCompetitionRadioButton);

    leadstatusLayout = rootView.findViewById(R.id.leadstatusLayout);

    lostLayout = rootView.findViewById(R.id.lostLayout);
    callStatus = rootView.findViewById(R.id.callStatus);
    codealerLayout = rootView.findViewById(R.id.coDealerLayout);
    competitorLayout = rootView.findViewById(R.id.competitorLayout);
    scheduleLayout = rootView.findViewById(R.id.scheduleLayout);
    scheduleValidateLayout = rootView.findViewById(R.id.scheduleValidateLayout);
    nextfollowupLayout = rootView.findViewById(R.id.nextfollowupLayout);

    // Looks up the same id a second time, so it rebinds lostRadioButton to the same view found
    // earlier.
    lostRadioButton = rootView.findViewById(R.id.lostRadioButton);

    callFollowupRecycleView = rootView.findViewById(R.id.callFollowupRecycleView);
    leadFullNameTextView = rootView.findViewById(R.id.leadFullNameTextView);
    leadPrimaryNumberTextView = rootView.findViewById(R.id.leadPrimaryNumberTextView);
    leadVehicleDetailTextView = rootView.findViewById(R.id.leadVehicleDetailTextView);
    variantColorTextView = rootView.findViewById(R.id.variantColorTextView);
    leadStateTextView = rootView.findViewById(R.id.leadStateTextView);
    totalPriceValueTextView = rootView.findViewById(R.id.totalPriceValueTextView);
    exchangeCarNameTextView = rootView.findViewById(R.id.exchangeCarNameTextView);
    exchangeCarMakeYearTextView = rootView.findViewById(R.id.exchangeCarMakeYearTextView);
    expectedPriceValueTextView = rootView.findViewById(R.id.expectedPriceValueTextView);
    quotedPriceValueTextView = rootView.findViewById(R.id.quotedPriceValueTextView);
    exchangeDetailsTextView = rootView.findViewById(R.id.exchangeDetailsTextView);
    exchangeCarNameMakeYearLayout = rootView.findViewById(R.id.exchangeCarNameMakeYearLayout);
    exchangeDetailsLinearLayout = rootView.findViewById(R.id.exchangeDetailsLinearLayout);
    followupDueDateTextView = rootView.findViewById(R.id.followupDueDateTextView);
    leadSCNameTextView = rootView.findViewById(R.id.leadSCNameTextView);
    followupTypeTextView = rootView.findViewById(R.id.followupTypeTextView);
    // The id uses snake case (call_statustextview) while the field uses camel case. A rename has
    // to update both places.
    callStatusTextView = rootView.findViewById(R.id.call_statustextview);
    callImageButton = rootView.findViewById(R.id.callImageButton);
    callAlreadySpokeButton = rootView.findViewById(R.id.callAlreadySpokeButton);

    codealernameEditText = rootView.findViewById(R.id.coDealerNameEditText);
    // This id differs only in case from the one bound earlier, and Android resource ids are
    // case-sensitive. This assignment is the one that stays.
    leadlostTypeRadioGroup = rootView.findViewById(R.id.leadLostTypeRadioGroup);
    cancelButton = rootView.findViewById(R.id.cancelButton);

    // The home visit image views, their labels and remove buttons are looked up here and again in
    // the home visit section. Both lookups use the same ids, so the second pass rebinds them to
    // the same views.
    homevisitfirstImageView = rootView.findViewById(R.id.homevisitfirstImageView);
    rcFrontImageTextView = rootView.findViewById(R.id.rcFrontImageTextView);
    removeFrontRCImageImageButton = rootView.findViewById(R.id.removeFrontRCImageImageButton);
    homevisitsecondImageView = rootView.findViewById(R.id.homevisitsecondImageView);
    rcBackImageTextView = rootView.findViewById(R.id.rcBackImageTextView);
    removeBackRCImageImageButton = rootView.findViewById(R.id.removeBackRCImageImageButton);

    home_visit_not_reason_one = rootView.findViewById(R.id.home_visit_not_reason_one);
    home_visit_not_reason_two = rootView.findViewById(R.id.home_visit_not_reason_two);
    home_visit_not_reason_three = rootView.findViewById(R.id.home_visit_not_reason_three);

    // Bound again with the same id in the home visit section below.
    homefollowupnotdoneTypeRadioGroup = rootView.findViewById(R.id.homefollowupnotdoneTypeRadioGroup);
    visitByTextInputLayout = rootView.findViewById(R.id.visitByTextInputLayout);
    callFollowupLayout = rootView.findViewById(R.id.callFollowupLayout);

    interestSpinnerLinearLayout  = rootView.findViewById(R.id.interestSpinnerLinearLayout);
    // Home Visit Follow up
    homeVisitFollowupLayout = rootView.findViewById(R.id.homeVisitFollowupLayout);
    doneHVButton = rootView.findViewById(R.id.doneHVButton);
    notDoneHVButton = rootView.findViewById(R.id.notDoneHVButton);

    visitDateEditText = rootView.findViewById(R.id.visitDateEditText);
    visitByEditText = rootView.findViewById(R.id.visitByEditText);

    // Repeats the lookup of R.id.pictureLayout made at the top of this method.
    pictureLayout = rootView.findViewById(R.id.pictureLayout);

    homevisitfirstImageView = rootView.findViewById(R.id.homevisitfirstImageView);
    rcFrontImageTextView = rootView.findViewById(R.id.rcFrontImageTextView);
    removeFrontRCImageImageButton = rootView.findViewById(R.id.removeFrontRCImageImageButton);
    homevisitsecondImageView = rootView.findViewById(R.id.homevisitsecondImageView);
    rcBackImageTextView = rootView.findViewById(R.id.rcBackImageTextView);
    removeBackRCImageImageButton = rootView.findViewById(R.id.removeBackRCImageImageButton);

    homefollowupnotdoneTypeRadioGroup = rootView.findViewById(R.id.homefollowupnotdoneTypeRadioGroup);
    notDoneHVLayout = rootView.findViewById(R.id.notDoneHVLayout);

    //Showroom Follow Up
    showroomVisitFollowupLayout = rootView.findViewById(R.id.showroomVisitFollowupLayout);
    showroomDoneButton = rootView.findViewById(R.id.showroomDoneButton);
    showroomNotDoneButton = rootView.findViewById(R.id.showroomNotDoneButton);

    svNotDoneLayout = rootView.findViewById(R.id.svNotDoneLayout);
    svNotDoneReasonRadioGroup = rootView.findViewById(R.id.svNotDoneReasonRadioGroup);
    // These two buttons are declared next to the home-visit-not-done fields, but they are bound to
    // showroom ids.
    customerBusyRadioButton = rootView.findViewById(R.id.customerBusyRadioButton);
    customerOutStationRadioButton = rootView.findViewById(R.id.customerOutStationRadioButton);
    noResponseRadioButton = rootView.findViewById(R.id.noResponseRadioButton);
    otherRadioButton = rootView.findViewById(R.id.otherRadioButton);

    showroomNotDoneLayout = rootView.findViewById(R.id.showroomNotDoneLayout);
    callNowRadioButton = rootView.findViewById(R.id.callNowRadioButton);
    callLaterRadioButton = rootView.findViewById(R.id.callLaterRadioButton);
    callAlreadyRadioButton = rootView.findViewById(R.id.callAlreadyRadioButton);

    visitDetailLayout = rootView.findViewById(R.id.visitDetailLayout);
    closedReasonLayout = rootView.findViewById(R.id.closedReasonLayout);
    newFollowupLayout = rootView.findViewById(R.id.newFollowupLayout);
    actionButtonLayout = rootView.findViewById(R.id.actionButtonLayout);

    // The lead state group offers hot, warm and cold choices. warmRadioButton is bound here, but
    // unlike the other two it is not declared in this file's field list.
    leadStateLayout = rootView.findViewById(R.id.leadStateLayout);
    leadStateRadioGroup = rootView.findViewById(R.id.leadStateRadioGroup);
    hotRadioButton = rootView.findViewById(R.id.hotRadioButton);
    warmRadioButton=rootView.findViewById(R.id.warmRadioButton);
    coldRadioButton=rootView.findViewById(R.id.coldRadioButton);
    latestfollowupLayout = rootView.findViewById(R.id.latestfollowupLayout);
    nestedScrollView = rootView.findViewById(R.id.nestedScrollView);

    testDriveLayout = rootView.findViewById(R.id.testDriveLayout);
    testDriveGivenRadioGroup = rootView.findViewById(R.id.testDriveGivenRadioGroup);
    yesTestDriveRadioButton = rootView.findViewById(R.id.yesTestDriveRadioButton);
    noTestDriveRadioButton = rootView.findViewById(R.id.noTestDriveRadioButton);
    // This layout and the reason spinner hold the details for the case where no test drive was
    // given. The when, car-used and calendar widgets cover the case where one was.
    testDriveNoLinearLayout = rootView.findViewById(R.id.testDriveNoLinearLayout);
    testDriveNoReasonSpinner = rootView.findViewById(R.id.testDriveNoReasonSpinner);
    monthSpinner = rootView.findViewById(R.id.monthSpinner);
    makeYearSpinner = rootView.findViewById(R.id.makeYearSpinner);
    otherReasonEditText = rootView.findViewById(R.id.otherReasonEditText);
    testDriveLinerLayout = rootView.findViewById(R.id.testDriveLinerLayout);
    whenTestDriveEditText = rootView.findViewById(R.id.whenTestDriveEditText);
    calendarWhenTDButton = rootView.findViewById(R.id.calendarWhenTDButton);
    carUsedTestDriveSpinner = rootView.findViewById(R.id.carUsedTestDriveSpinner);
    nameEditText = rootView.findViewById(R.id.nameEditText);
    // The incorrect-number flow uses the next-action group (redial, plan home visit, close), the
    // wrong-number reason spinner and the call-later-other option.
    incorrectNoLayout = rootView.findViewById(R.id.incorrectNoLayout);
    nextActionLayout = rootView.findViewById(R.id.nextActionLayout);
    nextActionRadioGroup = rootView.findViewById(R.id.nextActionRadioGroup);
    redialRadioButton = rootView.findViewById(R.id.redialRadioButton);
    planHomeVisitRadioButton = rootView.findViewById(R.id.planHomeVisitRadioButton);
    closeRadioButton = rootView.findViewById(R.id.closeRadioButton);
    closedWrongNumberLayout = rootView.findViewById(R.id.closedWrongNumberLayout);
    closedWrongNumberReasonLayout = rootView.findViewById(R.id.closedWrongNumberReasonLayout);
    closedWrongNumberReasonSpinner = rootView.findViewById(R.id.closedWrongNumberReasonSpinner);
    callLaterOtherRadioButton = rootView.findViewById(R.id.callLaterOtherRadioButton);
    redialTextView = rootView.findViewById(R.id.redialTextView);
    // The fields read dsmId while the layout id reads dmsIdLayout. Keep the spelling of each as it
    // stands when searching.
    dsmIdvalueTextView = rootView.findViewById(R.id.dsmIdvalueTextView);
    dsmIdTextView = rootView.findViewById(R.id.dsmIdTextView);
    dmsIdLayout = rootView.findViewById(R.id.dmsIdLayout);
    closedOtherLayout = rootView.findViewById(R.id.closedOtherLayout);
    otherClosedReasonEditText = rootView.findViewById(R.id.otherClosedReasonEditText);


    // The container ids name the rejection reasons, while one checkbox id names a specific brand.
    // These ids must stay in step with the layout file.
    reasonForRejectingHyundaiLinearLayout = rootView.findViewById(R.id.reasonForRejectingHyundaiLinearLayout);
    reasonForRejectingMyDealerShipLinearLayout = rootView.findViewById(R.id.reasonForRejectingMyDealerShipLinearLayout);
    issueWithProductLinearLayout = rootView.findViewById(R.id.issueWithProductLinearLayout);

    issueWithProductCheckBox = rootView.findViewById(R.id.issueWithProductCheckBox);
    designCheckBox = rootView.findViewById(R.id.designCheckBox);
    performanceCheckBox = rootView.findViewById(R.id.performanceCheckBox);
    mileageCheckBox = rootView.findViewById(R.id.mileageCheckBox);
    ridecomfortCheckBox = rootView.findViewById(R.id.ridecomfortCheckBox);
    resaleValueCheckBox = rootView.findViewById(R.id.resaleValueCheckBox);

    notHappyWithPriceCheckBox = rootView.findViewById(R.id.notHappyWithPriceCheckBox);
    notConvincedwithBajajBrandPriceCheckBox = rootView.findViewById(R.id.notConvincedwithBajajBrandPriceCheckBox);
    // The first group's exchange, finance and credit boxes have near-identical counterparts in the
    // second group (gotBetterExchangeValuewheelerCheckBox, gotBetterFinanceCheckBox,
    // creditFacilityCheckBox). Check which group a box belongs to before reusing it.
    gotBetterExchangeValueExistingwheelerCheckBox = rootView.findViewById(R.id.gotBetterExchangeValueExistingwheelerCheckBox);
    gotBetterFinanceFacilityCheckBox = rootView.findViewById(R.id.gotBetterFinanceFacilityCheckBox);
    gotCreditFacilityCheckBox = rootView.findViewById(R.id.gotCreditFacilityCheckBox);
    customerNotHappyCheckBox = rootView.findViewById(R.id.customerNotHappyCheckBox);
    friendNotRecommendCheckBox = rootView.findViewById(R.id.friendNotRecommendCheckBox);
    // othersCheckBox pairs with otherEditText, and otherCheckBox pairs with othersEditText. The
    // plural forms are crossed between the two pairs.
    othersCheckBox = rootView.findViewById(R.id.othersCheckBox);
    otherEditText = rootView.findViewById(R.id.otherEditText);
    gotBetterDiscountCheckBox = rootView.findViewById(R.id.gotBetterDiscountCheckBox);
    desiredModelNotAvailableCheckBox = rootView.findViewById(R.id.desiredModelNotAvailableCheckBox);
    desiredColorNotAvailableCheckBox = rootView.findViewById(R.id.desiredColorNotAvailableCheckBox);
    gotBetterExchangeValuewheelerCheckBox = rootView.findViewById(R.id.gotBetterExchangeValuewheelerCheckBox);
    gotBetterFinanceCheckBox = rootView.findViewById(R.id.gotBetterFinanceCheckBox);
    creditFacilityCheckBox = rootView.findViewById(R.id.creditFacilityCheckBox);
    customerNotHappyWithDealingMyMemberShipCheckBox = rootView.findViewById(R.id.customerNotHappyWithDealingMyMemberShipCheckBox);
    friendfamilyNotRecommendCheckBox = rootView.findViewById(R.id.friendfamilyNotRecommendCheckBox);
    otherCheckBox = rootView.findViewById(R.id.otherCheckBox);
    othersEditText = rootView.findViewById(R.id.othersEditText);

    reasonforRejectingHyundaiTextView = rootView.findViewById(R.id.reasonforRejectingHyundaiTextView);


    // One "did not ask" box for each rejection group, matching the comment above the field
    // declarations.
    didnotaskCheckBox = rootView.findViewById(R.id.didnotaskCheckBox);
    didnotaskCheckBox2 = rootView.findViewById(R.id.didnotaskCheckBox2);


    // Holds the register and transfer actions shown for an active lead.
    activeActionButtonLayout = rootView.findViewById(R.id.activeActionButtonLayout);
    registerButton = rootView.findViewById(R.id.registerButton);
    transferButton = rootView.findViewById(R.id.transferButton);


    // The lost-detail views show who marked the lead lost and who it was lost to.
    lostDetailLayout = rootView.findViewById(R.id.lostDetailLayout);
    lostByTextView = rootView.findViewById(R.id.lostByTextView);
    lostToTextView = rootView.findViewById(R.id.lostToTextView);

  }

}
