/*
 * Shows the personal tab. On view creation it reads the stored install timestamp, turns the time
 * since then into a whole-day count of at least 1, and writes that count into the header text.
 * ButterKnife binding fills the header field and routes taps on six rows to click. The click
 * method switches on the tapped view's id to open settings, start a feedback email, search the
 * store, share a text, open this app's store page or launch the in-house ads screen. The email
 * helper wraps its send intent in a chooser and falls back to a toast when no app can take it.
 */
package com.jaldalix.noxcleaner.isecurity.screen.main.personal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.inhouseads.InHouseAdsStyle1WithoutExitDialog;
import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.screen.setting.SettingActivity;

import shared.ui.helper.ViewHelper;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import app.clean.ui.ToolbarPaddingFragment;

public class FragmentPersional extends ToolbarPaddingFragment {

    /**
     * Filled by the generated binding during ButterKnife.bind, so it stays null until onCreateView
     * has bound the root view.
     */
    @BindView(R.id.tv_header_persional) public TextView tvPersionalHeader;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled the view, and gets the host activity together with
        // the complete inflated root.
        ViewHelper.getInstance().apply(getActivity(), view);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_persional_new, container, false);

        // Must come before the header text is set below, since binding is what assigns
        // tvPersionalHeader and the row click listeners.
        ButterKnife.bind(this, root);

        long currentTime = System.currentTimeMillis();
        // Install time in milliseconds; the 0 default is what comes back when the key has never
        // been written.
        long installTime = AlarmHelper.prefs.getLong("time install app", 0L);
        // Integer division keeps whole days only, so 36 hours gives 1 and 49 hours gives 2.
        int day = (int) ((currentTime - installTime) / DateUtils.DAY_IN_MILLIS);
        // Less than one full day since install truncates to 0, and it is shown as 1 so a fresh
        // install reads one day; for example 5 hours gives 0 and then 1.
        if (day == 0) {
            day = 1;
        }

        // The format string receives two arguments: the app name, then the day count already
        // turned into text.
        tvPersionalHeader.setText(getString(R.string.has_protected_your_phone, getString(R.string.app_name), String.valueOf(day)));

        return root;
    }

    /**
     * Reached through the generated binding for the six row ids listed here; the switch below
     * picks the action by the tapped view's id.
     */
    @OnClick({R.id.ll_settings, R.id.ll_feedback, R.id.ll_more_apps, R.id.ll_share, R.id.ll_upgrade, R.id.ll_inhouse_ads})
    public void click(View v) {
        // Only the settings and in-house ads cases use this shared variable; the other cases build
        // their own intents.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_settings:
                intent = new Intent(getActivity(), SettingActivity.class);

                startActivity(intent);
                break;
            case R.id.ll_feedback://send email
                // Address and subject come from string resources, while the body is a fixed
                // prompt.
                email(getActivity(), getString(R.string.email_feedback), getString(R.string.Title_email), "Enter your FeedBack");
                break;
            case R.id.ll_more_apps:
                Context context = getActivity();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Example Studio"));
                // A handler is looked up before starting, so a device with no app for the store
                // query gets a long toast instead of an ActivityNotFoundException.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(marketIntent);
                } else {
                    Toast.makeText(context, "No App found to handle this Intent",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_share:
                Context ctx = getActivity();
                String packageName = ctx.getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text ends with a store listing address built from the running package
                // name, so it always names the installed package.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Super Clean Master by Example Labs company - No.1 Security App, The Best Antivirus, Junk cleaner Superb Phone Cleaner & Booster.\n\nRemove Junk Files & Viruses from your Mobile Device, Protect Apps with password , Free up space and make your phone faster and smooth. \n\n\u0938\u0941\u092a\u0930 \u0915\u094d\u0932\u0940\u0928 \u092e\u093e\u0938\u094d\u091f\u0930 \u092c\u093e\u0908 Example Labs \u0915\u0902\u092a\u0928\u0940 - \u0935\u093e\u092f\u0930\u0938 \u0916\u0924\u094d\u092e \u0915\u0930\u0928\u0947 \u0915\u0940 \u0928\u0902\u092c\u0930 1 \u0938\u093f\u0915\u094d\u092f\u094b\u0930\u093f\u091f\u0940 \u090f\u092a\u094d\u092a - \u0905\u092a\u0928\u0947 \u090f\u0902\u0921\u094d\u0930\u093e\u0907\u0921 \u095e\u094b\u0928 \u0938\u0947 \u0935\u093e\u092f\u0930\u0938 \u0915\u094b \u0930\u093f\u092e\u0942\u0935 \u0915\u0930\u0947\u0902,  \u091c\u0902\u0915 \u092b\u093e\u0907\u0932\u094d\u0938 \u0939\u091f\u093e\u090f\u0901 , \u0905\u092a\u0928\u0947 \u095e\u094b\u0928  \u0915\u0940 \u0938\u094d\u092a\u0940\u0921 \u0915\u094b \u092c\u095d\u093e\u090f\u0902,  \u090d\u092a\u094d\u0938 \u092a\u0930 \u092a\u093e\u0938\u0935\u0930\u094d\u0921 \u0932\u0917\u093e\u090f\u0902 \n\n\u0906\u091c \u0939\u0940 \u092b\u094d\u0930\u0940 \u092e\u0948 \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902 \u092d\u093e\u0930\u0924 \u0915\u093e \u0928\u0902\u092c\u0930 1 \u0935\u093e\u092f\u0930\u0938 \u0915\u094d\u0932\u0940\u0928\u0930\u0964 \u091a\u093e\u0907\u0928\u093e \u0915\u0940 \u090d\u092a\u094d\u0938 \u0915\u093e \u092c\u0939\u093f\u0937\u094d\u0915\u093e\u0930 \u0915\u0930\u0947\u0902 \u0914\u0930 \u0905\u092a\u0928\u0947 \u092d\u093e\u0930\u0924 \u0915\u0940 No.1\u090f\u092a\u094d\u092a \u0915\u094b \u0905\u092d\u0940 \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\u0964 \n\nSuper Clean Master : https://play.google.com/store/apps/details?id=" + packageName);
                sendIntent.setType("text/plain");
                // Started directly, with no chooser and no handler check beforehand.
                ctx.startActivity(sendIntent);
                break;
            case R.id.ll_upgrade:
                Context ctm = getActivity();
                // Opens the store listing for this app's own package as an https view intent.
                ctm.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ctm.getPackageName())));
                break;
            case R.id.ll_inhouse_ads:


                // Launches the in-house ads screen from the ads library as a separate activity.
                intent = new Intent(getActivity(), InHouseAdsStyle1WithoutExitDialog.class);

                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a send intent for one recipient with subject and body extras, and offers it through a
     * chooser titled for feedback.
     */
    private void email(Context context, String emailTo, String subject, String text) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("message/rfc822");

        // EXTRA_EMAIL takes an array, so the single address is wrapped in a one-element array.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailTo});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        // If starting the chooser throws ActivityNotFoundException, it is caught and reported with
        // a short toast instead of ending the screen.
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send FeedBack..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }


}
