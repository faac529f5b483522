/*
 * Holds a fixed table that pairs five h4.UserMaritalStatus values with the matching offerwall
 * MaritalStatus constants. It is built once when the class loads and is exposed as a public static
 * map.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.offerwall.user.MaritalStatus;

import h8.p_2;

import java.util.Map;

public final class MaritalStatusMapping {

    public static final Map<h4.UserMaritalStatus, MaritalStatus> maritalStatusMap = i8.d0_2.g(
            p_2.a(h4.UserMaritalStatus.single, MaritalStatus.SINGLE),
            p_2.a(h4.UserMaritalStatus.married, MaritalStatus.MARRIED),
            p_2.a(h4.UserMaritalStatus.divorced, MaritalStatus.DIVORCED),
            p_2.a(h4.UserMaritalStatus.engaged, MaritalStatus.ENGAGED),
            p_2.a(h4.UserMaritalStatus.relationship, MaritalStatus.RELATIONSHIP)
    );

}
