/*
 * App-pause signal whose parent is fixed to 5000 and the label Background.
 */
package mediation.adapters;

public final class BackgroundPlacement extends AppPauseSignal {
    public BackgroundPlacement() {
        super(5000, "Background");
    }
}
