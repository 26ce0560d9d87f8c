package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.util.database.StoreDBUtil;
import com.daldevel.view.ItemProgramStoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TestMaxStoreActivityTest {

    @Test
    public void storeFromMenuShowsStatePackages() {
        Context context = StudentHome.signedIn("store1@example.com", "California", 3);
        MainActivity home = StudentHome.openHome(context, null);

        home.findViewById(R.id.action_dashboard).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.store).performClick();
        TestMaxStoreActivity store = StudentHome.follow(home, TestMaxStoreActivity.class);

        LinearLayout listC = store.findViewById(R.id.list_c);
        LinearLayout listS = store.findViewById(R.id.list_s);
        assertEquals(1, listC.getChildCount());
        assertEquals(1, listS.getChildCount());
        TextView button = listC.getChildAt(0).findViewById(R.id.buy_or_download);
        assertEquals("1495.0", button.getText().toString());
    }
}
