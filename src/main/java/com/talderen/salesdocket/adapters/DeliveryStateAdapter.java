/*
 * Binds a list of DashboardModel entries to a RecyclerView and picks, per row, either a two-faced
 * flipping tile (row_dp_tiles) or a plain count row (row_delivery_state). For each position,
 * RecyclerView first calls getItemViewType, which reduces the model's view type to 1, 2 or 3.
 * onCreateViewHolder then inflates the matching layout into a Type3ViewHolder or a MyViewHolder,
 * and onBindViewHolder fills that holder's views from the model. The string passed to the
 * constructor, kept in mParam1, chooses which section's rules the plain rows follow and can
 * replace one tile legend. Models and their list are shared with the caller, and each model's
 * selected flag stores a row's flipped or expanded state for click listeners and later binds to
 * read.
 */
package com.talderen.salesdocket.adapters;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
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
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.VerticalTextView;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Holders are typed only as RecyclerView.ViewHolder, so onBindViewHolder casts them by view type.
 * Type 3 must always pair with Type3ViewHolder and type 2 with MyViewHolder, exactly as
 * onCreateViewHolder creates them, or the cast fails.
 */
public class DeliveryStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list reference without copying it. Edits made by the
     * caller and by deleteItem or clear therefore change the same list, and any edit made outside
     * this class needs its own notify call before RecyclerView sees it.
     */
    private List<DashboardModel> mDataset;

    /**
     * Used to load animators, colours, drawables and strings while binding. Titles and section
     * names are compared, ignoring case, with strings from its resources, so a model title matches
     * only if it equals the resource text of the active configuration.
     */
    private Context mContext;
    /**
     * Section name, compared ignoring case with the enquiries, bookings, followup_tracker,
     * delivery and pending_approvals strings to choose binding rules. The tile branch checks it
     * before comparing, but the plain-row branch calls equalsIgnoreCase on it directly, so it must
     * be non-null whenever a type-2 row is bound.
     */
    private String mParam1;

    /**
     * Only stores its arguments. No view work happens until RecyclerView asks for the item count,
     * view types and holders.
     */
    public DeliveryStateAdapter(Context context, List<DashboardModel> deliveryStateList, String param) {
        mContext = context;
        mDataset = deliveryStateList;
        this.mParam1 = param;
    }

    /**
     * Uses the parent's context for inflation so rows take the parent's theme. attachToRoot is
     * false because RecyclerView attaches each row itself, while passing the parent still lets the
     * layout's own layout params apply.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());


        // Only type 3 gets the tile layout. Type 2, type 1 and any other value fall to a
        // MyViewHolder over row_delivery_state, so the default branch also covers what
        // getItemViewType returns for type 1.
        switch (viewType) {
            case 2:
                View v = layoutInflater.inflate(R.layout.row_delivery_state, parent, false);
                viewHolder = new MyViewHolder(v);
                break;
            case 3:
                View v1 = layoutInflater.inflate(R.layout.row_dp_tiles, parent, false);
                viewHolder = new Type3ViewHolder(v1);
                break;
            default:
                View v2 = layoutInflater.inflate(R.layout.row_delivery_state, parent, false);
                viewHolder = new MyViewHolder(v2);
                break;
        }

        return viewHolder;
    }

    /**
     * Reduces the model's view type to 1, 3 or 2: values 1 and 3 pass through and every other
     * value becomes 2, so 0 or 7 both map to 2. onBindViewHolder's switch has no case for 1, so
     * binding leaves type-1 rows exactly as inflated.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataset.get(position).getViewType() == 1 ? 1 : mDataset.get(position).getViewType() == 3 ? 3 : mDataset.get(position).getViewType() == 2 ? 2 : 2;
    }

    /**
     * Holders are reused across positions of the same type, so every view a row can show is set
     * again on each bind. Most show steps have an else arm that hides or resets the view, so a
     * recycled row does not keep values from its previous model. The switch uses
     * holder.getItemViewType(), which is the type the holder was created for, so the casts below
     * match.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Final so the click listeners created in this bind can capture it. Each listener changes
        // the model bound at the moment it was created, and a later bind replaces the listener
        // with one for the new model.
        final DashboardModel dataModel = mDataset.get(position);

        // Formats with no fraction digits and no grouping. DecimalFormat rounds half-even by
        // default, so 45.6 becomes "46", 12.5 becomes "12" and 67.5 becomes "68".
        final DecimalFormat df = new DecimalFormat("##");
        switch (holder.getItemViewType()) {
            case 3:
                final Type3ViewHolder holder3 = (Type3ViewHolder) holder;

                // Loaded fresh on every bind so each tile's listener owns its own pair of
                // animators. The same pair serves both flip directions because the listener
                // retargets it before each start.
                final AnimatorSet mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.out_animation);
                final AnimatorSet mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.in_animation);
                // A recycled or new holder may show another face than the model's selected flag
                // names, so that face is shown again on every bind.
                holder3.card_front.setAlpha(dataModel.isSelected() ? 0 : 1);
                holder3.card_back.setAlpha(dataModel.isSelected() ? 1 : 0);

                // When isFlipable() returns false, the tile is enabled and each click flips it.
                // When it returns true, the layout is disabled, which also stops a listener left
                // by an earlier bind of this holder from firing, since disabled views do not
                // deliver clicks.
                if (!dataModel.isFlipable()) {
                    holder3.mainLayout.setEnabled(true);
                    holder3.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selected flag tells which face is showing. When it is
                            // unselected, the front is visible, so the out animator takes the
                            // front and the in animator takes the back; when selected, the targets
                            // swap. The flag is written after the animations start, so the next
                            // click flips back and a later rebind sets alpha to the same face.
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
                    });
                } else {
                    holder3.mainLayout.setEnabled(false);
                }
                // setCameraDistance takes pixels, so the constant is multiplied by screen density:
                // density 2.0 gives 16000 and 3.0 gives 24000. Both faces get the same value so
                // they rotate with matching perspective.
                int distance = 8000;//Camera Distance
                float scale = mContext.getResources().getDisplayMetrics().density * distance;

                holder3.card_back.setCameraDistance(scale);
                holder3.card_front.setCameraDistance(scale);


                // Each of the three labels is written to both label sets at once, the fields with
                // and without the 1 suffix, and both are hidden together when the check fails. The
                // FTD step further down may then replace the suffixed label1 and label2 text with
                // back-face labels.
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

                // Each present CM value also sets the first legend to the cmtd string. All three
                // checks write the same text, so one present value is enough. The
                // pending-approvals and FTD steps below run later and can overwrite this legend.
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


                // LM values fill the suffixed TD fields and set legendTextView12 to the tlm
                // string. With an FTD front tile, the legendValue1Back step below may replace that
                // legend.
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


                // Till-date values fill the suffixed MTD fields and set legendTextView13 to the
                // lmtd string. Whether any of the three is present also decides, further down,
                // whether previousMonthMonthLayout1 is shown.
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


                // This check has no else arm, so when it fails both title views keep the text they
                // already had.
                if (HelperFunction.checkStringEmpty(dataModel.getTitle())) {
                    holder3.titleTileTextView.setText(dataModel.getTitle());
                    holder3.titleTileTextView1.setText(dataModel.getTitle());
                }

                // value2CM is treated as a signed percentage only when label2 equals the
                // percent_change string, ignoring case. Every other case resets its drawable to
                // none and its colour to bg_registration1, so a recycled tile does not keep an
                // earlier arrow or colour.
                if (HelperFunction.checkStringEmpty(dataModel.getLabel2()) && dataModel.getLabel2().equalsIgnoreCase(mContext.getString(R.string.percent_change))) {
                    // NumberUtils.isNumber is checked before Double.parseDouble, so text such as
                    // "N/A" or a lone "-" takes the plain style instead of being parsed.
                    if (HelperFunction.checkStringEmpty(dataModel.getValue2CM()) && NumberUtils.isNumber(dataModel.getValue2CM())) {
                        // Zero counts as a rise. isReversePercentage swaps the colour scheme: with
                        // it, a rise shows red with a red up arrow and a fall shows green with a
                        // green down arrow; without it, a rise is green and a fall is red.
                        if (Double.parseDouble(dataModel.getValue2CM()) >= 0) {
                            holder3.value2CMTextView.setText(dataModel.getValue2CM() + "%");
                            holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_upward, 0);
                            if (dataModel.isReversePercentage()) {
                                holder3.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.hot_red));
                                holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_upward_red, 0);
                            } else {
                                holder3.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.green));
                                holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_upward, 0);
                            }
                            // setCompoundDrawablePadding works in pixels, and the negative value
                            // pulls the arrow 30 pixels toward the text.
                            holder3.value2CMTextView.setCompoundDrawablePadding(-30);
                        } else {
                            // The minus sign is stripped because the down arrow already shows the
                            // direction, so "-12.5" is displayed as "12.5%".
                            String pecentString = String.valueOf(dataModel.getValue2CM()).replace("-", "");
                            holder3.value2CMTextView.setText(pecentString + "%");
                            holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward, 0);
                            if (dataModel.isReversePercentage()) {
                                holder3.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.green));
                                holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward_green, 0);
                            } else {
                                holder3.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.hot_red));
                                holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward, 0);
                            }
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

                // The suffixed previous-month block shows if any one of the three till-date values
                // passes the check, and hides only when all three fail.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1TillDate()) ||
                        HelperFunction.checkStringEmpty(dataModel.getValue2TillDate()) ||
                        HelperFunction.checkStringEmpty(dataModel.getValue3TillDate())) {
                    holder3.previousMonthMonthLayout1.setVisibility(View.VISIBLE);
                } else {
                    holder3.previousMonthMonthLayout1.setVisibility(View.GONE);
                }

                // In the pending_approvals section the first legend becomes the model's
                // legendValue1, or empty text, replacing the cmtd text set above. Because the FTD
                // step runs after this, it can replace the legend again.
                if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(mContext.getString(R.string.pending_approvals))) {
                    if (HelperFunction.checkStringEmpty(dataModel.getLegendValue1())) {
                        holder3.legendTextView.setText(dataModel.getLegendValue1());
                    } else {
                        holder3.legendTextView.setText("");
                    }
                }

                // With an FTD front tile, the till-date block shows value12CM and value22CM, and
                // the third TD value is always hidden. value12CM also decides whether the legend
                // and back-label overrides run, so when it is absent the suffixed labels keep
                // label1 and label2.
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


                        // Back labels replace the label1 and label2 text copied to the suffixed
                        // views earlier in this bind, so these writes must stay after those steps.
                        if (HelperFunction.checkStringEmpty(dataModel.getLabelBack1())) {
                            holder3.label1TextView1.setText(dataModel.getLabelBack1());
                            holder3.label1TextView1.setVisibility(View.VISIBLE);
                        }

                        if (HelperFunction.checkStringEmpty(dataModel.getLabelBack2())) {
                            holder3.label2TextView1.setText(dataModel.getLabelBack2());
                            holder3.label2TextView1.setVisibility(View.VISIBLE);
                        }


                        // Back legends replace the tlm and lmtd texts set by the LM and till-date
                        // steps above and make the legends visible, which relies on this step
                        // running after them.
                        if (HelperFunction.checkStringEmpty(dataModel.getLegendValue1Back())) {
                            holder3.legendTextView12.setText(dataModel.getLegendValue1Back());
                            holder3.legendTextView12.setVisibility(View.VISIBLE);
                        }

                        if (HelperFunction.checkStringEmpty(dataModel.getLegendValue2Back())) {
                            holder3.legendTextView13.setText(dataModel.getLegendValue2Back());
                            holder3.legendTextView13.setVisibility(View.VISIBLE);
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

                // Both faces switch together. INVISIBLE, rather than GONE, keeps the data layouts'
                // space reserved while the progress bars show.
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
            case 2:

                // Plain rows follow one of two rule sets chosen by mParam1. Enquiries rows compute
                // rounded totals and percentages from numeric fields, while other sections start
                // from the model's own count strings and then adjust per section.
                final MyViewHolder holder2 = (MyViewHolder) holder;

                if (mParam1.equalsIgnoreCase(mContext.getString(R.string.enquiries))) {


                    holder2.statusTextView.setText(dataModel.getTitle());

                    // Ratio titles show their values as percentages
                    if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.test_drive_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.home_visit_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.booking_conversion_ratio_mtd)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.bookings_from_cms_leads_conversion_ratio_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.delivery_conversion_ratio_mtd)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.deliveries_from_cms_leads_conversion_ratio_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.lost_to_competitor_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.lost_to_codealer_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.exchange_conversion)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.closed_leads))) {

                        // Totals above zero are rounded through df, and zero or below prints a
                        // literal zero. For a ratio title, 67.5 shows as "68%" and -3 shows as
                        // "0%".
                        if (dataModel.getCurrentMonthTotalCount() > 0) {
                            holder2.currentMonthDeliveryCountTextView.setText(df.format(dataModel.getCurrentMonthTotalCount()) + "%");
                        } else {
                            holder2.currentMonthDeliveryCountTextView.setText("0%");
                        }

                    } else {
                        if (dataModel.getCurrentMonthTotalCount() > 0) {
                            holder2.currentMonthDeliveryCountTextView.setText(String.valueOf(df.format(dataModel.getCurrentMonthTotalCount())));
                        } else {
                            holder2.currentMonthDeliveryCountTextView.setText("0");
                        }
                    }

                    // This df-formatted change survives only where the view ends up hidden. Every
                    // visible case below rewrites it as a sign-stripped percentage.
                    holder2.previousMonthDeliveryCounttextView.setText(String.valueOf(df.format(dataModel.getPercentChangeTotal())));
                    holder2.detailTextView.setText(String.valueOf(dataModel.getLastMonthDateCount()));

                    // detailTextView ends up as the rounded previous-month total, or "0" when that
                    // total is not positive, replacing the text set on the line before. The suffix
                    // step below appends to this text, so this step must run first.
                    if (dataModel.getPreviousMonthTotalCount() > 0) {
                        holder2.detailTextView.setText(String.valueOf(df.format(dataModel.getPreviousMonthTotalCount())));
                    } else {
                        holder2.detailTextView.setText("0");
                    }

                    // This list is the ratio titles plus active_exchange_leads. Those rows hide
                    // the change figure and its arrow but keep the next icon and the dropdown
                    // drawable. active_exchange_leads then also loses the icon and drawable and
                    // stops being clickable.
                    if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.test_drive_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.home_visit_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.booking_conversion_ratio_mtd)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.bookings_from_cms_leads_conversion_ratio_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.delivery_conversion_ratio_mtd)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.deliveries_from_cms_leads_conversion_ratio_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.lost_to_competitor_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.lost_to_codealer_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.exchange_conversion)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.closed_leads)) ||
                            (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.active_exchange_leads)))) {

                        holder2.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                        holder2.nextIconImageView.setVisibility(View.VISIBLE);
                        holder2.statusTextView.setClickable(true);
                        holder2.arrowImageView.setVisibility(View.GONE);
                        holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);

                        if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.active_exchange_leads))) {
                            holder2.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                            holder2.nextIconImageView.setVisibility(View.GONE);
                            holder2.arrowImageView.setVisibility(View.GONE);
                            holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder2.statusTextView.setClickable(false);
                        }
                    } else {
                        // Non-ratio rows show the change with a green up arrow when it is zero or
                        // positive and a red down arrow otherwise, with the minus sign stripped,
                        // so -8 shows as "8%". email_dob_doa rows hide both the arrow and the
                        // change text.
                        holder2.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                        holder2.nextIconImageView.setVisibility(View.VISIBLE);
                        holder2.statusTextView.setClickable(true);
                        holder2.arrowImageView.setVisibility(View.GONE);
                        holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);

                        if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.email_dob_doa))) {
                            holder2.arrowImageView.setVisibility(View.GONE);
                            holder2.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                        } else {

                            if (dataModel.getPercentChangeTotal() >= 0) {
                                holder2.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_upward));
                                holder2.previousMonthDeliveryCounttextView.setText(String.valueOf(dataModel.getPercentChangeTotal()) + "%");
                                holder2.previousMonthDeliveryCounttextView.setTextColor(mContext.getResources().getColor(R.color.green));
                                holder2.arrowImageView.setVisibility(View.VISIBLE);
                            } else {
                                holder2.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_downward));
                                String pecentString = String.valueOf(dataModel.getPercentChangeTotal()).replace("-", "");
                                holder2.previousMonthDeliveryCounttextView.setText(pecentString + "%");
                                holder2.previousMonthDeliveryCounttextView.setTextColor(mContext.getResources().getColor(R.color.hot_red));
                                holder2.arrowImageView.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.test_drive_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.home_visit_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.booking_conversion_ratio_mtd)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.bookings_from_cms_leads_conversion_ratio_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.delivery_conversion_ratio_mtd)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.deliveries_from_cms_leads_conversion_ratio_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.lost_to_competitor_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.lost_to_codealer_cml)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.exchange_conversion)) ||
                            dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.closed_leads))) {

                        // Ratio rows get "%" appended to the previous total when
                        // lastMonthDateCount is zero or more, so "37" becomes "37%". A negative
                        // count replaces the text with "0%".
                        if (dataModel.getLastMonthDateCount() >= 0) {
                            holder2.detailTextView.setText(holder2.detailTextView.getText().toString() + "%");
                        } else {
                            holder2.detailTextView.setText("0%");
                        }

                        if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.active_exchange_leads))) {
                            holder2.detailTextView.setVisibility(View.GONE);
                            holder2.statusTextView.setEnabled(false);
                        } else {
                            holder2.statusTextView.setEnabled(true);
                        }

                    } else {
                        // Count rows append the last-month-to-date count in brackets, so a
                        // previous total of 120 and a count of 15 give "120(15)". A negative count
                        // leaves the total alone.
                        if (dataModel.getLastMonthDateCount() >= 0) {
                            holder2.detailTextView.setText(holder2.detailTextView.getText().toString() + "(" + dataModel.getLastMonthDateCount() + ")");
                        }
                    }


                    // Tapping the status toggles the model's selected flag, showing or hiding the
                    // detail with the matching arrow. Because the flag lives on the model, each
                    // tap reads the state the previous tap left on that model.
                    holder2.statusTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dataModel.isSelected()) {
                                dataModel.setSelected(false);
                                holder2.detailTextView.setVisibility(View.GONE);
                                holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                            } else {

                                holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);

                                holder2.detailTextView.setVisibility(View.VISIBLE);
                                dataModel.setSelected(true);
                            }
                        }
                    });


                    // Runs after the listener is set. Disabling statusTextView stops
                    // active_exchange_leads rows from expanding, and other rows are re-enabled in
                    // case a recycled holder was disabled by an earlier bind.
                    if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.active_exchange_leads))) {
                        holder2.detailTextView.setVisibility(View.GONE);
                        holder2.statusTextView.setEnabled(false);
                    } else {
                        holder2.statusTextView.setEnabled(true);
                    }

                } else {
                    // Other sections start from a collapsed row with the change text, next icon
                    // and arrow hidden and the down drawable shown. Texts come straight from the
                    // model's strings, and the section checks below adjust from there.
                    holder2.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                    holder2.nextIconImageView.setVisibility(View.GONE);
                    holder2.arrowImageView.setVisibility(View.GONE);
                    holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);

                    holder2.previousMonthDeliveryCounttextView.setText(String.valueOf(df.format(dataModel.getPercentChangeTotal())));
                    holder2.detailTextView.setText(String.valueOf(dataModel.getLastMonthDateCount()));
                    holder2.currentMonthDeliveryCountTextView.setText(dataModel.getCurrentMonthCount());
                    holder2.statusTextView.setText(dataModel.getTitle());
                    // Bookings rows, and followup_tracker rows below, cannot expand: the status
                    // loses its drawable, the detail is hidden and the status is disabled. No
                    // listener is set for them in this bind.
                    if (mParam1.equalsIgnoreCase(mContext.getString(R.string.bookings))) {
                        holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder2.detailTextView.setVisibility(View.GONE);
                        holder2.statusTextView.setEnabled(false);
                    }
                    if (mParam1.equalsIgnoreCase(mContext.getString(R.string.followup_tracker))) {
                        holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder2.detailTextView.setVisibility(View.GONE);
                        holder2.statusTextView.setEnabled(false);
                    }

                    // Delivery rows read the drawable and detail visibility back from the selected
                    // flag, so a row expanded before it scrolled away comes back expanded. The
                    // status is re-enabled here in case the holder was last bound disabled.
                    if (mParam1.equalsIgnoreCase(mContext.getString(R.string.delivery))) {
                        holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, dataModel.isSelected() ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_thin_arrowheads_pointing_down, 0);
                        holder2.detailTextView.setVisibility(dataModel.isSelected() ? View.VISIBLE : View.GONE);
                        holder2.statusTextView.setEnabled(true);
                        holder2.detailTextView.setText(dataModel.getPriviousMonthCount());

                        // For these four titles the row shows computed figures: rounded totals,
                        // the previous total with the bracketed last-month-to-date count (40 and 9
                        // give "40(9)"), and a signed change with a coloured arrow. Other delivery
                        // titles keep the model's count strings.
                        if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.inhouse_finance)) ||
                                dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.first_time_buyer)) ||
                                dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.exchange)) ||
                                dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.in_house_insurance))) {

                            holder2.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                            holder2.previousMonthDeliveryCounttextView.setText(String.valueOf(df.format(dataModel.getPercentChangeTotal())));

                            if (dataModel.getCurrentMonthTotalCount() > 0) {
                                holder2.currentMonthDeliveryCountTextView.setText(df.format(dataModel.getCurrentMonthTotalCount()) + "");
                            } else {
                                holder2.currentMonthDeliveryCountTextView.setText("0");
                            }

                            if (dataModel.getPreviousMonthTotalCount() > 0) {
                                holder2.detailTextView.setText(String.valueOf(df.format(dataModel.getPreviousMonthTotalCount())));
                            } else {
                                holder2.detailTextView.setText("0");
                            }
                            if (dataModel.getLastMonthDateCount() >= 0) {
                                holder2.detailTextView.setText(holder2.detailTextView.getText().toString() + "(" + dataModel.getLastMonthDateCount() + ")");
                            }
                            if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.email_dob_doa))) {
                                holder2.arrowImageView.setVisibility(View.GONE);
                                holder2.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                            } else {

                                if (dataModel.getPercentChangeTotal() >= 0) {
                                    holder2.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_upward));
                                    holder2.previousMonthDeliveryCounttextView.setText(String.valueOf(dataModel.getPercentChangeTotal()) + "%");
                                    holder2.previousMonthDeliveryCounttextView.setTextColor(mContext.getResources().getColor(R.color.green));
                                    holder2.arrowImageView.setVisibility(View.VISIBLE);
                                } else {
                                    holder2.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_downward));
                                    String pecentString = String.valueOf(dataModel.getPercentChangeTotal()).replace("-", "");
                                    holder2.previousMonthDeliveryCounttextView.setText(pecentString + "%");
                                    holder2.previousMonthDeliveryCounttextView.setTextColor(mContext.getResources().getColor(R.color.hot_red));
                                    holder2.arrowImageView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            holder2.currentMonthDeliveryCountTextView.setText(dataModel.getCurrentMonthCount());
                            holder2.detailTextView.setText(dataModel.getPriviousMonthCount());
                        }

                        // Same toggle as in the enquiries branch, writing the flag that the
                        // delivery bind above reads back.
                        holder2.statusTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dataModel.isSelected()) {
                                    dataModel.setSelected(false);
                                    holder2.detailTextView.setVisibility(View.GONE);
                                    holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                                } else {

                                    holder2.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);

                                    holder2.detailTextView.setVisibility(View.VISIBLE);
                                    dataModel.setSelected(true);
                                }
                            }
                        });

                    }


                }


                // Loading state for plain rows works as for tiles: the progress bar shows while
                // isHasData is false, and the data layout is kept INVISIBLE so the row keeps its
                // height.
                if (dataModel.isHasData()) {
                    holder2.progressBar.setVisibility(View.GONE);
                    holder2.dataLayout.setVisibility(View.VISIBLE);
                } else {
                    holder2.dataLayout.setVisibility(View.INVISIBLE);
                    holder2.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }

    }

    /**
     * Removes the model from the shared list and notifies only that position so RecyclerView can
     * animate the removal. Position must be between 0 and size minus 1, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Also empties the caller's list, since it is the same object, and asks RecyclerView to rebind
     * everything.
     */
    public void clear() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    /**
     * Reads the live list size, so edits the caller makes to the shared list change the count once
     * RecyclerView is notified.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the model object itself, not a copy, so changes such as setSelected show on that
     * row's next bind. Throws for positions outside the list.
     */
    public DashboardModel getItem(int position) {
        return mDataset.get(position);
    }

    /**
     * Looks up the row_delivery_state views once when the holder is created, so each bind only
     * sets values and never searches the view tree.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView previousMonthDeliveryCounttextView;
        public TextView currentMonthDeliveryCountTextView;
        public TextView statusTextView;
        public TextView detailTextView;
        public TextView laststatusDetailTextView;
        public LinearLayout statusLinearLayout;
        public ImageView nextIconImageView;
        public ImageView arrowImageView;
        public ProgressBar progressBar;
        public LinearLayout dataLayout;
        public LinearLayout dynamictextViewLinearLayout;


        public MyViewHolder(View v) {
            super(v);

            previousMonthDeliveryCounttextView = (TextView) v.findViewById(R.id.previousMonthDeliveryCounttextView);
            currentMonthDeliveryCountTextView = (TextView) v.findViewById(R.id.currentMonthDeliveryCountTextView);
            statusTextView = (TextView) v.findViewById(R.id.statusTextView);
            detailTextView = (TextView) v.findViewById(R.id.detailTextView);
            laststatusDetailTextView = (TextView) v.findViewById(R.id.detailTextView);
            statusLinearLayout = (LinearLayout) v.findViewById(R.id.statusLinearLayout);
            nextIconImageView = (ImageView) v.findViewById(R.id.nextIconImageView);
            arrowImageView = (ImageView) v.findViewById(R.id.arrowImageView);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            dataLayout = (LinearLayout) v.findViewById(R.id.dataLayout);
        }
    }

    /**
     * Holds two parallel sets of tile views from row_dp_tiles, the plain fields and their
     * 1-suffixed counterparts, which onBindViewHolder fills in pairs. It also holds the two card
     * faces the flip animates and the mainLayout that receives the flip click.
     */
    public class Type3ViewHolder extends RecyclerView.ViewHolder {
        public TextView label1TextView;
        public TextView label2TextView;
        public TextView label3TextView;
        public TextView value1CMTextView;
        public TextView value2CMTextView;
        public TextView value3CMTextView;

        public TextView value1TDTextView;
        public TextView value2TDTextView;
        public TextView value3TDTextView;

        public TextView value1MTDTextView;
        public TextView value2MTDTextView;
        public TextView value3MTDTextView;

        public TextView titleTileTextView;
        public VerticalTextView legendTextView;
        public VerticalTextView legendTextView2;
        public LinearLayout currentMonthLayout;
        public LinearLayout tillDateLayout;
        public LinearLayout dataLayout;
        public LinearLayout previousMonthMonthLayout;
        public FrameLayout mainLayout;
        public FrameLayout card_front;
        public FrameLayout card_back;
        public ImageView toggleImageView;
        public ProgressBar progressBar;

        public LinearLayout statusLinearLayout;

        public TextView label1TextView1;
        public TextView label2TextView1;
        public TextView label3TextView1;

        public TextView value1CMTextView1;
        public TextView value2CMTextView1;
        public TextView value3CMTextView1;

        public TextView value1TDTextView1;
        public TextView value2TDTextView1;
        public TextView value3TDTextView1;

        public TextView value1MTDTextView1;
        public TextView value2MTDTextView1;
        public TextView value3MTDTextView1;

        public TextView titleTileTextView1;
        public VerticalTextView legendTextView1;
        public VerticalTextView legendTextView12;
        public VerticalTextView legendTextView13;
        public LinearLayout currentMonthLayout1;
        public LinearLayout tillDateLayout1;
        public LinearLayout dataLayout1;
        public LinearLayout previousMonthMonthLayout1;
        public ImageView toggleImageView1;
        public ProgressBar progressBar1;
        public LinearLayout statusLinearLayout1;


        /**
         * Resolves every tile view once at creation. onBindViewHolder uses these fields directly
         * on each bind.
         */
        public Type3ViewHolder(final View v) {
            super(v);

            label1TextView = (TextView) v.findViewById(R.id.label1TextView);
            label2TextView = (TextView) v.findViewById(R.id.label2TextView);
            label3TextView = (TextView) v.findViewById(R.id.label3TextView);

            value1CMTextView = (TextView) v.findViewById(R.id.value1CMTextView);
            value2CMTextView = (TextView) v.findViewById(R.id.value2CMTextView);
            value3CMTextView = (TextView) v.findViewById(R.id.value3CMTextView);

            value1TDTextView = (TextView) v.findViewById(R.id.value1TDTextView);
            value2TDTextView = (TextView) v.findViewById(R.id.value2TDTextView);
            value3TDTextView = (TextView) v.findViewById(R.id.value3TDTextView);

            value1MTDTextView = (TextView) v.findViewById(R.id.value1MTDTextView);
            value2MTDTextView = (TextView) v.findViewById(R.id.value2MTDTextView);
            value3MTDTextView = (TextView) v.findViewById(R.id.value3MTDTextView);

            titleTileTextView = (TextView) v.findViewById(R.id.titleTileTextView);

            legendTextView = (VerticalTextView) v.findViewById(R.id.legendTextView);
            legendTextView2 = (VerticalTextView) v.findViewById(R.id.legendTextView2);
            currentMonthLayout = (LinearLayout) v.findViewById(R.id.currentMonthLayout);
            tillDateLayout = (LinearLayout) v.findViewById(R.id.tillDateLayout);
            previousMonthMonthLayout = (LinearLayout) v.findViewById(R.id.previousMonthMonthLayout);

            dataLayout = (LinearLayout) v.findViewById(R.id.dataLayout);

            mainLayout = (FrameLayout) v.findViewById(R.id.mainLayout);
            card_front = (FrameLayout) v.findViewById(R.id.card_front);
            card_back = (FrameLayout) v.findViewById(R.id.card_back);
            toggleImageView = (ImageView) v.findViewById(R.id.toggleImageView);

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

            statusLinearLayout = (LinearLayout) v.findViewById(R.id.statusLinearLayout);


            label1TextView1 = (TextView) v.findViewById(R.id.label1TextView1);
            label2TextView1 = (TextView) v.findViewById(R.id.label2TextView1);
            label3TextView1 = (TextView) v.findViewById(R.id.label3TextView1);

            value1CMTextView1 = (TextView) v.findViewById(R.id.value1CMTextView1);
            value2CMTextView1 = (TextView) v.findViewById(R.id.value2CMTextView1);
            value3CMTextView1 = (TextView) v.findViewById(R.id.value3CMTextView1);

            value1TDTextView1 = (TextView) v.findViewById(R.id.value1TDTextView1);
            value2TDTextView1 = (TextView) v.findViewById(R.id.value2TDTextView1);
            value3TDTextView1 = (TextView) v.findViewById(R.id.value3TDTextView1);

            value1MTDTextView1 = (TextView) v.findViewById(R.id.value1MTDTextView1);
            value2MTDTextView1 = (TextView) v.findViewById(R.id.value2MTDTextView1);
            value3MTDTextView1 = (TextView) v.findViewById(R.id.value3MTDTextView1);

            titleTileTextView1 = (TextView) v.findViewById(R.id.titleTileTextView1);
            legendTextView1 = (VerticalTextView) v.findViewById(R.id.legendTextView1);
            legendTextView12 = (VerticalTextView) v.findViewById(R.id.legendTextView12);
            legendTextView13 = (VerticalTextView) v.findViewById(R.id.legendTextView13);
            currentMonthLayout1 = (LinearLayout) v.findViewById(R.id.currentMonthLayout1);
            tillDateLayout1 = (LinearLayout) v.findViewById(R.id.tillDateLayout1);
            dataLayout1 = (LinearLayout) v.findViewById(R.id.dataLayout1);
            previousMonthMonthLayout1 = (LinearLayout) v.findViewById(R.id.previousMonthMonthLayout1);
            toggleImageView1 = (ImageView) v.findViewById(R.id.toggleImageView1);

            progressBar1 = (ProgressBar) v.findViewById(R.id.progressBar1);

            statusLinearLayout1 = (LinearLayout) v.findViewById(R.id.statusLinearLayout1);


        }
    }
}
