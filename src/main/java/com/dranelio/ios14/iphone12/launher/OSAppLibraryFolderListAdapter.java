/*
 * Fills a RecyclerView of App Library tiles from mFolderInfos, one tile per position, with each
 * tile's views built in code. Folders are looked up in mFolderMap by their FolderInfo. A folder
 * missing from the map is made and bound the first time its mini grid is tapped, and is then kept
 * in the map. Each bind hooks the folder's update listener so that the whole list redraws.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

// One App Library tile per folder: its first three apps start with a tap, the fourth place
// shows the fourth app or, in a folder of more, a small grid of the next ones that opens the
// whole folder. The folder's name is under the tile.
final class OSAppLibraryFolderListAdapter extends RecyclerView.Adapter<OSAppLibraryFolderListAdapter.Holder> {
    /**
     * Shared with the caller and written to by openFolder; as HashMap keys, FolderInfo objects
     * need an equals and hashCode that stay stable while they are in the map.
     */
    private final HashMap<FolderInfo, Folder> mFolderMap;
    /**
     * Gives the tile order, and getItemCount is its size, so a change to this list must be
     * followed by a notify call.
     */
    private final ArrayList<FolderInfo> mFolderInfos;

    static final class Holder extends RecyclerView.ViewHolder {
        final GridLayout grid;
        final TextView title;

        Holder(View itemView, GridLayout grid, TextView title) {
            super(itemView);
            this.grid = grid;
            this.title = title;
        }
    }

    OSAppLibraryFolderListAdapter(HashMap<FolderInfo, Folder> folderMap, ArrayList<FolderInfo> folderInfos) {
        mFolderMap = folderMap;
        mFolderInfos = folderInfos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile is a vertical column: a two-column grid of app cells on top, and a single-line
        // white 12sp title below.
        LinearLayout tile = new LinearLayout(parent.getContext());
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridLayout grid = new GridLayout(parent.getContext());
        grid.setColumnCount(2);
        tile.addView(grid);
        TextView title = new TextView(parent.getContext());
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(12);
        title.setSingleLine();
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.addView(title);
        return new Holder(tile, grid, title);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FolderInfo info = mFolderInfos.get(position);
        holder.title.setText(info.title);
        // Holders are reused across positions, so old cells are cleared first; without this, a
        // rebound tile would keep the previous folder's icons.
        holder.grid.removeAllViews();
        int size = Utilities.getIconSize(holder.itemView.getContext());
        // Every cell is size by size with size/8 on each side; with size 96 the margin is 12, so a
        // full grid row is 2 × (96 + 24) = 240 px wide.
        int margin = size / 8;
        // At most four cells; a folder of two apps gives two cells, and an empty folder shows only
        // its title.
        for (int i = 0; i < 4 && i < info.contents.size(); i++) {
            View cell;
            // Only the fourth cell of a folder with five or more apps becomes the mini grid; with
            // exactly four apps, the fourth app is a normal launching icon.
            if (i == 3 && info.contents.size() > 4) {
                GridLayout mini = new GridLayout(holder.itemView.getContext());
                mini.setColumnCount(2);
                // Shows items 3 to 6 as at most four half-size icons in two columns; in a folder
                // of 9 apps items 3, 4, 5 and 6 appear. Mini icons are made with launches false,
                // so a tap on them reaches the grid and opens the folder.
                for (int j = 3; j < 7 && j < info.contents.size(); j++) {
                    mini.addView(makeIcon(mini.getContext(), info.contents.get(j), size / 2, false));
                }
                mini.setOnClickListener(v -> openFolder(v.getContext(), info));
                cell = mini;
            } else {
                cell = makeIcon(holder.itemView.getContext(), info.contents.get(i), size, true);
            }
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            holder.grid.addView(cell, lp);
        }
        // After a sort in the open folder the tile shows the new order.
        Folder folder = mFolderMap.get(info);
        if (folder != null) {
            // Replaced on each bind, so the folder keeps the listener from its latest bind; the
            // listener ignores the items and redraws every tile.
            folder.updateAppLibraryFolderListener = items -> notifyDataSetChanged();
        }
    }

    /**
     * The bitmap comes from the app's icon cache. When launches is true, a tap starts item.intent,
     * and the view's context is cast to Launcher, so these views must live in a Launcher activity.
     */
    private ImageView makeIcon(Context context, ShortcutInfo item, int size, boolean launches) {
        ImageView icon = new ImageView(context);
        icon.setImageBitmap(item.getIcon(LauncherAppState.getInstance().getIconCache()));
        icon.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        if (launches) {
            icon.setOnClickListener(v -> {
                // A shortcut without an intent does nothing on tap.
                if (item.intent != null) {
                    ((Launcher) v.getContext()).startActivitySafely(v, item.intent);
                }
            });
        }
        return icon;
    }

    private void openFolder(Context context, FolderInfo info) {
        Folder folder = mFolderMap.get(info);
        // After a .refresh_library the list comes without its folders; each is made on first use.
        if (folder == null) {
            folder = Folder.fromXml((Launcher) context);
            folder.isOSAppLibraryFolder = true;
            // Only the folder whose info id is -111 is made read-only.
            folder.isOnlyRead = info.id == -111;
            folder.bind(info);
            mFolderMap.put(info, folder);
        }
        // Tapping a folder that is already open does nothing.
        if (!folder.isOpen()) {
            folder.animateOpen();
        }
    }

    @Override
    public int getItemCount() {
        return mFolderInfos.size();
    }
}
