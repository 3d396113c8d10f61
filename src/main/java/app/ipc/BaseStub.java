/*
 * Server side of a Binder interface registered under a descriptor. Codes above 0xFFFFFF go to
 * Binder's own handling. Lower codes get an interface-token check instead. Anything not handled is
 * passed to onExtraTransact, which subclasses override.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 封装binder stub
 */
public class BaseStub extends Binder implements IInterface {
  protected BaseStub(String descriptor) {
    this.attachInterface(this, descriptor);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean handled;
    // super.onTransact
    if (code > 0xFFFFFF) {
      handled = super.onTransact(code, data, reply, flags);
    } else {
      // enforceInterface throws SecurityException when the caller's token differs, so such calls
      // never reach onExtraTransact.
      data.enforceInterface(getInterfaceDescriptor());
      handled = false;
    }
    // business transaction
    if (handled) {
      return true;
    }
    return onExtraTransact(code, data, reply, flags);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  protected boolean onExtraTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    throw null;
  }
}
