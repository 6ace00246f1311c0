/*
 * Starts the main activity and checks the home text. It then navigates the nav host to the gallery
 * destination and checks the gallery's text. Last, it calls up navigation and expects the start
 * drawer to be open.
 */
package whatsapp.status.statusdownload.status.saver.statussaver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import host.AppTest;
import host.Host;

import org.junit.Test;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class NavigationTest extends AppTest {

    @Test
    public void hostShowsHomeThenGalleryAndUpOpensTheDrawer() {
        MainActivity main = startMain();
        assertEquals("This is home fragment", ((TextView) main.findViewById(R.id.text_home)).getText().toString());

        NavController navController = Navigation.findNavController(main, R.id.nav_host_fragment);
        navController.navigate(R.id.nav_gallery);
        Host.idle(1000);
        assertEquals("This is gallery fragment", ((TextView) main.findViewById(R.id.text_gallery)).getText().toString());

        // nav_gallery is a top-level destination, so up opens the drawer
        assertTrue(main.onSupportNavigateUp());
        Host.idle(1000);
        // DrawerLayout moves its drawers through computeScroll during its settle animation, so
        // calling it here advances that animation before the drawer's state is checked.
        main.ui.drawerLayout.computeScroll();
        Host.idle(0);
        assertTrue(main.ui.drawerLayout.isDrawerOpen(Gravity.START));
    }
}
