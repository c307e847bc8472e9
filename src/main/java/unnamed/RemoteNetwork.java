/*
 * Binder interface for network requests made across processes. Stub serves three transaction
 * codes, each reading an optional ParcelableRequest written after an int flag, with zero meaning
 * null. Code 1 opens a connection, waits for its body, status and headers, and returns a
 * NetworkResponse synchronously. Code 2 starts an asynchronous send with a callback binder and
 * returns the result binder. Code 3 returns the opened connection binder. Every handler casts the
 * stub to RemoteNetworkImpl, so only that subclass can serve these calls.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.util.ALog;
import anet.channel.util.StringUtils;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;

import java.io.ByteArrayOutputStream;

public interface RemoteNetwork extends IInterface {
  public static abstract class Stub extends Binder implements RemoteNetwork {

    public Stub() {
      // Registering under this descriptor lets queryLocalInterface return this object to callers
      // in the same process.
      attachInterface(this, "anetwork.channel.aidl.RemoteNetwork");
    }

    @Override public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString("anetwork.channel.aidl.RemoteNetwork");
          return true;
        }
        case 1: {
          // enforceInterface rejects parcels written for a different descriptor.
          data.enforceInterface("anetwork.channel.aidl.RemoteNetwork");
          final ParcelableRequest _arg0_;
          if (0 != data.readInt()) {
            _arg0_ = ParcelableRequest.CREATOR.createFromParcel(data);
          } else
            _arg0_ = null;
          RemoteNetworkImpl impl = (RemoteNetworkImpl) this;
          NetworkResponse response = new NetworkResponse();
          try {
            ConnectionDelegate connection = (ConnectionDelegate) impl.openConnection(_arg0_);
            // Blocks until the stream latch is released, so the input stream is set before it is
            // read.
            connection.await(connection.streamLatch);
            RemoteInputStream input = connection.inputStream;
            if (input != null) {
              // The buffer starts at the reported length when that is positive, otherwise at 1024
              // bytes, and grows as needed while reading 2048-byte chunks until read returns -1.
              ByteArrayOutputStream output = new ByteArrayOutputStream(input.length() > 0 ? input.length() : 1024);
              ByteArray chunk = anet.channel.bytes.a.a_2.a.a(2048);
              while (true) {
                int read = input.read(chunk.getBuffer());
                if (read == -1) {
                  break;
                }
                output.write(chunk.getBuffer(), 0, read);
              }
              response.c = output.toByteArray();
            }
            // Waits for the header latch before the status code is read.
            connection.await(connection.headerLatch);
            int statusCode = connection.statusCode;
            // A negative status throws away any body already read; otherwise the connection
            // headers are copied into the response.
            if (statusCode < 0) {
              response.c = null;
            } else {
              connection.await(connection.headerLatch);
              response.d = connection.headers;
            }
            response.a(statusCode);
            response.e = connection.statistic;
          } catch (RemoteException e) {
            response.a(-103);
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
              response.b = StringUtils.concatString(response.b, "|", message);
            }
          } catch (Exception e) {
            response.a(-201);
          }
          // After any of the outcomes caught above, the reply holds a non-null marker 1 and then
          // the response, so errors reach the caller as status codes instead of exceptions.
          reply.writeNoException();
          reply.writeInt(1);
          response.writeToParcel(reply, 1);
          break;
        }
        case 2: {
          data.enforceInterface("anetwork.channel.aidl.RemoteNetwork");
          final ParcelableRequest _arg0_;
          if (0 != data.readInt()) {
            _arg0_ = ParcelableRequest.CREATOR.createFromParcel(data);
          } else
            _arg0_ = null;
          // The callback arrives as a raw binder and is wrapped as a RemoteCallback proxy.
          RemoteCallback asyncCallback = RemoteCallback.Stub.asInterface(data.readStrongBinder());
          RemoteNetworkImpl impl = (RemoteNetworkImpl) this;
          IInterface _result;
          try {
            _result = impl.asyncSend(new RequestConfig(_arg0_, impl.context, false), asyncCallback);
          } catch (Exception e) {
            ALog.e("anet.UnifiedNetworkDelegate", "asyncSend failed", _arg0_.l, e, new Object[0]);
            // The failure is logged, then rethrown as a RemoteException that carries only the
            // message.
            throw new RemoteException(e.getMessage());
          }
          reply.writeNoException();
          reply.writeStrongBinder(_result.asBinder());
          break;
        }
        case 3: {
          data.enforceInterface("anetwork.channel.aidl.RemoteNetwork");
          final ParcelableRequest _arg0_;
          if ((0!=data.readInt())){
            _arg0_ = ParcelableRequest.CREATOR.createFromParcel(data);
          }else{
            _arg0_ = null;
          }
          final RemoteConnection _result = ((RemoteNetworkImpl)this).openConnection(_arg0_);
          reply.writeNoException();
          // The result is cast to RemoteConnection.Stub, so openConnection must return a stub
          // here.
          reply.writeStrongBinder((RemoteConnection.Stub) _result);
          break;
        }
        default: {
          // Unknown codes fall back to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
  }
}
