/* Stand-in for IndexableRecyclerView's SectionedRecyclerAdapter (not served): puts a title row before
   each section of the adapter it wraps; the wrapped adapter sees its own positions. */
package com.dundunwen.indexablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SECTION = -1;
    private final RecyclerView.Adapter base;
    /** Sections by their row in this list. */
    private final SparseArray<Section> rows = new SparseArray<>();

    public SectionedRecyclerAdapter(RecyclerView.Adapter base) {
        this.base = base;
        List<Section> sections = ((SectionedRecyclerDelegate) base).getSections();
        for (int i = 0; i < sections.size(); i++) {
            rows.put(sections.get(i).firstPosition + i, sections.get(i));
        }
    }

    private int basePosition(int position) {
        int titles = 0;
        for (int i = 0; i < rows.size() && rows.keyAt(i) < position; i++) titles++;
        return position - titles;
    }

    @Override
    public int getItemCount() {
        return base.getItemCount() + rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) != null ? TYPE_SECTION : base.getItemViewType(basePosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_SECTION) return base.onCreateViewHolder(parent, viewType);
        TextView title = new TextView(parent.getContext());
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        title.setPadding(2 * pad, pad / 2, pad, pad / 2);
        title.setBackgroundColor(0xFFEEEEEE);
        title.setTextColor(0xFF666666);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(title) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = rows.get(position);
        if (section != null) {
            ((TextView) holder.itemView).setText(section.title);
        } else {
            base.onBindViewHolder(holder, basePosition(position));
        }
    }

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public interface SectionedRecyclerDelegate {
        List<Section> getSections();
    }
}
