package com.solmelio.gansu.dao.repository;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.request.HttpRequest;
import com.solmelio.gansu.common.net.request.RequestCallback;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * Message board calls. Every endpoint is given as an absolute URL, unlike the relative paths in
 * MainDao.
 */
public class SxPoliticsDao extends BaseDao {

    public SxPoliticsDao(Context context, RequestCallback iCallback) {
        super(context, iCallback);
    }

    /**
     * The file goes as the multipart part named "file" alongside the params map, using POSTFILE
     * instead of POST.
     */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/app/image/upload", this.callback);

        RequestParam image = baseRequest.createParam("file", params.getFile());
        BoradUpLoadResponse result = baseRequest.request(BoradUpLoadResponse.class, RequestMethod.POSTFILE, params.getMap(), image);
        return result;
    }

    public GovDetailResponse getBoardDetail(GovDetailParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/getAppMessageBoradContent", this.callback);
        GovDetailResponse result = baseRequest.request(GovDetailResponse.class, RequestMethod.GET, params.getMap());
        return result;
    }


    /**
     * Unlike the neighbouring lookups, which use GET, this one is sent as POST.
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/getAppMessageBoradDomain", this.callback);
        BoardDomainResponse result = baseRequest.request(BoardDomainResponse.class, RequestMethod.POST, params.getMap());
        return result;
    }

    public BoradLeaderResponse getBoardLeaderList(CommonParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/getAppMessageBoradLeaderList", this.callback);
        BoradLeaderResponse result = baseRequest.request(BoradLeaderResponse.class, RequestMethod.GET, params.getMap());
        return result;
    }

    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/appMessageBoradStatistics", this.callback);
        BoradStatisticsResponse result = baseRequest.request(BoradStatisticsResponse.class, RequestMethod.GET, params.getMap());
        return result;
    }

    public BoradDeptResponse getBoardDeptList(CommonParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/getAppMessageBoradDeptList", this.callback);
        BoradDeptResponse result = baseRequest.request(BoradDeptResponse.class, RequestMethod.GET, params.getMap());
        return result;
    }

    public BoardTypeResponse getBoardType(CommonParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/getAppMessageBoardType", this.callback);
        BoardTypeResponse result = baseRequest.request(BoardTypeResponse.class, RequestMethod.GET, params.getMap());
        return result;
    }

    /**
     * Shares BoradEditParams with addBoard; only the endpoint decides whether an entry is changed
     * or created.
     */
    public CommonResponse editBoard(BoradEditParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/editAppMessageBorad", this.callback);
        CommonResponse result = baseRequest.request(CommonResponse.class, RequestMethod.POST, params.getMap());
        return result;
    }

    public BoradListResponse getBoardList(BoradListParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/getAppMessageBoradList", this.callback);
        BoradListResponse result = baseRequest.request(BoradListResponse.class, RequestMethod.GET, params.getMap());
        return result;
    }

    /**
     * Search is sent as POST with the params map, while the plain list call uses GET.
     */
    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/getAppMessageBoradSearchList", this.callback);
        BoradSerchResponse result = baseRequest.request(BoradSerchResponse.class, RequestMethod.POST, params.getMap());
        return result;
    }


    public CommonResponse addBoard(BoradEditParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/addAppMessageBorad", this.callback);
        CommonResponse result = baseRequest.request(CommonResponse.class, RequestMethod.POST, params.getMap());
        return result;
    }

    /**
     * The id is appended to the path after a slash, e.g. id "42" ends the path in
     * "deleteAppMessageBorad/42"; a null id becomes the text "null". The params map is still sent
     * in the POST body as well.
     */
    public CommonResponse deleteBoard(GovDetailParams params) {
        HttpRequest baseRequest = new HttpRequest("https://media-portal.example/govapi/api/deleteAppMessageBorad/" + params.getId(), this.callback);
        CommonResponse result = baseRequest.request(CommonResponse.class, RequestMethod.POST, params.getMap());
        return result;
    }

}
