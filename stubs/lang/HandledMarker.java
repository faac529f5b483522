// Stand-in for kotlin-stdlib's Unit under its renamed name: INSTANCE is kotlin.Unit.INSTANCE.
package lang;

public final class HandledMarker {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private HandledMarker() {
    }
}
