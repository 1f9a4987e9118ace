/*
 * Adds nothing; in the tests its map fields travel as query parameters.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class OpenAppParams extends CommonParams {
}
