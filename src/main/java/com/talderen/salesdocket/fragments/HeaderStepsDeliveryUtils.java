/*
 * Turns the step headers of a lead delivery screen into shortcuts between delivery steps. The
 * constructor keeps the root view, a context that must be a MainActivity, the class name of the
 * step being shown, the lead model and a notification id, then runs initView. initView looks up
 * the step layouts and calls setListeners when the user type allows it or the debug flag is on.
 * Each of the six listeners creates its step's fragment with newInstance(leadMasterModel,
 * notificationID) and loads it through MainActivity.loadChildFragment, using the step class name
 * as the tag. setLeadMasterModel swaps the model seen by later clicks.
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
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.utils.GlobalConst;
import com.talderen.salesdocket.utils.HelperFunction;

/**
 *Helper class to switching between the fragments
 */
public class HeaderStepsDeliveryUtils {
    private View rootView;
    private LinearLayout step1LinearLayout, step2LinearLayout, step3LinearLayout, step4LinearLayout, step5LinearLayout, step6LinearLayout;
    private Context context;
    /**
     * Class name of the delivery step currently displayed; a header whose step matches it,
     * ignoring case, does nothing when clicked.
     */
    private String currentStepFragment;
    /**
     * Passed unchanged to every step fragment the headers open, so each step receives the same
     * notification id as the one that created these headers.
     */
    private String notificationID;
    private LeadModel leadModel;
    private LeadMasterModel leadMasterModel;
    /**
     * initView is called last, after every field it and the listeners depend on has been assigned.
     */
    public HeaderStepsDeliveryUtils(View rootView,Context context,String currentStepFragment, LeadMasterModel leadMasterModel, String notificationID){
        this.rootView = rootView;
        this.context = context;
        this.currentStepFragment = currentStepFragment;
        this.notificationID = notificationID;
        this.leadMasterModel = leadMasterModel;
        initView();
    }

    /**
     *initialize and setup the view
     */
    public void initView(){
        // findViewById returns null if the layout lacks this id, and setListeners would then throw
        // on that header.
        step1LinearLayout = (LinearLayout)rootView.findViewById(R.id.step1LinearLayout);
        step2LinearLayout = (LinearLayout)rootView.findViewById(R.id.step2LinearLayout);
        step3LinearLayout = (LinearLayout)rootView.findViewById(R.id.step3LinearLayout);
        step4LinearLayout = (LinearLayout)rootView.findViewById(R.id.step4LinearLayout);
        step5LinearLayout = (LinearLayout)rootView.findViewById(R.id.step5LinearLayout);
        step6LinearLayout = (LinearLayout)rootView.findViewById(R.id.step6LinearLayout);
        String userType =SalesDocketUserSpace.getInstance(context).getType();
        // Headers become clickable only if HelperFunction.checkStringEmpty accepts the user type
        // and that type is not the sales_consultant string, compared ignoring case.
        if(HelperFunction.checkStringEmpty(userType)){
            if(!userType.equalsIgnoreCase(context.getString(R.string.sales_consultant))){
                setListeners();
            }
        }
        // With the debug flag on, listeners are attached regardless of user type; a second
        // setOnClickListener call simply replaces the first listener.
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
                // Comparing against the class name stops a click on the current step's header from
                // loading that step again.
                if (!currentStepFragment.equalsIgnoreCase(Step1LeadDeliveryFragment.class.getName())) {
                    // leadMasterModel and notificationID are read when the click happens, so a
                    // model set later through setLeadMasterModel is the one passed on.
                    Fragment fragment = Step1LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
                    ((MainActivity) context).loadChildFragment(fragment, null,Step1LeadDeliveryFragment.class.getName());
                }
            }
        });
        step2LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step2LeadDeliveryFragment.class.getName())) {
                    Fragment fragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
                    ((MainActivity) context).loadChildFragment(fragment, null,Step2LeadDeliveryFragment.class.getName());
                }
            }
        });
        step3LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step3LeadDeliveryFragment.class.getName())) {
                    Fragment fragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
                    ((MainActivity) context).loadChildFragment(fragment, null,Step3LeadDeliveryFragment.class.getName());
                }
            }
        });
        step4LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step4LeadDeliveryFragment.class.getName())) {
                    Fragment fragment = Step4LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
                    ((MainActivity) context).loadChildFragment(fragment, null,Step4LeadDeliveryFragment.class.getName());
                }
            }
        });
        step5LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step5LeadDeliveryFragment.class.getName())) {
                    Fragment fragment = Step5LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
                    ((MainActivity) context).loadChildFragment(fragment, null,Step5LeadDeliveryFragment.class.getName());
                }
            }
        });
        // Unlike the booking headers, delivery has a sixth step, wired the same way as the others.
        step6LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast to MainActivity below throws ClassCastException if the constructor was
                // given any other kind of context.
                if (!currentStepFragment.equalsIgnoreCase(Step6LeadDeliveryFragment.class.getName())) {
                    Fragment fragment = Step6LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                    ((MainActivity) context).loadChildFragment(fragment, null,Step6LeadDeliveryFragment.class.getName());
                }
            }
        });
    }

    /**
     *shows dialog and on success fragment will be loaded
     */
    private void confirmNavigateDialog(Fragment fragment, final String tag) {
        // Asks before navigating, because leaving a step can lose unsaved form data; the target
        // fragment and tag are fixed when the dialog is built.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Confirm Navigate");
        alertDialog.setMessage("If form data not saved then it will be lost. Are you sure want to do this?");
        // Only YES loads the fragment; NO cancels the dialog and keeps the current step.
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((MainActivity) context).loadChildFragment(fragment, null,tag);
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }


    /**
     * Returns the model that header clicks pass to the delivery steps.
     */
    public LeadMasterModel getLeadMasterModel() {
        return leadMasterModel;
    }

    /**
     * Each listener reads this field at click time, so the new model applies to every later header
     * click.
     */
    public void setLeadMasterModel(LeadMasterModel leadMasterModel) {
        this.leadMasterModel = leadMasterModel;
    }

}
