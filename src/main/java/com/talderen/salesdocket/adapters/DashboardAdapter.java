/*
 * Feeds a RecyclerView of dashboard rows from a list of DashboardModel objects. Each row is drawn
 * either as a summary card or as a two-faced tile that flips between its front and back cards on
 * tap. The summary card shows counts, a percent-change arrow and an expandable detail line.
 * getItemViewType folds each model's view type into 1, 2 or 3; onCreateViewHolder turns 3 into a
 * Type3ViewHolder and the rest into a MyViewHolder, and onBindViewHolder fills that holder by the
 * same type. Expand and flip state lives in each model's selected flag rather than in the views,
 * so it survives holder recycling and is reapplied on every bind. The row list changes through
 * clear and addAll, which notify the RecyclerView, while the detail map is only stored and handed
 * back.
 */
package com.talderen.salesdocket.adapters;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.DashBoardModelDetail;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.VerticalTextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Keeps no per-row state of its own: bind reads the DashboardModel objects, and the click handlers
 * write their selected flags back onto those same objects.
 */
public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used during bind for drawables, colours, strings and animator inflation. Titles are matched
     * against this context's strings, so a row's behaviour depends on the strings resolved for the
     * current locale.
     */
    private Context mContext;
    /**
     * Backing list, shared by reference with whoever passed it in. Its order is the row order,
     * clear and addAll change it in place, and getItemCount reports its size.
     */
    private List<DashboardModel> mDataset;
    /**
     * Map from string keys to detail lists, kept for callers through the getter and setter; no
     * bind step reads it.
     */
    HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData;

    /**
     * Stores the three references as given without copying, so later edits to the caller's list
     * show up in the adapter, but the RecyclerView only redraws after a notify call.
     */
    public DashboardAdapter(Context context, List<DashboardModel> mDataset, HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData) {
        this.mContext = context;
        this.mDataset = mDataset;
        this.leadsModelWiseAllData = leadsModelWiseAllData;
    }

    /**
     * Maps the folded view type to a layout and holder: 3 inflates row_dp_tiles into a
     * Type3ViewHolder, while 2 and every other value, which from getItemViewType can only be 1,
     * inflate row_dashboard into a MyViewHolder. Inflating with attachToRoot false lets the
     * RecyclerView attach the row itself while the parent still supplies layout params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 2:
                View v2 = inflater.inflate(R.layout.row_dashboard, parent, false);
                viewHolder = new MyViewHolder(v2);
                break;
            case 3:
                View v3 = inflater.inflate(R.layout.row_dp_tiles, parent, false);
                viewHolder = new Type3ViewHolder(v3);
                break;
            default:
                View v1 = inflater.inflate(R.layout.row_dashboard, parent, false);
                viewHolder = new MyViewHolder(v1);
                break;
        }
        return viewHolder;
    }


    /**
     * Folds the model's view type to the three values the adapter knows: 1 and 3 pass through and
     * anything else becomes 2, so a model with type 0 or 7 is drawn as a summary card.
     * onBindViewHolder casts the holder by this value, so it must stay in step with
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return (mDataset.get(position).getViewType() == 1) ? 1 :
                ((mDataset.get(position).getViewType() == 3) ? 3 :
                        (mDataset.get(position).getViewType() == 2) ? 2 : 2);

    }

    /**
     * Fills a reused holder from the model at this position. RecyclerView hands the same holder to
     * different rows, so any property not set here keeps whatever the holder's previous row gave
     * it. That is why visibility, drawables, listeners and colours are set on both sides of most
     * checks below.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final DashboardModel dataModel = mDataset.get(position);
        // Pattern "##" prints whole numbers with no fraction digits, using DecimalFormat's default
        // half-even rounding: 41.7 gives "42", 12.5 gives "12" and 13.5 gives "14".
        final DecimalFormat df = new DecimalFormat("##");

        // Types 1 and 2 share the summary card path; 3 takes the tile path.
        switch (viewHolder.getItemViewType()) {
            case 1:
            case 2:
                final MyViewHolder holder = (MyViewHolder) viewHolder;

                // Counts at or below zero show "0" rather than a formatted value, so a negative
                // total never appears on the card.
                if (dataModel.getCurrentMonthTotalCount() > 0.0f) {
                    holder.currentMonthDeliveryCountTextView.setText(String.valueOf(df.format(dataModel.getCurrentMonthTotalCount())));
                } else {
                    holder.currentMonthDeliveryCountTextView.setText("0");
                }
                if (dataModel.getPreviousMonthTotalCount() > 0.0f) {
                    holder.detailTextView.setText(String.valueOf(df.format(dataModel.getPreviousMonthTotalCount())));
                } else {
                    holder.detailTextView.setText("0");
                }
                // Zero change counts as a rise: 0.0 shows the green up arrow and "0.0%".
                if (dataModel.getPercentChangeTotal() >= 0.0f) {
                    holder.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_upward));
                    holder.previousMonthDeliveryCounttextView.setText(String.valueOf(dataModel.getPercentChangeTotal()) + "%");
                    holder.previousMonthDeliveryCounttextView.setTextColor(mContext.getResources().getColor(R.color.green));
                } else {
                    holder.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_downward));
                    // The sign is stripped because the red down arrow already shows the direction,
                    // so -4.5 is shown as "4.5%".
                    String percent = String.valueOf(dataModel.getPercentChangeTotal()).replace("-", "");
                    holder.previousMonthDeliveryCounttextView.setText(percent + "%");
                    holder.previousMonthDeliveryCounttextView.setTextColor(mContext.getResources().getColor(R.color.hot_red));
                }
                // The title decides the row's behaviour; when HelperFunction.checkStringEmpty
                // rejects it, only the "N/a" fallback in the else branch runs.
                if (HelperFunction.checkStringEmpty(dataModel.getTitle())) {

                    holder.statusTextView.setText(dataModel.getTitle());
                    // Pending payment and follow-up tracker rows get no expand toggle. Every other
                    // titled row gets the same toggle listener, and the three named branches below
                    // differ from the last one only by appending the last-month date count to the
                    // detail text.
                    if (!dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.pending_payment))
                            && !dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.followup_tracker))
                    ) {

                        if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.enquiries_analysis))) {
                            holder.arrowImageView.setVisibility(View.VISIBLE);
                            holder.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                            if (dataModel.getLastMonthDateCount() >= 0.0f) {
                                // Appends the count in parentheses to the text just set from the
                                // previous-month total, so a detail of "40" becomes "40(" plus the
                                // count plus ")". The detail text is reset from the total earlier
                                // in each bind, so repeated binds do not stack the suffix.
                                holder.detailTextView.setText(holder.detailTextView.getText().toString() + "(" + dataModel.getLastMonthDateCount() + ")");
                            }

                            // Each bind installs a new listener over this row's model and holder,
                            // replacing the one left by the holder's previous row. A tap flips the
                            // model's selected flag and shows or hides the detail line, with the
                            // matching collapse or expand icon.
                            holder.statusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dataModel.isSelected()) {
                                        dataModel.setSelected(false);
                                        holder.detailTextView.setVisibility(View.GONE);
                                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                                    } else {
                                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
                                        holder.detailTextView.setVisibility(View.VISIBLE);
                                        dataModel.setSelected(true);
                                    }
                                }
                            });
                        } else if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.bookings))) {
                            holder.arrowImageView.setVisibility(View.VISIBLE);
                            holder.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                            if (dataModel.getLastMonthDateCount() >= 0.0f) {
                                holder.detailTextView.setText(holder.detailTextView.getText().toString() + "(" + dataModel.getLastMonthDateCount() + ")");
                            }
                            holder.statusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dataModel.isSelected()) {
                                        dataModel.setSelected(false);
                                        holder.detailTextView.setVisibility(View.GONE);
                                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                                    } else {
                                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
                                        holder.detailTextView.setVisibility(View.VISIBLE);
                                        dataModel.setSelected(true);
                                    }
                                }
                            });
                        } else if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.delivery))) {
                            holder.arrowImageView.setVisibility(View.VISIBLE);
                            holder.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                            if (dataModel.getLastMonthDateCount() >= 0.0f) {
                                holder.detailTextView.setText(holder.detailTextView.getText().toString() + "(" + dataModel.getLastMonthDateCount() + ")");
                            }
                            holder.statusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dataModel.isSelected()) {
                                        dataModel.setSelected(false);
                                        holder.detailTextView.setVisibility(View.GONE);
                                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                                    } else {
                                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
                                        holder.detailTextView.setVisibility(View.VISIBLE);
                                        dataModel.setSelected(true);
                                    }
                                }
                            });
                        } else {
                            holder.arrowImageView.setVisibility(View.VISIBLE);
                            holder.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                            holder.statusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dataModel.isSelected()) {
                                        dataModel.setSelected(false);
                                        holder.detailTextView.setVisibility(View.GONE);
                                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                                    } else {
                                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
                                        holder.detailTextView.setVisibility(View.VISIBLE);
                                        dataModel.setSelected(true);
                                    }
                                }
                            });
                        }
                        // Applied after the branches so the selected flag, not the down-arrow icon
                        // each branch sets first, decides what a freshly bound row shows. A row
                        // that was expanded before it scrolled away comes back expanded.
                        holder.detailTextView.setVisibility(dataModel.isSelected() ? View.VISIBLE : View.GONE);
                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, dataModel.isSelected() ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_thin_arrowheads_pointing_down, 0);
                    } else {
                        // Clearing the listener and icons matters on reused holders: otherwise a
                        // holder that last showed an expandable row would keep its arrow and still
                        // toggle on tap here.
                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.statusTextView.setOnClickListener(null);
                        holder.arrowImageView.setVisibility(View.GONE);
                        holder.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                    }
                } else {
                    // Overrides the count written above whenever the title is rejected.
                    holder.currentMonthDeliveryCountTextView.setText("N/a");
                }
                // Runs after the count formatting, so pending payment rows show the model's
                // current-month value as given rather than the rounded total.
                if (HelperFunction.checkStringEmpty(dataModel.getTitle())) {

                    if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.pending_payment))) {

                        holder.currentMonthDeliveryCountTextView.setText(dataModel.getCurrentMonthCount());
                    }
                }
                // INVISIBLE rather than GONE keeps the data area's space while loading, so the
                // card does not change height when the data arrives.
                if (dataModel.isHasData()) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.dataLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.dataLayout.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                break;
            case 3:
                final Type3ViewHolder holder3 = (Type3ViewHolder) viewHolder;
                // Loaded fresh on each bind so that each row's listener owns its own pair of
                // animators. Their targets are set only at tap time, because which card goes out
                // depends on the selected flag at that moment.
                final AnimatorSet mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.out_animation);
                final AnimatorSet mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.in_animation);
                // A recycled holder may still show the face of the tile it held before, so the
                // face the model's selected flag names is shown again on every bind.
                holder3.card_front.setAlpha(dataModel.isSelected() ? 0 : 1);
                holder3.card_back.setAlpha(dataModel.isSelected() ? 1 : 0);

                // Tapping the tile flips between its front and back card
                holder3.statusLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Follow-up tracker and pending approvals tiles, and tiles whose title
                        // checkStringEmpty rejects, ignore taps and stay on the face set at bind.
                        if (HelperFunction.checkStringEmpty(dataModel.getTitle()) && !dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.followup_tracker))
                                && !dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.pending_approvals))
                                ) {

                            // Not selected means the front is showing, so the out animator runs on
                            // the front and the in animator on the back. The flag then records the
                            // back as shown, matching the alpha rule applied on bind.
                            if (!dataModel.isSelected()) {
                                mSetRightOut.setTarget(holder3.card_front);
                                mSetLeftIn.setTarget(holder3.card_back);
                                mSetRightOut.start();
                                mSetLeftIn.start();
                                dataModel.setSelected(true);
                            } else {
                                mSetRightOut.setTarget(holder3.card_back);
                                mSetLeftIn.setTarget(holder3.card_front);
                                mSetRightOut.start();
                                mSetLeftIn.start();
                                dataModel.setSelected(false);
                            }
                        }
                    }
                });
                // Camera distance is scaled by screen density: at density 2.0 it is 16000 and at
                // 3.0 it is 24000, and both faces get the same value.
                int distance = 8000;
                float scale = mContext.getResources().getDisplayMetrics().density * distance;
                holder3.card_back.setCameraDistance(scale);
                holder3.card_front.setCameraDistance(scale);


                // Each label is written to both the plain and the suffix-1 text view, so the
                // tile's two cards carry the same labels; a rejected label hides both views.
                if (HelperFunction.checkStringEmpty(dataModel.getLabel1())) {
                    holder3.label1TextView.setText(dataModel.getLabel1());
                    holder3.label1TextView.setVisibility(View.VISIBLE);
                    holder3.label1TextView1.setText(dataModel.getLabel1());
                    holder3.label1TextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.label1TextView.setVisibility(View.GONE);
                    holder3.label1TextView1.setVisibility(View.GONE);
                }
                if (HelperFunction.checkStringEmpty(dataModel.getLabel2())) {
                    holder3.label2TextView.setText(dataModel.getLabel2());
                    holder3.label2TextView.setVisibility(View.VISIBLE);
                    holder3.label2TextView1.setText(dataModel.getLabel2());
                    holder3.label2TextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.label2TextView.setVisibility(View.GONE);
                    holder3.label2TextView1.setVisibility(View.GONE);
                }

                if (HelperFunction.checkStringEmpty(dataModel.getLabel3())) {
                    holder3.label3TextView.setText(dataModel.getLabel3());
                    holder3.label3TextView.setVisibility(View.VISIBLE);
                    holder3.label3TextView1.setText(dataModel.getLabel3());
                    holder3.label3TextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.label3TextView.setVisibility(View.GONE);
                    holder3.label3TextView1.setVisibility(View.GONE);
                }

                // CM values fill the plain value views. Whenever at least one of them is present,
                // legendTextView is set to the cmtd string.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1CM())) {
                    holder3.value1CMTextView.setText(dataModel.getValue1CM());
                    holder3.legendTextView.setText(mContext.getString(R.string.cmtd));
                    holder3.value1CMTextView.setVisibility(View.VISIBLE);
                } else {
                    holder3.value1CMTextView.setVisibility(View.GONE);
                }
                if (HelperFunction.checkStringEmpty(dataModel.getValue2CM())) {
                    holder3.value2CMTextView.setText(dataModel.getValue2CM());
                    holder3.legendTextView.setText(mContext.getString(R.string.cmtd));
                    holder3.value2CMTextView.setVisibility(View.VISIBLE);
                } else {
                    holder3.value2CMTextView.setVisibility(View.GONE);
                }
                if (HelperFunction.checkStringEmpty(dataModel.getValue3CM())) {
                    holder3.value3CMTextView.setText(dataModel.getValue3CM());
                    holder3.legendTextView.setText(mContext.getString(R.string.cmtd));
                    holder3.value3CMTextView.setVisibility(View.VISIBLE);
                } else {
                    holder3.value3CMTextView.setVisibility(View.GONE);
                }

                // LM values fill the suffix-1 value-TD views under legendTextView12, and the
                // till-date values further down fill the suffix-1 value-MTD views under
                // legendTextView13. Each view is hidden when its value is rejected.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1LM())) {
                    holder3.value1TDTextView1.setText(dataModel.getValue1LM());
                    holder3.legendTextView12.setText(mContext.getString(R.string.tlm));
                    holder3.value1TDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value1TDTextView1.setVisibility(View.GONE);
                }
                if (HelperFunction.checkStringEmpty(dataModel.getValue2LM())) {
                    holder3.value2TDTextView1.setText(dataModel.getValue2LM());
                    holder3.legendTextView12.setText(mContext.getString(R.string.tlm));
                    holder3.value2TDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value2TDTextView1.setVisibility(View.GONE);
                }
                if (HelperFunction.checkStringEmpty(dataModel.getValue3LM())) {
                    holder3.value3TDTextView1.setText(dataModel.getValue3LM());
                    holder3.legendTextView12.setText(mContext.getString(R.string.tlm));
                    holder3.value3TDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value3TDTextView1.setVisibility(View.GONE);
                }

                if (HelperFunction.checkStringEmpty(dataModel.getValue1TillDate())) {
                    holder3.value1MTDTextView1.setText(dataModel.getValue1TillDate());
                    holder3.legendTextView13.setText(mContext.getString(R.string.lmtd));
                    holder3.value1MTDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value1MTDTextView1.setVisibility(View.GONE);
                }
                if (HelperFunction.checkStringEmpty(dataModel.getValue2TillDate())) {
                    holder3.legendTextView13.setText(mContext.getString(R.string.lmtd));
                    holder3.value2MTDTextView1.setText(dataModel.getValue2TillDate());
                    holder3.value2MTDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value2MTDTextView1.setVisibility(View.GONE);
                }
                if (HelperFunction.checkStringEmpty(dataModel.getValue3TillDate())) {
                    holder3.value3MTDTextView1.setText(dataModel.getValue3TillDate());
                    holder3.legendTextView13.setText(mContext.getString(R.string.lmtd));
                    holder3.value3MTDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value3MTDTextView1.setVisibility(View.GONE);
                }
                // The title goes on both cards so that it stays visible whichever face is showing.
                if (HelperFunction.checkStringEmpty(dataModel.getTitle())) {
                    holder3.titleTileTextView.setText(dataModel.getTitle());
                    holder3.titleTileTextView1.setText(dataModel.getTitle());
                }

                // Pending approvals tiles replace the legend written by the CM checks above with
                // legendValue1, or blank it, so this step must stay after those checks.
                if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.pending_approvals))) {

                    if (HelperFunction.checkStringEmpty(dataModel.getLegendValue1())) {
                        holder3.legendTextView.setText(dataModel.getLegendValue1());
                    } else {
                        holder3.legendTextView.setText("");
                    }

                }
                // With an FTD front tile, tillDateLayout shows the value12CM and value22CM values,
                // and value3TDTextView is always hidden. The ftd string goes to legendTextView2
                // first and is replaced by legendValue2 when that passes; legendValue1 likewise
                // replaces legendTextView.
                if (dataModel.isHasFTDFrontTile()) {

                    holder3.tillDateLayout.setVisibility(View.VISIBLE);
                    if (HelperFunction.checkStringEmpty(dataModel.getValue12CM())) {
                        holder3.value1TDTextView.setText(dataModel.getValue12CM());
                        holder3.legendTextView2.setText(mContext.getString(R.string.ftd));
                        if (HelperFunction.checkStringEmpty(dataModel.getLegendValue1())) {
                            holder3.legendTextView.setText(dataModel.getLegendValue1());
                        }
                        if (HelperFunction.checkStringEmpty(dataModel.getLegendValue2())) {
                            holder3.legendTextView2.setText(dataModel.getLegendValue2());
                        }
                        holder3.legendTextView2.setVisibility(View.VISIBLE);
                        holder3.value1TDTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder3.value1TDTextView.setVisibility(View.GONE);
                        holder3.legendTextView2.setVisibility(View.GONE);
                    }
                    if (HelperFunction.checkStringEmpty(dataModel.getValue22CM())) {
                        holder3.value2TDTextView.setText(dataModel.getValue22CM());
                        holder3.value2TDTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder3.value2TDTextView.setVisibility(View.GONE);
                    }
                    holder3.value3TDTextView.setVisibility(View.GONE);
                } else {
                    holder3.tillDateLayout.setVisibility(View.GONE);
                }

                // The second CM value is styled as a signed percentage only when label 2 is the
                // percent_change string. Every other case resets the drawable and colour, so a
                // reused holder does not keep the red or green arrow of an earlier percent tile.
                if (HelperFunction.checkStringEmpty(dataModel.getLabel2())
                        && dataModel.getLabel2().equalsIgnoreCase(mContext.getString(R.string.percent_change))) {


                    // Text that NumberUtils.isNumber rejects is shown unchanged, in the default
                    // colour and with no arrow.
                    if (HelperFunction.checkStringEmpty(dataModel.getValue2CM()) && NumberUtils.isNumber(dataModel.getValue2CM())) {
                        // Zero is treated as a rise. For example, "2" is shown as "2%" in green
                        // with an up arrow, while "-3.5" is shown as "3.5%" in red with a down
                        // arrow.
                        if (Double.parseDouble(dataModel.getValue2CM()) >= 0.0f) {
                            holder3.value2CMTextView.setText(dataModel.getValue2CM() + "%");
                            holder3.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.green));
                            holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_upward, 0);
                            // The negative padding pulls the arrow 30 pixels toward the text.
                            holder3.value2CMTextView.setCompoundDrawablePadding(-30);
                        } else {
                            String percent = String.valueOf(dataModel.getValue2CM()).replace("-", "");
                            holder3.value2CMTextView.setText(percent + "%");
                            holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward, 0);
                            holder3.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.hot_red));
                            holder3.value2CMTextView.setCompoundDrawablePadding(-30);
                        }
                    } else {
                        holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder3.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.bg_registration1));
                    }
                } else {
                    holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder3.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.bg_registration1));
                }
                // The till-date row shows when at least one of its three values passes the check,
                // and is hidden otherwise.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1TillDate())
                        || HelperFunction.checkStringEmpty(dataModel.getValue2TillDate())
                        || HelperFunction.checkStringEmpty(dataModel.getValue3TillDate())) {

                    holder3.previousMonthMonthLayout1.setVisibility(View.VISIBLE);
                } else {
                    holder3.previousMonthMonthLayout1.setVisibility(View.GONE);
                }

                // Both cards switch between spinner and content together, and INVISIBLE keeps
                // their size while loading.
                if (dataModel.isHasData()) {

                    holder3.progressBar.setVisibility(View.GONE);
                    holder3.dataLayout.setVisibility(View.VISIBLE);
                    holder3.progressBar1.setVisibility(View.GONE);
                    holder3.dataLayout1.setVisibility(View.VISIBLE);
                } else {
                    holder3.dataLayout.setVisibility(View.INVISIBLE);
                    holder3.progressBar.setVisibility(View.VISIBLE);
                    holder3.dataLayout1.setVisibility(View.INVISIBLE);
                    holder3.progressBar1.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Empties the shared backing list in place, so the list the caller passed in is emptied too,
     * then redraws every row.
     */
    public void clear() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Appends after the existing rows and redraws all rows rather than only the inserted range; an
     * empty argument still triggers the full redraw.
     */
    public void addAll(List<DashboardModel> dashboardModels) {
        mDataset.addAll(dashboardModels);
        notifyDataSetChanged();
    }

    /**
     * Returns the stored map itself, so edits through it change the map the adapter holds.
     */
    public HashMap<String, List<DashBoardModelDetail>> getLeadsModelWiseAllData() {
        return leadsModelWiseAllData;
    }

    /**
     * Replaces the map reference only; nothing is redrawn, since binding does not read the map.
     */
    public void setLeadsModelWiseAllData(HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData) {
        this.leadsModelWiseAllData = leadsModelWiseAllData;
    }

    /**
     * Returns the live backing list; changes made through it need a notify call before the rows
     * follow.
     */
    public List<DashboardModel> getDashboardModelList() {
        return mDataset;
    }

    /**
     * Swaps the backing list without notifying. The caller must notify the adapter before the next
     * layout, or the RecyclerView's row count can disagree with the list.
     */
    public void setDashboardModelList(List<DashboardModel> dashboardModelList) {
        this.mDataset = dashboardModelList;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1, as List.get does.
     */
    public DashboardModel getItem(int position) {
        return mDataset.get(position);
    }

    /**
     * Caches the summary card's views once per inflated row_dashboard so that each bind avoids
     * repeated lookups. The fields are public, so onBindViewHolder writes to them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView currentMonthDeliveryCountTextView, previousMonthDeliveryCounttextView, detailTextView, statusTextView;
        public ImageView arrowImageView, nextIconImageView;
        public LinearLayout statusLinearLayout, dataLayout;
        public CardView card_view;
        public ProgressBar progressBar;


        /**
         * findViewById yields null for an id absent from the layout and the cast passes that null
         * through, so a missing id fails only when bind touches that field.
         */
        public MyViewHolder(View view) {
            super(view);

            previousMonthDeliveryCounttextView = (TextView) view.findViewById(R.id.previousMonthDeliveryCounttextView);
            currentMonthDeliveryCountTextView = (TextView) view.findViewById(R.id.currentMonthDeliveryCountTextView);
            statusTextView = (TextView) view.findViewById(R.id.statusTextView);
            detailTextView = (TextView) view.findViewById(R.id.detailTextView);
            statusLinearLayout = (LinearLayout) view.findViewById(R.id.statusLinearLayout);
            dataLayout = (LinearLayout) view.findViewById(R.id.dataLayout);
            nextIconImageView = (ImageView) view.findViewById(R.id.nextIconImageView);
            arrowImageView = (ImageView) view.findViewById(R.id.arrowImageView);
            card_view = (CardView) view.findViewById(R.id.card_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holds two parallel groups of views from row_dp_tiles: the plain names and the same names
     * with a 1 suffix, which bind fills with the same labels and title. It also holds the
     * card_front and card_back frames that the tap animation swaps.
     */
    public class Type3ViewHolder extends RecyclerView.ViewHolder {
        public TextView label1TextView, label2TextView, label3TextView, value1CMTextView, value2CMTextView, value3CMTextView, value1TDTextView, value2TDTextView, value3TDTextView, value1MTDTextView,
                value2MTDTextView, value3MTDTextView, titleTileTextView1, titleTileTextView;
        public VerticalTextView legendTextView, legendTextView1, legendTextView2, legendTextView12, legendTextView13;
        public LinearLayout currentMonthLayout, tillDateLayout, dataLayout, previousMonthMonthLayout, currentMonthLayout1,
                tillDateLayout1, dataLayout1, previousMonthMonthLayout1;
        public FrameLayout mainLayout, card_front, card_back;
        public ImageView toggleImageView, toggleImageView1;
        public ProgressBar progressBar, progressBar1;
        public LinearLayout statusLinearLayout, statusLinearLayout1;

        public TextView label1TextView1, label2TextView1, label3TextView1, value1CMTextView1, value2CMTextView1, value3CMTextView1, value1TDTextView1, value2TDTextView1, value3TDTextView1, value1MTDTextView1,
                value2MTDTextView1, value3MTDTextView1;

        /**
         * Every lookup happens once here, and the layout must define each id that bind uses, or
         * the matching field stays null.
         */
        public Type3ViewHolder(View view) {
            super(view);
            label1TextView = (TextView) view.findViewById(R.id.label1TextView);
            label2TextView = (TextView) view.findViewById(R.id.label2TextView);
            label3TextView = (TextView) view.findViewById(R.id.label3TextView);
            value1CMTextView = (TextView) view.findViewById(R.id.value1CMTextView);
            value2CMTextView = (TextView) view.findViewById(R.id.value2CMTextView);
            value3CMTextView = (TextView) view.findViewById(R.id.value3CMTextView);
            value1TDTextView = (TextView) view.findViewById(R.id.value1TDTextView);
            value2TDTextView = (TextView) view.findViewById(R.id.value2TDTextView);
            value3TDTextView = (TextView) view.findViewById(R.id.value3TDTextView);
            value1MTDTextView = (TextView) view.findViewById(R.id.value1MTDTextView);
            value2MTDTextView = (TextView) view.findViewById(R.id.value2MTDTextView);
            value3MTDTextView = (TextView) view.findViewById(R.id.value3MTDTextView);
            titleTileTextView = (TextView) view.findViewById(R.id.titleTileTextView);
            legendTextView = (VerticalTextView) view.findViewById(R.id.legendTextView);
            currentMonthLayout = (LinearLayout) view.findViewById(R.id.currentMonthLayout);
            tillDateLayout = (LinearLayout) view.findViewById(R.id.tillDateLayout);
            dataLayout = (LinearLayout) view.findViewById(R.id.dataLayout);
            previousMonthMonthLayout = (LinearLayout) view.findViewById(R.id.previousMonthMonthLayout);
            mainLayout = (FrameLayout) view.findViewById(R.id.mainLayout);
            card_front = (FrameLayout) view.findViewById(R.id.card_front);
            card_back = (FrameLayout) view.findViewById(R.id.card_back);
            toggleImageView = (ImageView) view.findViewById(R.id.toggleImageView);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            statusLinearLayout = (LinearLayout) view.findViewById(R.id.statusLinearLayout);


            // The suffix-1 group mirrors the group above; legendTextView2 is looked up here too
            // and carries the FTD legend during bind.
            label1TextView1 = (TextView) view.findViewById(R.id.label1TextView1);
            label2TextView1 = (TextView) view.findViewById(R.id.label2TextView1);
            label3TextView1 = (TextView) view.findViewById(R.id.label3TextView1);
            value1CMTextView1 = (TextView) view.findViewById(R.id.value1CMTextView1);
            value2CMTextView1 = (TextView) view.findViewById(R.id.value2CMTextView1);
            value3CMTextView1 = (TextView) view.findViewById(R.id.value3CMTextView1);
            value1TDTextView1 = (TextView) view.findViewById(R.id.value1TDTextView1);
            value2TDTextView1 = (TextView) view.findViewById(R.id.value2TDTextView1);
            value3TDTextView1 = (TextView) view.findViewById(R.id.value3TDTextView1);
            value1MTDTextView1 = (TextView) view.findViewById(R.id.value1MTDTextView1);
            value2MTDTextView1 = (TextView) view.findViewById(R.id.value2MTDTextView1);
            value3MTDTextView1 = (TextView) view.findViewById(R.id.value3MTDTextView1);
            titleTileTextView1 = (TextView) view.findViewById(R.id.titleTileTextView1);
            legendTextView1 = (VerticalTextView) view.findViewById(R.id.legendTextView1);
            legendTextView12 = (VerticalTextView) view.findViewById(R.id.legendTextView12);
            legendTextView13 = (VerticalTextView) view.findViewById(R.id.legendTextView13);
            legendTextView2 = (VerticalTextView) view.findViewById(R.id.legendTextView2);
            currentMonthLayout1 = (LinearLayout) view.findViewById(R.id.currentMonthLayout1);
            tillDateLayout1 = (LinearLayout) view.findViewById(R.id.tillDateLayout1);
            dataLayout1 = (LinearLayout) view.findViewById(R.id.dataLayout1);
            previousMonthMonthLayout1 = (LinearLayout) view.findViewById(R.id.previousMonthMonthLayout1);
            toggleImageView1 = (ImageView) view.findViewById(R.id.toggleImageView1);
            progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
            statusLinearLayout1 = (LinearLayout) view.findViewById(R.id.statusLinearLayout1);

        }
    }
}
