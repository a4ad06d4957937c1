// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package H0;

/** Turns an axis value into its label. */
public abstract class c_2 {
    public abstract String d(float value);
}
