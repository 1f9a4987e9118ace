/*
 * jsonUrl stays out of the map; the tests give it a full URL, which is used as is.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class VersionUpdateParams extends CommonParams {
    private String jsonUrl;

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }
}
