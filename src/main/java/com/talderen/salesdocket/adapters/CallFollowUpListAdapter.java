/*
 * Binds a list of follow-up records to rows of the latest_followup_list_item layout and shows at
 * most the first three records. For each row, onBindViewHolder reads one FollowupModel and fills
 * in the creator name, a display label for the follow-up type, the due date from the first
 * workflow entry, a status icon and colour, a comment chosen from several fields, the creation
 * date and an optional play button. The context given to the constructor supplies colours and
 * strings. It is also used to start MediaPlayerActivity when a recording's play button is tapped.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MediaPlayerActivity;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.model.FollowupCreatedByModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CallFollowUpListAdapter extends RecyclerView.Adapter<CallFollowUpListAdapter.ViewHolder> {

    /**
     * Records shown in the list. getItemCount reads its size, so it must be non-null once the
     * adapter is attached, and only indexes below three are ever bound.
     */
    private ArrayList<FollowupModel> mDataset;
    /**
     * Used to look up colours and strings and to start MediaPlayerActivity from a row's play
     * button.
     */
    private Context mContext;

    /**
     * Caches the row's views once at creation, so binding does not repeat the findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {

        private final TextView scFullNameTextView;
        private final TextView followupDateTextView;
        private final ImageView followupStateImageView;
        private final TextView followupCommentTextView;
        private final TextView followupTypeTextView;
        private final TextView followupDoneDateTextView;
        private final LinearLayout followupStatusIndicatorLayout;
        private final ImageView playImageView;

        /**
         * Every id looked up here must exist in latest_followup_list_item; otherwise the field is
         * null and binding that view fails.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            scFullNameTextView = (TextView) itemLayoutView.findViewById(R.id.scFullNameTextView);
            followupDateTextView = (TextView) itemLayoutView.findViewById(R.id.followupDateTextView);
            followupStateImageView = (ImageView) itemLayoutView.findViewById(R.id.followupStateImageView);
            followupCommentTextView = (TextView) itemLayoutView.findViewById(R.id.followupCommentTextView);
            followupTypeTextView = (TextView) itemLayoutView.findViewById(R.id.followupTypeTextView);
            followupDoneDateTextView = (TextView) itemLayoutView.findViewById(R.id.followupDoneDateTextView);
            followupStatusIndicatorLayout = (LinearLayout) itemLayoutView.findViewById(R.id.followupStatusIndicatorLayout);
            playImageView = (ImageView) itemLayoutView.findViewById(R.id.playImageView);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public CallFollowUpListAdapter(ArrayList<FollowupModel> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CallFollowUpListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latest_followup_list_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Get element from your dataset at this position and replace the contents of the view
        // with that element
        if(mDataset != null) {
            //Show created By
            if(mDataset.get(position).getCreatedby()!=null) {
                // Only the first creator entry is used. Its first and last names are joined with a
                // space, and each is added only when checkStringEmpty accepts it.
                ArrayList<FollowupCreatedByModel> followupCreatedByModel = mDataset.get(position).getCreatedby();

                if (followupCreatedByModel != null && followupCreatedByModel.size() > 0) {
                    String scName = "";

                    if (HelperFunction.checkStringEmpty(followupCreatedByModel.get(0).getFirstName()))
                        scName += followupCreatedByModel.get(0).getFirstName() + " ";
                    if (HelperFunction.checkStringEmpty(followupCreatedByModel.get(0).getLastName()))
                        scName += followupCreatedByModel.get(0).getLastName();

                    // Trimming removes the trailing space left when only a first name was added,
                    // so "X " becomes "X".
                    if (HelperFunction.checkStringEmpty(scName))
                        holder.scFullNameTextView.setText(scName.trim());
                    else
                        holder.scFullNameTextView.setText("N/a");
                }
            }

            //Show Followup Type
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getResponseType())){
                // Raw types are mapped to labels case-insensitively: "dealer visit" becomes
                // "Showroom visit", "lpa_call" becomes "LPA Call" and "registration_comment"
                // becomes "Comment". Any other value keeps its text with the first letter
                // upper-cased, so "call" shows as "Call".
                String followupType= mDataset.get(position).getResponseType();
                if(followupType.equalsIgnoreCase("dealer visit"))
                    followupType = "Showroom visit";
                else if(followupType.equalsIgnoreCase("lpa_call"))
                    followupType = "LPA Call";
                // This is a separate if, not an else-if, but a value already mapped above can no
                // longer match it, so the result is the same.
                if(followupType.equalsIgnoreCase("registration_comment"))
                    followupType = "Comment";
                holder.followupTypeTextView.setText(StringUtils.capitalize(followupType));
            }

            //Show Follow up DATE
            if (mDataset.get(position).getWorkflow() != null && mDataset.get(position).getWorkflow().size() > 0) {
                // Only the first workflow entry's due date is shown.
                ArrayList<FollowupWorkflowModel> followupWorkflowModels = mDataset.get(position).getWorkflow();
                if (followupWorkflowModels != null && followupWorkflowModels.size() > 0) {
                    FollowupWorkflowModel followupWorkflowModel = followupWorkflowModels.get(0);
                    if (followupWorkflowModel != null && HelperFunction.checkStringEmpty(followupWorkflowModel.getDue_date())) {
                        String followupDateTime = followupWorkflowModel.getDue_date();
                        // The due date may carry a time after whitespace. Only the part before the
                        // first whitespace run is kept and parsed as yyyy-MM-dd, then shown as
                        // day, abbreviated month and four-digit year joined by dashes. If parsing
                        // fails, the stack trace is printed and the date view is not set.
                        String[] splited = followupDateTime.split("\\s+");
                        String followupdate = "";
                        if (splited != null && splited.length > 0 && HelperFunction.checkStringEmpty(splited[0])) {
                            followupdate = splited[0];
                        }
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = formatdate.parse(followupdate);
                            String formatteddate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                            holder.followupDateTextView.setText(formatteddate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getStatus())){
                // Status "1" marks the follow-up as done and shows the done icon with a green
                // strip. Any other accepted value shows the delete icon with a red strip.
                if(mDataset.get(position).getStatus().equalsIgnoreCase("1")){
                    holder.followupStateImageView.setImageResource(R.drawable.ic_done);
                    holder.followupStatusIndicatorLayout.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.green));
                }
                else{
                    holder.followupStateImageView.setImageResource(R.drawable.ic_delete);
                    holder.followupStatusIndicatorLayout.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.hot_red));
                }

            } else {
                // When no status is accepted, the strip background is set to 0, a fully
                // transparent colour.
                holder.followupStateImageView.setImageResource(R.drawable.ic_delete);
                holder.followupStatusIndicatorLayout.setBackgroundColor(0);
            }

            // The comment text is chosen in order: first the "comment" key of the response JSON,
            // then the not-done reason, and either one is capitalised. For example, a response of
            // {"comment":"will call back"} shows "Will call back". A response that is not valid
            // JSON is logged, and the code falls through to the not-done reason.
            String customerCommentRemark="";
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getResponse())){
                String response = mDataset.get(position).getResponse();
                JSONObject responseJSON;
                try {
                    responseJSON = new JSONObject(response);
                    // The enum constant's name() supplies the JSON key, so the key is the literal
                    // "comment".
                    if (responseJSON != null && HelperFunction.hasJSON(responseJSON,WebConstant.RES_LEAD_HISTORY.comment.name())) {
                        customerCommentRemark = responseJSON.getString(WebConstant.RES_LEAD_HISTORY.comment.name());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(HelperFunction.checkStringEmpty(customerCommentRemark)) {
                    customerCommentRemark = StringUtils.capitalize(customerCommentRemark);
                } else if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason())){
                    customerCommentRemark = StringUtils.capitalize(mDataset.get(position).getNotDoneReason());
                }

            } else if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason())){
                customerCommentRemark = StringUtils.capitalize(mDataset.get(position).getNotDoneReason());
            }

            // A remark containing "Showroom visit" is shown as "N/a". The check is case-sensitive
            // and runs after capitalisation.
            if(HelperFunction.checkStringEmpty(customerCommentRemark) && !customerCommentRemark.contains("Showroom visit"))
                holder.followupCommentTextView.setText(customerCommentRemark);
            else
                holder.followupCommentTextView.setText("N/a");

            // When the not-done reason mentions "Showroom visit", it is appended on a new line
            // below the text just set, for example "N/a" followed by the reason.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason()) && mDataset.get(position).getNotDoneReason().contains("Showroom visit"))
                holder.followupCommentTextView.setText(holder.followupCommentTextView.getText()+"\n"+
                        StringUtils.capitalize(mDataset.get(position).getNotDoneReason()));

            // A lead whose progress is LOST overrides everything above: the view shows "Lost"
            // unless the remark contains the reactivated_comment string. In that case the remark
            // alone is shown, which drops any appended reason.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getLeadProgress()) && mDataset.get(position).getLeadProgress().equalsIgnoreCase("LOST")) {
                if(HelperFunction.checkStringEmpty(customerCommentRemark) && customerCommentRemark.contains(mContext.getString(R.string.reactivated_comment)))
                    holder.followupCommentTextView.setText(customerCommentRemark);
                else
                    holder.followupCommentTextView.setText("Lost");
            }



            // If parsing fails, followupDoneDate stays empty, so the view is cleared rather than
            // left unchanged.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())){
                String followupDoneDate ="";
                try {
                    String created_at = mDataset.get(position).getCreatedAt();
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Date date = formatdate.parse(created_at);
                    followupDoneDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.followupDoneDateTextView.setText(followupDoneDate);
            }

            // The play button is visible only when a recording is attached and checkStringEmpty
            // accepts its URL. Otherwise it is hidden, so recycled rows do not keep a button from
            // an earlier record.
            if(mDataset.get(position).getCallRecordingModel() != null){
                if(HelperFunction.checkStringEmpty(mDataset.get(position).getCallRecordingModel().getRecordingFileURL())){
                    holder.playImageView.setVisibility(View.VISIBLE);
                    // The play icon colour follows the same status rule as the strip: green for
                    // "1" and red for other accepted values.
                    if(HelperFunction.checkStringEmpty(mDataset.get(position).getStatus())){
                        if(mDataset.get(position).getStatus().equalsIgnoreCase("1")){
                            holder.playImageView.setImageResource(R.drawable.ic_play_arrow_green_24dp);
                        }
                        else
                        {
                            holder.playImageView.setImageResource(R.drawable.ic_play_arrow_red_24dp);
                        }
                    }

                    // The listener reads the record again at click time through the captured
                    // position. It passes the recording URL, mobile number and recording time to
                    // MediaPlayerActivity as the filePath, title and subTitle extras.
                    holder.playImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent mediaPlayerActivity = new Intent(mContext,MediaPlayerActivity.class);
                            mediaPlayerActivity.putExtra("filePath",mDataset.get(position).getCallRecordingModel().getRecordingFileURL());
                            mediaPlayerActivity.putExtra("title",mDataset.get(position).getCallRecordingModel().getMobileNumber());
                            mediaPlayerActivity.putExtra("subTitle",mDataset.get(position).getCallRecordingModel().getCreatedAt());
                            mContext.startActivity(mediaPlayerActivity);

                        }
                    });

                }
                else {
                    holder.playImageView.setVisibility(View.GONE);
                }

            } else {
                holder.playImageView.setVisibility(View.GONE);
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Caps the list at three rows: ten records give 3, and two records give 2.
        return mDataset.size()<=3?mDataset.size():3;
    }
    /**
     * Returns the record at the given dataset index; the index is not limited to the three
     * displayed rows.
     */
    public FollowupModel getItem(int position){
        return mDataset.get(position);
    }

}
