// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package L0;

/** Told when a bar is picked, or the pick is cleared. */
public interface d_2 {
    void a(G0.j_2 entry, I0.c_2 highlight);

    void b();
}
