// Stand-in for the TUTK SDK's St_AVServStartOutConfig (com.tutk.IOTC): avServStartEx's output.
package com.tutk.IOTC;

public class St_AVServStartOutConfig {
    public int resend, two_way_streaming;
}
