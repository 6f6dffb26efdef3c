/*
 * Turns a list of follow-up records into RecyclerView rows. onCreateViewHolder inflates the row
 * layout, the nested ViewHolder looks up its views once, and onBindViewHolder then reads the
 * record at the given position and fills each view in turn. The due date comes from the first
 * workflow entry, or from the call recording's creation time when there is no workflow. The
 * comment text is picked from a JSON response, a not-done reason or a lost-lead override, and a
 * play button opens MediaPlayerActivity with the recording's details. The list and Context given
 * to the constructor are kept by reference and read on every bind and click.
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

/**
 * Binds follow-up history rows: creator name, follow-up type, due date, status colour, comment and
 * a play button for call recordings. Texts are cleared before being set under conditions, so a
 * recycled row does not keep text from a previous item when a field is missing.
 */
public class RecentFollowUpListAdapter extends RecyclerView.Adapter<RecentFollowUpListAdapter.ViewHolder> {

    /**
     * Holds the row's views, found once per inflated layout, so binding a recycled row does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView scFullNameTextView;
        private final TextView followupDateTextView;
        private final ImageView followupStateImageView;
        private final TextView followupCommentTextView;
        private final TextView followupTypeTextView;
        private final TextView followupDoneDateTextView;
        private final LinearLayout followupStatusIndicatorLayout;
        private final ImageView playImageView;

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

    /**
     * Kept by reference; onBindViewHolder, getItemCount and the play button's click handler all
     * read this same list.
     */
    private ArrayList<FollowupModel> mDataset;
    private Context mContext;

    public RecentFollowUpListAdapter(ArrayList<FollowupModel> myDataset, Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout's params be resolved against it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latest_followup_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With no dataset, nothing in the holder is touched.
        if (mDataset != null) {

            // The placeholder goes in first so the row shows "N/a" when the creator list is null
            // or empty, not a name left over from another record.
            holder.scFullNameTextView.setText("N/a");
            if (mDataset.get(position).getCreatedby() != null) {
                ArrayList<FollowupCreatedByModel> followupCreatedByModel = mDataset.get(position).getCreatedby();
                // Only the first creator entry is used. For example, a first name of "Ana" and an
                // empty last name build "Ana ", which is trimmed to "Ana".
                if (followupCreatedByModel != null && followupCreatedByModel.size() > 0) {
                    String scName = "";
                    if (HelperFunction.checkStringEmpty(followupCreatedByModel.get(0).getFirstName())) {
                        scName = scName + followupCreatedByModel.get(0).getFirstName() + " ";
                    }
                    if (HelperFunction.checkStringEmpty(followupCreatedByModel.get(0).getLastName())) {
                        scName = scName + followupCreatedByModel.get(0).getLastName();
                    }
                    if (HelperFunction.checkStringEmpty(scName)) {
                        holder.scFullNameTextView.setText(scName.trim());
                    } else {
                        holder.scFullNameTextView.setText("N/a");
                    }
                }
            }

            holder.followupTypeTextView.setText("");
            // Raw response types are mapped to labels: "dealer visit" becomes "Showroom visit",
            // "lpa_call" becomes "LPA Call" and "registration_comment" becomes "Comment". Any
            // other type only has its first character upper-cased by capitalize, so "test_drive"
            // shows as "Test_drive".
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getResponseType())) {
                String followupType = mDataset.get(position).getResponseType();
                if (followupType.equalsIgnoreCase("dealer visit")) {
                    followupType = "Showroom visit";
                } else if (followupType.equalsIgnoreCase("lpa_call")) {
                    followupType = "LPA Call";
                }
                if (followupType.equalsIgnoreCase("registration_comment")) {
                    followupType = "Comment";
                }
                holder.followupTypeTextView.setText(StringUtils.capitalize(followupType));
            }

