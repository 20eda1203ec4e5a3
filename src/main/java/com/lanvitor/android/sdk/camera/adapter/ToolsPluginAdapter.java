/*
 * Feeds a RecyclerView with one white, centred text row per tool, reading each row's text from the
 * tool's getTitle at bind time. Callers swap the list with updateList, or call
 * notifyToolsChangeList after a tool changes so every row is rebound and its title read again; a
 * tap passes the tool and its index to the one registered listener.
 */
package com.lanvitor.android.sdk.camera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

import java.util.ArrayList;
import java.util.List;

/** The tools bar: one button per tool of the current plugin. */
public class ToolsPluginAdapter extends RecyclerView.Adapter<ToolsPluginAdapter.ToolsHolder> {
    private List<ToolsPlugin> tools = new ArrayList<>();
    private OnToolsClickListener listener;

    public void setOnToolsClickListener(OnToolsClickListener listener) {
        this.listener = listener;
    }

    public void updateList(List<ToolsPlugin> list) {
        // A null list becomes an empty one, so counting and binding never meet null; a non-null
        // list is kept as given, not copied.
        tools = list == null ? new ArrayList<ToolsPlugin>() : list;
        notifyDataSetChanged();
    }

    /** Shows the tools' current states. */
    public void notifyToolsChangeList() {
        notifyDataSetChanged();
    }

    @Override
    public ToolsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ToolsHolder(view);
    }

    @Override
    public void onBindViewHolder(final ToolsHolder holder, int position) {
        ((TextView) holder.itemView).setText(tools.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read at tap time rather than the bound one, and
                // NO_POSITION (row removed or not yet laid out) drops the tap.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onToolsClick(tools.get(index), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    static class ToolsHolder extends RecyclerView.ViewHolder {
        ToolsHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnToolsClickListener {
        void onToolsClick(ToolsPlugin toolsPlugin, int position);
    }
}
