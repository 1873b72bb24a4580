/*
 * Binder interface (IInterface) for reading a record's attribute map, description, label, name and
 * integer code; every getter can throw RemoteException.
 */
package app.immutable;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface DataInfo extends IInterface {

    Map getAttributes() throws RemoteException;


    String getDescription() throws RemoteException;

    String getLabel() throws RemoteException;

    String getName() throws RemoteException;

    int getCode() throws RemoteException;
}
