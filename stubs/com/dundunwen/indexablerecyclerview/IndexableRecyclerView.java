/* Stand-in for IndexableRecyclerView (not served): a vertical list; an adapter that names its
   sections is shown with a title row above each section. */
package com.dundunwen.indexablerecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class IndexableRecyclerView extends RecyclerView {
    public IndexableRecyclerView(Context context) {
        this(context, null);
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter instanceof SectionedRecyclerAdapter.SectionedRecyclerDelegate
                ? new SectionedRecyclerAdapter(adapter) : adapter);
    }
}
