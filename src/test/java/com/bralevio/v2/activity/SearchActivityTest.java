/*
 * Drives SearchActivity through its on-screen keyboard, edit box, history list, source list,
 * result list and phone input. Each step checks both the search requests the backend recorded and
 * what the screen shows. setUp stores two source definitions and a two-entry search history before
 * building the activity, so the screen opens with those lists. searches keeps only the recorded
 * requests to the search path. results waits for the n-th of those and for the progress dialog to
 * close, then returns the adapter's data. key taps a keyboard label by its index in the keyboard
 * adapter.
 */
package com.bralevio.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.BackendRule.await;

import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bralevio.v2.model.MediaItemEntity;
import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.model.WebData;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ServerCodeDialog;
import app.dialog.SignInDialogsTest;
import app.event.AppEvent;
import app.server.LocalWebServer;
import backend.Backend;
import store.ConfigStore;
import testing.BackendRule;

/** The search screen against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public BackendRule server = new BackendRule();
    SearchActivity activity;

    @Before
    public void setUp() {
        // Position 0 is "demo" and position 1 is "demo2"; the source-list test below clicks
        // position 1 and expects "demo2" in the request.
        List<SourceDefine> defines = new ArrayList<>();
        for (String[] d : new String[][]{{"演示影视", "demo"}, {"演示动漫", "demo2"}}) {
            SourceDefine define = new SourceDefine();
            define.name = d[0];
            define.source = d[1];
            defines.add(define);
        }
        ConfigStore.put("sourceDefine", defines);
        // The two entries are stored as an ArrayList in this order; a history click later reorders
        // what is stored.
        ConfigStore.put(SearchActivity.SEARCH_HISTORY, new ArrayList<>(List.of("山海", "人世")));
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private List<Backend.Request> searches() {
        List<Backend.Request> found = new ArrayList<>();
        for (Backend.Request r : server.backend.requests) {
            if (r.path.equals("/api/media/search")) {
                found.add(r);
            }
        }
        return found;
    }

    /** Waits for the n-th search answer and gives the results shown. */
    private List<MediaItemEntity> results(int n) throws InterruptedException {
        // Requires both the n-th request and a hidden progress dialog, so the data returned
        // belongs to that search and not to an earlier one.
        await(() -> searches().size() >= n && !activity.progressDialog.isShowing());
        return activity.searchAdapter.getData();
    }

    private void key(String key) {
        // The position comes from indexOf on the keyboard's labels, so the label passed must be
        // one of them.
        activity.keyboardAdapter.getOnItemClickListener()
                .onItemClick(activity.keyboardAdapter, null, activity.keyboardAdapter.getData().indexOf(key));
    }

    @Test
    public void searchesTypedOrKeyedKeywordAndLoadsNextPages() throws Exception {
        activity.binding.tvSearch.performClick();
        // Searching with an empty keyword sends no request.
        assertEquals(0, searches().size());

        activity.searchEdit.setText("山海");
        // The IME search action runs the same search as the search button.
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MediaItemEntity item = results(1).get(0);
        assertEquals("山海情", item.name);
        assertEquals("来源：演示影视", item.state);

        activity.searchEdit.setText("");
        // The edit box is emptied first, so the keyword becomes just "2".
        key("2");
        activity.binding.tvSearch.performClick();
        assertEquals("流浪地球2", results(2).get(0).name);
        // The second search replaces the first one's results instead of adding to them: exactly
        // one item is shown.
        assertEquals(1, activity.searchAdapter.getData().size());

        // From here on, every search answers 12 results named keyword plus index, whatever page is
        // asked for.
        server.backend.routes.put("/api/media/search", r -> {
            JsonArray all = new JsonArray();
            for (int i = 0; i < 12; i++) {
                JsonObject result = new JsonObject();
                result.addProperty("source", r.params.get("source"));
                result.addProperty("name", r.params.get("keyword") + i);
                all.add(result);
            }
            return all;
        });
        activity.binding.tvSearch.performClick();
        // Page 1 leaves 10 items with loading still open (Complete). Loading more (request 4, page
        // "2") brings the list to 12 and ends it (End).
        assertEquals(10, results(3).size());
        assertEquals(LoadMoreStatus.Complete, activity.searchAdapter.getLoadMoreModule().getLoadMoreStatus());
        activity.searchAdapter.getLoadMoreModule().loadMoreToLoading();
        assertEquals(12, results(4).size());
        assertEquals("2", searches().get(3).params.get("page"));
        assertEquals(LoadMoreStatus.End, activity.searchAdapter.getLoadMoreModule().getLoadMoreStatus());

        // A new search after a load-more starts again at page 1 and shows 10 items.
        activity.binding.tvSearch.performClick();
        assertEquals(10, results(5).size());
        assertEquals("1", searches().get(4).params.get("page"));
    }

    @Test
    public void keyboardEditsTheTextAndThePanelsFollow() throws Exception {
        key("A");
        key("B");
        assertEquals("AB", activity.searchEdit.getText().toString());
        // The clear button shows while the edit box holds text, and is invisible again once the
        // box is emptied.
        assertEquals(View.VISIBLE, activity.clearView.getVisibility());
        activity.binding.tvDelete.performClick();
        assertEquals("A", activity.searchEdit.getText().toString());
        activity.binding.tvClear.performClick();
        assertEquals("", activity.searchEdit.getText().toString());
        assertEquals(View.INVISIBLE, activity.clearView.getVisibility());

        key("2");
        activity.binding.tvSearch.performClick();
        results(1);
        assertEquals(View.VISIBLE, activity.resultView.getVisibility());
        // With results shown, deleting the only character hides the results panel and brings back
        // the default panel.
        activity.binding.tvDelete.performClick();
        assertEquals(View.GONE, activity.resultView.getVisibility());
        assertEquals(View.VISIBLE, activity.defaultView.getVisibility());
        // A delete on the already empty box leaves the result list empty.
        activity.binding.tvDelete.performClick();
        assertTrue(activity.searchAdapter.getData().isEmpty());

        key("2");
        activity.binding.tvSearch.performClick();
        results(2);
        // The clear view empties the keyword and the results together and returns to the default
        // panel.
        activity.clearView.performClick();
        assertEquals("", activity.searchEdit.getText().toString());
        assertTrue(activity.searchAdapter.getData().isEmpty());
        assertEquals(View.VISIBLE, activity.defaultView.getVisibility());
    }

    @Test
    public void earlierKeywordOrSourceSearchesAgainFromPageOne() throws Exception {
        assertEquals(List.of("山海", "人世"), activity.historyAdapter.getData());
        // Page is forced to 2 to show that a history click resets it, as the "1" page parameter
        // below proves.
        activity.page = 2;
        activity.historyAdapter.getOnItemClickListener().onItemClick(activity.historyAdapter, null, 1);
        assertEquals("人世间", results(1).get(0).name);
        assertEquals("人世", activity.searchEdit.getText().toString());
        assertEquals("1", searches().get(0).params.get("page"));
        // The clicked keyword moves to the front of the stored history: "人世" now comes before
        // "山海".
        assertEquals(List.of("人世", "山海"), ConfigStore.get(SearchActivity.SEARCH_HISTORY, null));

        // Page 2 again, to show that a click on a source also restarts at page 1 and sends the
        // clicked source's key.
        activity.page = 2;
        activity.sourceAdapter.getOnItemClickListener().onItemClick(activity.sourceAdapter, null, 1);
        assertEquals("来源：演示动漫", results(2).get(0).state);
        assertEquals("1", searches().get(1).params.get("page"));
        assertEquals("demo2", searches().get(1).params.get("source"));
        // The source list marks the clicked position as selected.
        assertEquals(1, activity.sourceAdapter.selectedPosition);
    }

    @Test
    public void openingAResultStartsTheDetailScreen() throws Exception {
        activity.searchEdit.setText("山海");
        activity.binding.tvSearch.performClick();
        results(1);
        // The detail intent carries the result's source, path and name as the extras "source",
        // "path" and "name".
        activity.searchAdapter.getOnItemClickListener().onItemClick(activity.searchAdapter, null, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("demo", intent.getStringExtra("source"));
        assertEquals("m1", intent.getStringExtra("path"));
        assertEquals("山海情", intent.getStringExtra("name"));
    }

    @Test
    public void phoneInputShowsTheAddressAndItsSearchRunsHere() throws Exception {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f; // 127.0.0.1
        // The WifiManager shadow hands this address to the activity, which puts it into webUrl as
        // ip=127.0.0.1.
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService("wifi")).setDhcpInfo(dhcp);
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            // The probe socket is closed by try-with-resources before LocalWebServer binds the
            // port it found.
            LocalWebServer.serverPort = free.getLocalPort(); // earlier tests' ports may be in TIME_WAIT
        }
        try {
            activity.binding.tvPhone.performClick();
            ServerCodeDialog dialog = (ServerCodeDialog) ShadowDialog.getLatestDialog();
            assertTrue(LocalWebServer.webUrl.contains("ip=127.0.0.1"));
            // The QR code shown in the dialog holds webUrl with "&type=2" added.
            assertEquals(LocalWebServer.webUrl + "&type=2", SignInDialogsTest.decode(dialog.binding.ivQrcode));
        } finally {
            // The server is stopped and its static instance cleared even when an assertion fails,
            // so a later test starts a new one.
            LocalWebServer.instance.stop();
            LocalWebServer.instance = null;
        }

        WebData.SearchData data = new WebData.SearchData();
        data.key = "人世";
        data.source = "demo2";
        // A WEB_SEARCH_MEDIA event on the default EventBus runs a search on this screen with the
        // key and source it carries, and fills the edit box with the key.
        EventBus.getDefault().post(new AppEvent("WEB_SEARCH_MEDIA", data));
        assertEquals("来源：演示动漫", results(1).get(0).state);
        assertEquals("人世", activity.searchEdit.getText().toString());
    }
}
