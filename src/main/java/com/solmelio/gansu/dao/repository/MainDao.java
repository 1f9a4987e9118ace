package com.solmelio.gansu.dao.repository;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.progress.ProgressManager;
import com.solmelio.gansu.common.net.request.HttpRequest;
import com.solmelio.gansu.common.net.request.RequestCallback;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.common.utils.LogUtils;
import com.solmelio.gansu.dao.config.ConfigManager;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.NewsVersionParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.NewsVersionResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.RunTypeJsonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;
import com.solmelio.gansu.dao.parser.ResponseParser;

import java.io.File;
import java.util.List;

/**
 * Each call builds a fresh HttpRequest with the callback held by BaseDao and returns the parsed
 * result directly.
 */
public class MainDao extends BaseDao {

    public MainDao(Context context, RequestCallback iCallback) {
        super(context, iCallback);
    }

    /**
     * Only the raw text is fetched here (empty relative path, GET); turning it into a
     * VersionUpdateResult is left to ResponseParser.
     */
    public VersionUpdateResult checkVersion(VersionUpdateParams params) {
        HttpRequest baseRequest = new HttpRequest(params.getJsonUrl(), this.callback);
        String baseResult = baseRequest.requestString("", RequestMethod.GET);
        VersionUpdateResult result = ResponseParser.parseVersionUpdate(baseResult);
        return result;
    }

    /**
     * A null or empty JSON path selects the config API (POST with the params map); any other value
     * is fetched as a static JSON file with GET and no parameters.
     */
    public ChannelListResult getChannelList(ChannelListParams params) {
        ChannelListResult result;
        if (TextUtils.isEmpty(params.getJsonPath())) {
            HttpRequest baseRequest = new HttpRequest("configapi/api/config/channel/getChannelList", this.callback);
            result = baseRequest.request(ChannelListResult.class, RequestMethod.POST, params.getMap());
        } else {
            HttpRequest baseRequest = new HttpRequest(params.getJsonPath(), this.callback);
            result = baseRequest.request(ChannelListResult.class, RequestMethod.GET, null);
            // The static file carries no success flag of its own, so success is taken from a
            // non-empty id; a missing or empty id marks the result as failed.
            result.set_success(!TextUtils.isEmpty(result.getId()));
        }
        return result;
    }

    public AppConfigBean getAppConfig() {
        HttpRequest baseRequest = new HttpRequest("configapi/api/config/appTpl/getClienttplData", this.callback);
        AppConfigBean result = baseRequest.request(AppConfigBean.class, RequestMethod.POST, new CommonParams().getMap());
        return result;
    }

    public SplashADResult getSplashAd(RequestSplashADParam params) {
        HttpRequest baseRequest = new HttpRequest(params.getJsonUrl(), this.callback);
        String baseResult = baseRequest.requestString("", RequestMethod.GET);
        SplashADResult result = ResponseParser.parseSplashAd(baseResult);
        return result;
    }

    public RunTypeJsonResponse getRunType() {
        // The path is appended without a separator, so the configured base URL must end with '/'
        // for the file to resolve under it.
        String url = ConfigManager.getInstance().getConfig().getBaseUrl() + "json/runType.json";
        HttpRequest baseRequest = new HttpRequest(url, this.callback);
        RunTypeJsonResponse response = baseRequest.request(RunTypeJsonResponse.class, RequestMethod.GET, null);
        // Success only when the run type is "high" in any letter case; any other value, including
        // null, gives false.
        response._success = "high".equalsIgnoreCase(response.getRunType());
        return response;
    }

    /**
     * Returns false when path or url is null or when the download throws; an existing file at path
     * short-circuits to true without any network call.
     */
    public boolean downloadFile(String path, String url, ProgressManager.DownloadProgress.Listener downloadCallback) {
        boolean isDownloadSuccess = true;
        if (path != null && url != null) {
            try {
                File file = new File(path);
                // an already downloaded file is reported as complete
                if (file.exists()) {
                    if (downloadCallback != null) {
                        downloadCallback.onProgress(100, 100, true);
                    }
                    return true;
                }
                // Exactly one trailing slash is removed, e.g. "a/b/" becomes "a/b" and "a/b//"
                // becomes "a/b/".
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                HttpRequest baseRequest = new HttpRequest(url, this.callback);
                RequestParam fileParam = baseRequest.createParam("file", file);
                RequestParam callbackParam = baseRequest.createParam("callback", downloadCallback);
                // A return code of 0 counts as success; any other code reports failure.
                isDownloadSuccess = baseRequest.execute("", RequestMethod.DOWNLOAD, fileParam, callbackParam) == 0;
            } catch (Exception e) {
                LogUtils.log("MainDao " + e.getMessage());
                isDownloadSuccess = false;
            }
        } else {
            isDownloadSuccess = false;
        }
        return isDownloadSuccess;
    }

