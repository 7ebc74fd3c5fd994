/*
 * Gives the fragment layout's layout_padding view a top padding equal to the status bar height
 * once the view is created, then applies the status bar setup through the host activity.
 */
package app.clean.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.helper.ScheduleHelper;

import com.jaldalix.noxcleaner.isecurity.R;

public class ToolbarPaddingFragment extends Fragment {
    public View paddingLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //padding
        paddingLayout = view.findViewById(R.id.layout_padding);
        if (paddingLayout != null) {
            // Applied only on API 21 and up with a nonzero height; getActivity supplies the
            // context for both calls.
            if ((Build.VERSION.SDK_INT >= 21) && (ScheduleHelper.getStatusBarHeight(getActivity()) > 0)) {
                paddingLayout.setPadding(0, ScheduleHelper.getStatusBarHeight(getActivity()), 0, 0);
            }
            ScheduleHelper.setupStatusBar(getActivity());
        }
    }
}
