/*
 * Shows the user apps from AppManager in a RecyclerView, each row with icon, app name and package
 * name. A tap on a row sends ACTION_DELETE with a package: URI, so the system's uninstall flow
 * takes over. The list is fetched again and a fresh adapter is set on every onResume. Returning
 * from the uninstall screen therefore rebuilds the rows from current data.
 */
package com.jaldalix.noxcleaner.isecurity.screen.appManager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldalix.noxcleaner.isecurity.R;

import app.clean.main.core.feature.manager.AppManager;
import app.clean.ui.FeatureLauncherActivity;

import java.util.List;

/**
 * Lists the user apps; a tap asks the system to uninstall one. The list reloads on resume, so an
 * uninstalled app leaves it.
 */
public class AppManagerActivity extends FeatureLauncherActivity {
    public RecyclerView rvApp;
    /**
     * Read by the adapter on every bind and count, and replaced as a whole in onResume just before
     * the new adapter is set.
     */
    public List<ApplicationInfo> apps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        rvApp = findViewById(R.id.rv_app);
    }

    @Override
    public void onResume() {
        super.onResume();
        apps = AppManager.getInstance().getUserApps();
        rvApp.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A bare anonymous ViewHolder is enough because binding looks up the child views
                // by id each time instead of caching them.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_manager, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ApplicationInfo info = apps.get(position);
                View view = holder.itemView;
                ((ImageView) view.findViewById(R.id.im_icon)).setImageDrawable(info.loadIcon(getPackageManager()));
                ((TextView) view.findViewById(R.id.tv_title)).setText(AppManager.getInstance().getAppName(info));
                ((TextView) view.findViewById(R.id.tv_content)).setText(info.packageName);
                // The listener is set again on every bind, so a recycled row always uninstalls the
                // app it currently shows, captured through info.
                view.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + info.packageName))));
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
    }
}
