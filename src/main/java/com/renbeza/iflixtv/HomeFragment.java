/*
 * Builds the home screen, which has two image carousels and a promo play button, from lists stored
 * in the local Database. onCreateView inflates the layout and calls setUpViews. setUpViews gets
 * the side menu from the host activity and calls generateBitmaps, which fills the list fields.
 * Only after that are the carousels wired up and given adapters. Each adapter's getView and each
 * click listener reads its pair of URL and title lists at the same position. A tap opens
 * Discription with that item's image URL and title, and the play icon opens Video3 with the promo
 * video URL.
 */
package com.renbeza.iflixtv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.digitalaria.gama.carousel.Carousel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private View parentView;
    private ResideMenu resideMenu;
    GalleryFlow mGallery = null;
    GalleryFlow _mGallery = null;
    ImageView play_icon;
    Bitmap reflectedBitmap;
    ArrayList<BitmapDrawable> mBitmaps = new ArrayList<BitmapDrawable>();
    Bitmap bitmap; ImageView play_view;
    private BitmapDrawable drawable;
    DisplayImageOptions options;

    private ImageAdapter adapter;
   private ImageAdapter1 adapter1;
    private Carousel carouseltop = null;
    private Carousel carouseldown = null;

    private String id = "";
    /**
     * Image URLs for the lower carousel, read by position along with movie_title, so both lists
     * need at least getCount() entries.
     */
    private ArrayList<String> thumnial_url;
    private ArrayList<String> promo_poster_url;
    private ArrayList<String> promo_vedio_url;
    SharedPreference_main spmain;
    private ArrayList<String> promo_imageid;
    private ArrayList<String> movie_title;
    /**
     * Titles for the upper carousel, indexed in step with topimage_url.
     */
    private ArrayList<String> topmovie_title;
    private ArrayList<String> topimage_url;
    private String user_name = "";
    Database database;
    ArrayList<String> img;
    /**
     * Promo video URL that the play icon passes to Video3; set once in generateBitmaps.
     */
    String promo_vediourl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.home, container, false);
        // Sets up the shared loader with default settings each time the view is created.
        BaseActivity.imageLoader.init(ImageLoaderConfiguration.createDefault((getActivity())));
        options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.ic_stub)      // Display Stub Image

                .showImageForEmptyUri(R.drawable.ic_empty)  // If Empty image found

                .showImageOnFail(R.drawable.ic_error)      // If something went wrong

                .cacheInMemory(true)

                .cacheOnDisk(true)

                .considerExifParams(true)

                .bitmapConfig(Bitmap.Config.RGB_565)

                .build();
        spmain = new SharedPreference_main(this.getActivity());
        // The username is read from SharedPreference_main when the view is built.
        user_name = spmain.getUsername();

        // Must run before anything below: it assigns resideMenu and fills the lists that the
        // adapters' getCount and the click listeners read.
        setUpViews();
        carouseltop = (Carousel) parentView.findViewById(R.id.gallery_flow);
        carouseldown = (Carousel) parentView.findViewById(R.id.gallery_flow1);
        resideMenu.addIgnoredView(carouseltop);
        // The position given here is the adapter position, so it indexes the same top lists that
        // ImageAdapter displays.
        carouseltop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {


                Intent intnd = new Intent(getActivity(), Discription.class);
                // Discription receives the image URL under "thumnail_url" and the title under
                // "movie_title"; the lower carousel uses the same keys.
                intnd.putExtra("thumnail_url", topimage_url.get(position));

                intnd.putExtra("movie_title", (topmovie_title.get(position)));


                startActivity(intnd);
            }
        });
        carouseldown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                Intent intnd = new Intent(getActivity(), Discription.class);
                intnd.putExtra("thumnail_url", thumnial_url.get(position));
                intnd.putExtra("movie_title", (movie_title.get(position)));


                startActivity(intnd);
            }
        });
        carouseltop.setType(0xFFFFFF);
        carouseltop.setOverScrollBounceEnabled(true);
        carouseltop.setInfiniteScrollEnabled(false);
        carouseltop.setItemRearrangeEnabled(false);
        // Created only after generateBitmaps, because getCount reads topimage_url right away and
        // that list must not be null by then.
        adapter = new ImageAdapter(getActivity());
        carouseltop.setAdapter(adapter);
        // Set item 3 to start with
        carouseltop.setCenterPosition(3);
        resideMenu.addIgnoredView(carouseltop);
        resideMenu.addIgnoredView(carouseldown);
        carouseldown.setType(0xFFFFFF);
        carouseldown.setOverScrollBounceEnabled(true);
        carouseldown.setInfiniteScrollEnabled(false);
        carouseldown.setItemRearrangeEnabled(false);
        adapter1 = new ImageAdapter1(getActivity());
        carouseldown.setAdapter(adapter1);
        // Set item 3 to start with
        carouseldown.setCenterPosition(3);
        return parentView;
    }

    /**
     * The cast assumes the host is a MenuActivity; any other host throws ClassCastException before
     * the views are set up.
     */
    private void setUpViews() {

        MenuActivity parentActivity = (MenuActivity) getActivity();
        resideMenu = parentActivity.getResideMenu();
        play_view = (ImageView) parentView.findViewById(R.id.playview);
        play_icon = (ImageView) parentView.findViewById(R.id.play_icon);


        // The URL comes from promo_vediourl, which generateBitmaps sets before this listener can
        // fire.
        play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnd = new Intent(getActivity(), Video3.class);
                intnd.putExtra("mov_Videourl", promo_vediourl);
                startActivity(intnd);
            }
        });
        generateBitmaps();
    }

    /**
     * Fills every list field from Database queries and chooses the promo video URL; it creates no
     * bitmaps.
     */
    private void generateBitmaps() {

        database = new Database(getActivity());
        thumnial_url = database.Thumbnail();
        movie_title = database.Title_Movie();
        promo_poster_url = database.Promotional_imageurl();
        promo_vedio_url = database.Promo_videourl();
        promo_imageid = database.Promo_imageId();

        topmovie_title = database.Top_movieTitle();
        topimage_url = database.Top_imgurl();

        System.out.print("Thumb url" + thumnial_url);
        System.out.print("promo poster url" + topimage_url);
        System.out.println("");
        // Falls back to a fixed URL when no promo video is stored. For example, stored
        // ["a.mp4","b.mp4"] gives "a.mp4", and an empty list gives the fallback.
        promo_vediourl = promo_vedio_url.isEmpty() ? "https://cdn.example/promo.mp4" : promo_vedio_url.get(0);


    }

    /**
     * Adapter for the upper carousel. It shows one item per entry in topimage_url and labels each
     * item with the topmovie_title entry at the same position.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return topimage_url.size();
        }

        /**
         * Returns no data object; click handlers read the list fields directly by position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            // Returns the list size for every position, so ids do not tell items apart.
            return topimage_url.size();
        }

        public View getView(int position, View convertView, ViewGroup parent) {


            View view = convertView;
            // Inflates and builds a ViewHolder only for a new view; a recycled view keeps its
            // holder in its tag, so repeated findViewById calls are avoided.
            if (view == null) {

                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.carousel_item, parent, false);
                // Each item is 200 pixels wide and fills the carousel's height, with 5-pixel
                // padding on every side except the bottom.
                view.setLayoutParams(new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setPadding(5, 5, 5, 0);
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.itemImage);
                holder.titlebar = (TextView) view.findViewById(R.id.text1);

                view.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) view.getTag();
            String img_url = topimage_url.get(position);
            String title_img = topmovie_title.get(position);
            // Picasso loads the image asynchronously and shows spicon while loading and on error.
            // Because the target is the holder's ImageView, a recycled view shows the latest
            // requested URL.
            Picasso.with(getActivity())
                    .load(img_url)

                    .placeholder(R.drawable.spicon) // optional
                    .error(R.drawable.spicon)         // optional
                    .into(holder.imageView);
            holder.titlebar.setText(title_img);
            holder.titlebar.setTextColor(Color.WHITE);
            return view;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView titlebar;
        }
    }


    /**
     * Same as ImageAdapter, but for the lower carousel, using thumnial_url and movie_title.
     */
    public class ImageAdapter1 extends BaseAdapter {
        private Context mContext;

        public ImageAdapter1(Context c) {
            mContext = c;
        }

        public int getCount() {
            return thumnial_url.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return thumnial_url.size();
        }

        public View getView(int position, View convertView, ViewGroup parent) {


            View view = convertView;
            if (view == null) {

                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.carousel_item, parent, false);
                view.setLayoutParams(new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setPadding(5, 5, 5, 0);
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.itemImage);
                holder.titlebar = (TextView) view.findViewById(R.id.text1);

                view.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) view.getTag();
            String img_url = thumnial_url.get(position);
            String title_img = movie_title.get(position);
            Picasso.with(getActivity())
                    .load(img_url)

                    .placeholder(R.drawable.spicon) // optional
                    .error(R.drawable.spicon)         // optional
                    .into(holder.imageView);
            holder.titlebar.setText(title_img);
            holder.titlebar.setTextColor(Color.WHITE);
            return view;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView titlebar;
        }
    }
}
