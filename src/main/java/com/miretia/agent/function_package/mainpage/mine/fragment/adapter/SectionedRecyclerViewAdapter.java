/*
 * Turns the sections into one flat range of positions by filling three parallel arrays in
 * setupIndices. For each position they hold its section, its index inside the section (-1 for a
 * header or footer) and its row type. getItemCount rebuilds the arrays on every call;
 * getItemViewType and onBindViewHolder rebuild them only when they are missing or too short. Both
 * then use the arrays to route each position to the matching subclass create or bind method.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows come in sections: each section is a header, its items and,
 * where hasFooterInSection says so, a footer. Subclasses give the counts and the holders; the
 * adapter maps each flat position to its section and to the item's place inside it.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder sends every view type other than the header and footer values to
     * onCreateItemViewHolder.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private int[] typeForPosition;
    private int count;

    /**
     * Worked example: two sections with 2 and 0 items, and a footer only on section 0, give a
     * total of (1+2+1)+(1+0+0)=5. The positions map to header 0, item 0/0, item 0/1, footer 0 and
     * header 1.
     */
    private void setupIndices() {
        int sections = getSectionCount();
        int total = 0;
        for (int s = 0; s < sections; s++) {
            // Every section adds a header, even when it has no items.
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        count = total;
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        typeForPosition = new int[total];
        int index = 0;
        for (int s = 0; s < sections; s++) {
            sectionForPosition[index] = s;
            // -1 marks a header or footer, which has no item index.
            positionWithinSection[index] = -1;
            typeForPosition[index++] = TYPE_SECTION_HEADER;
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                sectionForPosition[index] = s;
                positionWithinSection[index] = i;
                typeForPosition[index++] = TYPE_ITEM;
            }
            if (hasFooterInSection(s)) {
                sectionForPosition[index] = s;
                positionWithinSection[index] = -1;
                typeForPosition[index++] = TYPE_SECTION_FOOTER;
            }
        }
    }

    /** The counts are worked out afresh each time the RecyclerView asks, so they follow the data. */
    @Override
    public int getItemCount() {
        // Rebuilding here keeps the arrays in step with the data whenever RecyclerView asks for
        // the count. Each rebuild calls the subclass item count twice for every section.
        setupIndices();
        return count;
    }

    private void ensureIndices(int position) {
        // Only a missing table, or a position past its end, causes a rebuild; a table that is long
        // enough is used as it stands.
        if (typeForPosition == null || position >= typeForPosition.length) {
            setupIndices();
        }
    }

    @Override
    public int getItemViewType(int position) {
        ensureIndices(position);
        return typeForPosition[position];
    }

    public boolean isSectionHeaderPosition(int position) {
        return getItemViewType(position) == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return getItemViewType(position) == TYPE_SECTION_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * The casts rely on onCreateViewHolder having built the holder for the same type that is now
     * stored at this position.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ensureIndices(position);
        int section = sectionForPosition[position];
        int type = typeForPosition[position];
        if (type == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (type == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            // Items receive their index inside the section, not the flat adapter position.
            onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
