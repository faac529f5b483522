// Stand-in for the marketplace SDK (not served here): the connection types it reports.
package network;

public enum NetworkType {
    three_g, wifi
}
