package com.fyber.fairbid.sdk.ads;

import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A programmatic ad won in the auction: the network that bid (pmnId, the network's canonical
 * name), the ad markup the network SDK renders and the price it won with.
 */
public final class PMNAd {
    private final String pmnId;
    private final String markup;
    private final double price;
    private final ProgrammaticNetworkInfo networkInfo;

    public PMNAd(String pmnId, String markup, double price, ProgrammaticNetworkInfo networkInfo) {
        this.pmnId = pmnId;
        this.markup = markup;
        this.price = price;
        this.networkInfo = networkInfo;
    }

    /**
     * Builds the ad from the auction response's "pmn" object, which carries the markup. The
     * network info is the entry of the request's pmn_bids for the winning network, if any; the ad
     * then names the network by that entry's network name, also when the id is its programmatic name.
     *
     * @throws JSONException when the object has no markup
     */
    public static PMNAd create(String pmnId, JSONObject pmnObject, double price,
                               List<ProgrammaticNetworkInfo> programmaticNetworks) throws JSONException {
        String markup = pmnObject.getString("markup");
        ProgrammaticNetworkInfo winner = null;
        if (programmaticNetworks != null) {
            for (ProgrammaticNetworkInfo info : programmaticNetworks) {
                if (info.getNetworkName().equals(pmnId) || info.getProgrammaticName().equals(pmnId)) {
                    winner = info;
                    break;
                }
            }
        }
        return new PMNAd(winner != null ? winner.getNetworkName() : pmnId, markup, price, winner);
    }

    public String getPmnId() {
        return pmnId;
    }

    public String getMarkup() {
        return markup;
    }

    @Override
    public String toString() {
        return "PMNAd{pmnId='" + pmnId + "', price=" + price
                + (networkInfo != null ? ", instanceId='" + networkInfo.getInstanceId() + "'" : "")
                + ", markup length=" + (markup != null ? markup.length() : 0) + "}";
    }
}
