/*
 * Keeps the picture URLs, the shown total and the house's ids in fields set by startNewView, and
 * draws them through showPictures once both the data and the view are present, so startNewView and
 * onCreateView may come in either order. A ViewPager shows one ImageView per URL while a counter
 * follows the page. A tap on a page calls openPhotos with that page's index, and openPhotos picks
 * the photo screen from houseType. isBargain works the same way: its state is stored and applied
 * again once the view is made.
 */
package com.miretia.agent.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.detail.HousePhotoActivity;
import com.miretia.agent.function_package.house.SinglePhotoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Photo strip at the head of the agent's detail pages. The pictures may be handed over before the
 * fragment is attached: they are kept and shown once its view exists. A tap opens the full photos
 * (the album of a listing, or the photos of a new-build project).
 */
public class HeadPicGalleryFragment extends Fragment {

    private ViewPager pager;
    private TextView countText;
    private ImageView dealImage;

    private final List<String> urls = new ArrayList<>();
    private List<Map<String, Object>> picList;
    private String count;
    private String houseId;
    private String houseType;
    private String bargainState;

    /**
     * The pictures of a new-build project.
     */
    public void startNewView(List<Map<String, Object>> picList, String count, String projectId) {
        // A null houseType is what later sends a tap to the project photo screen, with this id
        // passed as "projectId".
        startNewView(picList, count, projectId, null);
    }

    /**
     * The pictures of a listing; houseType 1 sale, 2 rent, 3 shop, 4 office.
     */
    public void startNewView(List<Map<String, Object>> picList, String count, String houseId, String houseType) {
        this.picList = picList;
        this.count = count;
        this.houseId = houseId;
        this.houseType = houseType;
        // The URLs are rebuilt from scratch on each call, so the pager never mixes old and new
        // pictures.
        urls.clear();
        if (picList != null) {
            for (Map<String, Object> pic : picList) {
                // The URL is looked up under "url", then "pic", then "middleUrl", and the first
                // non-null value wins.
                Object url = pic.get("url");
                if (url == null) {
                    url = pic.get("pic");
                }
                if (url == null) {
                    url = pic.get("middleUrl");
                }
                // A record with none of these keys still adds an empty entry, so urls stays
                // aligned with picList and a tapped position points at the same record.
                urls.add(url == null ? "" : url.toString());
            }
        }
        showPictures();
    }

    /**
     * The deal mark shows while the listing is in a bargain (a non-empty state).
     */
    public void isBargain(String state) {
        // Stored so that onCreateView can apply it when this call comes before the view exists.
        this.bargainState = state;
        if (dealImage != null) {
            dealImage.setVisibility(TextUtils.isEmpty(state) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.head_pic_gallery_agent, container, false);
        pager = view.findViewById(R.id.head_pic_gallery_pager);
        countText = view.findViewById(R.id.head_pic_gallery_count);
        dealImage = view.findViewById(R.id.head_pic_gallery_deal);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // count is the total passed in, not the size of urls, so page 2 with count "8"
                // reads "2/8".
                countText.setText((position + 1) + "/" + count);
            }
        });
        showPictures();
        isBargain(bargainState);
        return view;
    }

    private void showPictures() {
        // Before the view exists the data waits in the fields, and onCreateView calls this again.
        if (pager == null) {
            return;
        }
        if (urls.isEmpty()) {
            pager.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            return;
        }
        pager.setVisibility(View.VISIBLE);
        countText.setVisibility(View.VISIBLE);
        // On the first show the pager has no adapter and starts at 0; on a refresh the current
        // page is kept but clamped, so page 5 with a new list of 3 pictures moves to index 2.
        int current = pager.getAdapter() == null ? 0 : Math.min(pager.getCurrentItem(), urls.size() - 1);
        // A fresh adapter is set each time instead of notifying the old one, so every page is
        // rebuilt from the new urls.
        pager.setAdapter(new PicAdapter());
        pager.setCurrentItem(current);
        countText.setText((current + 1) + "/" + count);
    }

    private void openPhotos(int position) {
        Intent intent;
        // Project pictures go to HousePhotoActivity; listing pictures go to SinglePhotoActivity
        // with a type number.
        if (houseType == null) {
            intent = new Intent(getActivity(), HousePhotoActivity.class);
            intent.putExtra("projectId", houseId);
        } else {
            intent = new Intent(getActivity(), SinglePhotoActivity.class);
            intent.putExtra("houseId", houseId);
            if ("1".equals(houseType)) {
                intent.putExtra("type", 1);
            } else if ("2".equals(houseType)) {
                // houseType "2" maps to type 3, and "1" maps to type 1.
                intent.putExtra("type", 3);
            } else {
                // Any other listing type gets type 5 and also carries the full picture records
                // under "list".
                intent.putExtra("type", 5);
                intent.putExtra("list", (Serializable) picList);
            }
        }
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DownloadPictureHelper.downPic(container.getContext(), urls.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final and captured, so the tap opens the photos at the page that
                    // was tapped.
                    openPhotos(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
