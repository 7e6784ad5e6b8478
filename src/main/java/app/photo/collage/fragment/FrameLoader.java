package app.photo.collage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.database.model.PhotoFramePackageInfo;
import com.lormevik.photocollage.module.server.response.ResponsePhotoFramePackage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.db.manager.PhotoFramePackageManager;
import app.photo.collage.bean.FrameBean;
import app.ui.adapter.FrameAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One page of the frame picker: a grid of the frames of one category (pgName). The frames are read
 * the first time asyncFrames() runs; a tap goes to the listener.
 */
public class FrameLoader extends Fragment {

    public interface FrameSelectListener {
        void onAsyncSuccess();

        void onSelect(FrameBean frameBean);
    }

    /**
     * A frame unlocked by a rewarded ad stays unlocked this long.
     */
    public static final long UNLOCK_DURATION = 24 * 60 * 60 * 1000L;

    public final String pgName;
    public final ArrayList<FrameBean> frameList = new ArrayList<>();
    public FrameSelectListener listener;
    public FrameAdapter adapter;
    public boolean loaded;

    public FrameLoader(String pgName) {
        this.pgName = pgName;
    }

    public void initParams(FrameSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        int itemSize = inflater.getContext().getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new FrameAdapter(frameList, itemSize, frameBean -> {
            if (listener != null) {
                listener.onSelect(frameBean);
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Reads the frames of this category off the main thread, once.
     */
    public void asyncFrames() {
        if (loaded) {
            return;
        }
        loaded = true;
        Observable.fromCallable(() -> loadFrames(pgName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(frames -> {
                    frameList.clear();
                    frameList.addAll(frames);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (listener != null) {
                        listener.onAsyncSuccess();
                    }
                });
    }

    /**
     * Redraws the VIP badges after the user became VIP.
     */
    public void undateVipStatus() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the frame with the same id as unlocked in this page.
     */
    public void unlockFrameBean(FrameBean frameBean) {
        if (frameBean == null) {
            return;
        }
        for (FrameBean bean : frameList) {
            if (bean.packageId != null && bean.packageId.equals(frameBean.packageId)) {
                bean.unlocked = true;
            }
        }
        frameBean.unlocked = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The frames of one category. The category's list (assets photoframes/<pgName>.json, fields as
     * the server's frame list) is merged into the PHOTO_FRAME_PACKAGE_INFO table, and the frames
     * are read back from there in sort order, with their unlock time.
     */
    public static ArrayList<FrameBean> loadFrames(String pgName) throws Exception {
        List<ResponsePhotoFramePackage> responses = new ArrayList<>();
        try (InputStream in = AppApplication.appContext.getAssets().open("photoframes/" + pgName + ".json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ResponsePhotoFramePackage response = new ResponsePhotoFramePackage();
                response.setId(item.getString("id"));
                response.setPgName(item.getString("pgName"));
                response.setFramePath(item.getString("framePath"));
                response.setNeedVip(item.optBoolean("isNeedVip"));
                response.setAllowUnlock(item.optBoolean("isAllowUnlock"));
                response.setBlankBg(item.optBoolean("isBlankBg"));
                response.setSortNumber(item.optInt("sortNumber"));
                responses.add(response);
            }
        }
        PhotoFramePackageManager manager = PhotoFramePackageManager.getInstance();
        manager.setPhotoFramePackages(responses);
        List<PhotoFramePackageInfo> infos = new ArrayList<>(manager.getPhotoFramePackages(pgName));
        Collections.sort(infos, (a, b) -> Integer.compare(a.getSortNumber(), b.getSortNumber()));
        ArrayList<FrameBean> frames = new ArrayList<>();
        for (PhotoFramePackageInfo info : infos) {
            FrameBean frameBean = new FrameBean();
            // Frames named by an asset path are in the app; any other path is a downloaded file.
            frameBean.type = info.getFramePath().startsWith("photoframes/") ? 0 : 1;
            frameBean.packagePath = info.getFramePath();
            frameBean.packageId = info.getFrameId();
            frameBean.vipOnly = info.getIsNeedVip();
            frameBean.isAdFree = info.getIsAllowUnlock();
            frameBean.unlocked = System.currentTimeMillis() - info.getUnlockTime() < UNLOCK_DURATION;
            frameBean.colorable = info.getIsBlankBg();
            frames.add(frameBean);
        }
        return frames;
    }
}
