/*
 * Shows a vertical list of in-house ads read from a Firestore collection named after the app's
 * package, and answers the back button with an exit dialog. onCreate starts loading an
 * interstitial and registers a secondary Firebase app if none is registered. It then queries
 * Firestore, and the completion callback turns each document into an AdItem, sorts the list by
 * priority and hands it to ExitDialogAdapter. The adapter binds text and Storage-hosted images.
 * The activity exposes itself to the dialog through the static ExitDialog.exitCallback, and its
 * two ExitCallback methods end either this activity or the whole task.
 */
package com.gt.inhouseads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import lib.cleaner.app.common.util.AppUtils;

public class InHouseAdsStyle1WithExitDialog extends AppCompatActivity implements ExitCallback {

    /**
     * Firestore instance bound to the secondary app; onCreate uses it to run the ad query.
     */
    public FirebaseFirestore dataSource;
    public RecyclerView recyclerView;
    /**
     * Storage instance of the same secondary app; the adapter uses it to turn icon and banner
     * strings into references that Glide loads.
     */
    public FirebaseStorage urlResolver;
    /**
     * Static, so it survives across instances in the same process; once set true it is never
     * reset, and later onCreate calls skip registering "Secondary".
     */
    public static boolean secondaryAppReady = false;
    public FirebaseOptions options;
    public ProgressBar progressBar;
    /**
     * Loaded in onCreate and checked in finishWithAd, so the ad has the whole visit in which to
     * finish loading.
     */
    public InterstitialAd interstitialAd;

