/*
 * Gson reads id from the "id" key and leaves it null when absent.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class RequestSiteInfoResult extends CommonResponse {
    private String id;

    public String getId() {
        return id;
    }
}
