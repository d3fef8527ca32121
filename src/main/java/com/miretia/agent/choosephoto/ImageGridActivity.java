/*
 * Works on the same ImageItemKeeper working list that the picker fills, and edits it in place.
 * There is no local copy: the adapter reads count, items and cover position from the keeper on
 * every call. A tap on a cell rewrites the cover flags; a tap on the delete mark removes that
 * entry. Both then refresh the grid.
 */
package com.miretia.agent.choosephoto;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.LocalBmpLoader;
import com.miretia.agency_im.R;

import java.util.List;

/**
 * Shows the pictures of the ImageItemKeeper's working list in a grid, under the title given as the
 * extra "title". Tapping a picture makes it the cover; its "×" removes it from the list. Leaving
 * answers RESULT_OK, for the caller to show the list again.
 */
public class ImageGridActivity extends Activity {

    /**
     * Kept as a field so the item-click listener can refresh the grid after changing the cover.
     */
    private GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        TextView title = findViewById(R.id.image_grid_title);
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.image_grid_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        GridView grid = findViewById(R.id.image_grid_grid);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ImageItem> items = ImageItemKeeper.getInstance().getWorkingList();
                // Every item is rewritten, so exactly one item, the tapped one, ends up as the
                // cover.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).isIndex = i == position;
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The result is set before anything else, so leaving by the back button, the system back
        // or any other way answers RESULT_OK.
        setResult(RESULT_OK, getIntent());
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ImageItemKeeper.getInstance().size();
        }

        @Override
        public Object getItem(int position) {
            return ImageItemKeeper.getInstance().getWorkingList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            float density = getResources().getDisplayMetrics().density;
            if (cell == null) {
                // Children are added in a fixed order: image 0, cover label 1, delete mark 2.
                // getView below relies on these indexes.
                cell = ChoosePhotosActivity.newPhotoCell(ImageGridActivity.this, parent);
                TextView cover = new TextView(ImageGridActivity.this);
                cover.setText("封面");
                cover.setTextSize(12);
                cover.setTextColor(Color.WHITE);
                cover.setGravity(Gravity.CENTER);
                cover.setBackgroundColor(0xCCFF6F28);
                cell.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (20 * density), Gravity.BOTTOM));
                TextView delete = new TextView(ImageGridActivity.this);
                delete.setText("×");
                delete.setTextSize(16);
                delete.setTextColor(Color.WHITE);
                delete.setGravity(Gravity.CENTER);
                delete.setBackgroundColor(0x99000000);
                // At a density of 3, 24 dp gives a 72 px square delete mark.
                int deleteSize = (int) (24 * density);
                cell.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));
            }
            ImageItem item = ImageItemKeeper.getInstance().getWorkingList().get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            // Remote pictures are downloaded into the cell; local ones are decoded from their
            // thumbnail or file path.
            if (item.isNetFile()) {
                DownloadPictureHelper.downPic(ImageGridActivity.this, item.imagePath, image);
            } else {
                LocalBmpLoader.getInstance().bindBmp(image, item.thumbnailPath, item.imagePath);
            }
            // Only the item at the keeper's index position shows the cover label.
            cell.getChildAt(1).setVisibility(position == ImageItemKeeper.getInstance().getIndexPosition()
                    ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind, so it always removes the position the cell
            // shows now. After the removal, notifyDataSetChanged rebinds the cells with the
            // shifted positions.
            cell.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageItemKeeper.getInstance().remove(position);
                    notifyDataSetChanged();
                }
            });
            return cell;
        }
    }
}
