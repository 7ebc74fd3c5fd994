/*
 * Home tab that shows internal storage and memory use as percentages and byte totals, plus two
 * feature lists built from FeatureItem's horizontal and vertical sets. Both FunctionAdapters
 * report taps to this fragment. The fragment opens nothing itself; it posts an EventWithPayload
 * carrying the FeatureType on the EventBus. ButterKnife binds the views in onCreateView before the
 * adapters are attached, and refreshUsage then fills the gauges. refreshUsage is public and
 * returns early when there is no context or the views are not bound.
 */
package com.jaldalix.noxcleaner.isecurity.screen.main.home;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.adapter.FunctionAdapter;
import com.jaldalix.noxcleaner.isecurity.widget.circularprogressindicator.CircularProgressIndicator;

import app.clean.ui.ToolbarPaddingFragment;
import lib.cleaner.app.common.event.bus.EventBus;
import lib.cleaner.app.common.event.bus.message.EventWithPayload;
import lib.cleaner.app.common.util.FeatureItem;
import shared.ui.helper.ViewHelper;

/**
 * Home tab: storage and memory use, and two lists of features; a tap posts EventWithPayload.
 */
public class FragmentHome extends ToolbarPaddingFragment implements FunctionAdapter.OnItemClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null until then, which
     * refreshUsage checks through tvStorageUsed.
     */
    @BindView(R.id.rcv_home_horizontal)
    public RecyclerView rcvHorizontal;
    @BindView(R.id.rcv_home_vertical)
    public RecyclerView rcvVertical;
    @BindView(R.id.prg_storage_used)
    public CircularProgressIndicator prgStorageUsed;
    @BindView(R.id.prg_memory_used)
    public CircularProgressIndicator prgMemoryUsed;
    @BindView(R.id.tv_memory_used)
    public TextView tvMemoryUsed;
    @BindView(R.id.tv_storage_used)
    public TextView tvStorageUsed;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_new, container, false);
        ButterKnife.bind(this, root);
        // Both adapters share this fragment as listener, so a tap in either list reaches
        // onItemClick.
        FunctionAdapter horizontal = new FunctionAdapter(FeatureItem.HOME_HORIZONTAL_ITEMS, FeatureItem.Orientation.HORIZONTAL);
        FunctionAdapter vertical = new FunctionAdapter(FeatureItem.HOME_VERTICAL_ITEMS, FeatureItem.Orientation.VERTICAL);
        horizontal.listener = this;
        vertical.listener = this;
        rcvHorizontal.setAdapter(horizontal);
        rcvVertical.setAdapter(vertical);
        refreshUsage();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.getInstance().apply(getActivity(), view);
    }

    @Override
    public void onItemClick(FeatureItem.FeatureType featureType) {
        EventBus.getInstance().post(new EventWithPayload(featureType));
    }

    /** Reads internal storage and memory use again. */
    public void refreshUsage() {
        Context context = getContext();
        // A null tvStorageUsed means the bind has not run, and a null context means the fragment
        // is not attached; either way there is nothing to read or show.
        if (context == null || tvStorageUsed == null) {
            return;
        }
        // Measured on the data partition; used is total minus available bytes, so space kept from
        // normal apps counts as used.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long storageTotal = statFs.getTotalBytes();
        long storageUsed = storageTotal - statFs.getAvailableBytes();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Memory use is derived the same way as storage: total minus what the system reports as
        // available.
        long memoryUsed = memoryInfo.totalMem - memoryInfo.availMem;
        prgStorageUsed.setProgress(percent(storageUsed, storageTotal));
        prgMemoryUsed.setProgress(percent(memoryUsed, memoryInfo.totalMem));
        tvStorageUsed.setText(Formatter.formatFileSize(context, storageUsed) + " / " + Formatter.formatFileSize(context, storageTotal));
        tvMemoryUsed.setText(Formatter.formatFileSize(context, memoryUsed) + " / " + Formatter.formatFileSize(context, memoryInfo.totalMem));
    }

    public static int percent(long used, long total) {
        // Multiplies before dividing so integer division keeps precision: 30 GB used of 64 GB
        // gives 30*100/64 = 46. A zero or negative total gives 0 instead of a division by zero.
        return total <= 0 ? 0 : (int) (used * 100 / total);
    }
}
