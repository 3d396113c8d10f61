/*
 * Client side of a Binder interface, wrapping a remote IBinder and its descriptor. Subclasses get
 * a request from newRequestParcel, which writes the descriptor token first so the stub can check
 * it. They then send it with transactAndRead or transactVoid. Both make a synchronous call (flags
 * 0), rethrow any exception the remote side wrote into the reply, and recycle the params parcel.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 封装binder proxy
 * */
public class BaseProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected BaseProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  protected final Parcel newRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  /**
   * Always recycles params. The caller must recycle the returned reply, which is recycled here
   * only when a RuntimeException or RemoteException escapes.
   */
  protected final Parcel transactAndRead(int code, Parcel params) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, params, reply, 0);
      reply.readException();
    } catch (RuntimeException | RemoteException e) {
      reply.recycle();
      throw e;
    } finally {
      params.recycle();
    }
    return reply;
  }

  /**
   * Both parcels are recycled even on failure, so callers must not touch params afterwards.
   */
  protected final void transactVoid(int code, Parcel params) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, params, reply, 0);
      reply.readException();
    } finally {
      params.recycle();
      reply.recycle();
    }
  }
}
