// Stand-in for kotlin-stdlib's Charsets under its renamed name: hands on to kotlin.text.Charsets.
package a9;

import java.nio.charset.Charset;

public final class d_2 {
    /** UTF_8 */
    public static final Charset b = kotlin.text.Charsets.UTF_8;

    private d_2() {
    }
}
