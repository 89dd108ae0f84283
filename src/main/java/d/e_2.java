package d;

public interface e_2 extends Cloneable {

    void cancel();

    c0 m();

    boolean p();

    void s(f_2 callback);

    /**
     * Factory that creates an e_2 for a given a0 request.
     */
    interface a_2 {

        e_2 a(a0 request);
    }
}
