/*
 * Drives MainDao and SxPoliticsDao against a MockWebServer serving HTTPS on port 443, so requests
 * built from the configured base URL land here. Each test queues bodies with answer and makes its
 * calls in the same order. It then uses expect to compare each recorded request's method, path and
 * body and to check the result's _success flag. The DAOs' callbacks collect failed URLs in failed,
 * and listener records every progress report, so tests can check failures and downloads after the
 * calls.
 */
package com.solmelio.gansu.dao.repository;

import static org.junit.Assert.*;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.progress.ProgressManager;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.NewsVersionParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.parser.ResponseParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** The DAOs against their host on this machine: stubs/hosts, and a server with stubs/portal.p12. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    /**
     * The smallest envelope that parses as a success, for calls whose content the test ignores.
     */
    private static final String OK = "{\"_success\":true}";
    /**
     * The same text as the default base URL in Config, so absolute URLs built from it also reach
     * this server.
     */
    private static final String HOST = "https://media-portal.example/";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, queue and
     * request log.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * One URL per failed call, appended by the DAOs' callbacks.
     */
    private final List<String> failed = new ArrayList<>();
    /**
     * Each entry is {bytesRead, contentLength, done as 1 or 0}, kept in call order, so the last
     * one is the final report.
     */
    private final List<long[]> progress = new ArrayList<>();
    private final ProgressManager.DownloadProgress.Listener listener =
            (read, length, done) -> progress.add(new long[]{read, length, done ? 1 : 0});

    @Before
    public void startPortal() throws Exception {
        // Serves TLS with the key pair from the PKCS12 store; the null trust managers and random
        // source take the JDK defaults, and false turns off proxy tunnelling.
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream("stubs/portal.p12"), "portal".toCharArray());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "portal".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), false);
        // 443 is the HTTPS default port, which the base URL implies because it names no port.
        server.start(443);
    }

    @After
    public void stopPortal() throws Exception {
        // Frees port 443 so that the next test can bind it again.
        server.shutdown();
    }

    private MainDao main() {
        // A fresh DAO for each call; its callback keeps only the URL and drops the reason.
        return new MainDao(RuntimeEnvironment.getApplication(), (url, reason) -> failed.add(url));
    }

    private SxPoliticsDao board() {
        return new SxPoliticsDao(RuntimeEnvironment.getApplication(), (url, reason) -> failed.add(url));
    }

    private void answer(String... bodies) {
        // Queued responses are handed out first in, first out, one per request, so the bodies must
        // follow the order of the calls.
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody(body));
        }
    }

    /** The result succeeded, and its request went out as "METHOD path body". */
    private void expect(String request, CommonResponse result) throws Exception {
        // takeRequest blocks until a request arrives, so a call that sends nothing stalls here; an
        // empty body still leaves the trailing space, as in "GET /json/version.json ".
        RecordedRequest sent = server.takeRequest();
        assertEquals(request, sent.getMethod() + " " + sent.getPath() + " " + sent.getBody().readUtf8());
        assertTrue(result._success);
    }

    /**
     * The version file has no envelope, yet the result must succeed and expose the whole file in
     * data, e.g. version 2.1.
     */
    @Test
    public void checkVersion() throws Exception {
        answer("{\"version\":\"2.1\"}");
        VersionUpdateParams params = new VersionUpdateParams();
        params.setJsonUrl(HOST + "json/version.json");
        CommonResponse result = main().checkVersion(params);
        expect("GET /json/version.json ", result);
        assertEquals("2.1", result.data.getAsJsonObject().get("version").getAsString());
    }

    /**
     * Without jsonPath the map is posted as a form (code=main); with it, the file is fetched by
     * GET, and its body needs no _success flag to count as a success.
     */
    @Test
    public void channelListFromApiAndFile() throws Exception {
        answer("{\"_success\":true,\"list\":[{\"name\":\"News\"}]}", "{\"id\":\"7\"}");
        ChannelListParams params = new ChannelListParams();
        params.put("code", "main");
        ChannelListResult api = main().getChannelList(params);
        expect("POST /configapi/api/config/channel/getChannelList code=main", api);
        assertEquals("News", api.getList().get(0).get("name").getAsString());
        params.setJsonPath("json/channel.json");
        expect("GET /json/channel.json ", main().getChannelList(params));
    }

    /**
     * The answer holds only children, yet list must hold those entries afterwards and children
     * must be null.
     */
    @Test
    public void childChannelListMovesChildrenIntoList() throws Exception {
        answer("{\"_success\":true,\"children\":[{\"name\":\"Local\"}]}");
        ChannelListResult result = main().getChildChannelList(new ChannelListParams());
        expect("POST /configapi/api/config/channel/getChildChannelListByCode ", result);
        assertEquals("Local", result.getList().get(0).get("name").getAsString());
        assertNull(result.getChildren());
    }

    /**
     * With empty params, the form body reads as empty text.
     */
    @Test
    public void channelInfo() throws Exception {
        answer(OK);
        expect("POST /configapi/api/config/channel/getChannelById ", main().getChannelInfo(new ChannelInfoParams()));
    }

    @Test
    public void appConfig() throws Exception {
        answer(OK);
        expect("POST /configapi/api/config/appTpl/getClienttplData ", main().getAppConfig());
    }

    /**
     * A relative jsonUrl is resolved against the base URL, which gives /json/splash.json.
     */
    @Test
    public void splashAd() throws Exception {
        answer("{\"image\":\"a.png\"}");
        RequestSplashADParam params = new RequestSplashADParam();
        params.setJsonUrl("json/splash.json");
        expect("GET /json/splash.json ", main().getSplashAd(params));
    }

    /**
     * This call takes no params: the run type comes from a fixed file, and "High" counts as a
     * success.
     */
    @Test
    public void runType() throws Exception {
        answer("{\"runType\":\"High\"}");
        expect("GET /json/runType.json ", main().getRunType());
    }

    /**
     * The URL's trailing slash is not sent, and 3 bytes of known length end with {3, 3, 1};
     * downloadFiles then saves under the URL's last segment and accepts a null listener.
     */
    @Test
    public void downloads() throws Exception {
        answer("abc", "de");
        File file = new File(folder.getRoot(), "one.txt");
        assertTrue(main().downloadFile(file.getPath(), HOST + "files/one.txt/", listener));
        assertEquals("/files/one.txt", server.takeRequest().getPath());
        assertEquals("abc", Files.readString(file.toPath()));
        assertArrayEquals(new long[]{3, 3, 1}, progress.get(progress.size() - 1));
        File dir = folder.newFolder();
        assertTrue(main().downloadFiles(dir.getPath(), Arrays.asList(HOST + "img/b.png"), null));
        assertEquals("de", Files.readString(new File(dir, "b.png").toPath()));
    }

    /**
     * true reads the static site file and false asks the API by GET; the two queued answers match
     * that order.
     */
    @Test
    public void siteInfoFromFileAndApi() throws Exception {
        answer("{\"id\":\"s1\"}", OK);
        expect("GET /json/config/site.sitejson ", main().getSiteInfo(true));
        expect("GET /configapi/api/config/site/getSiteInfo ", main().getSiteInfo(false));
    }

    /**
     * An empty CommonParams still posts, with an empty form.
     */
    @Test
    public void subscribe() throws Exception {
        answer(OK);
        expect("POST /memberapi/api/member/subscribe ", main().subscribe(new CommonParams()));
    }

    /**
     * Three POSTs in a row consume the three queued answers in order.
     */
    @Test
    public void points() throws Exception {
        answer(OK, OK, OK);
        expect("POST /integralapi/api/integral/detail/list ", main().getIntegralDetail(new IntegralDetailParams()));
        expect("POST /integralapi/api/integral/user/query ", main().getPersonalIntegral(new PersonalIntegralParams()));
        expect("POST /integralapi/api/integral/rule/display ", main().getIntegralRule(new IntegralRuleParams()));
    }

    /**
     * The GET case: map fields go into the query, e.g. device=d1 becomes ?device=d1, and the body
     * stays empty.
     */
    @Test
    public void reportOpenApp() throws Exception {
        answer(OK);
        OpenAppParams params = new OpenAppParams();
        params.put("device", "d1");
        expect("GET /operationapi/api/operation/statistics/openApp?device=d1 ", main().reportOpenApp(params));
    }

    /**
     * c and s at 0 with l at 3 is accepted; all three at 0 fails in a later test.
     */
    @Test
    public void newsVersion() throws Exception {
        answer("{\"c\":0,\"s\":0,\"l\":3}");
        NewsVersionParams params = new NewsVersionParams();
        params.setJsonPath("json/newsVersion.json");
        expect("GET /json/newsVersion.json ", main().getNewsVersion(params));
    }

    /**
     * Reads the multipart body as text: the map field type=img, then the file part named file with
     * filename a.png and its content.
     */
    @Test
    public void uploadImageAsMultipart() throws Exception {
        answer(OK);
        File image = folder.newFile("a.png");
        Files.writeString(image.toPath(), "PNG");
        BoradUpLoadParams params = new BoradUpLoadParams();
        params.put("type", "img");
        params.setFile(image);
        assertTrue(board().uploadImage(params)._success);
        RecordedRequest request = server.takeRequest();
        assertEquals("/govapi/api/app/image/upload", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"type\"") && body.contains("img"));
        assertTrue(body.contains("name=\"file\"; filename=\"a.png\"") && body.contains("PNG"));
    }

    /**
     * List and detail are GETs, so the detail id lands in the query; search posts its key as a
     * form.
     */
    @Test
    public void boardEntries() throws Exception {
        answer(OK, OK, OK);
        expect("GET /govapi/api/getAppMessageBoradList ", board().getBoardList(new BoradListParams()));
        BoradSerchParams search = new BoradSerchParams();
        search.put("key", "road");
        expect("POST /govapi/api/getAppMessageBoradSearchList key=road", board().searchBoard(search));
        GovDetailParams detail = new GovDetailParams();
        detail.setId("42");
        expect("GET /govapi/api/getAppMessageBoradContent?id=42 ", board().getBoardDetail(detail));
    }

    /**
     * Add and edit post empty forms; delete puts the id into the path and, because setId also
     * fills the map, into the form as well.
     */
    @Test
    public void boardChanges() throws Exception {
        answer(OK, OK, OK);
        expect("POST /govapi/api/addAppMessageBorad ", board().addBoard(new BoradEditParams()));
        expect("POST /govapi/api/editAppMessageBorad ", board().editBoard(new BoradEditParams()));
        GovDetailParams delete = new GovDetailParams();
        delete.setId("42");
        expect("POST /govapi/api/deleteAppMessageBorad/42 id=42", board().deleteBoard(delete));
    }

    /**
     * One empty CommonParams serves all five calls; only the domain lookup is posted, and the rest
     * are GETs.
     */
    @Test
    public void boardLookups() throws Exception {
        answer(OK, OK, OK, OK, OK);
        CommonParams params = new CommonParams();
        expect("POST /govapi/api/getAppMessageBoradDomain ", board().getBoardDomain(params));
        expect("GET /govapi/api/getAppMessageBoradLeaderList ", board().getBoardLeaderList(params));
        expect("GET /govapi/api/appMessageBoradStatistics ", board().getBoardStatistics(params));
        expect("GET /govapi/api/getAppMessageBoradDeptList ", board().getBoardDeptList(params));
        expect("GET /govapi/api/getAppMessageBoardType ", board().getBoardType(params));
    }

    /**
     * A 500 status and an unparsable body both end as unsuccessful results. The status text
     * carries the code because call builds it from the status, and each failure reaches the
     * callback once.
     */
    @Test
    public void failedRequestsGiveUnsuccessfulResultsAndTellTheCallback() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        answer("not json");
        CommonResponse status = main().subscribe(new CommonParams());
        CommonResponse unparsable = board().getBoardList(new BoradListParams());
        assertFalse(status._success || unparsable._success);
        assertTrue(status.message.contains("500"));
        assertEquals(2, failed.size());
    }

    @Test
    public void staticFilesFailOnEmptyIdOtherRunTypeAndZeroVersion() throws Exception {
        answer("{\"list\":[]}", "{\"id\":\"\"}", "{\"runType\":\"low\"}", "{\"c\":0,\"s\":0,\"l\":0}");
        ChannelListParams channels = new ChannelListParams();
        channels.setJsonPath("json/channel.json");
        assertFalse(main().getChildChannelList(channels)._success);
        assertFalse(main().getSiteInfo(true)._success);
        assertFalse(main().getRunType()._success);
        NewsVersionParams news = new NewsVersionParams();
        news.setJsonPath("json/newsVersion.json");
        assertFalse(main().getNewsVersion(news)._success);
    }

    /**
     * An existing file counts as already downloaded: there is one report of {100, 100, 1} and no
     * request at all.
     */
    @Test
    public void existingFileIsCompleteWithoutARequest() throws Exception {
        assertTrue(main().downloadFile(folder.newFile().getPath(), HOST + "a", listener));
        assertArrayEquals(new long[]{100, 100, 1}, progress.get(0));
        assertEquals(0, server.getRequestCount());
    }

    /**
     * The connection drops mid-body, so the partly written file is deleted, the second URL is
     * never asked for, and the directory stays empty.
     */
    @Test
    public void failedDownloadLeavesNoFileAndStopsTheRest() throws Exception {
        server.enqueue(new MockResponse().setBody("abc").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        File dir = folder.getRoot();
        assertFalse(main().downloadFiles(dir.getPath(), Arrays.asList(HOST + "a.png", HOST + "b.png"), listener));
        assertEquals(1, server.getRequestCount());
        assertEquals(0, dir.list().length);
    }

    /**
     * Unclosed JSON yields a parser message, an array is not an object, and null text fails
     * without throwing.
     */
    @Test
    public void parserRejectsEmptyMalformedAndNonObjectText() {
        assertFalse(ResponseParser.parseVersionUpdate("{\"version\":").message.isEmpty());
        assertFalse(ResponseParser.parseSplashAd("[1]")._success);
        assertFalse(ResponseParser.parseSplashAd(null)._success);
    }
}
