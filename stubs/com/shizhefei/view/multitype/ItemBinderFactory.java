// Stand-in for the shizhefei MultiTypeView library's ItemBinderFactory (not served): which provider shows which data class;
// a View in the data is shown as it is.
package com.shizhefei.view.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemBinderFactory {
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewProvider<?>> providers = new ArrayList<>();

    public ItemBinderFactory() {
        registerProvider(View.class, new ViewProvider());
    }

    public <T> void registerProvider(Class<T> dataClass, ItemViewProvider<? super T> provider) {
        int index = classes.indexOf(dataClass);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            classes.add(dataClass);
            providers.add(provider);
        }
    }

    /** The provider of the latest registered class the item is an instance of. */
    ItemViewProvider<?> providerOf(Object item) {
        for (int i = classes.size() - 1; i >= 0; i--) {
            if (classes.get(i).isInstance(item)) {
                return providers.get(i);
            }
        }
        throw new IllegalStateException("no ItemViewProvider registered for " + (item == null ? "null" : item.getClass().getName()));
    }

    /** Holds a View item inside a frame, moving it from wherever it was shown before. */
    static final class ViewProvider extends ItemViewProvider<View> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, View item) {
            FrameLayout frame = (FrameLayout) viewHolder.itemView;
            if (item.getParent() == frame) {
                return;
            }
            frame.removeAllViews();
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            frame.addView(item);
        }

        @Override
        public boolean isUniqueProviderType(View item) {
            return true;
        }
    }
}
