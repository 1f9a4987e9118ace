/*
 * Adds nothing; in the tests this list call goes out as a GET.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class BoradListParams extends CommonParams {
}