            holder.followupDateTextView.setText("");
            // This branch is taken only when the record has at least one workflow entry; otherwise
            // the call-recording date below is tried.
            if (mDataset.get(position).getWorkflow() != null && mDataset.get(position).getWorkflow().size() > 0) {
                ArrayList<FollowupWorkflowModel> followupWorkflowModels = mDataset.get(position).getWorkflow();
                if (followupWorkflowModels != null && followupWorkflowModels.size() > 0) {
                    FollowupWorkflowModel followupWorkflowModel = followupWorkflowModels.get(0);
                    if (followupWorkflowModel != null && HelperFunction.checkStringEmpty(followupWorkflowModel.getDue_date())) {
                        String followupDateTime = followupWorkflowModel.getDue_date();
                        // Only the date part before the first whitespace is parsed, so "2020-03-05
                        // 10:00:00" shows as "05-Mar-2020". If parsing fails the date view is left
                        // empty.
                        String[] splited = followupDateTime.split("\\s+");
                        String followupdate = "";
                        if (splited != null && splited.length > 0 && HelperFunction.checkStringEmpty(splited[0])) {
                            followupdate = splited[0];
                        }
                        try {
                            // Parsing an empty string throws ParseException, so a due date whose
                            // first token is blank leaves the view empty.
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = formatdate.parse(followupdate);
                            String formatteddate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                            holder.followupDateTextView.setText(formatteddate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (mDataset.get(position).getCallRecordingModel() != null) {
                String followupDate = "";
                try {
                    String created_at = mDataset.get(position).getCallRecordingModel().getCreatedAt();
                    // The time part must be present for the parse to succeed, but only the date is
                    // shown, so "2020-03-05 10:15:30" becomes "05-Mar-2020". The month
                    // abbreviation follows the default locale.
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Date date = formatdate.parse(created_at);
                    followupDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.followupDateTextView.setText(followupDate);
            }

            // A status of "1" gives a green strip with the done icon, any other non-empty status
            // gives a red strip with the delete icon, and an empty status hides the strip. VISIBLE
            // is set again because a recycled row may still be GONE.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getStatus())) {
                holder.followupStatusIndicatorLayout.setVisibility(View.VISIBLE);
                if (mDataset.get(position).getStatus().equalsIgnoreCase("1")) {
                    holder.followupStateImageView.setImageResource(R.drawable.ic_done);
                    holder.followupStatusIndicatorLayout.setBackgroundColor(
                            mContext.getResources().getColor(R.color.green));
                } else {
                    holder.followupStateImageView.setImageResource(R.drawable.ic_delete);
                    holder.followupStatusIndicatorLayout.setBackgroundColor(
                            mContext.getResources().getColor(R.color.hot_red));
                }
            } else {
                holder.followupStatusIndicatorLayout.setVisibility(View.GONE);
            }

            // The comment is resolved in this order: the "comment" key of a JSON response, the
            // whole response when it is not JSON, then the not-done reason, and "N/a" if none of
            // these gives text. For example, {"comment":"call later"} shows "Call later", and the
            // plain text "interested" throws JSONException and shows "Interested".
            String customerCommentRemark = "";
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getResponse())) {
                String response = mDataset.get(position).getResponse();
                try {
                    JSONObject responseJSON = new JSONObject(response);

                    if (responseJSON != null && HelperFunction.hasJSON(responseJSON,
                            WebConstant.RES_LEAD_HISTORY.comment.name())) {
                        customerCommentRemark = responseJSON.getString(
                                WebConstant.RES_LEAD_HISTORY.comment.name());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    customerCommentRemark = mDataset.get(position).getResponse();
                }

                if (HelperFunction.checkStringEmpty(customerCommentRemark)) {
                    customerCommentRemark = StringUtils.capitalize(customerCommentRemark);
                } else if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason())) {
                    customerCommentRemark = StringUtils.capitalize(mDataset.get(position).getNotDoneReason());
                }
            } else if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason())) {
                customerCommentRemark = StringUtils.capitalize(mDataset.get(position).getNotDoneReason());
            }
            // Text containing "Showroom visit" is not shown here; the block below appends it
            // instead.
            if (HelperFunction.checkStringEmpty(customerCommentRemark)
                    && !customerCommentRemark.contains("Showroom visit")) {
                holder.followupCommentTextView.setText(customerCommentRemark);
            } else {
                holder.followupCommentTextView.setText("N/a");
            }

            // Appends to whatever the comment view now shows. For example, an empty response with
            // a not-done reason of "Showroom visit pending" first becomes "N/a", then
            // "N/a\nShowroom visit pending".
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason())
                    && mDataset.get(position).getNotDoneReason().contains("Showroom visit")) {
                holder.followupCommentTextView.setText(holder.followupCommentTextView.getText() + "\n"
                        + StringUtils.capitalize(mDataset.get(position).getNotDoneReason()));
            }
            // A LOST lead overrides every comment set above: only a comment containing the
            // reactivated_comment string resource is kept, and anything else shows "Lost".
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadProgress())
                    && mDataset.get(position).getLeadProgress().equalsIgnoreCase("LOST")) {
                if (HelperFunction.checkStringEmpty(customerCommentRemark)
                        && customerCommentRemark.contains(mContext.getString(R.string.reactivated_comment))) {
                    holder.followupCommentTextView.setText(customerCommentRemark);
                } else {
                    holder.followupCommentTextView.setText("Lost");
                }
            }

            // Cleared first so a record without a creation time does not show a date left over
            // from another row.
            holder.followupDoneDateTextView.setText("");
            // Uses the same parse-then-format steps as the recording date, so a creation time that
            // does not match the pattern leaves the view empty.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                String followupDoneDate = "";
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

            // The play button appears only when the record has a recording with a non-empty file
            // URL, and is hidden in every other case.
            if (mDataset.get(position).getCallRecordingModel() != null) {
                if (HelperFunction.checkStringEmpty(
                        mDataset.get(position).getCallRecordingModel().getRecordingFileURL())) {
                    holder.playImageView.setVisibility(View.VISIBLE);

                    // The icon colour follows the same status rule as the strip. With an empty
                    // status no icon is set, so the view keeps whatever image it already had.
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getStatus())) {
                        if (mDataset.get(position).getStatus().equalsIgnoreCase("1")) {
                            holder.playImageView.setImageResource(
                                    R.drawable.ic_play_arrow_green_24dp);
                        } else {
                            holder.playImageView.setImageResource(
                                    R.drawable.ic_play_arrow_red_24dp);
                        }
                    }

                    // The listener captures the bind-time position and reads the record from
                    // mDataset when tapped. It passes the file URL, the mobile number as title and
                    // the creation time as subtitle.
                    holder.playImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mediaPlayerActivity = new Intent(mContext, MediaPlayerActivity.class);
                            mediaPlayerActivity.putExtra("filePath",
                                    mDataset.get(position).getCallRecordingModel().getRecordingFileURL());
                            mediaPlayerActivity.putExtra("title",
                                    mDataset.get(position).getCallRecordingModel().getMobileNumber());
                            mediaPlayerActivity.putExtra("subTitle",
                                    mDataset.get(position).getCallRecordingModel().getCreatedAt());
                            mContext.startActivity(mediaPlayerActivity);
                        }
                    });

                } else {
                    holder.playImageView.setVisibility(View.GONE);
                }
            } else {
                holder.playImageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The row count is the dataset size.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
