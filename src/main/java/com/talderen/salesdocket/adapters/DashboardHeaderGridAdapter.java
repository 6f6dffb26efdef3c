/*
 * Fills a dashboard grid of image buttons, one per entry of the dashboard_header_array resource.
 * Each button shows a drawable from a fixed table of twelve icons, loaded through Universal Image
 * Loader. Tapping a button asks the hosting MainActivity to load a LeadListingFragment configured
 * by that button's position, so the context must be a MainActivity.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.fragments.LeadListingFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class DashboardHeaderGridAdapter extends RecyclerView.Adapter<DashboardHeaderGridAdapter.SimpleViewHolder> {
    private Context context;
    private List<Integer> elements;
    /**
     * Read only for its length, which sets the item count.
     */
    private TypedArray imgs;
    protected ImageLoader imageLoader;
    private DisplayImageOptions defaultOptionUser;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageButton button;
        public SimpleViewHolder(View view) {
            super(view);
            button = (ImageButton) view.findViewById(R.id.button);
        }
    }

    public DashboardHeaderGridAdapter(Context context) {
        this.context = context;
        elements = new ArrayList<>();
        imgs = context.getResources().obtainTypedArray(R.array.dashboard_header_array);


    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.dashboard_header_grid_item, parent, false);

        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        // Position 5 opens the listing with "18" as its first argument. Every other position
        // passes its own index as text, so position 2 passes "2", with empty, null or false values
        // for the remaining arguments.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment leadListingFragment = null;
                if(position==5){
                    leadListingFragment = LeadListingFragment.newInstance("18","");
                    ((MainActivity) context).loadChildFragment(leadListingFragment,null,LeadListingFragment.class.getName());
                }else {
                    leadListingFragment=LeadListingFragment.newInstance(position+"","",null,false,"","");
                    ((MainActivity) context).loadChildFragment(leadListingFragment,null,LeadListingFragment.class.getName());
                }
    } });

        // Images are cached in memory and on disk, decoded as RGB_565 and scaled to fit the button
        // exactly. The view is cleared before each load, so a recycled button does not show an old
        // icon.
        defaultOptionUser = new DisplayImageOptions.
                Builder().
                cacheInMemory(true).
                cacheOnDisk(true).
                bitmapConfig(Bitmap.Config.RGB_565).
                imageScaleType(ImageScaleType.EXACTLY).
                resetViewBeforeLoading(true).
                build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(String.format("drawable://"+(imageUrl(position))),holder.button,defaultOptionUser,null);

    }

    /**
     * Icon resource ids indexed by grid position: position 0 is hot and position 11 is walk_in.
     */
    private static int[] imageUrl=new int[]{R.drawable.hot,R.drawable.warm,R.drawable.cold,R.drawable.active_booking,R.drawable.delivered,
                                R.drawable.closed_leads,R.drawable.field_list,R.drawable.lost,R.drawable.reference,
                                R.drawable.tele_in,R.drawable.test_drive,R.drawable.walk_in};
    /**
     * Finds the table entry whose index equals position and returns its resource id as text. A
     * position outside the table yields "0".
     */
    private String imageUrl(int position){
        int returnImage=0;
        for(int i=0;i<imageUrl.length;i++){
            if (i==position){
                returnImage=imageUrl[position];
            }
        }

        return String.valueOf(returnImage);
    }

    @Override
    public int getItemCount() {
        // The item count comes from the resource array, not from the icon table.
        return imgs.length();
    }

    /**
     * Decodes a drawable resource at half its width and height, because inSampleSize 2 keeps a
     * quarter of the pixels, and wraps the result using system resources.
     */
    private Drawable convertImageSize(int path) {

        Drawable d = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

        Bitmap myBitmap = BitmapFactory.decodeResource(context.getResources(), path, options);

        d = new BitmapDrawable(Resources.getSystem(),myBitmap );


        return d;
    }


    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so ids stay fixed.
        return position;
    }


}
