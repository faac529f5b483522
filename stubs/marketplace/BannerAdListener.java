// Stand-in for the marketplace SDK (not served here): what happens while a banner is shown.
package marketplace;

public interface BannerAdListener {
    void onImpression();

    void onClick();

    void onSizeChange(int width, int height);
}
