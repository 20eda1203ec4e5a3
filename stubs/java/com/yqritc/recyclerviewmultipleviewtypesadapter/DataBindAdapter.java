package com.yqritc.recyclerviewmultipleviewtypesadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * REPLACEMENT for the DataBindAdapter of the RecyclerView-MultipleViewTypesAdapter library (no
 * registry serves it), written from this app's callers: a RecyclerView adapter whose rows are the
 * rows of its DataBinders, one binder after another in the order they were made for it. Each
 * binder is one view type.
 */
public class DataBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<DataBinder<?>> binders = new ArrayList<>();

    void addBinder(DataBinder<?> binder) {
        binders.add(binder);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DataBinder<?> binder : binders) {
            count += binder.getItemCount();
        }
        return count;
    }

    /** The binder's index is the view type. */
    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).newViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ((DataBinder<RecyclerView.ViewHolder>) binders.get(at[0])).bindViewHolder(holder, at[1]);
    }

    /** The adapter position of a binder's row. */
    int getPosition(DataBinder<?> binder, int binderPosition) {
        int position = binderPosition;
        for (DataBinder<?> each : binders) {
            if (each == binder) {
                return position;
            }
            position += each.getItemCount();
        }
        throw new IllegalArgumentException("the binder belongs to another adapter");
    }

    /** {binder index, row inside that binder} of an adapter position. */
    private int[] locate(int position) {
        int row = position;
        for (int i = 0; i < binders.size(); i++) {
            int count = binders.get(i).getItemCount();
            if (row < count) {
                return new int[]{i, row};
            }
            row -= count;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }
}
