/*
 * Checks the app's license through the Google Play licensing service, which it binds on demand.
 * checkLicense runs the policy first, and only if that throws does it build a ResponseDispatcher
 * with a random nonce, the package name and the version code. The request is queued; the checker
 * either binds to the service or, when already bound, drains the queue at once. onServiceConnected
 * drains the queue into service calls tracked in activeRequests, and removeRequest unbinds once
 * that set empties. Bind and call failures go to handleRetry, which reports RETRY to the policy.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.licensing.ILicensingService;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public class LicenseChecker implements ServiceConnection {
	private final Context context;
	private final String packageName;
	private final String versionCode;
	/**
	 * Requests sent to the service and not yet finished; it is a raw set, so entries are matched
	 * by ResponseDispatcher's equals and hashCode.
	 */
	final Set activeRequests = new HashSet();
	/**
	 * Requests waiting for a connection, drained in FIFO order by processQueue.
	 */
	private final Queue pendingRequests = new LinkedList();
	private final ScanCallback policy;
	/**
	 * Passed to every probe call and stored in each request.
	 */
	private int callbackId = 0;
	/**
	 * Null while unbound; checkLicense uses this to decide whether it must bind first.
	 */
	private ILicensingService service;
	Handler handler;
	PublicKey publicKey;
	private static final SecureRandom rnd = new SecureRandom();

	/**
	 * Returns the empty string when the package is not found, so requests still get a version
	 * value.
	 */
	private static String getVersionCode(Context context, String packageName) {
		String versionCode = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			versionCode = String.valueOf(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {}

		return versionCode;
	}

	/**
	 * Turns Base64 X.509 bytes into an RSA public key. A missing RSA provider becomes a
	 * RuntimeException and bad input an IllegalArgumentException, so the constructor throws rather
	 * than leaving the key null.
	 */
	private static PublicKey parsePublicKey(String str) {
		try {
			byte[] keyBytes = Base64Decoder.decode(str);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			PublicKey key = keyFactory.generatePublic(keySpec);
			return key;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (CleanException e) {
			throw new IllegalArgumentException(e);
		} catch (InvalidKeySpecException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private int nextNonce() {
		return rnd.nextInt();
	}

	public LicenseChecker(Context context, ScanCallback policy, int id) {
		this.callbackId = id;
		this.context = context;
		this.policy = policy;
		// Key string passed to parsePublicKey; a malformed value makes the constructor throw.
		String str = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCN7j9n9vlZ7kYbx3dzMV3l9ioJj+VUohHMTuveKPVNb0rqH/mIOz9ltnsWB7FdwuEU5cw/pk8fPAA//r+MnTAIYCCUFoztyJd4Dq4lcZWiXVsP1xFp9z1T43numhiwDHIGyYJoKf4Zz0bjZIhwJJI0aVrF1GTzfakdC94Sjr+GXQIDAQAB";
		this.publicKey = parsePublicKey(str);
		this.packageName = this.context.getPackageName();
		this.versionCode = LicenseChecker.getVersionCode(context,
				this.packageName);
		HandlerThread h = new HandlerThread("sandi");
		h.start();
		this.handler = new Handler(h.getLooper());
	}

	/**
	 * Must only run while service is non-null. A request enters activeRequests only after
	 * checkLicense returns normally; a RemoteException sends it to handleRetry instead. The loop
	 * ends when poll returns null.
	 */
	private void processQueue() {
		while (true) {
			ResponseDispatcher request = (ResponseDispatcher) this.pendingRequests
					.poll();
			if (request == null)
				break;
			try {
				this.service.checkLicense(request.getChannel(),
						request.getToken(),
						new LicenseCallback2(this, request));
				this.activeRequests.add(request);
			} catch (RemoteException e) {
				handleRetry(request);
			}
		}
	}

	/**
	 * Unbinds once the last outstanding request is removed, so the connection lasts only while
	 * calls are in flight.
	 */
	synchronized void removeRequest(ResponseDispatcher request) {
		this.activeRequests.remove(request);
		if (this.activeRequests.isEmpty())
			unbindService();
	}

	/**
	 * Ignores the IllegalArgumentException that unbindService throws when not bound, and nulls
	 * service in either case.
	 */
	private void unbindService() {
		if (this.service == null)
			return;
		try {
			this.context.unbindService(this);
		} catch (IllegalArgumentException e) {
		}
		this.service = null;
	}

	/**
	 * Reports RETRY, then reruns the policy: if execute returns normally the request's callback is
	 * probed, otherwise it gets probeWithFallback.
	 */
	final synchronized void handleRetry(ResponseDispatcher request) {
		this.policy.onScanned(LicenseStatus.RETRY, null);
		try {
			this.policy.execute();
			request.getConnection().probe(this.callbackId);
		} catch (Throwable e) {
			request.getConnection().probeWithFallback(this.callbackId);
		}
	}

	public synchronized void onServiceConnected(ComponentName name,
			IBinder binder) {
		this.service = LicensingServiceStub
				.asInterface(binder);
		processQueue();
	}

	public synchronized void onServiceDisconnected(ComponentName name) {
		this.service = null;
	}

	/**
	 * A normal return from the policy's execute is the fast path, which probes the callback
	 * without contacting the service. Any throwable while building or sending a request is
	 * swallowed by the outer catch.
	 */
	public synchronized void checkLicense(ExceptionProbe callback) {
		try {
			this.policy.execute();
			callback.probe(this.callbackId);
		} catch (Throwable e) {
			try {
				ResponseDispatcher request = new ResponseDispatcher(
						this.policy,
						callback,
						nextNonce(),
						this.packageName,
						this.versionCode,
						this.callbackId);
				if (this.service == null) {
					try {
						// Setting the package makes the intent resolve only to the Play Store's
						// licensing service; flag 1 is Context.BIND_AUTO_CREATE.
						boolean bound = this.context.bindService(
								new Intent(ILicensingService.class.getName()).setPackage("com.android.vending"),
								LicenseChecker.this, 1);
						// After a successful bind, the request waits in the queue until
						// onServiceConnected drains it.
						if (bound)
							this.pendingRequests.offer(request);
						else
							handleRetry(request);
					} catch (Throwable e1) {
						callback.probeWithFallback(this.callbackId);
					}
				} else {
					this.pendingRequests.offer(request);
					processQueue();
				}
			} catch (Throwable e2) {
			}
		}
	}
}
