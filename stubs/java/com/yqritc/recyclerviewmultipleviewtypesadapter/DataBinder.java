package com.yqritc.recyclerviewmultipleviewtypesadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * REPLACEMENT for the DataBinder of the RecyclerView-MultipleViewTypesAdapter library (no registry
 * serves it), written from this app's callers: one kind of row of a DataBindAdapter. A binder
 * joins the adapter it is made for; its notify calls reach the adapter at its own rows' positions.
 */
public abstract class DataBinder<T extends RecyclerView.ViewHolder> {
    private final DataBindAdapter dataBindAdapter;

    public DataBinder(DataBindAdapter dataBindAdapter) {
        this.dataBindAdapter = dataBindAdapter;
        dataBindAdapter.addBinder(this);
    }

    public abstract T newViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder, int position);

    public abstract int getItemCount();

    public final void notifyBinderDataSetChanged() {
        dataBindAdapter.notifyDataSetChanged();
    }

    public final void notifyBinderItemRangeInserted(int positionStart, int itemCount) {
        dataBindAdapter.notifyItemRangeInserted(dataBindAdapter.getPosition(this, positionStart), itemCount);
    }
}
