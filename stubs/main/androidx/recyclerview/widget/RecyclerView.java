// Stand-in for androidx.recyclerview's RecyclerView (not served here): shows every item of its
// adapter in a scrolling row or column, made anew when the adapter's data changes.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class RecyclerView extends HorizontalScrollView {
    private final LinearLayout items;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        addView(items);
    }

    public void setLayoutManager(LayoutManager layout) {
        // Only a LinearLayoutManager is accepted here, while the real RecyclerView takes any
        // LayoutManager.
        items.setOrientation(((LinearLayoutManager) layout).orientation);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        populate();
    }

    @SuppressWarnings("unchecked")
    void populate() {
        items.removeAllViews();
        // Makes and binds a holder for every item at once, whereas the real RecyclerView recycles
        // holders for the visible ones.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(items, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            items.addView(holder.itemView);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.populate();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}
