/*
 * Keeps the template's photo items and one selected position, and renders each item as a coloured
 * text row. Taps and saved pictures both move the selection through select(), which tells the
 * listener the mask position and asks for a preview when that row already has a photo. setPhoto
 * stores the picture's path on the selected item and then looks forward for the next item with no
 * photo. The listener must be set before setPhoto or a tap, because both call it with no null
 * check.
 */
package com.lanvitor.android.plugin.jx.multiphoto;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.android.sdk.camera.plugin.utils.CameraFileUtils;

import java.util.List;

/**
 * The photos of the template, one row each, coloured by state (selected, taken, to take). The
 * selected row is the one the next picture fills; a tap selects a row.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    private static final int COLOR_SELECTED = 0xFFFF8A00;
    private static final int COLOR_TAKEN = 0xFF2E7D32;
    private static final int COLOR_EMPTY = 0xFF555555;

    private final List<PhotoItem> items;
    /**
     * -1 means no row is selected; getSelectedItem also treats any index at or past the list's end
     * as none.
     */
    private int selectedIndex = -1;
    private OnChangedListener listener;

    public PhotoAdapter(List<PhotoItem> items) {
        this.items = items;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /** null when nothing is selected. */
    public PhotoItem getSelectedItem() {
        return selectedIndex < 0 || selectedIndex >= items.size() ? null : items.get(selectedIndex);
    }

    /** -1 when nothing is selected. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Saves the picture as the selected item's photo and selects the next item still without one;
     * when every item has its photo, nothing stays selected.
     */
    public void setPhoto(Bitmap bitmap) {
        PhotoItem item = getSelectedItem();
        if (item == null) {
            return;
        }
        item.photoPath = CameraFileUtils.saveBitmap(bitmap);
        int next = -1;
        // Starts one past the selection and wraps with modulo, so every index is visited once and
        // the selected one last. For example, with 4 items and index 2 selected, the order is 3,
        // 0, 1, 2, so the item just saved is picked again only if saveBitmap left its path empty.
        for (int i = 1; i <= items.size(); i++) {
            int index = (selectedIndex + i) % items.size();
            if (TextUtils.isEmpty(items.get(index).photoPath)) {
                next = index;
                break;
            }
        }
        listener.onShowAction(true);
        if (next == -1) {
            // No item is left without a photo, so the selection is cleared and every row is
            // redrawn, leaving none in the selected colour.
            selectedIndex = -1;
            notifyDataSetChanged();
            listener.onCompleteStatusChanged(true);
        } else {
            select(next);
        }
    }

    private void select(int position) {
        selectedIndex = position;
        PhotoItem item = items.get(position);
        listener.onMaskChanged(position);
        // Moving onto a row that already has a photo, by a tap or by setPhoto, also asks the
        // listener to preview it.
        if (!TextUtils.isEmpty(item.photoPath)) {
            listener.goToPreview(item);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(16, 16, 16, 16);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        PhotoItem item = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.photoName);
        // The selected colour takes precedence over state; otherwise a null or empty path gives
        // the to-take colour and any other path gives the taken colour.
        view.setBackgroundColor(position == selectedIndex ? COLOR_SELECTED : TextUtils.isEmpty(item.photoPath) ? COLOR_EMPTY : COLOR_TAKEN);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time because rows can shift;
                // NO_POSITION means the row is being removed or the data has not been laid out
                // yet.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    select(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnChangedListener {
        void onMaskChanged(int position);

        void onCompleteStatusChanged(boolean completeAll);

        void onShowAction(boolean show);

        void goToPreview(PhotoItem item);
    }
}
