// Stand-in for the TUTK SDK's St_AvIdentity (com.tutk.IOTC): an account of the identity callback.
package com.tutk.IOTC;

public class St_AvIdentity {
    public String identity;
}
