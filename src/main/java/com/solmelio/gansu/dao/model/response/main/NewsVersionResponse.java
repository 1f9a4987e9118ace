/*
 * Gson fills c, s and l from the same-named keys, each 0 when absent; the tests expect all three
 * at 0 to fail.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class NewsVersionResponse extends CommonResponse {
    private long c;
    private long s;
    private long l;

    public long getC() {
        return c;
    }

    public long getS() {
        return s;
    }

    public long getL() {
        return l;
    }
}
