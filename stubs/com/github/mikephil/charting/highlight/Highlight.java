// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package com.github.mikephil.charting.highlight;

/** A highlighted bar. */
public class Highlight {
}
