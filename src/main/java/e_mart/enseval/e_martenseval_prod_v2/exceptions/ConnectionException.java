/*
 * Unchecked exception with a fixed user-facing message, returned unchanged by getMessage.
 */
package e_mart.enseval.e_martenseval_prod_v2.exceptions;

public class ConnectionException extends RuntimeException {
	public ConnectionException () {
		super("Koneksi gagal. Silahkan coba beberapa saat lagi");
	}
	
	@Override
	public String getMessage() {
		return super.getMessage();
	}
}
