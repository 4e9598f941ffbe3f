/*
 * Exercises LyManager against a local HttpServer that serves bytes from files by path, answers 404
 * for unknown paths and records every request URI in asked. setUp serves a 1280x720 PNG and a
 * config that points at it, then starts GameMain. Each test points ONLINE_URL at a config path,
 * loads through LyManager, and pumps the main looper with runUntil while workers fetch; the config
 * cached in the cache dir is read back to check the show and click counts.
 */
package com.ly.adly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.game.main.GameMain;
import com.ly.adly.bean.Config_vivoBean;
import com.ly.adly.common.Container;
import com.ly.adly.common.LoadListener;
import com.ly.common.utils.SerializableUtils;
import com.ly.common.view.CloseImageView;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LyManagerTest {

    private HttpServer server;
    /**
     * Concurrent map because server threads read it while the test thread adds files.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> asked = new ArrayList<>();
    private GameMain game;

    /** Records what a load reports: the view, or "failed CODE". */
    private final List<Object> results = new ArrayList<>();
    private final LoadListener listener = new LoadListener() {
        @Override
        public void onLoadSuccess(ViewGroup view) {
            results.add(view);
        }

        @Override
        public void onLoadFailed(int errCode, String errMsg) {
            results.add("failed " + errCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port, which url reads back; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (asked) {
                asked.add(exchange.getRequestURI().toString());
            }
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The show test expects this picture back at 640 wide, half its width.
        ImageIO.write(new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB), "png", png);
        files.put("/pic.png", png.toByteArray());
        config("/config.json", "/pic.png");
        game = Robolectric.buildActivity(GameMain.class).setup().get();
    }

    @After
    public void tearDown() {
        LyManager.init(game).destroyAll();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void config(String path, String img) {
        // One push entry with pkgName, market, an absolute img1280 URL on this server, show 3 and
        // click 2.
        String json = "{\"ad_datas\": {\"push\": [{\"pkgName\": \"com.example.other\", \"market\": \"com.xiaomi.market\","
                + " \"img1280\": \"" + url(img) + "\", \"show\": 3, \"click\": 2}]}}";
        files.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    private void useConfig(String path) {
        // Tests switch the config address by rewriting this meta-data before a load.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.game.main").applicationInfo.metaData.putString("ONLINE_URL", url(path));
    }

    /** Lets the requests and the main looper run until done holds, 5 s at most. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Returns silently at the bound, leaving the next assertion to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs the main-looper tasks, which is where HttpUtils delivers answers.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Object await() throws InterruptedException {
        runUntil(() -> !results.isEmpty());
        // Throws IndexOutOfBoundsException when runUntil timed out with nothing recorded.
        return results.remove(0);
    }

    private Config_vivoBean.ListBean cached() {
        File file = new File(game.getCacheDir(), "config.json");
        // Throws when the file is absent or unreadable, since file2Obj then returns null.
        return ((Config_vivoBean) SerializableUtils.file2Obj(file)).getList().get(0);
    }

    @Test
    public void loadShowClickCloseThenLoadFromCache() throws Exception {
        useConfig("/config.json");
        LyManager manager = LyManager.init(game);
        manager.load("ad", "my", 0.1f, 1f, listener);
        ViewGroup ad = (ViewGroup) await();
        // The first request is the config, with umid and channel query parameters; the message
        // shows the actual URI.
        assertTrue(asked.get(0), asked.get(0).matches("/config\\.json\\?umid=5f1e2a3b4c5d6e7f80912345&channel=xiaomi"));

        manager.show("ad");
        // Showing attaches the ad view directly to the decor view.
        assertSame(game.getWindow().getDecorView(), ad.getParent());
        ImageView picture = (ImageView) ad.getChildAt(0);
        assertEquals(640, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertTrue(ad.getChildAt(1) instanceof CloseImageView);
        // The cached show count went from 3 to 2.
        assertEquals(2, cached().getShow());

        picture.performClick();
        // Clicking lowers the cached click count from 2 to 1 and starts an intent of the form
        // MarketUtils.toPlay builds.
        assertEquals(1, cached().getClick());
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals("market://details?id=com.example.other", market.getDataString());
        assertEquals("com.xiaomi.market", market.getPackage());

        ad.getChildAt(1).performClick();
        // The close mark detaches the ad.
        assertNull(ad.getParent());

        manager.load("ad", 0.1f, 1f);
        // The second load has no listener, so the test waits for the cached show count to fall
        // again, to 1.
        runUntil(() -> cached().getShow() < 2);
        assertEquals(1, cached().getShow());
        // With query strings stripped: the config was fetched once and the picture twice, so the
        // second load reused the cached config.
        assertEquals(List.of("/config.json", "/pic.png", "/pic.png"), asked.stream().map(u -> u.replaceAll("\\?.*", "")).toList());
    }

    @Test
    public void failureCodes() throws Exception {
        LyManager manager = LyManager.init(game);
        files.put("/bad.json", "not json".getBytes(StandardCharsets.UTF_8));
        files.put("/unusable.json", "{\"ad_datas\": {\"push\": [1]}}".getBytes(StandardCharsets.UTF_8));
        config("/nopic.json", "/missing.png");
        // Expected codes: missing config 1, missing picture 2, non-JSON config or an entry that is
        // not an object 3.
        String[][] cases = {{"/absent.json", "failed 1"}, {"/nopic.json", "failed 2"}, {"/bad.json", "failed 3"}, {"/unusable.json", "failed 3"}};
        for (String[] c : cases) {
            useConfig(c[0]);
            manager.load("ad", "my", 0f, 1f, listener);
            assertEquals(c[0], c[1], await());
        }
    }

    @Test
    public void withoutOnlineUrlTheBuiltInAddressAndItsCacheAreUsed() throws Exception {
        config("/id/config_vivo.json", "/pic.png");
        useConfig("/id/config_vivo.json");
        LyManager manager = LyManager.init(game);
        manager.load("ad", "my", 0f, 1f, listener);
        assertTrue(await() instanceof ViewGroup);
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo("com.game.main").applicationInfo.metaData.remove("ONLINE_URL");
        // ONLINE_URL is gone, yet the load succeeds, and the request log below shows no second
        // config fetch.
        manager.load("ad", "my", 0f, 1f, listener);
        assertTrue(await() instanceof ViewGroup);
        assertEquals(List.of("/id/config_vivo.json", "/pic.png", "/pic.png"), asked.stream().map(u -> u.replaceAll("\\?.*", "")).toList());
    }

    @Test
    public void repeatedLoadsKeepOneAdOnScreenAndReleaseTheOldOnes() throws Exception {
        useConfig("/config.json");
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int before = decor.getChildCount();
        List<WeakReference<Container>> old = new ArrayList<>();
        for (int shows = 2; shows >= 0; shows--) {
            old.add(new WeakReference<>(LyManager.init(game).load("ad", 0f, 1f)));
            // left is copied because the lambda needs an effectively final value; the wait also
            // covers the file not existing yet in the first round, and the count steps 3 to 2, 1,
            // then 0.
            int left = shows;
            runUntil(() -> new File(game.getCacheDir(), "config.json").exists() && cached().getShow() == left);
        }
        // Three loads left exactly one extra child on the decor view.
        assertEquals(before + 1, decor.getChildCount());
        // System.gc is only a request, so it is retried up to 50 times until the first container
        // is collected.
        for (int i = 0; i < 50 && old.get(0).get() != null; i++) {
            System.gc();
        }
        assertNull(old.get(0).get());
    }

    @Test
    public void destroyAllDropsALoadStillRunning() throws Exception {
        useConfig("/config.json");
        LyManager.init(game).load("ad", "my", 0f, 1f, listener);
        // Destroyed right after the load is started.
        LyManager.init(game).destroyAll();
        int[] rounds = {0};
        // done turns true on its 51st call, so this pumps 50 rounds, about half a second; the
        // array gives the lambda a mutable counter.
        runUntil(() -> ++rounds[0] > 50);
        // The listener heard neither success nor failure.
        assertTrue(results.isEmpty());
    }
}
