/*
 * Turns the step headers of a lead booking screen into shortcuts between booking steps. The
 * constructor stores the root view, the context, the name of the step being shown, the lead model
 * and a notification id, then calls initView. initView finds the header layouts and, depending on
 * the user type and a debug flag, calls setListeners. Each listener for steps one to five builds
 * its step's fragment from the same lead model and notification id and passes it to
 * MainActivity.loadChildFragment, tagged with that step's class name. The model can be replaced
 * through setLeadMasterModel, and listeners read it only when clicked.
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
public class HeaderStepsBookingUtils {
    private View rootView;
    private LinearLayout step1LinearLayout, step2LinearLayout, step3LinearLayout, step4LinearLayout, step5LinearLayout, step6LinearLayout;
    private Context context;
    /**
     * Fully qualified class name of the fragment showing these headers; each click compares its
     * own step class against it, and a null here makes any click throw.
     */
    private String currentStepFragment;
    private String notificationID;
    private LeadModel leadModel;
    private LeadMasterModel leadMasterModel;
    /**
     * The context must be a MainActivity, because every click casts it to one; initView runs at
     * the end, so rootView must already contain the header layouts.
     */
    public HeaderStepsBookingUtils(View rootView, Context context, String currentStepFragment, LeadMasterModel leadMasterModel, String notificationID) {
        this.rootView = rootView;
        this.context = context;
        this.currentStepFragment = currentStepFragment;
        this.leadMasterModel = leadMasterModel;
        this.notificationID = notificationID;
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
        // The user type read here decides whether the headers become clickable at all.
        String userType = SalesDocketUserSpace.getInstance(context).getType();

        // Listeners are set only when HelperFunction.checkStringEmpty accepts the type and it
        // differs, ignoring case, from the sales_consultant string, so a user of that type cannot
        // jump between steps from the header.
        if (HelperFunction.checkStringEmpty(userType)) {
            if (!userType.equalsIgnoreCase(context.getString(R.string.sales_consultant))) {
                setListeners();
            }
        }
        // When GlobalConst.DEBUG is true listeners are set whatever the user type; if both
        // branches run, the second setOnClickListener call replaces the first, so each header
        // still ends with one listener.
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
                // Matching against the class name, ignoring case, means clicking the header of the
                // step already shown loads nothing.
                if (!currentStepFragment.equalsIgnoreCase(Step1LeadBookingFragment.class.getName())) {
                    // leadMasterModel is read at click time, not when the listener was attached,
                    // so a model passed to setLeadMasterModel after construction is what the new
                    // step receives.
                    Fragment fragment = Step1LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step1LeadBookingFragment.class.getName());
                }
            }
        });
        step2LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as step one: a click is ignored when step two is already the current
                // fragment.
                if (!currentStepFragment.equalsIgnoreCase(Step2LeadBookingFragment.class.getName())) {

                    Fragment fragment = Step2LeadBookingFragment.newInstance(leadMasterModel, notificationID);

                    ((MainActivity) context).loadChildFragment(fragment, null, Step2LeadBookingFragment.class.getName());
                }
            }
        });
        step3LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step3LeadBookingFragment.class.getName())) {
                    Fragment fragment = Step3LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step3LeadBookingFragment.class.getName());
                }
            }
        });
        step4LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step4LeadBookingFragment.class.getName())) {
                    Fragment fragment = Step4LeadBookingFragment.newInstance(leadMasterModel,notificationID);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step4LeadBookingFragment.class.getName());
                }
            }
        });
        step5LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step5LeadBookingFragment.class.getName())) {
                    Fragment fragment = Step5LeadBookingFragment.newInstance(leadMasterModel,notificationID);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step5LeadBookingFragment.class.getName());
                }
            }
        });
    }

    /**
     *shows dialog and on success fragment will be loaded
     */
    private void confirmNavigateDialog(Fragment fragment, final String tag) {
        // Builds a YES/NO prompt warning about unsaved form data; only YES loads the fragment
        // under the given tag, while NO cancels the dialog and leaves the current step showing.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Confirm Navigate");
        alertDialog.setMessage("If form data not saved then it will be lost. Are you sure want to do this?");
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

    /**
     * Returns the model that the header listeners hand to each step they open.
     */
    public LeadMasterModel getLeadMasterModel() {
        return leadMasterModel;
    }

    /**
     * Replacing the model here changes what later header clicks pass on, since each listener reads
     * this field when it fires.
     */
    public void setLeadMasterModel(LeadMasterModel leadMasterModel) {
        this.leadMasterModel = leadMasterModel;
    }


}
