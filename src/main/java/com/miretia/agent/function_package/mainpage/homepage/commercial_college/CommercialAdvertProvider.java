/*
 * Hosts each advert item of a multi-type list as a fragment placed inside the row's own container.
 * Binding only records the item and its top and bottom margins. The fragment is created,
 * configured and committed when the row is attached to the window, and later attaches reuse the
 * fragment kept on the item. Detaching the row or saving state turns its visibility and menu hints
 * off, and attaching turns them on again. When attach ends without a fragment recorded on the
 * item, the click listener gets an array of the item's locationId and -2, which the activity
 * treats as a request to drop that advert.
 */
package com.miretia.agent.function_package.mainpage.homepage.commercial_college;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.zxing.R;
import com.miretia.agent.ad.AdvertisementFragment;
import com.shizhefei.view.multitype.ItemViewProvider;

public class CommercialAdvertProvider extends ItemViewProvider<FragmentChildData>{
    private Context mContext;
    private FragmentManager fragmentManager;
    /**
     * Pixel sizes read once from dimension resources in initAdapter. dip15 is the frame's margin,
     * and doubled it is the margin given to each advert fragment. dip4 is the fragment's point
     * spacing.
     */
    private int dip15;
    /**
     * Passed to every advert fragment on attach, and also called directly with [locationId, -2]
     * when no fragment was recorded. If setClicklistener was never called it stays null and that
     * report is skipped.
     */
    private AllReplyClicklistener clicklistener;
    private int dip4;

