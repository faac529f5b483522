/*
 * Translates user sexual orientation values into the offerwall SDK's SexualOrientation enum.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.offerwall.user.SexualOrientation;

import h8.p_2;

import i8.d0_2;

import java.util.Map;

import user.UserSexualOrientation;

public final class OrientationMappings {
    public static final Map<UserSexualOrientation, SexualOrientation> orientationByStatus;
    static {
        // Built once at class load from four pairs: straight to HETEROSEXUAL, bisexual to
        // BISEXUAL, gay to HOMOSEXUAL and unknown to OTHER.
        orientationByStatus =
                d0_2.g(
                        p_2.a(UserSexualOrientation.straight, SexualOrientation.HETEROSEXUAL),
                        p_2.a(UserSexualOrientation.bisexual, SexualOrientation.BISEXUAL),
                        p_2.a(UserSexualOrientation.gay, SexualOrientation.HOMOSEXUAL),
                        p_2.a(UserSexualOrientation.unknown, SexualOrientation.OTHER)
                );
    }
}
