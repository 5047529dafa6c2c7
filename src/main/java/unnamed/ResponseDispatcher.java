/*
 * Verifies a signed license server response and routes it to a handler chosen by response code.
 * registerHandlers fills a map from code to handlers built with this dispatcher's own constructor
 * values. dispatch must come after it, because dispatch looks up the code, passes the call on and
 * then empties the map. verify checks an SHA1withRSA signature over the signed data and parses it.
 * It then requires the response code, policy code, nonce, package name and a non-empty version
 * name to match; every rejection throws ScanException.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

class ResponseDispatcher {
	private final ScanCallback responder;
	private final ExceptionProbe connection;
	/**
	 * Policy code that verify requires in the parsed response.
	 */
	private final int channel;
	/**
	 * Nonce that the parsed response must echo.
	 */
	private final String token;
	/**
	 * Package name the parsed response must carry.
	 */
	private final String label;
	/**
	 * Passed to every probe call made on the connection.
	 */
	private int requestCode;

	/**
	 * Filled by registerHandlers and emptied at the end of every dispatch.
	 */
	private Map handlers = new HashMap();

	ResponseDispatcher(ScanCallback context, ExceptionProbe connection,
			int channel, String token, String label, int requestCode) {
		this.requestCode = requestCode;
		responder = context;
		this.connection = connection;
		this.channel = channel;
		this.token = token;
		this.label = label;
	}

	private void reportError() {
		connection.probeWithFallback(requestCode);
	}

	public void registerHandlers() {
		handlers.put(0, new LicensedCheck(responder,
				connection, channel, token, label, requestCode));
		handlers.put(1, new LicenseResponseHandler(
				responder, connection, channel, token, label, requestCode));
		handlers.put(2, new LicensedResponse(responder,
				connection, channel, token, label, requestCode));
		handlers.put(3, new LicenseCallback(responder,
				connection, channel, token, label, requestCode));
		handlers.put(4, new RetryLicenseCheck(responder,
				connection, channel, token, label, requestCode));
		handlers.put(5, new RetryLicenseResponse(
				responder, connection, channel, token, label, requestCode));
		handlers.put(257, new RetryResponse(responder,
				connection, channel, token, label, requestCode));
		handlers.put(258, new LicenseDeniedHandler(
				responder, connection, channel, token, label, requestCode));
		handlers.put(259, new LicenseCallback3(responder,
				connection, channel, token, label, requestCode));
	}

	/**
	 * Gives the status and response to the responder and runs it, reporting probe on success and
	 * probeWithFallback if execute throws.
	 */
	protected void handle(LicenseStatus policy, ServerResponse data) {
		responder.onScanned(policy, data);
		try {
			responder.execute();
			connection.probe(requestCode);
		} catch (Throwable e) {
			connection.probeWithFallback(requestCode);
		}
	}

	/**
	 * Reports through the connection's probeBackup with this request code.
	 */
	protected void reportStatus(LicenseResult code) {
		connection.probeBackup(requestCode);
	}

	/**
	 * Hands a response from the server to the handler registered for its
	 * response code.
	 * 
	 * @param publicKey
	 *            the public key to verify the response with
	 * @param responseCode
	 *            the expected response code from the server
	 * @param signedData
	 *            the raw signed data from the server
	 * @param signature
	 *            the base64 encoded signature to compare against
	 */
	public void dispatch(PublicKey publicKey, int responseCode,
			String signedData, String signature) {
		// An unregistered code, or a dispatch before registerHandlers, makes the lookup return
		// null; the resulting exception is caught and reported as an error.
		try {
			((ResponseDispatcher) handlers.get(responseCode)).dispatch(publicKey,
					responseCode, signedData, signature);
		} catch (Throwable e) {
			reportError();
		}
		// Because the map is cleared here, each registration serves a single dispatch.
		handlers.clear();
	}

	protected ServerResponse verify(PublicKey publicKey, int responseCode,
			String signedData, String signature) throws ScanException {
		try {
			// getBytes uses the platform default charset, so the signature only verifies if these
			// bytes match the bytes that were signed.
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(publicKey);
			sig.update(signedData.getBytes());
			// A signature mismatch is reported as an error before the exception is thrown.
			if (!sig.verify(Base64Decoder.decode(signature))) {
				reportError();
				throw new ScanException();
			}
		} catch (NoSuchAlgorithmException e) {
			// A missing algorithm or a SignatureException throws without telling the connection;
			// an invalid key goes to reportStatus, and a CleanException goes to reportError.
			throw new ScanException();
		} catch (InvalidKeyException e) {
			reportStatus(LicenseResult.NONE);
			throw new ScanException();
		} catch (SignatureException e) {
			throw new ScanException();
		} catch (CleanException e) {
			reportError();
			throw new ScanException();
		}

		ServerResponse response;
		try {
			// A response that cannot be parsed is reported and rejected.
			response = ServerResponse.parse(signedData);
		} catch (IllegalArgumentException e) {
			reportError();
			throw new ScanException();
		}

		// Check for matching response code.
		if (response.responseCode != responseCode) {
			// Each field check below reports an error and throws; their order only decides which
			// mismatch is found first.
			reportError();
			throw new ScanException();
		}

		// Check for matching policy.
		if (response.policyCode != channel) {
			reportError();
			throw new ScanException();
		}

		// Check for matching nonce.
		if (!response.nonce.equals(token)) {
			reportError();
			throw new ScanException();
		}

		// Check for matching package.
		if (!response.packageName.equals(label)) {
			reportError();
			throw new ScanException();
		}

		// Check that the version name is not empty.
		if (response.versionName == null
				|| (response.versionName != null && "".equals(response.versionName))) {
			// Null and the empty string both count as an empty version name.
			reportError();
			throw new ScanException();
		}

		return response;
	}

	public ExceptionProbe getConnection() {
		return connection;
	}

	public int getChannel() {
		return channel;
	}

	public String getToken() {
		return token;
	}

}
