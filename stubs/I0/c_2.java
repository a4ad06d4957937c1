// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package I0;

/** A highlighted bar. */
public class c_2 {
}
