/*
 * Abstract popup that lets the user pick an address in three levels: unit, then floor, then room
 * number, from nested lists indexed by the chosen parent. setDataList and setIndex supply the
 * lists and any earlier choice, initView wires the views, initData sets the height, and initData2
 * picks the starting level from which indexes are -1. One RecyclerView adapter swaps its list as
 * the level changes, and the unit and floor tabs let the user step back. currentTab and
 * currentIndex are shared by the popup and its adapter to track the shown level and the
 * highlighted row. The ensure button hands the three indexes to the subclass through selectIndex.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.interfaces.IPickerViewData;
import com.example.baselibrary.independent.BasePopupwindow;
import com.miretia.agency_im.R;

import java.util.List;

public abstract class ExclusiveAddressPopupwindow extends BasePopupwindow implements View.OnClickListener
{
    private TextView cancelText;
    private TextView ensureText;
    private TextView addressTitleText;
    private TextView addressChooseText;
    private RecyclerView selectRL;

    private RelativeLayout addressTabLayout;
    private TextView tabUnitText;
    private TextView tabFloorText;
    private TextView tabNumText;
    private TextView tabReminderText;

    //custom individual view dip data
    private int dip7;
    private int dip10;
    private int dip15;
    private int dip333;

    //data
    private List<IPickerViewData> unitDataList;
    /**
     * Nested lists: floorDataList.get(u) holds the floors of unit u, and numDataList.get(u).get(f)
     * holds the rooms of floor f in unit u.
     */
    private List<List<IPickerViewData>> floorDataList;
    private List<List<List<IPickerViewData>>> numDataList;

    /**
     * -1 means that level has not been chosen yet.
     */
    private int unitIndex = -1;
    private int floorIndex = -1;
    private int numIndex = -1;
    /**
     * Row of the shown list to highlight; -1 matches no position, so no row is highlighted.
     */
    private int currentIndex;
    private int currentTab = 0;//0=unit,1=floor,2=num

    //drop down item list adapter
    private AddressAdapter addressAdapter;

    public ExclusiveAddressPopupwindow(Context context)
    {
        super(context);
    }

    //index
    public void setIndex(int unitIndex, int floorIndex, int numIndex)
    {
        // These must be valid positions in the lists given to setDataList, because initData2
        // passes them straight to List.get; an out-of-range value throws
        // IndexOutOfBoundsException.
        this.unitIndex = unitIndex;
        this.floorIndex = floorIndex;
        this.numIndex = numIndex;
    }

    public void setDataList(List<IPickerViewData> unitDataList,
                            List<List<IPickerViewData>> floorDataList, List<List<List<IPickerViewData>>> numDataList)
    {
        // The lists are stored as given; the adapter later shows these same list objects.
        this.unitDataList = unitDataList;
        this.floorDataList = floorDataList;
        this.numDataList = numDataList;
    }

    @Override
    protected View initView()
    {
        // Inflated with no parent, so the popup supplies the container.
        View view = LayoutInflater.from(getmContext()).inflate(R.layout.popup_address_exclusive, null);

        cancelText = view.findViewById(R.id.address_cancel);
        ensureText = view.findViewById(R.id.address_ensure);
        addressTitleText = view.findViewById(R.id.address_title);
        addressTabLayout = view.findViewById(R.id.address_tab_layout);
        tabUnitText = view.findViewById(R.id.tab_unit_text);
        tabFloorText = view.findViewById(R.id.tab_floor_text);
        tabNumText = view.findViewById(R.id.tab_num_text);
        tabReminderText = view.findViewById(R.id.tab_reminder_select_text);
        addressChooseText = view.findViewById(R.id.address_choose_text);
        selectRL = view.findViewById(R.id.address_select_rl);

        cancelText.setOnClickListener(this);
        ensureText.setOnClickListener(this);
        tabUnitText.setOnClickListener(this);
        tabFloorText.setOnClickListener(this);
        tabNumText.setOnClickListener(this);

        // A vertical list of plain text rows built by AddressAdapter.
        selectRL.setLayoutManager(new LinearLayoutManager(getmContext()));
        return view;
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Sizes come from the dimension resources of another module's R class, as in the list row
        // builder.
        dip7 = getDimenById(com.example.zxing.R.dimen.dip_7);
        dip10 = getDimenById(com.example.zxing.R.dimen.dip_10);
        dip15 = getDimenById(com.example.zxing.R.dimen.dip_15);
        dip333 = getDimenById(com.example.zxing.R.dimen.dip_333);

        // dip333 is handed to the base class as the popup's height.
        setDefaultHeight(dip333);
    }

    //data init after initView()
    @Override
    protected void initData2()
    {
        // This reads selectRL and the stored lists, so initView, setIndex and setDataList must all
        // have taken effect first. Example: setIndex(2,3,-1) shows the unit and floor tabs with
        // their names plus the reminder, lists numDataList.get(2).get(3), sets currentTab to 2 and
        // highlights no room.
        super.initData2();
        addressAdapter = new AddressAdapter();
        selectRL.setAdapter(addressAdapter);

        /*
        4 modes:
        -1,-1,-1-> all unselected, view unit
        unitIndex,-1 or unitIndex,-1,-1-> unit is selected, floor is not selected, view floor
        unitIndex,floorIndex,-1-> unit,floor selected, room number is not selected - view number
        unitIndex,floorIndex,numIndex-> unit,floor selected, room number is selected - view number(current refreshed)
        */
        if (-1 != unitIndex)
        {
            // With the tab row visible, the heading moves up to dip7; without it, the heading uses
            // dip10.
            setMarginTop(dip7);
            addressTabLayout.setVisibility(View.VISIBLE);
            tabUnitText.setVisibility(View.VISIBLE);
            tabUnitText.setText(unitDataList.get(unitIndex).getPickerViewText());

            if (-1 != floorIndex)
            {
                tabFloorText.setVisibility(View.VISIBLE);
                tabFloorText.setText(floorDataList.get(unitIndex).get(floorIndex).getPickerViewText());

                if (-1 != numIndex)
                {
                    tabNumText.setVisibility(View.VISIBLE);
                    tabNumText.setText(numDataList.get(unitIndex).get(floorIndex).get(numIndex).getPickerViewText());
                    tabReminderText.setVisibility(View.GONE);
                }
                else
                {
                    tabNumText.setVisibility(View.GONE);
                    tabReminderText.setVisibility(View.VISIBLE);
                }

                addressChooseText.setText("选择房号");
                // When a room was already chosen, its row is highlighted; otherwise numIndex is -1
                // and nothing is.
                currentIndex = numIndex;
                currentTab = 2;
                addressAdapter.setDataList(numDataList.get(unitIndex).get(floorIndex));
            }
            else
            {
                tabFloorText.setVisibility(View.GONE);
                tabNumText.setVisibility(View.GONE);
                tabReminderText.setVisibility(View.VISIBLE);

                addressChooseText.setText("选择楼层");
                currentIndex = floorIndex;
                currentTab = 1;
                addressAdapter.setDataList(floorDataList.get(unitIndex));
            }
        }
        else
        {
            addressTabLayout.setVisibility(View.GONE);
            addressChooseText.setText("选择单元");
            setMarginTop(dip10);
            currentIndex = unitIndex;
            currentTab = 0;
            addressAdapter.setDataList(unitDataList);
        }
    }

    /**
     * The cast requires the heading's parent in popup_address_exclusive to be a RelativeLayout.
     * Setting the params again makes the new margin take effect.
     */
    private void setMarginTop(int topMargin)
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addressChooseText.getLayoutParams();
        params.topMargin = topMargin;
        addressChooseText.setLayoutParams(params);
    }

    @Override
    public void onClick(View v)
    {
        // Rows are handled by AddressAdapter; this switch only handles the buttons and the tab
        // labels.
        switch (v.getId())
        {
            case R.id.address_cancel:
                dismissPopup();
                break;

            case R.id.address_ensure:
                // Levels the user never chose are passed as -1; picking unit 1 and floor 0 with no
                // room gives selectIndex(1,0,-1). Cancel closes without calling back.
                selectIndex(unitIndex, floorIndex, numIndex);
                dismissPopup();
                break;

            case R.id.tab_unit_text:
                // The guard skips reloading when the unit list is already showing.
                if (0 != currentTab)
                {
                    tabReminderText.setVisibility(View.GONE);
                    tabFloorText.setVisibility(View.GONE);
                    tabNumText.setVisibility(View.GONE);
                    // Floor and room choices depend on the unit, so they are cleared, while
                    // unitIndex is kept so that unit's row stays highlighted.
                    floorIndex = -1;
                    numIndex = -1;
                    addressChooseText.setText("选择单元");
                    currentTab = 0;
                    currentIndex = unitIndex;
                    addressAdapter.setDataList(unitDataList);
                }
                break;

            case R.id.tab_floor_text:
                if (1 != currentTab)
                {
                    tabReminderText.setVisibility(View.GONE);
                    tabNumText.setVisibility(View.GONE);
                    // Only the room choice is cleared; floorIndex stays so the floor list opens
                    // with the current floor highlighted.
                    numIndex = -1;
                    addressChooseText.setText("选择楼层");
                    currentTab = 1;
                    currentIndex = floorIndex;
                    addressAdapter.setDataList(floorDataList.get(unitIndex));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Implemented by the subclass to receive the final indexes when ensure is pressed.
     */
    public abstract void selectIndex(int unitIndex, int floorIndex, int numIndex);

    //inner class to adapt drop down list
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder>
    {
        private List<IPickerViewData> dataList;

        /**
         * notifyDataSetChanged rebinds every row, which both shows the new level and moves the
         * highlight.
         */
        public void setDataList(List<IPickerViewData> dataList)
        {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            TextView itemTextView = new TextView(getmContext());
            itemTextView.setTextSize(13);
            itemTextView.setTextColor(0xff333333);
            itemTextView.setPadding(dip15, dip10, 0, dip10);
            itemTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new AddressViewHolder(itemTextView);
        }

        @Override
        public void onBindViewHolder(AddressViewHolder addressViewHolder, int position)
        {
            addressViewHolder.itemText.setText(dataList.get(position).getPickerViewText());
            // The color is set in both branches because holders are recycled, and a reused row
            // could otherwise keep the highlight color.
            if(currentIndex == position)
            {
                addressViewHolder.itemText.setTextColor(0xffff6928);
            }
            else
            {
                addressViewHolder.itemText.setTextColor(0xff333333);
            }

            // The listener is replaced on each bind and uses the position captured at bind time to
            // choose the item.
            addressViewHolder.itemText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Choosing a unit moves to the floor level: the unit tab takes the chosen name
                    // and the floor list for that unit is shown.
                    if(0 == currentTab)
                    {
                        setMarginTop(dip7);
                        addressTabLayout.setVisibility(View.VISIBLE);
                        unitIndex = position;
                        //might be -1
                        currentIndex = floorIndex;
                        currentTab = 1;
                        tabUnitText.setVisibility(View.VISIBLE);
                        tabFloorText.setVisibility(View.GONE);
                        tabNumText.setVisibility(View.GONE);
                        tabReminderText.setVisibility(View.VISIBLE);
                        tabUnitText.setText(dataList.get(position).getPickerViewText());
                        addressChooseText.setText("选择楼层");
                        AddressAdapter.this.setDataList(floorDataList.get(unitIndex));
                    }
                    else if(1 == currentTab)
                    {
                        // Choosing a floor moves to the room level, showing the floor tab and the
                        // room list for the chosen unit and floor.
                        floorIndex = position;
                        currentIndex = numIndex;
                        currentTab = 2;
                        tabFloorText.setVisibility(View.VISIBLE);
                        tabReminderText.setVisibility(View.VISIBLE);
                        tabFloorText.setText(dataList.get(position).getPickerViewText());
                        addressChooseText.setText("选择房号");
                        AddressAdapter.this.setDataList(numDataList.get(unitIndex).get(floorIndex));
                    }
                    else if(2 == currentTab)
                    {
                        // At the room level, the list stays as it is; the tab shows the room and a
                        // rebind moves the highlight to it.
                        tabReminderText.setVisibility(View.GONE);
                        tabNumText.setVisibility(View.VISIBLE);
                        numIndex = position;
                        currentIndex = numIndex;
                        tabNumText.setText(dataList.get(position).getPickerViewText());
                        AddressAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // dataList stays null until setDataList is first called, so an empty list is reported
            // instead of failing.
            return (null == dataList) ? 0 : dataList.size();
        }

        public class AddressViewHolder extends RecyclerView.ViewHolder
        {
            private final TextView itemText;

            public AddressViewHolder(View view)
            {
                super(view);
                // The cast holds because onCreateViewHolder always passes a TextView as the row
                // view.
                itemText = (TextView) view;
            }
        }
    }
}
