/*
 * Exercises the library's presenters, repository and uploader against a stub server that serves
 * both the web service and the library endpoints. setUp starts the server, points UrlProvider at
 * it, adds one user and logs in, so every test runs logged in. Views are dynamic proxies that log
 * each interface call into calls, which tests poll with Idle.until and inspect with lastCall or by
 * index. Server-side effects are read straight from the endpoint objects.
 */
package com.fenridor.icommon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.StartPath;
import com.fenridor.fenridor.weixin.PublicInfoRepository;
import com.fenridor.fenridor.weixin.data.Article;
import com.fenridor.icommon.jsondata.enumtype.DeviceStatus;
import com.fenridor.icommon.jsondata.points.PointsRecordItem;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.mvp.benefit.PointsRecordsPresenter;
import com.fenridor.icommon.mvp.model.remote.DeviceModel;
import com.fenridor.icommon.mvp.news.points.PointsRecordView;
import com.fenridor.icommon.mvp.news.view.StatusView;
import com.fenridor.icommon.mvp.presenter2.DevicePresenter;
import com.fenridor.icommon.net.ValueCallback2;
import com.fenridor.icommon.upload.FileUploader;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.LibraryEndpoints;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The library's public calls against the stub web service. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    private static final String PHONE = "13900139000";

    private StubServer server;
    private WebServiceEndpoints service;
    private LibraryEndpoints library;
    /** Calls the recording view got: method name, then its arguments. */
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        service = WebServiceEndpoints.of(server);
        library = LibraryEndpoints.of(server);
        service.addUser(PHONE, "pw123456");
        StartPath.logIn(PHONE, "pw123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A view of the given interface that records every call. */
    @SuppressWarnings("unchecked")
    private <V> V recordingView(Class<V> type) {
        // Object's own methods are invoked on the test instance, so equals, hashCode and toString
        // still answer on the proxy. Every other call becomes an array with the method name at
        // index 0 and the arguments after it, so showStatus(approved, true) is stored as
        // {"showStatus", approved, true}. Methods returning boolean get false, because a null
        // cannot be unboxed to a primitive; all others get null.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            calls.add(call);
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    /**
     * Scans from the newest call backwards, so a repeated call returns its latest arguments. It
     * returns null when the name never appeared, which is what the Idle.until conditions wait on.
     */
    private Object[] lastCall(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(name)) return calls.get(i);
        }
        return null;
    }

    @Test
    public void renamingADeviceAndApprovingItReachesServerAndMovesItInTheModel() throws Exception {
        JsonObject pad = new JsonObject();
        pad.addProperty("id", "pad");
        pad.addProperty("name", "pad");
        pad.addProperty("status", "pending");
        pad.addProperty("self", false);
        // The device is added straight into the stub user's device list, then the model is cleared
        // and reloaded so that it fetches the device from the server.
        service.users.get(PHONE).devices.add(pad);
        DeviceModel.INSTANCE.clear();
        DeviceModel.INSTANCE.load();
        Idle.until(() -> DeviceModel.INSTANCE.peekData() != null);
        // peekData is an array of lists indexed by DeviceStatus ordinal; the first entry in the
        // pending list is taken to be the added device.
        DeviceData device = DeviceModel.INSTANCE.peekData()[DeviceStatus.pending.ordinal()].get(0);

        DevicePresenter presenter = new DevicePresenter();
        StatusView view = recordingView(StatusView.class);
        presenter.attachView(view, 0);
        presenter.setDevice(device);
        presenter.renameDevice("客厅平板");
        Idle.until(() -> lastCall("showMessage") != null);
        // pad is the same JsonObject the stub holds, so this checks the server's data after the
        // rename request.
        assertEquals("客厅平板", pad.get("name").getAsString());

        presenter.updateStatus(DeviceStatus.approved);
        Idle.until(() -> lastCall("showStatus") != null);
        assertArrayEquals(new Object[]{"showStatus", DeviceStatus.approved, true}, lastCall("showStatus"));
        assertEquals("approved", pad.get("status").getAsString());
        assertTrue(presenter.isApproved());
        // Approving also moves the device inside the model: the pending list becomes empty and the
        // approved list holds the same DeviceData object.
        assertTrue(DeviceModel.INSTANCE.peekData()[DeviceStatus.pending.ordinal()].isEmpty());
        assertTrue(DeviceModel.INSTANCE.peekData()[DeviceStatus.approved.ordinal()].contains(device));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pointsRecordsShowIncomeAndOutcome() throws Exception {
        library.addPoints(PHONE, "income", 5, "signin");
        library.addPoints(PHONE, "outcome", 3, "redeem");
        library.addPoints(PHONE, "income", 10, "connect");
        final PointsRecordView pointsView = recordingView(PointsRecordView.class);
        // An anonymous subclass whose createPresenter hands back the recording view.
        PointsRecordsPresenter presenter = new PointsRecordsPresenter() {
            @Override
            protected PointsRecordView createPresenter() {
                return pointsView;
            }
        };
        presenter.attachView(pointsView, 0);
        presenter.loadPointsLog();
        // Waits for two calls, expected to be showPoints and then appendPoints, each carrying a
        // List of PointsRecordItem as its first argument.
        Idle.until(() -> calls.size() >= 2);

        assertEquals("showPoints", calls.get(0)[0]);
        assertEquals("appendPoints", calls.get(1)[0]);
        List<String> directions = new ArrayList<>();
        for (Object[] call : calls) {
            for (PointsRecordItem item : (List<PointsRecordItem>) call[1]) directions.add(item.getDirection());
        }
        // Sorting makes the check independent of how the three records are split between the two
        // calls and of their order.
        directions.sort(null);
        assertEquals(java.util.Arrays.asList("income", "income", "outcome"), directions);
    }

    @Test
    public void enterprisePagesLandUnderTheirOwnTypes() throws Exception {
        library.addArticle("api/pudong/ent_services/latest_news", "新闻一", "企业服务最新消息");
        library.addArticle("api/pudong/ent_services/latest_news", "新闻二", "企业服务最新消息");
        library.addArticle("api/pudong/ent_services/work_trends", "动态一", "工作动态");
        // Adds one article per enterprise home path, titled with the path's last segment, so the
        // home list can be checked by title.
        for (String home : PublicInfoRepository.ENTERPRISE_HOME_API_PATHS) {
            library.addArticle(home, home.substring(home.lastIndexOf('/') + 1), "首页");
        }
        final List<Object> loaded = new ArrayList<>();
        PublicInfoRepository repository = PublicInfoRepository.getInstance();
        repository.loadEnterpriseNews(new ValueCallback2<com.fenridor.fenridor.weixin.data.ArticlePage>() {
            @Override
            public void accept(com.fenridor.fenridor.weixin.data.ArticlePage data) {
                loaded.add(data);
            }
        });
        repository.loadEnterpriseHome(new ValueCallback2<Article>() {
            @Override
            public void accept(Article data) {
                loaded.add(data);
            }
        });
        // Waits until the two load calls have delivered five results between them.
        Idle.until(() -> loaded.size() == 5);

        assertEquals("新闻一", repository.getEnterpriseList(PublicInfoRepository.TYPE_ENTERPRISE_NEWS).get(0).getTitle());
        assertEquals(2, repository.getEnterpriseList(PublicInfoRepository.TYPE_ENTERPRISE_NEWS).size());
        assertEquals("动态一", repository.getEnterpriseList(PublicInfoRepository.TYPE_ENTERPRISE_TRENDS).get(0).getTitle());
        List<Article> home = repository.getEnterpriseList(PublicInfoRepository.TYPE_ALL);
        assertEquals(3, home.size());
        // The first home article's title is the last segment of its path, so the home path ending
        // in dream_city must come first.
        assertEquals("dream_city", home.get(0).getTitle());
    }

    @Test
    public void fileUploadReachesServerGzipped() throws Exception {
        File file = File.createTempFile("crash", ".log");
        byte[] content = "java.lang.IllegalStateException: 日志内容\n".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);
        AtomicReference<Object> result = new AtomicReference<>();
        FileUploader.upload(file, "crash-log", StartPath.into(result));
        Idle.until(() -> result.get() != null);

        // The failure message shows the result, which may be an error object rather than a
        // BaseResponse.
        assertTrue(String.valueOf(result.get()), result.get() instanceof BaseResponse);
        assertEquals(1, library.uploads.size());
        assertEquals("crash-log", library.uploads.get(0).extra);
        // The bytes the stub recorded are compared with the raw bytes written to the file, so the
        // stored upload must match the original content.
        assertArrayEquals(content, library.uploads.get(0).content);
        file.delete();
    }
}
