// Stand-in for the marketplace SDK (not served here): an ad handed to a rewarded load listener.
package c4;

public interface AdResponse {
}
