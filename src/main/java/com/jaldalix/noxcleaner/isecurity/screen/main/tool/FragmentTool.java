/*
 * Shows the tools tab as two vertical lists of features, one for clean-and-boost items and one for
 * security items. Each list has its own adapter over a fixed item list. The fragment hands itself
 * to both adapters as their item-click listener. A tapped item's feature type is passed on to the
 * host activity's openFeature.
 */
package com.jaldalix.noxcleaner.isecurity.screen.main.tool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.adapter.FunctionAdapter;

import shared.ui.helper.ViewHelper;
import lib.cleaner.app.common.util.FeatureItem;
import app.clean.ui.FeatureLauncherActivity;
import app.clean.ui.ToolbarPaddingFragment;

public class FragmentTool extends ToolbarPaddingFragment implements FunctionAdapter.OnItemClickListener {
    @BindView(R.id.rcv_clean_boost)
    public RecyclerView rcvCleanBoost;
    @BindView(R.id.rcv_security)
    public RecyclerView rcvSecurity;

    public FunctionAdapter functionAdapterCleanBoost;
    public FunctionAdapter functionAdapterSecurity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tool_new, container, false);

        // Binding fills both RecyclerView fields, so it has to come before the setAdapter calls
        // below.
        ButterKnife.bind(this, root);

        functionAdapterCleanBoost = new FunctionAdapter(FeatureItem.CLEAN_BOOST_ITEMS, FeatureItem.Orientation.VERTICAL);
        rcvCleanBoost.setAdapter(functionAdapterCleanBoost);

        functionAdapterSecurity = new FunctionAdapter(FeatureItem.SECURITY_ITEMS, FeatureItem.Orientation.VERTICAL);
        rcvSecurity.setAdapter(functionAdapterSecurity);

        // Both adapters share this one handler, so items from either list arrive at onItemClick
        // identified only by their feature type.
        functionAdapterCleanBoost.listener = this;
        functionAdapterSecurity.listener = this;


        return root;
    }

    @Override
    public void onItemClick(FeatureItem.FeatureType featureType) {
        // Skipped while the fragment is detached; when attached, the host must be a
        // FeatureLauncherActivity or the cast throws ClassCastException.
        if (getActivity() != null) {
            ((FeatureLauncherActivity) getActivity()).openFeature(featureType);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.getInstance().apply(getActivity(), view);

    }
}
