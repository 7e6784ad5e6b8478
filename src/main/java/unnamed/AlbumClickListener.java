/*
 * Handles the clicks of the album screen's buttons. Each listener object is built with a fixed
 * action number, and that number picks one branch in onClick. Every branch works on the
 * AlbumActivity held in the activity field and, apart from closing the screen, reads its
 * albumItems list: each item's isSelected flag decides which items take part, and its path (and
 * for some actions isUri) is what gets handed on. The select-all action changes the flags in place
 * and then refreshes the adapter and calls onSelectionChanged. The other actions first require at
 * least one selected item, then start a share chooser or the frame, edit, mirror or collage screen
 * with the chosen paths.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.AlbumActivity;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.activity.FrameSelectActivity;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;

import app.album.AlbumItem;
import app.util.AppUtils;
import app.util.ResourceUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * One class serves several buttons, so a new button needs both a new case in onClick and a
 * listener built with that case's number.
 */
public final class AlbumClickListener
    implements View.OnClickListener
{
    /**
     * Selects the branch of onClick; the values handled are 0 to 7, and any other value reaches
     * the default case, which throws a NullPointerException.
     */
    public final int action;
    /**
     * Declared as Object but cast to AlbumActivity in every branch, so passing any other type
     * fails with a ClassCastException on the first click.
     */
    public final Object activity;

    @Override
    public final void onClick(View paramView)
    {
        switch (this.action)
        {
            // Action 0 closes the album screen without touching the selection.
            case 0:
            {
                ((AlbumActivity) this.activity).finish();
                break;
            }
            // Action 1 is a select-all toggle: if every item is already selected it clears them
            // all, otherwise it selects them all, so a partial selection turns into a full one.
            // Example: with 3 items of which 2 are selected, the count is 2, not 3, so all three
            // get selected.
            case 1:
            {
                // An empty album does nothing at all, not even entering select mode.
                if (((AlbumActivity) this.activity).albumItems.size() != 0)
                {
                    boolean _selectedAll;
                    {
                        // Counts selected items with the same loop the other actions use; the
                        // count < 0 test only trips if the int counter wraps past
                        // Integer.MAX_VALUE, in which case the Kotlin helper raises an error
                        // instead of returning a wrong count.
                        int count = 0;
                        Iterable<AlbumItem> items = ((AlbumActivity) this.activity).albumItems;
                        // After the size check above this is false whenever albumItems is a
                        // Collection, so the counting loop is what decides.
                        boolean _isEmpty = (items instanceof Collection) && ((Collection) items).isEmpty();
                        if (_isEmpty) {
                            _selectedAll = false;
                        }
                        else
                        {
                            Iterator<AlbumItem> iterator = items.iterator();
                            while (true)
                            {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                if ((iterator.next()).isSelected)
                                {
                                    count++;
                                    if (count < 0) {
                                        CollectionsKt.throwCountOverflow();
                                    }
                                }
                            }
                            // Everything is selected only when the count equals the list size.
                            _selectedAll = count == ((AlbumActivity) this.activity).albumItems.size();
                        }
                    }

                    if (_selectedAll)
                    {
                        // Clears every item's flag in place.
                        Iterable<AlbumItem> _itemList = ((AlbumActivity) this.activity).albumItems;
                        Collection<Object> collection = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(_itemList, 10));
                        for (AlbumItem item : _itemList)
                        {
                            item.isSelected = false;
                            collection.add(Unit.INSTANCE);
                        }

                        AlbumActivity albumActivity = (AlbumActivity) this.activity;
                        // The select-all icon becomes ic_item_check after clearing and
                        // ic_item_checked after selecting, so it shows the state just set.
                        ImageView imgSelect = (ImageView) albumActivity._$_findCachedViewById(R.id.ivSelectAll);
                        imgSelect.setImageResource(R.drawable.ic_item_check);
                    }
                    else
                    {
                        // Sets every item's flag in place.
                        Iterable<AlbumItem> _itemList = ((AlbumActivity) this.activity).albumItems;
                        Collection<Object> collection = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(_itemList, 10));
                        for (AlbumItem item : _itemList)
                        {
                            item.isSelected = true;
                            collection.add(Unit.INSTANCE);
                        }

                        AlbumActivity albumActivity = (AlbumActivity) this.activity;
                        ImageView imgSelect = (ImageView) albumActivity._$_findCachedViewById(R.id.ivSelectAll);
                        imgSelect.setImageResource(R.drawable.ic_item_checked);
                    }

                    // Select mode is switched on after any toggle, even one that cleared every
                    // flag; this branch only ever turns it on, never off.
                    if (!((AlbumActivity) this.activity).isSelectMode)
                    {
                        ((AlbumActivity) this.activity).changeSelectMode(true);
                    }
                    // A null adapter skips only the redraw; the flags are already changed and
                    // onSelectionChanged still runs.
                    RecyclerView.Adapter _adapter = ((AlbumActivity) this.activity).adapter;
                    if (_adapter != null)
                    {
                        _adapter.notifyDataSetChanged();
                    }
                    ((AlbumActivity) this.activity).onSelectionChanged();
                }
                break;
            }
            // Action 2 shares the selected items; nothing happens unless at least one item is
            // selected.
            case 2:
            {
                if (((AlbumActivity) this.activity).albumItems.size() != 0)
                {
                    boolean _isSelected;
                    {
                        int count = 0;
                        Iterable<AlbumItem> items = ((AlbumActivity) this.activity).albumItems;
                        boolean _isEmpty = (items instanceof Collection) && ((Collection) items).isEmpty();
                        if (_isEmpty) {
                            _isSelected = false;
                        }
                        else
                        {
                            Iterator<AlbumItem> iterator = items.iterator();
                            while (true)
                            {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                if ((iterator.next()).isSelected)
                                {
                                    count++;
                                    if (count < 0) {
                                        CollectionsKt.throwCountOverflow();
                                    }
                                }
                            }
                            // Any selected item is enough here, unlike action 1, which needs all
                            // of them.
                            _isSelected = count != 0;
                        }
                    }

                    if (_isSelected)
                    {
                        // Collects a Uri for each selected item, skipping items whose path is null
                        // or that AppUtils.PathToUri turns into null, so the list can be shorter
                        // than the selection and even empty.
                        ArrayList<Uri> uriList = new ArrayList<Uri>();
                        for (AlbumItem item : ((AlbumActivity) this.activity).albumItems)
                        {
                            if (item.isSelected)
                            {
                                String _path = item.path;
                                if (_path == null) {
                                    continue;
                                }
                                Uri _uri = AppUtils.PathToUri(_path);
                                if (_uri == null) {
                                    continue;
                                }
                                uriList.add(_uri);
                            }
                        }

                        // If no selected path converted to a Uri, the click does nothing.
                        if (uriList.size() > 0)
                        {
                            String title = ((AlbumActivity) this.activity).getString(R.string.shareTitle);
                            if (uriList.size() != 0)
                            {
                                if (uriList.size() == 1)
                                {
                                    Uri uri = uriList.get(0);
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.SEND");
                                    intent.setType("*/*");
                                    intent.putExtra("android.intent.extra.STREAM", uri);
                                    intent.putExtra("android.intent.extra.SUBJECT", title);

                                    String sendTo = ResourceUtils.getString(R.string.sendTo);
                                    ((AlbumActivity) this.activity).startActivity(Intent.createChooser(intent, sendTo));
                                }
                                else
                                {
                                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uriList);
                                    intent.setType("image/*");
                                    intent.putExtra("android.intent.extra.SUBJECT", title);
                                    intent.setFlags(268435456);
                                    intent.addFlags(1);

                                    String sendTo = ResourceUtils.getString(R.string.sendTo);
                                    ((AlbumActivity) this.activity).startActivity(Intent.createChooser(intent, sendTo));
                                }
                            }
                        }
                    }
                    break;

                }

                break;
            }
            // Action 5 opens FrameSelectActivity for one photo: the first selected item, in list
            // order, whose path is not null.
            case 5:
            {
                if (((AlbumActivity) this.activity).albumItems.size() != 0)
                {
                    boolean _isSelected;
                    {
                        int count = 0;
                        Iterable<AlbumItem> items = ((AlbumActivity) this.activity).albumItems;
                        boolean _isEmpty = (items instanceof Collection) && ((Collection) items).isEmpty();
                        if (_isEmpty) {
                            _isSelected = false;
                        }
                        else
                        {
                            Iterator<AlbumItem> iterator = items.iterator();
                            while (true)
                            {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                if ((iterator.next()).isSelected)
                                {
                                    count++;
                                    if (count < 0) {
                                        CollectionsKt.throwCountOverflow();
                                    }
                                }
                            }
                            // At least one selected item is required before any frame screen is
                            // opened.
                            _isSelected = count != 0;
                        }
                    }

                    if (_isSelected)
                    {
                        // Walks the list until a selected item with a non-null path is found and
                        // takes that item's isUri with it; selected items with null paths are
                        // passed over. If the loop ends without a match, _path is null, because
                        // any non-null path would have stopped it, and nothing is started.
                        // Example: items [A unselected, B selected with null path, C selected]
                        // pick C.
                        Iterator<AlbumItem> _iterator = ((AlbumActivity) this.activity).albumItems.iterator();
                        String _path = null;
                        boolean isUri = false;
                        while (_iterator.hasNext())
                        {
                            AlbumItem albumItem = _iterator.next();
                            if (!(albumItem.isSelected)) {
                                continue;
                            }
                            _path = albumItem.path;
                            if (_path == null) {
                                continue;
                            }
                            isUri = albumItem.isUri;
                            break;
                        }

                        if (_path != null)
                        {
                            AlbumActivity albumActivity = (AlbumActivity) this.activity;
                            Intent intent = new Intent(albumActivity, FrameSelectActivity.class);
                            int defaultTitleIndex = FrameSelectActivity.defaultTitleIndex;
                            intent.putExtra("extra_photo_path", _path);
                            intent.putExtra("extra_photo_is_uri", isUri);
                            albumActivity.startActivity(intent);
                        }
                    }
                }
                break;
            }
            // Action 6 opens the image editor on the first selected item with a non-null path;
            // unlike actions 5 and 7 it passes no isUri flag, only the path and editRequestCode.
            case 6:
            {
                if (((AlbumActivity) this.activity).albumItems.size() != 0)
                {
                    boolean _isSelected;
                    {
                        int count = 0;
                        Iterable<AlbumItem> items = ((AlbumActivity) this.activity).albumItems;
                        boolean _isEmpty = (items instanceof Collection) && ((Collection) items).isEmpty();
                        if (_isEmpty) {
                            _isSelected = false;
                        } else {
                            Iterator<AlbumItem> iterator = items.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                if ((iterator.next()).isSelected)
                                {
                                    count++;
                                    if (count < 0) {
                                        CollectionsKt.throwCountOverflow();
                                    }
                                }
                            }
                            _isSelected = count != 0;
                        }
                    }

                    if (_isSelected)
                    {
                        String _path = null;
                        // Same first-match search as action 5, so any further selected items are
                        // ignored.
                        for (AlbumItem item : ((AlbumActivity) this.activity).albumItems)
                        {
                            if (item.isSelected)
                            {
                                _path = item.path;
                                if (_path != null) {
                                    break;
                                }
                            }
                        }

                        // The editor starts only if a non-null path was found.
                        if (_path != null)
                        {
                            EditImageActivity.start((AlbumActivity) this.activity, _path, ((AlbumActivity) this.activity).editRequestCode);
                        }
                    }
                }
                break;
            }
            // Action 7 opens the mirror screen with the first selected non-null path, that item's
            // isUri flag and mirrorRequestCode.
            case 7:
            {
                if (((AlbumActivity) this.activity).albumItems.size() != 0)
                {
                    boolean _isSelected;
                    {
                        int count = 0;
                        Iterable<AlbumItem> items = ((AlbumActivity) this.activity).albumItems;
                        boolean _isEmpty = (items instanceof Collection) && ((Collection) items).isEmpty();
                        if (_isEmpty) {
                            _isSelected = false;
                        } else {
                            Iterator<AlbumItem> iterator = items.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                if ((iterator.next()).isSelected)
                                {
                                    count++;
                                    if (count < 0) {
                                        CollectionsKt.throwCountOverflow();
                                    }
                                }
                            }
                            _isSelected = count != 0;
                        }
                    }

                    if (_isSelected)
                    {
                        String _path = null;
                        boolean isUri = false;
                        // The isUri flag is read from the same item whose path stops the loop, so
                        // path and flag always belong together.
                        for (AlbumItem item : ((AlbumActivity) this.activity).albumItems)
                        {
                            if (item.isSelected)
                            {
                                _path = item.path;
                                if (_path != null) {
                                    isUri = item.isUri;
                                    break;
                                }
                            }
                        }

                        if (_path != null)
                        {
                            AlbumActivity albumActivity = (AlbumActivity) this.activity;
                            MirrorPhotoActivity.start(albumActivity, _path, isUri, albumActivity.mirrorRequestCode);
                        }
                    }
                }
                break;
            }
            // Actions 4 and 3 both start CollagePhotoActivity with every selected item that
            // converts to a Uri, passed as Uri strings. They differ only in request code and last
            // argument: collageAltRequestCode with true here, collageRequestCode with false for
            // action 3.
            case 4:
            {
                if (((AlbumActivity) this.activity).albumItems.size() != 0)
                {
                    boolean _isSelected;
                    {
                        int count = 0;
                        Iterable<AlbumItem> items = ((AlbumActivity) this.activity).albumItems;
                        boolean _isEmpty = (items instanceof Collection) && ((Collection) items).isEmpty();
                        if (_isEmpty) {
                            _isSelected = false;
                        } else {
                            Iterator<AlbumItem> iterator = items.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                if ((iterator.next()).isSelected)
                                {
                                    count++;
                                    if (count < 0) {
                                        CollectionsKt.throwCountOverflow();
                                    }
                                }
                            }
                            _isSelected = count != 0;
                        }
                    }

                    if (_isSelected)
                    {

                        // Holds each Uri as text through toString; items with a null path or a
                        // null Uri are left out.
                        ArrayList<String> uriList = new ArrayList<String>();
                        for (AlbumItem item : ((AlbumActivity) this.activity).albumItems)
                        {
                            if (item.isSelected)
                            {
                                String _path = item.path;
                                if (_path == null) {
                                    continue;
                                }

                                Uri _uri = AppUtils.PathToUri(_path);
                                if (_uri != null)
                                {
                                    String _str = _uri.toString();
                                    uriList.add(_str);
                                }
                            }
                        }

                        // No collage is started when none of the selected paths produced a Uri.
                        if (uriList.size() > 0)
                        {
                            CollagePhotoActivity.Companion starter = CollagePhotoActivity.Companion;
                            AlbumActivity _this = (AlbumActivity) this.activity;
                            // The AlbumActivity is passed both as the starting context and as the
                            // holder of the request code.
                            starter.start(_this, uriList, _this.collageAltRequestCode, true);
                        }
                    }
                }
                break;
            }

            // Action 3 builds the same Uri string list as action 4.
            case 3:
            {
                if (((AlbumActivity) this.activity).albumItems.size() != 0)
                {
                    boolean _isSelected;
                    {
                        int count = 0;
                        Iterable<AlbumItem> items = ((AlbumActivity) this.activity).albumItems;
                        boolean _isEmpty = (items instanceof Collection) && ((Collection) items).isEmpty();
                        if (_isEmpty) {
                            _isSelected = false;
                        } else {
                            Iterator<AlbumItem> iterator = items.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                if ((iterator.next()).isSelected)
                                {
                                    count++;
                                    if (count < 0) {
                                        CollectionsKt.throwCountOverflow();
                                    }
                                }
                            }
                            _isSelected = count != 0;
                        }
                    }

                    if (_isSelected)
                    {

                        ArrayList<String> uriList = new ArrayList<String>();
                        for (AlbumItem item : ((AlbumActivity) this.activity).albumItems)
                        {
                            if (item.isSelected)
                            {
                                String _path = item.path;
                                if (_path == null) {
                                    continue;
                                }


                                Uri _uri = AppUtils.PathToUri(_path);
                                if (_uri != null)
                                {
                                    String _str = _uri.toString();
                                    uriList.add(_str);
                                }
                            }
                        }


                        if (uriList.size() > 0)
                        {
                            CollagePhotoActivity.Companion starter = CollagePhotoActivity.Companion;
                            AlbumActivity _this = (AlbumActivity) this.activity;
                            // collageRequestCode and false are the only differences from action 4.
                            starter.start(_this, uriList, _this.collageRequestCode, false);
                        }
                    }
                }
                break;
            }

            // Unknown action numbers end here and throw.
            default:
                throw null;
        }
    }

    /**
     * Stores the action number and target screen without any check, so a wrong pair only fails
     * when the button is clicked.
     */
    public AlbumClickListener(int action, Object activity)
    {
        this.action = action;
        this.activity = activity;
    }
}
