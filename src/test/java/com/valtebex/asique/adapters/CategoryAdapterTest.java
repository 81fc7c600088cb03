/*
 * Tests the date headers CategoryAdapter inserts before event rows: today, tomorrow, a full date
 * for later days and "Akan Datang" when there is no start time. The default zone is set to UTC
 * inside the test and restored after each test, so day boundaries are the same on every machine.
 */
package com.valtebex.asique.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valtebex.asique.Category;
import com.valtebex.asique.Channel;
import com.valtebex.asique.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static Channel event(Long startTime) {
        // A null argument puts a JSON null into startTime, so the channel ends up with no start
        // time.
        return new Gson().fromJson("{'contentType':'event_solo','startTime':" + startTime + "}", Channel.class);
    }

    private static String textAt(CategoryAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Creates and binds a fresh holder for the row type at that position, then reads its
        // date_header text.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.date_header)).getText().toString();
    }

    @Test
    public void eventsGetTodayTomorrowFullDateAndComingSoonHeaders() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        rows.add(new Gson().fromJson("{'categoryName':'Sports'}", Category.class));
        rows.add(event(now));
        rows.add(event(now));
        rows.add(event(now + 24 * 3600 * 1000L));
        rows.add(event(1907755200000L));
        rows.add(event(null));
        CategoryAdapter adapter = new CategoryAdapter(RuntimeEnvironment.getApplication(), rows);

        // Six rows become ten: one header before the two same-day events, which share it, plus one
        // before each of the other three events. Positions 1, 4, 6 and 8 are the headers.
        assertEquals(10, adapter.getItemCount());
        assertEquals(CategoryAdapter.VIEW_TYPE_CATEGORY_HEADER, adapter.getItemViewType(0));
        assertEquals("Hari ini", textAt(adapter, 1));
        assertEquals(CategoryAdapter.VIEW_TYPE_EVENT_SOLO, adapter.getItemViewType(3));
        assertEquals("Besok", textAt(adapter, 4));
        // A start far ahead of today is shown as weekday, day, month and year rather than as
        // "Besok".
        assertEquals("Sabtu, 15 Juni 2030", textAt(adapter, 6));
        assertEquals("Akan Datang", textAt(adapter, 8));
    }
}
