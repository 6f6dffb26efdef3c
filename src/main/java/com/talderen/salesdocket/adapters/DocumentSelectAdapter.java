/*
 * Backs a RecyclerView of share-document rows with a title, a type, a PDF or image icon and a
 * selection switch, all read from a list of ShareDocumentModel objects that the adapter edits in
 * place. Tapping a row's card flips that model's selected flag and the switch together. In "sms"
 * mode a tap first clears every selection, so only one document stays picked. The add, remove,
 * move and animateTo methods edit the same list and send RecyclerView's fine-grained notifications
 * so rows animate. The list getters hand out that same list object.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.ShareDocumentModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DocumentSelectAdapter extends RecyclerView.Adapter<DocumentSelectAdapter.ViewHolder> {

    /**
     * Held by reference from the constructor, so the adapter's edits also change the caller's
     * list. Both getSchemesList and getDocumentList return this same object.
     */
    private ArrayList<ShareDocumentModel> mDataset;
    /**
     * Set by addLoading and reset by clear.
     */
    private boolean mIsLoadingFooterAdded = false;
    private Context mContext;
    /**
     * Send channel given by the caller. onClick compares it in lower case with "email", "sms" and
     * "whatsapp", and only "sms" changes how selection behaves.
     */
    private String sendDocType;
    private Filter docFilter;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SwitchCompat documentSelectionCheckBox;
        public TextView documentTitleTextView;
        public TextView documentTypeTextView;
        public ImageView documentIconImageView;
        public CardView card_view;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            documentSelectionCheckBox = itemLayoutView.findViewById(R.id.documentSelectionCheckBox);
            documentTitleTextView = itemLayoutView.findViewById(R.id.documentTitleTextView);
            documentTypeTextView = itemLayoutView.findViewById(R.id.documentTypeTextView);
            documentIconImageView = itemLayoutView.findViewById(R.id.documentIconImageView);
            card_view = itemLayoutView.findViewById(R.id.card_view);

        }

    }

    public DocumentSelectAdapter(ArrayList<ShareDocumentModel> myDataset, Context context, String docType) {
        mDataset = myDataset;
        mContext = context;
        sendDocType = docType;
    }


    @Override
    public DocumentSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_document_list_item, parent, false);
        DocumentSelectAdapter.ViewHolder vh = new
                DocumentSelectAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final DocumentSelectAdapter.ViewHolder holder, final int position) {

        if (mDataset != null && mDataset.get(position) != null) {

            // A missing name or type shows "N/a". A name is shown with its first letter
            // upper-cased by StringUtils.capitalize, so "brochure" becomes "Brochure".
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getDocumentName())) {
                holder.documentTitleTextView.setText(StringUtils.capitalize(mDataset.get(position).getDocumentName()));
            } else {
                holder.documentTitleTextView.setText("N/a");
            }

            if (HelperFunction.checkStringEmpty(mDataset.get(position).getDocumentType())) {
                holder.documentTypeTextView.setText((mDataset.get(position).getDocumentType()));
            } else {
                holder.documentTypeTextView.setText("N/a");
            }

            // The icon follows the text after the last dot, compared ignoring case: "report.PDF"
            // gives "PDF" and the PDF icon, while "photo.jpg" gives the image icon. A name with no
            // dot is compared whole, because lastIndexOf returns -1. With no file name, resource 0
            // clears the icon.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getFileName())) {
                if (mDataset.get(position).getFileName().substring(mDataset.get(position).getFileName().lastIndexOf(".") + 1).equalsIgnoreCase("pdf")) {
                    holder.documentIconImageView.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                } else {
                    holder.documentIconImageView.setImageResource(R.drawable.ic_image_black_24dp);
                }
            } else {
                holder.documentIconImageView.setImageResource(0);
            }

            // Attaches the row's model to the switch, so getTag on the switch returns that model.
            holder.documentSelectionCheckBox.setTag(mDataset.get(position));
            holder.card_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Reads the position at click time rather than using the bound position,
                    // because the add, remove and move methods shift rows without rebinding them.
                    // NO_POSITION means the row is being removed or is not yet laid out.
                    final int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    if (HelperFunction.checkStringEmpty(sendDocType)) {
                        switch (sendDocType.toLowerCase()) {
                            case "email":
                                break;

                            // Tracing a tap on a row that is already selected: this call clears it
                            // to false, then the check below sets it back to true, so it stays
                            // selected. notifyDataSetChanged inside the call rebinds the other
                            // rows so their switches turn off.
                            case "sms":
                                setDataSetAllSelection(false);
                                break;

                            case "whatsapp":
                                break;
                        }
                    }

                    // Updates the model and the switch together, so the row looks right without
                    // waiting for a rebind.
                    if (mDataset.get(currentPosition).isSelected()) {
                        mDataset.get(currentPosition).setIsSelected(false);
                        holder.documentSelectionCheckBox.setChecked(false);
                    } else {
                        mDataset.get(currentPosition).setIsSelected(true);
                        holder.documentSelectionCheckBox.setChecked(true);
                    }
                }
            });


            // Sets the switch from the model on every bind, so a recycled row never shows another
            // document's checked state.
            if (mDataset.get(position).isSelected()) {
                holder.documentSelectionCheckBox.setChecked(true);
            } else {
                holder.documentSelectionCheckBox.setChecked(false);
            }

        }
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it skip the adapter's
     * notifications.
     */
    public List<ShareDocumentModel> getSchemesList() {
        return mDataset;
    }


    public void addAll(List<ShareDocumentModel> videos) {
        for (ShareDocumentModel video : videos) {
            add(video);
        }
    }

    /**
     * Notifies only the new last index, so rows already on screen are not rebound.
     */
    private void add(ShareDocumentModel item) {
        mDataset.add(item);
        notifyItemInserted(mDataset.size() - 1);
    }

    /**
     * Appends an empty ShareDocumentModel as a footer row. clear resets the flag and removes that
     * row along with the rest.
     */
    public void addLoading() {
        mIsLoadingFooterAdded = true;
        add(new ShareDocumentModel());
    }

    public void remove(ShareDocumentModel item) {
        int position = mDataset.indexOf(item);
        if (position > -1) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes from the front one item at a time, so each removal is announced as its own
     * notifyItemRemoved(0).
     */
    public void clear() {
        mIsLoadingFooterAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public List<ShareDocumentModel> getDocumentList() {
        return mDataset;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public ShareDocumentModel getItem(int position) {
        return mDataset.get(position);
    }


    /**
     * Reshapes the current list into models in three animated passes, and their order matters.
     * Once removals have run, every remaining item is also in models, so additions can insert at
     * their target index and moves can settle the order. Example: current [A,B,C], new [C,A]. B is
     * removed, giving [A,C]; nothing is added; then A moves from 0 to 1, giving [C,A]. Matching
     * relies on the model's equals through contains and indexOf.
     */
    public void animateTo(ArrayList<ShareDocumentModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<ShareDocumentModel> newModels) {
        // Walks backwards so that removing index i does not shift the items still waiting to be
        // checked.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final ShareDocumentModel model = mDataset.get(i);

            if (!newModels.contains(model)) {

                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<ShareDocumentModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ShareDocumentModel model = newModels.get(i);
            if (!mDataset.contains(model)) {

                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<ShareDocumentModel> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ShareDocumentModel model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            // A fromPosition of -1 means the model is not in the list, so it is skipped. A model
            // already at its target position is left alone.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public ShareDocumentModel removeItem(int position) {
        final ShareDocumentModel model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, ShareDocumentModel model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removes and then re-inserts, so toPosition is an index in the list after the removal.
     * notifyItemMoved reports it as one move.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final ShareDocumentModel model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Sets every model to state and redraws all rows. A null or empty list does nothing, and any
     * exception is printed and then swallowed.
     */
    public void setDataSetAllSelection(Boolean state) {

        try {

            if (mDataset != null && mDataset.size() > 0) {
                for (ShareDocumentModel shareDocumentModel : mDataset) {
                    shareDocumentModel.setIsSelected(state);
                }

                notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
