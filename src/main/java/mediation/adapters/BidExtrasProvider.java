/*
 * Declares one method that returns string key-value extras as a map.
 */
package mediation.adapters;

import java.util.Map;

public interface BidExtrasProvider {

    Map<String, String> getExtras();

}
