// Stand-in for kotlin-stdlib's NoWhenBranchMatchedException under its renamed name: extends the real one.
package h8;

public class k_2 extends kotlin.NoWhenBranchMatchedException {
    public k_2() {
        super();
    }
}
