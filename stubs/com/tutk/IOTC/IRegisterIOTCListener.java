// Stand-in for the TUTK camera kit's IRegisterIOTCListener (com.tutk.IOTC), the same callbacks as
// InterfaceCtrl.IRegisterIOTCListener (the camera threads use both names).
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

public interface IRegisterIOTCListener extends InterfaceCtrl.IRegisterIOTCListener {
}
