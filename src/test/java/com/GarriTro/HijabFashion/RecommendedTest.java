/*
 * Runs the recommended-apps screens against a local HTTP server process that serves a catalogue
 * file. The server is started once for the whole class on port 0, and its real port is read from
 * its first line of output. Before each test, the catalogue is rewritten with an App_Version,
 * ApiUrls.baseUrl is pointed at the server, and a fresh RecommendDatabase is opened. Tests seed or
 * read that database to check the date-keyed cache. Online, a row dated today is shown as it is,
 * while an older or absent row makes the screen fetch, write one row for today and show the list.
 */
package com.GarriTro.HijabFashion;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.GarriTro.HijabFashion.model.RecommendedBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.*;

import unnamed.ApiUrls;
import unnamed.RecommendDatabase;

/** The recommended screens against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedTest {
    /**
     * The five app names, in the order the fetched list shows them.
     */
    static final List<String> ALL = asList("Rose Demo", "Leaf Demo", "Sky Demo", "Sun Demo", "Wave Demo");
    /**
     * One server process, shared by all tests of the class.
     */
    static Process server;
    static String base;
    /**
     * A temporary file the server is given on its command line; version rewrites it before each
     * test.
     */
    static File catalogue;
    RecommendDatabase db;

    @BeforeClass
    public static void startServer() throws Exception {
        catalogue = File.createTempFile("catalogue", ".json");
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/RecommendedServer.java", "0", catalogue.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Port 0: once listening, the server names the free port it took.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        base = "http://localhost:" + line.substring(line.lastIndexOf(' ') + 1);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void setUp() throws Exception {
        // Restores version 1.0, because two of the tests change it.
        version("1.0");
        ApiUrls.baseUrl = base;
        db = new RecommendDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.close();
    }

    static void version(String version) throws Exception {
        // Replaces every quoted "1.0" in the stock catalogue text, so App_Version changes along
        // with any other string that is exactly 1.0.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")));
        Files.write(catalogue.toPath(), json.replace("\"1.0\"", "\"" + version + "\"").getBytes());
    }

    static String day(int offset) {
        // Formats the date as dd-MMM-yyyy in the default locale. The offset counts whole days of
        // 86,400,000 ms, so -1 gives the date 24 hours ago, and the L suffix keeps the product a
        // long.
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    void cache(String date) {
        // Inserts one row for that date, holding a version-1.0 catalogue with the single app
        // Cached, whose icon the server serves.
        db.insert(date, "{\"App_Version\":\"1.0\",\"RecomendedApps\":[{\"name\":\"Cached\",\"icon\":\"" + base
                + "/icons/sky.png\",\"link\":\"market://x\",\"type\":\"2\"}]}");
    }

    static void await(BooleanSupplier done) throws Exception {
        // The condition is checked before each wait, so one that is already true costs nothing.
        // There are at most 200 rounds of 50 ms, about ten seconds, and idling the main looper
        // runs callbacks that background work has posted to it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never came true.
        assertTrue(done.getAsBoolean());
    }

    /** A fetch writes today's single row, then shows the apps. */
    void awaitFetch() throws Exception {
        // Requires exactly one row, so a fetch over an older row must update that row rather than
        // add a second one.
        await(() -> db.getAll().size() == 1 && db.getAll().get(0).getCur_date().equals(day(0)));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its start-up work has
        // already begun when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static RecommendedApp list() {
        return start(RecommendedApp.class, null);
    }

    static List<String> names(RecommendedApp activity) {
        // Throws if the list has no adapter yet, so the offline test checks that case directly.
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        return IntStream.range(0, adapter.getCount())
                .mapToObj(i -> ((RecommendedBean) adapter.getItem(i)).getName()).collect(Collectors.toList());
    }

    static Intent started() {
        // Reads and removes the next start recorded for the whole application, so starts from any
        // screen in the test show up here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listFetchesAndCaches() throws Exception {
        RecommendedApp activity = list();
        // The loading dialog shown during the fetch; it must be gone once the fetch has been
        // stored.
        Dialog loading = ShadowDialog.getLatestDialog();
        awaitFetch();
        assertFalse(loading.isShowing());
        assertEquals(ALL, names(activity));

        ListView list = activity.findViewById(R.id.listView);
        View item = list.getAdapter().getView(0, null, list);
        // Waits until the first item's icon has been set before tapping that item.
        await(() -> ((ImageView) item.findViewById(R.id.recommended_icon)).getDrawable() != null);
        item.performClick();
        assertEquals("market://details?id=com.example.rosedemo", started().getDataString());

        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cacheOfTodayShownOfEarlierDayUpdated() throws Exception {
        cache(day(0));
        // Today's row is shown without a fetch, so no loading dialog appears.
        assertEquals(asList("Cached"), names(list()));
        assertNull(ShadowDialog.getLatestDialog());

        int id = db.getAll().get(0).getId();
        // Redating the row to yesterday makes the next start fetch, and the unchanged id shows
        // that the row was updated in place.
        db.update(id, day(-1), db.getAll().get(0).getData());
        RecommendedApp activity = list();
        awaitFetch();
        assertEquals(id, db.getAll().get(0).getId());
        assertEquals(ALL, names(activity));
    }

    @Test
    public void offline() {
        // With no active network, the screen shows a toast and sets no adapter.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecommendedApp activity = list();
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());

        // Offline, even yesterday's row is shown, and no loading dialog appears.
        cache(day(-1));
        assertEquals(asList("Cached"), names(list()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionAsksUpgrade() throws Exception {
        // A catalogue version above the app's own 1.0 brings up the upgrade dialog, and OK opens
        // the app's store page and closes the dialog.
        version("1.5");
        list();
        awaitFetch();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        upgrade.findViewById(R.id.txtOK).performClick();
        assertEquals("market://details?id=com.GarriTro.HijabFashion", started().getDataString());
        assertFalse(upgrade.isShowing());

        // This start finds today's row from the fetch above and asks again with a new dialog;
        // Remind later only closes it.
        list();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(upgrade, again);
        again.findViewById(R.id.txtREMINDLATER).performClick();
        assertFalse(again.isShowing());
        assertNull(started());
    }

    /** A version that is no decimal number shows the list, also from today's cache, and asks nothing. */
    @Test
    public void versionWithTwoDots() throws Exception {
        version("1.2.3");
        list();
        awaitFetch();
        // The second screen reads today's row, written by the first screen.
        assertEquals(ALL, names(list()));
        // The latest dialog must not be showing, so no upgrade question stays open on either
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitDialogGrid() throws Exception {
        RecomendedAppsDialog dialog = start(RecomendedAppsDialog.class, null);
        awaitFetch();
        RecyclerView grid = dialog.findViewById(R.id.recyclerView_Recomended);
        // The exit screen's grid shows three of the five catalogue apps, in catalogue order.
        assertEquals(asList("Leaf Demo", "Sky Demo", "Wave Demo"), IntStream.range(0, TestSupport.itemCount(grid))
                .mapToObj(i -> ((TextView) TestSupport.item(grid, i).findViewById(R.id.recommended_name))
                        .getText().toString()).collect(Collectors.toList()));
        // The items sit in a four-column GridLayout, the same view that TestSupport reads items
        // from.
        assertEquals(4, ((GridLayout) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getColumnCount());
        dialog.findViewById(R.id.txtNo).performClick();
        assertTrue(dialog.isFinishing());

        // Yes also finishes the screen, and it stores exit_confirmed in the app_prefs preferences.
        dialog = start(RecomendedAppsDialog.class, null);
        dialog.findViewById(R.id.txtYes).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(dialog.getSharedPreferences("app_prefs", 0).getBoolean("exit_confirmed", false));
    }

    @Test
    public void giftOpensOffers() throws Exception {
        MainActivity editor = TestSupport.editor(false).get();
        Intent offers = null;
        // The gift button picks one of three screens at random.
        for (int i = 0; i < 100 && !String.valueOf(offers).contains("NewOffers"); i++) {
            editor.findViewById(R.id.img_logo).performClick();
            offers = shadowOf(editor).getNextStartedActivity();
        }
        // NewOffersActivity is a RecommendedApp, so the same list helpers apply, and it fetches
        // and shows all five apps.
        RecommendedApp activity = start(NewOffersActivity.class, offers);
        awaitFetch();
        assertEquals(ALL, names(activity));
    }
}
