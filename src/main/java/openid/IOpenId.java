/*
 * Binder client interface for a remote service that returns an id string for three string
 * arguments. asInterface returns the local implementation when one is registered in this process,
 * and otherwise wraps the binder in a Proxy that marshals the call into parcels.
 */
package openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {

  abstract class Stub extends Binder implements IOpenId {
    
    public static class Proxy implements IOpenId {
      public IBinder remote;
      
      public Proxy(IBinder iBinder) {
        this.remote = iBinder;
      }
      
      public IBinder asBinder() {
        return this.remote;
      }
      
      public String getOpenId(String first, String second, String third) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // The token, the three strings and the transaction code must match what the remote side
          // reads, in this order.
          data.writeInterfaceToken("com.heytap.openid.IOpenID");
          data.writeString(first);
          data.writeString(second);
          data.writeString(third);
          this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
          // Rethrows any exception the remote side wrote into the reply before the result string
          // is read.
          reply.readException();
          return reply.readString();
        } finally {
          // Both parcels are recycled even when transact or readException throws.
          reply.recycle();
          data.recycle();
        } 
      }
    }
    
    public static IOpenId asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
      // Falls back to a Proxy when no local object is registered under the descriptor.
      return (iInterface != null && iInterface instanceof IOpenId) ? (IOpenId)iInterface : new Proxy(binder);
    }
  }
}