    /**
     * A null or empty list yields false. The same listener is passed to every file, so its
     * progress starts again for each URL.
     */
    public boolean downloadFiles(String path, List<String> urls, ProgressManager.DownloadProgress.Listener downloadCallback) {
        boolean isDownloadSuccess = true;
        if (urls != null && !urls.isEmpty()) {
            // stops at the first failed download
            for (String url : urls) {
                // The name keeps its leading '/', so it is joined to path directly; e.g. path
                // "/data/x" and ".../img/a.png" give "/data/x/a.png". Every URL must contain '/',
                // otherwise lastIndexOf returns -1 and substring throws here, outside
                // downloadFile's catch.
                String name = url.substring(url.lastIndexOf("/"));
                String filePath = path + name;
                isDownloadSuccess = downloadFile(filePath, url, downloadCallback);
                if (!isDownloadSuccess) {
                    break;
                }
            }
        } else {
            isDownloadSuccess = false;
        }
        return isDownloadSuccess;
    }

    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        HttpRequest baseRequest = new HttpRequest("configapi/api/config/channel/getChannelById", this.callback);
        ChannelInfoResponse result = baseRequest.request(ChannelInfoResponse.class, RequestMethod.POST, params.getMap());
        return result;
    }

    /**
     * Same source selection as getChannelList, including the empty-id failure rule for the static
     * file.
     */
    public ChannelListResult getChildChannelList(ChannelListParams params) {
        ChannelListResult result;
        if (TextUtils.isEmpty(params.getJsonPath())) {
            HttpRequest baseRequest = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode", this.callback);
            result = baseRequest.request(ChannelListResult.class, RequestMethod.POST, params.getMap());
            // The API returns entries under children; they are moved into list and children is
            // cleared so callers read the same field for both channel calls.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
        } else {
            HttpRequest baseRequest = new HttpRequest(params.getJsonPath(), this.callback);
            result = baseRequest.request(ChannelListResult.class, RequestMethod.GET, null);
            result.set_success(!TextUtils.isEmpty(result.getId()));
        }
        return result;
    }

    /**
     * true reads a static site JSON whose success is derived from a non-empty id; false calls the
     * config API with GET and keeps the flag the response carries.
     */
    public RequestSiteInfoResult getSiteInfo(boolean isCallRemote) {
        if (isCallRemote) {
            HttpRequest baseRequest = new HttpRequest("https://media-portal.example/json/config/site.sitejson", this.callback);
            RequestSiteInfoResult result = baseRequest.request(RequestSiteInfoResult.class, RequestMethod.GET, null);
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        } else {
            HttpRequest baseRequest = new HttpRequest("configapi/api/config/site/getSiteInfo", this.callback);
            RequestSiteInfoResult result = baseRequest.request(RequestSiteInfoResult.class, RequestMethod.GET, new CommonParams().getMap());
            return result;
        }
    }

    public CommonResponse subscribe(CommonParams params) {
        HttpRequest baseRequest = new HttpRequest("memberapi/api/member/subscribe", this.callback);
        CommonResponse result = baseRequest.request(CommonResponse.class, RequestMethod.POST, params.getMap());
        return result;
    }

    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        HttpRequest baseRequest = new HttpRequest("integralapi/api/integral/detail/list", this.callback);
        IntegralDetailBaseResponse result = baseRequest.request(IntegralDetailBaseResponse.class, RequestMethod.POST, params.getMap());
        return result;
    }


    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        HttpRequest baseRequest = new HttpRequest("integralapi/api/integral/user/query", this.callback);
        PersonalIntegralResponse result = baseRequest.request(PersonalIntegralResponse.class, RequestMethod.POST, params.getMap());
        return result;
    }

    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        HttpRequest baseRequest = new HttpRequest("integralapi/api/integral/rule/display", this.callback);
        IntegralRuleResponse result = baseRequest.request(IntegralRuleResponse.class, RequestMethod.POST, params.getMap());
        return result;
    }

    public CommonResponse reportOpenApp(OpenAppParams params) {
        HttpRequest baseRequest = new HttpRequest("operationapi/api/operation/statistics/openApp", this.callback);
        CommonResponse result = baseRequest.request(CommonResponse.class, RequestMethod.GET, params.getMap());
        return result;
    }

    /**
     * There is no API fallback here: the JSON path is always fetched with GET.
     */
    public NewsVersionResponse getNewsVersion(NewsVersionParams params) {
        HttpRequest baseRequest = new HttpRequest(params.getJsonPath(), this.callback);
        NewsVersionResponse result = baseRequest.request(NewsVersionResponse.class, RequestMethod.GET, null);
        // Success unless getC(), getS() and getL() are all 0.
        result.set_success(result.getC() != 0 || result.getS() != 0 || result.getL() != 0);

        return result;
    }
}
