/*
 * Binder interface for a wrapped object in the usual AIDL stub/proxy shape. Stub and Proxy2 both
 * pass the same descriptor string to their base classes, and asInterface uses it to tell an
 * in-process object from a remote binder.
 */
package gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import app.ipc.BaseProxy;
import app.ipc.BaseStub;

public interface ObjectWrapper extends IInterface {

    class Stub extends BaseStub implements ObjectWrapper {

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Returns null for a null binder, the local object itself when queryLocalInterface finds
         * one implementing ObjectWrapper, and otherwise a Proxy2 around the remote binder.
         */
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper)queryLocalInterface;
            }
            return new Proxy2(binder);
        }

        public static final class Proxy2 extends BaseProxy implements ObjectWrapper {

            Proxy2(IBinder binder) {
                super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

    }

}
