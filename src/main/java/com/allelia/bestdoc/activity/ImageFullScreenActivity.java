/*
 * onCreate takes the image list from the sticky ImageEvent. The inner pager adapter then builds
 * one full-size ImageView per list entry. Each page loads its entry's file URL with Picasso, or
 * shows the profile picture when there is no URL.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.eventModels.ImageEvent;
import com.allelia.bestdoc.model.ImageModel;
import com.allelia.bestdoc.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of the sticky ImageEvent that the caller posted before starting this screen,
 * one per page, each filling the screen.
 */
public class ImageFullScreenActivity extends BaseActivity {

    /**
     * Starts as an empty list, so with no event, or an event with no list, the pager simply has
     * zero pages.
     */
    private List<ImageModel> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_screen);
        setToolBar("");

        // Read, not removed, so a recreated screen still finds its images; the next post replaces it.
        ImageEvent event = getModel(ImageEvent.class);
        if (event != null && event.imageList != null) {
            // The adapter reads from the event's own list, so the pager takes its size from that
            // list.
            images = event.imageList;
        }

        ViewPager viewPager = findViewById(R.id.view_pager_image_full_screen);
        viewPager.setAdapter(new ImagePagerAdapter());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches its
            // key only when they are the same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageFullScreenActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageModel image = images.get(position);
            // A null entry gets an empty URL and so falls through to the fixed profile picture.
            String url = image == null ? "" : image.getFileUrl();
            if (Utils.isNotEmpty(url)) {
                // While the image loads, and if the load fails, Picasso shows profile_pic in its
                // place.
                Picasso.with(ImageFullScreenActivity.this).load(url)
                        .placeholder(R.drawable.profile_pic).error(R.drawable.profile_pic).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.profile_pic);
            }
            // Added at full width and height so the image fills the page and FIT_CENTER scales it
            // inside.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem returned for this page, so only the pages near
            // the current one keep a view.
            container.removeView((View) object);
        }
    }
}
