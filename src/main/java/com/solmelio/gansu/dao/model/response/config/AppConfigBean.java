/*
 * Adds nothing to the envelope; the payload stays in data.
 */
package com.solmelio.gansu.dao.model.response.config;

import com.solmelio.gansu.common.base.CommonResponse;

public class AppConfigBean extends CommonResponse {
}
