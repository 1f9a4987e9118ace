/*
 * Only the envelope; the list is read from data.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

public class BoradDeptResponse extends CommonResponse {
}
