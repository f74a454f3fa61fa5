/*
 * Drives DataPageAdapter against the loopback server from NetTest.Server. Each row is drawn by the
 * DataView class registered for its "_type", and rows without one fall back to the adapter's
 * default type. Pages load one at a time until an empty page ends paging, and refresh starts again
 * from page 1. setUp points the api.server property at the server and tearDown clears it, so the
 * adapter's requests reach the server. The server records every query, which lets the test check
 * page parameters and count requests.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dataview.TypeBeanRegister;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataPageAdapterTest {

    /**
     * The root TextView is tagged with the DataView itself, so rowAt can recover the row from the
     * view that getView returns; bindView shows the row's "title".
     */
    public static class TitleRow extends DataView<JSONObject> {
        public TitleRow(Context context) {
            super(context);
            TextView root = new TextView(context);
            root.setTag(this);
            setView(root);
        }

        @Override
        public void bindView(JSONObject data) {
            ((TextView) getRootView()).setText(data.getString("title"));
        }
    }

    /**
     * Adds nothing to TitleRow; its separate class lets assertSame tell which type registration
     * drew a row.
     */
    public static class BannerRow extends TitleRow {
        public BannerRow(Context context) {
            super(context);
        }
    }

    NetTest.Server server;
    /**
     * Filled on the server's thread and read on the test thread, so additions are synchronized.
     */
    final List<String> queries = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
        // Each type name needs both its DataView class and its data class registered.
        TypeBeanRegister.instance().registerDataView("title_row", TitleRow.class);
        TypeBeanRegister.instance().register("title_row", JSONObject.class);
        TypeBeanRegister.instance().registerDataView("banner_row", BannerRow.class);
        TypeBeanRegister.instance().register("banner_row", JSONObject.class);
        // two pages of two rows each (the second row of a page is a banner), then an empty page
        server = new NetTest.Server(exchange -> {
            String query = exchange.getRequestURI().getQuery();
            synchronized (queries) {
                queries.add(query);
            }
            // Pulls the page number out of the query, e.g. "channel=7&p=1&step=10" gives 1. Pages
            // 1 and 2 hold "tNa" without a type and "tNb" typed banner_row; page 3 and later get
            // an empty data array.
            int p = Integer.parseInt(query.replaceAll(".*\\bp=(\\d+).*", "$1"));
            String rows = p > 2 ? "" : "{\"title\":\"t" + p + "a\"},{\"_type\":\"banner_row\",\"title\":\"t" + p + "b\"}";
            return new Object[]{200, "{\"data\":[" + rows + "],\"meta\":{}}"};
        });
        System.setProperty("api.server", server.base());
    }

    @After
    public void tearDown() {
        server.http.stop(0);
        System.clearProperty("api.server");
    }

    @Test
    public void pagesToTheEndRefreshesAndDrawsRowsByType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The third argument is the default type: the first row of each page has no "_type" and is
        // still drawn as a TitleRow.
        DataPageAdapter adapter = new DataPageAdapter(context, "https://api.example/api/v1/list", "title_row");
        adapter.param("channel", "7");
        final List<Integer> pages = new ArrayList<>();
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                assertTrue(task.getResult().success());
                pages.add(page);
            }
        });
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        // Setting the adapter on the list starts loading page 1; await pumps the main looper until
        // the success callback has run.
        NetTest.await(() -> pages.size() == 1);
        // Caller parameters come first, then the adapter's own page and step parameters.
        assertEquals("channel=7&p=1&step=10", queries.get(0));
        assertEquals(2, adapter.getCount());
        // Each loaded row is wrapped in a TypeBean that carries its data.
        assertTrue(adapter.getItem(0) instanceof TypeBean);

        assertSame(TitleRow.class, rowAt(adapter, list, 0).getClass());
        DataView banner = rowAt(adapter, list, 1);
        assertSame(BannerRow.class, banner.getClass());
        assertEquals("t1b", ((TextView) banner.getRootView()).getText().toString());
        // A drawn row knows its adapter and the position it was drawn at.
        assertSame(adapter, banner.getAdapter());
        assertEquals(1, banner.getPosition());

        adapter.next();
        adapter.next(); // ignored while page 2 is loading
        NetTest.await(() -> pages.size() == 2);
        // Two pages of two rows each; hasMore stays true because page 2 was not empty.
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.hasMore());
        adapter.next();
        NetTest.await(() -> pages.size() == 3);
        // Page 3 came back empty, which ends paging and adds no rows.
        assertFalse(adapter.hasMore());
        assertEquals(4, adapter.getCount());
        adapter.next();
        // Three queries (pages 1, 2 and 3): next() after the end sends no request, and the ignored
        // second call earlier sent none either.
        assertEquals(3, queries.size());

        // refresh reloads page 1 and replaces the rows instead of appending, so the count drops
        // from 4 back to 2 and paging is open again.
        adapter.refresh();
        NetTest.await(() -> pages.size() == 4);
        assertEquals(Integer.valueOf(1), pages.get(3));
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.hasMore());
    }

    /** The DataView drawing the row at position; drawing it again onto its own view reuses it. */
    private static DataView rowAt(DataPageAdapter adapter, ListView list, int position) {
        // A null convertView makes the adapter build a new view; passing that view back must
        // return it unchanged.
        View view = adapter.getView(position, null, list);
        assertSame(view, adapter.getView(position, view, list));
        DataView row = (DataView) view.getTag();
        // The row holds the very data object of the TypeBean at that position.
        assertSame(((TypeBean) adapter.getTItem(position)).data, row.getData());
        return row;
    }
}
