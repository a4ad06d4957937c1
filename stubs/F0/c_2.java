// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package F0;

/** The chart's description text. */
public class c_2 extends b_2 {
}
