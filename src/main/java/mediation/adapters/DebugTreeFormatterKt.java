/*
 * Builds TreeNode trees for debug output describing a network result, a mediation request and a
 * timing span, and draws text inside boxes made of box-drawing characters. The node builders share
 * no state and return plain TreeNode values, which a caller can nest and then print with
 * TreeNode.render. formatBox measures the widest element of its header and body and calls
 * indentBlock for each section, so every row sits between ┃ borders of one width. timingNode uses
 * formatDuration for its start and end times.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DebugTreeFormatterKt {

    /**
     * Always adds instance id and pricing value children. It adds a fetch result child unless the
     * fetch failed with NOT_YET_REQUESTED, and in that case it returns early with only those two
     * children.
     */
    public static final TreeNode networkResultNode(NetworkResult networkResult) {
        String str;
        Intrinsics.checkNotNullParameter(networkResult, "<this>");
        // Capacity 3 matches the most children this method adds.
        ArrayList children = new ArrayList(3);
        children.add(new TreeNode("instance id: " + networkResult.getNetworkModel().getInstanceId(), CollectionsKt.emptyList()));
        children.add(new TreeNode(String.valueOf("pricing value: " + networkResult.getPricingValue()), CollectionsKt.emptyList()));
        if (!networkResult.getFetchResult().isSuccess()) {
            FetchFailure fetchFailure = networkResult.getFetchResult().getFetchFailure();
            // A failed result with no FetchFailure gives null here, which is not
            // NOT_YET_REQUESTED, so it falls through to the fetch result line.
            RequestFailure errorType = fetchFailure != null ? fetchFailure.getErrorType() : null;
            if (errorType == RequestFailure.NOT_YET_REQUESTED) {
                return new TreeNode("Network name: " + networkResult.getNetworkModel().getName(), children);
            }
        }
        if (networkResult.getFetchResult().isSuccess()) {
            str = "Fill";
        } else {
            // String.valueOf prints "null" when the failure object is absent.
            str = String.valueOf(networkResult.getFetchResult().getFetchFailure());
        }
        children.add(new TreeNode("fetch result: " + str, CollectionsKt.emptyList()));
        return new TreeNode("Network name: " + networkResult.getNetworkModel().getName(), children);
    }

    /**
     * Accepts null, and then the Request node's only child says there is no request. Banner
     * requests gain a Banner subtree holding the refresh flag, an options subtree and a
     * popup-window flag; other ad types get only the three session lines.
     */
    public static final TreeNode mediationRequestNode(MediationRequest mediationRequest) {
        String str;
        ArrayList children = new ArrayList();
        if (mediationRequest != null) {
            children.add(new TreeNode("Mediation session id: " + mediationRequest.getMediationSessionId(), CollectionsKt.emptyList()));
            children.add(new TreeNode("Is auto-request: " + mediationRequest.isAutoRequest(), CollectionsKt.emptyList()));
            children.add(new TreeNode("Is testsuite request: " + mediationRequest.isTestSuiteRequest(), CollectionsKt.emptyList()));
            if (mediationRequest.getAdType() == Constants.AdType.BANNER) {
                ArrayList bannerChildren = new ArrayList();
                bannerChildren.add(new TreeNode("Is refresh: " + mediationRequest.isRefresh(), CollectionsKt.emptyList()));
                TreeNode treeNode = null;
                InternalBannerOptions internalBannerOptions = mediationRequest.getInternalBannerOptions();
                if (internalBannerOptions != null) {
                    ArrayList optionsChildren = new ArrayList();
                    // A container takes priority over position. Otherwise position 48 is labelled
                    // top, 80 is labelled bottom, and any other value is labelled unknown.
                    if (internalBannerOptions.getContainer() != null) {
                        str = "User managed view";
                    } else if (internalBannerOptions.getPosition() == 48) {
                        str = "Shown at the top";
                    } else if (internalBannerOptions.getPosition() == 80) {
                        str = "Shown at the bottom";
                    } else {
                        str = "No idea";
                    }
                    optionsChildren.add(new TreeNode(String.valueOf(str), CollectionsKt.emptyList()));
                    // Only SMART is recognised; any other banner size is labelled MREC.
                    optionsChildren.add(new TreeNode(internalBannerOptions.getBannerSize() == BannerSize.SMART ? "SMART" : "MREC", CollectionsKt.emptyList()));
                    optionsChildren.add(new TreeNode(internalBannerOptions.isAdaptive() ? "Adaptive" : "Non adaptive", CollectionsKt.emptyList()));
                    optionsChildren.add(new TreeNode("Refresh mode - " + internalBannerOptions.getRefreshMode(), CollectionsKt.emptyList()));
                    treeNode = new TreeNode("Options:", optionsChildren);
                }
                // treeNode stays null only when the request has no banner options, so this
                // placeholder then takes the place of the Options subtree.
                if (treeNode == null) {
                    treeNode = new TreeNode("Options: No banner options", CollectionsKt.emptyList());
                }
                bannerChildren.add(treeNode);
                // This is true only when Framework.framework equals "unity3d"; areEqual treats a
                // null field as false.
                bannerChildren.add(new TreeNode("Is this using a popup window: " + Intrinsics.areEqual(Framework.framework, "unity3d"), CollectionsKt.emptyList()));
                children.add(new TreeNode("Banner", bannerChildren));
            }
        } else {
            children.add(new TreeNode("No mediation request", CollectionsKt.emptyList()));
        }
        return new TreeNode("Request", children);
    }

    /**
     * Returns the description node with three children: start time, end time and duration. Both
     * timestamps go through formatDuration. The duration text comes from end minus start, passed
     * with a MILLISECONDS unit to the b9 helpers, so a start later than the end gives a negative
     * amount.
     */
    public static final TreeNode timingNode(String description, long startTimestamp, long endTimestamp) {
        Intrinsics.checkNotNullParameter(description, "description");
        TreeNode startTimeNode = new TreeNode("Start time: - " + formatDuration(startTimestamp), CollectionsKt.emptyList());
        TreeNode endTimeNode = new TreeNode("End time: - " + formatDuration(endTimestamp), CollectionsKt.emptyList());
        TreeNode durationNode = new TreeNode("Duration - " + b9.a_2.H(b9.c_2.p(endTimestamp - startTimestamp, b9.d_2.MILLISECONDS)), CollectionsKt.emptyList());
        return new TreeNode(description, CollectionsKt.listOf(new TreeNode[]{startTimeNode, endTimeNode, durationNode}));
    }

    /**
     * Joins the elements of a9.h_2.f0(str) with newlines. Each element is wrapped between "┃ " and
     * a closing "┃" after going through a9.h_2.i0 with i - 1. formatBox passes its inner width as
     * i.
     */
    public static final String indentBlock(int i, String str) {
        StringBuilder sb = new StringBuilder();
        int i2 = 0;
        for (Object obj : a9.h_2.f0(str)) {
            int i3 = i2 + 1;
            // The counter turns negative only after int overflow, and the Kotlin helper then
            // throws rather than carrying on with a bad index.
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String str2 = (String) obj;
            // No newline goes before the first element, so the result has no leading or trailing
            // newline.
            if (i2 > 0) {
                sb.append("\n");
            }
            sb.append("┃ ");
            sb.append(a9.h_2.i0(str2, i - 1, (char) 0, 2, (Object) null));
            sb.append("┃");
            i2 = i3;
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "builder.toString()");
        return sb2;
    }

    /**
     * Formats j with java.util.Formatter %t conversions, which read a long as milliseconds since
     * the epoch in the default time zone. From one hour (3,600,000 ms) upward the hour field is
     * printed. Below that the hour is a literal 00, so 3,599,999 takes the second branch.
     */
    public static final String formatDuration(long j) {
        String str;
        if (j >= TimeUnit.HOURS.toMillis(1L)) {
            t8.b0_2 singletonHolder = t8.b0_2.a;
            // Locale.ENGLISH keeps digits and separators fixed whatever the device locale is.
            Locale locale = Locale.ENGLISH;
            Object[] objArr = {Long.valueOf(j)};
            str = String.format(locale, "%1$tH:%1$tM:%1$tS.%1$tL", Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(str, "format(locale, format, *args)");
        } else {
            t8.b0_2 singletonHolder2 = t8.b0_2.a;
            Locale locale2 = Locale.ENGLISH;
            Object[] objArr2 = {Long.valueOf(j)};
            str = String.format(locale2, "00:%1$tM:%1$tS.%1$tL", Arrays.copyOf(objArr2, objArr2.length));
            Intrinsics.checkNotNullExpressionValue(str, "format(locale, format, *args)");
        }
        return str;
    }

    /**
     * Draws a box made of a top border, the header rows, a thin divider, the body rows and a
     * bottom border. A null header or body becomes the empty string; non-null text first goes
     * through a9.h_2.B with the tab and two-space arguments.
     */
    public static final String formatBox(String str, String str2) {
        String str3;
        String str4;
        if (str != null) {
            str3 = a9.h_2.B(str, "\t", "  ", false, 4, null);
        } else {
            str3 = null;
        }
        if (str3 == null) {
            str3 = "";
        }
        if (str2 != null) {
            str4 = a9.h_2.B(str2, "\t", "  ", false, 4, null);
        } else {
            str4 = null;
        }
        if (str4 == null) {
            str4 = "";
        }
        // Finds the longest header element by length. Only a strictly longer element replaces the
        // current one, so among equal lengths the first is kept.
        Iterator it = a9.h_2.f0(str3).iterator();
        Object next = null;
        if (it.hasNext()) {
            next = it.next();
            if (it.hasNext()) {
                int length = ((String) next).length();
                do {
                    Object next2 = it.next();
                    int length2 = ((String) next2).length();
                    if (length < length2) {
                        next = next2;
                        length = length2;
                    }
                } while (it.hasNext());
            }
        }
        String str5 = (String) next;
        // An iterator with no elements leaves next null, which counts as width 0.
        int length3 = str5 != null ? str5.length() : 0;
        Iterator it2 = a9.h_2.f0(str4).iterator();
        Object next3 = null;
        if (it2.hasNext()) {
            next3 = it2.next();
            if (it2.hasNext()) {
                int length4 = ((String) next3).length();
                do {
                    Object next4 = it2.next();
                    int length5 = ((String) next4).length();
                    if (length4 < length5) {
                        next3 = next4;
                        length4 = length5;
                    }
                } while (it2.hasNext());
            }
        }
        String str6 = (String) next3;
        // The inner width is the widest header or body element plus 2. For example, widths 10 and
        // 14 give 16, so each border has 16 horizontal characters between its corners.
        int length6 = Math.max(length3, str6 != null ? str6.length() : 0) + 2;
        StringBuilder sb = new StringBuilder();
        sb.append("┏");
        sb.append(a9.h_2.x("━", length6));
        sb.append("┓\n");
        // When a9.h_2.u holds for the header, both the header rows and the divider are left out.
        if (a9.h_2.u(str3)) {
            str3 = null;
        }
        if (str3 != null) {
            sb.append(indentBlock(length6, str3));
            sb.append("\n");
            sb.append("┠");
            sb.append(a9.h_2.x("─", length6));
            sb.append("┨\n");
        }
        // The body follows the same rule; if both sections are skipped, only the top and bottom
        // borders remain.
        if (a9.h_2.u(str4)) {
            str4 = null;
        }
        if (str4 != null) {
            sb.append(indentBlock(length6, str4));
            sb.append("\n");
        }
        sb.append("┗");
        sb.append(a9.h_2.x("━", length6));
        sb.append("┛");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "builder.toString()");
        return sb2;
    }
}