    public CommercialAdvertProvider(Context mContext, FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.fragmentManager = fragmentManager;
        initAdapter();
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    private void initAdapter(){
        dip4 = (int)mContext.getResources().getDimension(R.dimen.dip_4);
        dip15 = (int)mContext.getResources().getDimension(R.dimen.dip_15);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // The row is a white LinearLayout whose only child is the FrameLayout the fragment is
        // added to. The view holder takes that frame as child 0, so this structure and the holder
        // must change together.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);

        FrameLayout frameLayout = new FrameLayout(mContext);
        // The frame's id is the view type, and onViewAttachedToWindow uses that id as the
        // container id for the fragment transaction.
        frameLayout.setId(viewType);
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.setMargins(dip15,dip15,dip15,dip15);
        linearLayout.addView(frameLayout,frameLayoutParams);
        return new CommercialAdvertViewHolder(linearLayout){
            @Override
            public String toString() {
                return "Fragment :" + super.toString();
            }
        };
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        CommercialAdvertViewHolder viewHolder = (CommercialAdvertViewHolder)holder;
        FragmentChildData fragmentData = viewHolder.fragmentData;
        Fragment fragment = null;
        int frameLayoutId = viewHolder.frameLayout.getId();
        fragment = fragmentData.fragment;
        // Only an attach that finds no fragment on the item builds and commits one. Later attaches
        // go straight to the visibility and configuration steps with the kept fragment.
        if(fragment == null){
            fragmentData.setContainerViewId(frameLayoutId);
            fragment = getFragment(fragmentData);
            Bundle bundle = fragmentData.getArguments();
            // Missing sizes fall back to -1. setImgHeight takes height first, then width, so the
            // activity's top advert passes (190, 690).
            int advertWidth = bundle.getInt("advertWidth", -1);
            int advertHeight = bundle.getInt("advertHeight", -1);
            AdvertisementFragment mfragment = (AdvertisementFragment)fragment;
            mfragment.setImgHeight(advertHeight,advertWidth);
            mfragment.setScale(0.5f);
            mfragment.setPointSpace(dip4);
            try {
                // A fragment found by tag may already be added elsewhere, so it is removed and
                // then added into this row's frame. Both transactions run synchronously through
                // commitNow, so the frame holds the fragment when this method returns.
                if (fragment.isAdded()) {
                    fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                }

                fragmentManager.beginTransaction().add(frameLayoutId, fragment, fragmentData.getTag()).commitNowAllowingStateLoss();
                // Recorded only when the add succeeded. If one of the caught exceptions was
                // thrown, the item stays without a fragment and the else branch below reports it.
                fragmentData.setFragment(fragment);
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            }
        }
        fragment.setUserVisibleHint(true);
        fragment.setMenuVisibility(true);

        if(fragmentData != null && fragmentData.getFragment() != null){
            AdvertisementFragment advertisementFragment = (AdvertisementFragment)fragmentData.getFragment();
            // Relative type 9, a margin of twice dip15, the listener and the locationId from the
            // item's arguments are applied on every attach, not only the first.
            advertisementFragment.setRelativeType(9);
            advertisementFragment.setMargin(dip15 * 2);
            advertisementFragment.setClicklistener(clicklistener);
            Bundle bundle = fragmentData.getArguments();
            String locationId = bundle.getString("locationId");
            advertisementFragment.setLocationId(locationId);
        }else{
            // Reports [locationId, -2], and the activity then removes the advert with that
            // locationId from its list. Exceptions from the listener are printed and ignored.
            if(clicklistener != null){
                Object[] objects = new Object[2];
                //locationId
                objects[0] = fragmentData.getArguments().getString("locationId");
                objects[1] = -2;
                try {
                    clicklistener.reply(objects);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CommercialAdvertViewHolder viewHolder = (CommercialAdvertViewHolder)holder;
        FragmentChildData fragmentData = viewHolder.fragmentData;
        Fragment fragment = fragmentData.getFragment();
        if(fragment != null){
            fragment.setUserVisibleHint(false);
            fragment.setMenuVisibility(false);
        }
    }

    /**
     * Looks for a fragment in this order: the one already on the item, then one the
     * FragmentManager holds under the item's tag, then a new instance created with its hints off.
     */
    private Fragment getFragment(FragmentChildData fragmentData) {
        if(fragmentData.fragment != null){
            return fragmentData.fragment;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentData.getTag());
        if(fragment == null){
            fragment = instantiate(fragmentData);
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    /**
     * Creates the fragment through the no-argument constructor of the item's fragment class. It
     * hands over the item's arguments Bundle after pointing that Bundle's class loader at the
     * fragment's. Any failure is printed and rethrown as a RuntimeException, so getFragment never
     * returns null.
     */
    private Fragment instantiate(FragmentChildData fragmentData) {
        try {
            Class clazz = fragmentData.getFragmentClass();
            Fragment fragment = (Fragment) fragmentData.getFragmentClass().newInstance();
            if (clazz != null) {
                Bundle mSavedArgments = fragmentData.getArguments();
                mSavedArgments.setClassLoader(fragment.getClass().getClassLoader());
                fragment.setArguments(mSavedArgments);
            }
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("创建fragmentClass 失败", e);
        }
    }

    /**
     * Only the margins and the item reference change on bind. With the default 0, the frame's top
     * or bottom margin replaces the dip15 set in onCreateViewHolder, while left and right stay at
     * dip15.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull FragmentChildData item) {
        CommercialAdvertViewHolder holder = (CommercialAdvertViewHolder)viewHolder;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.frameLayout.getLayoutParams();
        Bundle bundle = item.getArguments();
        int topMargin = bundle.getInt("advertTopMargin",0);
        int bottomMargin = bundle.getInt("advertBottomMargin",0);
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        // The attach and detach callbacks read the item from here, so a row must be bound before
        // it is attached.
        holder.fragmentData = item;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull FragmentChildData item) {
        super.onSaveInstanceState(outState, item);
        Fragment fragment = item.getFragment();
        if(fragment != null){
            fragment.setUserVisibleHint(false);
            fragment.setMenuVisibility(false);
        }
    }

    @Override
    public boolean isUniqueProviderType(@NonNull FragmentChildData item) {
        return true;
    }



    /**
     * Holds the frame taken as the row's first child and the item most recently bound to the row.
     */
    class CommercialAdvertViewHolder extends RecyclerView.ViewHolder{
        private FrameLayout frameLayout;
        private FragmentChildData fragmentData;

        public CommercialAdvertViewHolder(View itemView) {
            super(itemView);
            ViewGroup viewGroup = (ViewGroup)itemView;
            frameLayout = (FrameLayout)viewGroup.getChildAt(0);
        }
    }

}
