/*
 * Handles a tap on a folder in the picker. It closes the folder panel and shows the photo grid;
 * then, if the folder list has entries, it shows the chosen folder's name, calls loadPhotos with
 * its path and then calls setupRecyclerView.
 */
package app.picker;

import android.util.Log;
import android.view.View;

import app.picker.folder.FolderItem;

import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.multiphotopicker.MultiplePhotoPicker;

import java.util.ArrayList;

public class FolderSelectListener implements View.OnClickListener {

    public final MultiplePhotoPicker picker;
    /**
     * A raw list whose entries are cast to FolderItem, and position must be within its range.
     */
    public final ArrayList items;
    public final int position;

    public FolderSelectListener(MultiplePhotoPicker picker, ArrayList items, int position){
        this.picker = picker;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        picker.ivIcon.setImageResource(R.drawable.ic_arrowdown);
        picker.ll_gallery_folders_view.setVisibility(View.GONE);
        picker.recyclerView.setVisibility(View.VISIBLE);
        // The panel switch above runs even for a null or empty list, which shows the grid without
        // loading a folder.
        if (items != null && items.size() > 0) {
            Log.e("TAG", "onItemSelected: " + ((FolderItem) (items.get(
                    position))).path);
            picker.tv_gallery_foldername.setText("" + ((FolderItem) (items.get(
                    position))).name);
            picker.loadPhotos(((FolderItem) (items.get(position))).path);
            picker.setupRecyclerView();
        }
    }
}
