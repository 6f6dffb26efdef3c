/*
 * Turns the step headers of a lead registration screen into shortcuts between its six registration
 * steps. The constructor stores the root view, a MainActivity context, the class name of the step
 * being shown, the lead model, a navigation value and a list name, then calls initView. initView
 * finds the step layouts and, based on the user type or the debug flag, calls setListeners. Steps
 * one to five are rebuilt from leadMasterModel, navigation and whichList, so the flow and list
 * choice carry across steps. Step six is built from a LeadModel carrying the lead's listing id.
 * Each opened fragment is loaded through MainActivity.loadChildFragment under its class name.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.utils.GlobalConst;
import com.talderen.salesdocket.utils.HelperFunction;

/**
 *Helper class to switching between the fragments
 */
public class HeaderStepsRegistrationUtils {
    private View rootView;
    private LinearLayout step1LinearLayout, step2LinearLayout, step3LinearLayout, step4LinearLayout, step5LinearLayout, step6LinearLayout;
    private Context context;
    /**
     * Class name of the registration step on screen; a click on the header of that same step is
     * ignored.
     */
    private String currentStepFragment;
    private LeadModel leadModel;
    private LeadMasterModel leadMasterModel;
    /**
     * Passed unchanged to steps one to five so each new step knows the same redirect setting as
     * the current one.
     */
    private WebConstant.REDIRECT_CHECK navigation;
    /**
     * Passed unchanged to steps one to five together with navigation.
     */
    private String whichList;

    /**
     * rootView must already contain the six step layouts, and context must be a MainActivity,
     * since initView runs here and clicks cast the context.
     */
    public HeaderStepsRegistrationUtils(View rootView, Context context, String currentStepFragment, LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK navigation,String whichList) {
        this.rootView = rootView;
        this.context = context;
        this.currentStepFragment = currentStepFragment;
        this.leadMasterModel = leadMasterModel;
        this.navigation = navigation;
        this.whichList = whichList;
        initView();
    }

    /**
     *initialize and setup the view
     */
    public void initView() {
        step1LinearLayout = (LinearLayout) rootView.findViewById(R.id.step1LinearLayout);
        step2LinearLayout = (LinearLayout) rootView.findViewById(R.id.step2LinearLayout);
        step3LinearLayout = (LinearLayout) rootView.findViewById(R.id.step3LinearLayout);
        step4LinearLayout = (LinearLayout) rootView.findViewById(R.id.step4LinearLayout);
        step5LinearLayout = (LinearLayout) rootView.findViewById(R.id.step5LinearLayout);
        step6LinearLayout = (LinearLayout) rootView.findViewById(R.id.step6LinearLayout);
        // The stored user type controls whether the headers respond to clicks.
        String userType = SalesDocketUserSpace.getInstance(context).getType();
        // Listeners are set only when HelperFunction.checkStringEmpty accepts the type and it is
        // not the sales_consultant string, ignoring case; otherwise the headers stay inert.
        if (HelperFunction.checkStringEmpty(userType)) {
            if (!userType.equalsIgnoreCase(context.getString(R.string.sales_consultant))) {
                setListeners();
            }
        }
        // With the debug flag on, listeners are set whatever the user type; if they were already
        // set above, the new ones replace the old.
        if (GlobalConst.DEBUG) {
            setListeners();
        }
    }

    /**
     *set listeners
     */
    public void setListeners() {
        step1LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The case-insensitive class name match makes a click on the current step's header
                // do nothing.
                if (!currentStepFragment.equalsIgnoreCase(Step1LeadRegistrationFragment.class.getName())) {
                    // Fields are read at click time, so every new step gets the model, navigation
                    // and whichList held by this object when the header is tapped.
                    Fragment fragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, navigation,whichList);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step1LeadRegistrationFragment.class.getName());
                }
            }
        });
        step2LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step2LeadRegistrationFragment.class.getName())) {

                    // Same arguments as step one, so moving to step two keeps the same redirect
                    // setting and list.
                    Fragment fragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, navigation,whichList);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step2LeadRegistrationFragment.class.getName());
                }
            }
        });
        step3LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step3LeadRegistrationFragment.class.getName())) {
                    Fragment fragment = Step3LeadRegistrationFragment.newInstance(leadMasterModel, navigation,whichList);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step3LeadRegistrationFragment.class.getName());
                }
            }
        });
        step4LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step4LeadRegistrationFragment.class.getName())) {
                    Fragment fragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, navigation,whichList);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step4LeadRegistrationFragment.class.getName());
                }
            }
        });
        step5LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step5LeadRegistrationFragment.class.getName())) {
                    Fragment fragment = Step5LeadRegistrationFragment.newInstance(leadMasterModel, navigation,whichList);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step5LeadRegistrationFragment.class.getName());
                }
            }
        });
        step6LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step6LeadRegistrationFragment.class.getName())) {
                    // Unlike the other steps, this one is built from the lead's LeadModel (set by
                    // step 2) instead of leadMasterModel, navigation and whichList. A lead loaded
                    // again by a later step has no LeadModel, so one with the lead's id stands in.
                    LeadModel stepLeadModel = leadMasterModel.getLeadModel() != null ? leadMasterModel.getLeadModel() : new LeadModel();
                    // getLeadListingModel() must be non-null here or the click throws; the listing
                    // id is written in both cases, so step six always gets a model with the lead
                    // id set.
                    stepLeadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());
                    Fragment fragment = Step6LeadRegistrationFragment.newInstance(stepLeadModel);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step6LeadRegistrationFragment.class.getName());
                }
            }
        });
    }

    /**
     *shows dialog and on success fragment will be loaded
     */
    private void confirmNavigateDialog(Fragment fragment, final String tag) {
        // Confirmation prompt before switching steps, since unsaved form data would be lost; the
        // fragment and tag are fixed when the dialog is built.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Confirm Navigate");
        alertDialog.setMessage("If form data not saved then it will be lost. Are you sure want to do this?");
        // Only YES loads the fragment under the given tag; NO cancels the dialog and the current
        // step stays on screen.
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((MainActivity) context).loadChildFragment(fragment, null, tag);
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
