/*
 * Robolectric tests of MainActivity from launch through the home list, search, the category pager
 * and channel clicks. The tall screen lets the home list lay out every row, so
 * findViewHolderForAdapterPosition finds any position. The static helpers are shared with
 * ChannelUpdateTest: start launches and drains the main looper, shownTexts collects visible text,
 * and currentGrid finds the grid of the page on screen.
 */
package com.valtebex.asique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valtebex.asique.adapters.CategoryAdapter;
import com.valtebex.asique.adapters.ChannelAdapter;
import com.valtebex.asique.adapters.SearchAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app as it starts, on a screen tall enough to show the whole home list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MainActivityTest {

    /**
     * setupActivity runs create, start and resume; the following idle runs work those steps posted
     * to the main looper.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work handed to another thread. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 200 times, 10 ms apart, about two seconds in all, and fails through the
        // assertion if the condition never holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth first in child order, so the list follows screen order; an EditText counts too, since
     * it is a TextView.
     */
    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static String currentChannel(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.current_channel_text)).getText().toString();
    }

    static RecyclerView currentGrid(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.category_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View grid = pager.getChildAt(i).findViewById(R.id.recycler_view_channels);
            // The ViewPager keeps neighbouring pages as children too; only the page whose left
            // edge matches the pager's scroll offset is on screen.
            if (grid != null && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (RecyclerView) grid;
            }
        }
        throw new AssertionError("no grid on screen");
    }

    @Test
    public void aVpnBlocksTheStartWithTheReasonAndACleanDeviceGetsTheMainScreen() {
        MainActivity allowed = start();
        assertTrue(allowed.findViewById(R.id.home_list).isShown());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Marks the active network as a VPN, so the next start fails the non-strict check and
        // shows the reason text in place of the main layout.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
        MainActivity blocked = start();
        assertEquals(null, blocked.findViewById(R.id.home_list));
        assertTrue(shownTexts(blocked.getWindow().getDecorView()).contains("• Matikan VPN\n"));
    }

    @Test
    public void theCatalogueReachesTheHomeListInFileOrderWithDateHeaders() {
        MainActivity activity = start();
        List<Channel> channels = ChannelDataManager.getInstance().getChannelList();
        // The manager's list holds all eight channels in file order, each stamped with its
        // category name.
        assertEquals(8, channels.size());
        assertEquals("Sports & Event", channels.get(0).getCategoryName());
        assertEquals("Komedi TV", channels.get(7).getChannelName());

        RecyclerView home = activity.findViewById(R.id.home_list);
        List<String> texts = shownTexts(home);
        // Index 0 is the category header and position 1 is a date header, so the first channel
        // text is at index 2 (the date header's own text is at index 1).
        assertEquals("Sports & Event", texts.get(0));
        assertEquals(CategoryAdapter.VIEW_TYPE_HEADER_DATE, home.getAdapter().getItemViewType(1));
        assertEquals("Liga 1: Persib vs Persija", texts.get(2));
        assertTrue(texts.contains("Akan Datang"));
        assertTrue(texts.indexOf("Akan Datang") < texts.indexOf("Tinju Dunia"));
        assertTrue(texts.indexOf("Berita") < texts.indexOf("Berita Satu"));
        // Film has no channels, so its header is the last row of the home list.
        assertEquals("Film", texts.get(texts.size() - 1));
    }

    @Test
    public void eachCategoryHasAGridAndTheEmptyOneSaysSo() {
        MainActivity activity = start();
        RecyclerView grid = currentGrid(activity);
        assertEquals(4, grid.getAdapter().getItemCount());

        ViewPager pager = activity.findViewById(R.id.category_pager);
        assertEquals("Film", pager.getAdapter().getPageTitle(3));
        pager.setCurrentItem(3, false);
        idle();
        // Page 3 is Film, which has no channels, so its page shows the empty-category text.
        assertTrue(shownTexts(pager).contains(activity.getString(R.string.empty_category)));
    }

    @Test
    public void searchNarrowsTheHomeListAndClearingBringsItBack() throws InterruptedException {
        MainActivity activity = start();
        RecyclerView home = activity.findViewById(R.id.home_list);
        EditText search = activity.findViewById(R.id.search_box);
        search.setText("berita");
        // The adapter swap happens inside the text watcher, before any filtering finishes; the
        // item count only drops once the filter results arrive.
        assertTrue(home.getAdapter() instanceof SearchAdapter);
        idleUntil(() -> home.getAdapter().getItemCount() == 1);
        idle();
        assertTrue(shownTexts(home).contains("Berita Satu"));
        assertFalse(shownTexts(home).contains("Kabar Pagi"));

        List<Channel> given = Collections.unmodifiableList(ChannelDataManager.getInstance().getChannelList().subList(0, 2));
        ((SearchAdapter) home.getAdapter()).updateList(given);
        search.setText("satu");
        idleUntil(() -> home.getAdapter().getItemCount() == 1);
        assertEquals(2, given.size());

        search.setText("");
        idle();
        assertTrue(home.getAdapter() instanceof CategoryAdapter);
        assertTrue(shownTexts(home).contains("Kabar Pagi"));
    }

    @Test
    public void aClickInTheHomeListSearchOrGridMakesThatChannelCurrent() throws InterruptedException {
        MainActivity activity = start();
        RecyclerView home = activity.findViewById(R.id.home_list);
        home.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals("Liga 1: Persib vs Persija", currentChannel(activity));

        // On the first page, position 2 of the grid holds MotoGP Valencia.
        currentGrid(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals("MotoGP Valencia", currentChannel(activity));

        ((EditText) activity.findViewById(R.id.search_box)).setText("komedi");
        idleUntil(() -> home.getAdapter().getItemCount() == 1);
        idle();
        home.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("Komedi TV", currentChannel(activity));
    }

    @Test
    public void aGridClickStillMakesItsChannelCurrentAfterTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // recreate builds a new activity while restoring the pager's fragments and the view model;
        // the click afterwards shows restored grids still make their channel current.
        controller.recreate();
        idle();
        MainActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.category_pager)).setCurrentItem(1, false);
        idle();
        currentGrid(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("Kabar Pagi", currentChannel(activity));
    }

    @Test
    public void theGridFilterNarrowsItsListInPlaceAndTheTvCheckReadsTheUiMode() throws InterruptedException {
        MainActivity activity = start();
        ChannelAdapter grid = (ChannelAdapter) currentGrid(activity).getAdapter();
        List<Channel> shown = grid.getChannels();
        // getChannels returns the very list the filter narrows, so the list read before filtering
        // shows the result; "ARE" matching Arema shows the match ignores case.
        grid.getFilter().filter("ARE");
        idleUntil(() -> grid.getItemCount() == 1);
        assertEquals("Liga 1: Arema vs Bali United", shown.get(0).getChannelName());
        grid.getFilter().filter("");
        idleUntil(() -> grid.getItemCount() == 4);

        // The TV check reads the UI mode when called, so changing the mode afterwards flips the
        // answer for the same adapter.
        assertFalse(grid.isThisDeviceATv());
        UiModeManager uiMode = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(grid.isThisDeviceATv());
    }
}
