/*
 * Unchecked exception whose message puts sourceObject before a fixed suffix via String.format.
 */
package e_mart.enseval.e_martenseval_prod_v2.exceptions;

public class NotFoundException extends RuntimeException {
	public NotFoundException (String sourceObject) {
		super(String.format("%s tidak ditemukan", sourceObject));
	}
	
	@Override
	public String getMessage() {
		return super.getMessage();
	}
}
