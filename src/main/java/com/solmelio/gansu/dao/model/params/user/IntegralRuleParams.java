/*
 * Adds nothing; with no fields it posts an empty form in the tests.
 */
package com.solmelio.gansu.dao.model.params.user;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class IntegralRuleParams extends CommonParams {
}