    /**
     * Back does not finish the activity here: it shows ExitDialog under the tag "exit_dialog", and
     * the dialog decides what happens next.
     */
    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog();
        exitDialog.show(getSupportFragmentManager(), "exit_dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_house_ads_style1);

        // Because the field is static, the dialog reaches whichever activity ran onCreate most
        // recently.
        ExitDialog.exitCallback = InHouseAdsStyle1WithExitDialog.this;

        // If the load started here has not completed when finishWithAd checks isLoaded(), the exit
        // skips the ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.iterstitial_ad_splash_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        progressBar = findViewById(R.id.progressbar);
        // MULTIPLY with black tints the indeterminate spinner drawable black.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        // The spinner stays visible until the query succeeds; the failure branch never hides it.
        if (progressBar.getVisibility() == View.INVISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // These connection settings are used only if the "Secondary" app has to be registered
        // below.
        options = new FirebaseOptions.Builder().setApplicationId("YOUR_FIREBASE_APPLICATION_ID").setApiKey("YOUR_FIREBASE_API_KEY")
                .setDatabaseUrl("YOUR_FIREBASE_DATABASE_URL").setProjectId("YOUR_FIREBASE_PROJECT_ID").build();

        // Initialises the default Firebase app before the list of registered apps is inspected.
        FirebaseApp.initializeApp(this);

        // Register the secondary Firebase app only if it isn't registered yet
        if(FirebaseApp.getApps(this).size() > 0) {
            // Matches app names case-insensitively; registering a name that already exists throws
            // IllegalStateException, and this scan avoids that when the activity is created again.
            for (FirebaseApp app : FirebaseApp.getApps(this)) {
                if (app.getName().equalsIgnoreCase("Secondary")) {
                    secondaryAppReady = true;
                    break;
                }
            }
        }

        if(!secondaryAppReady) {
            FirebaseApp.initializeApp(this, options, "Secondary");
        }

        // On both paths above, "Secondary" is registered by this point, so getInstance finds it.
        FirebaseApp secondaryApp = FirebaseApp.getInstance("Secondary");
        dataSource = FirebaseFirestore.getInstance(secondaryApp);
        urlResolver = FirebaseStorage.getInstance(secondaryApp);

        // Because the collection is named by the package name, each app reads its own ads; the
        // listener runs when the query completes, whether it succeeded or failed.
        dataSource.collection(this.getPackageName()).get().addOnCompleteListener(task -> {
            // Filled only from a successful, non-null result, so a collection with no documents
            // yields an adapter with zero rows.
            List<AdItem> ads = new ArrayList<>();
            if (task.isSuccessful()) {
                QuerySnapshot result = task.getResult();
                if (result != null) {
                    for (QueryDocumentSnapshot document : result) {
                        Map<String, Object> docdata = document.getData();

                        // A key missing from a document leaves that AdItem field at its default,
                        // so partial documents still produce a row.
                        AdItem adItem = new AdItem();
                        if (docdata.containsKey("name"))
                            adItem.name = (String) docdata.get("name");
                        if (docdata.containsKey("download_url"))
                            adItem.downloadUrl = (String) docdata.get("download_url");
                        if (docdata.containsKey("body"))
                            adItem.body = (String) docdata.get("body");
                        if (docdata.containsKey("icon"))
                            adItem.icon = (String) docdata.get("icon");
                        if (docdata.containsKey("banner"))
                            adItem.banner = (String) docdata.get("banner");
                        // Firestore returns whole numbers as Long; the cast unboxes to long and
                        // then narrows to int, so priority must be stored as an integer value.
                        if (docdata.containsKey("priority"))
                            adItem.priority = (int) (long) docdata.get("priority");

                        ads.add(adItem);
                    }
                }

                // Sorts by ascending priority, so lower numbers come first: priorities 3, 1, 2
                // become 1, 2, 3; Collections.sort is stable, so ties keep the query's order.
                Collections.sort(ads, new Comparator<AdItem>() {
                    @Override
                    public int compare(AdItem lhs, AdItem rhs) {
                        return lhs.priority == rhs.priority ? 0 : lhs.priority < rhs.priority ? -1 : 1;
                    }
                });

                // The list is set up only on success; after a failed query the RecyclerView has no
                // adapter.
                recyclerView = findViewById(R.id.exit_ads_recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(InHouseAdsStyle1WithExitDialog.this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(new ExitDialogAdapter(InHouseAdsStyle1WithExitDialog.this, ads));

                // Hides the spinner once rows are attached; INVISIBLE keeps the spinner's layout
                // space.
                if(progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
            else {
                // A failure is only logged, with the exception attached.
                Log.d("InHouseAds", "get failed with ", task.getException());
            }
        });

    }

    @Override
    public void finishWithAd() {
        // finish() runs on exactly one path: here when isLoaded() is false, otherwise from
        // the listener's onAdClosed().
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        }
        else {
            finish();
        }
    }

    /**
     * finishAffinity finishes this activity and every activity below it in the task that shares
     * its affinity, not just this one.
     */
    @Override
    public void closeApp() {
        finishAffinity();
    }

    /**
     * Non-static inner class, so binding reaches the activity's urlResolver and application
     * context; it keeps a reference to the given list and shows the items in that order.
     */
    public class ExitDialogAdapter extends RecyclerView.Adapter {
        public List<AdItem> ads;

        public ExitDialogAdapter (Context context, List<AdItem> ads) {
            this.ads = ads;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches each row itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.in_house_ad_layout_style1, parent, false);
            return new ExitDialogViewHolder(view);
        }

        /**
         * Fills a recycled row with the ad at position: text first, then both images loaded by
         * Glide from Storage references, then two click targets.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((ExitDialogAdapter.ExitDialogViewHolder) holder).body.setText(ads.get(position).body);
            ((ExitDialogViewHolder) holder).headline.setText(ads.get(position).name);

            // Loading through the application context ties the requests to the application's
            // lifetime rather than to this activity's.
            Glide
                    .with(getApplicationContext())
                    .load(urlResolver.getReferenceFromUrl(ads.get(position).icon))
                    .into(((ExitDialogAdapter.ExitDialogViewHolder) holder).appIcon);

            // Only the banner gets a placeholder, shown while it loads; the icon has none.
            Glide
                    .with(getApplicationContext())
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder))
                    .load(urlResolver.getReferenceFromUrl(ads.get(position).banner))
                    .into(((ExitDialogAdapter.ExitDialogViewHolder) holder).image);

            ((ExitDialogAdapter.ExitDialogViewHolder) holder).callToAction.setOnClickListener(view -> {
                // position is the index captured at bind time; the button and the banner both open
                // the same downloadUrl through AppUtils.openUrl.
                String downloadUrl = ads.get(position).downloadUrl;
                AppUtils.openUrl(getApplicationContext(), downloadUrl);
            });

            ((ExitDialogAdapter.ExitDialogViewHolder) holder).image.setOnClickListener(view -> {
                String downloadUrl = ads.get(position).downloadUrl;
                AppUtils.openUrl(getApplicationContext(), downloadUrl);
            });
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the list passed in when the adapter was built.
            return ads.size();
        }

        /**
         * Looks up the five row views once, when the row is created, so binding does not search
         * the layout again.
         */
        public class ExitDialogViewHolder extends RecyclerView.ViewHolder {
            public ImageView appIcon, image;
            public TextView headline, body;
            public AppCompatButton callToAction;

            public ExitDialogViewHolder(View view) {
                super(view);
                appIcon = view.findViewById(R.id.inhouse_fb_downloader_app_icon);
                image = view.findViewById(R.id.fb_downloader_img);
                headline = view.findViewById(R.id.inhouse_fb_downloader_headline);
                body = view.findViewById(R.id.inhouse_fb_downloader_body);
                callToAction = view.findViewById(R.id.inhouse_fb_downloader_call_to_action);
            }
        }
    }
}
