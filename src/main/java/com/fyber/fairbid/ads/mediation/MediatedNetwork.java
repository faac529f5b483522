package com.fyber.fairbid.ads.mediation;

/**
 * A network the SDK mediates, as reported to the app when it starts or fails to start.
 */
public final class MediatedNetwork {

    private final String name;
    private final String version;

    /**
     * @param version the network SDK's version, null when it is not known
     */
    public MediatedNetwork(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String toString() {
        return "MediatedNetwork{name='" + name + "', version='" + version + "'}";
    }
}
