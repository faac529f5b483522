// Stand-in for the marketplace SDK (not served here): puts a loaded banner into a container.
package marketplace;

import android.view.ViewGroup;

public interface BannerRenderer {
    void render(ViewGroup container, BannerAdListener listener);
}
