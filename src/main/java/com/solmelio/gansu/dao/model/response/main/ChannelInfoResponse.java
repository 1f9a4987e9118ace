/*
 * Only the envelope; the channel's details are read from data.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class ChannelInfoResponse extends CommonResponse {
}
