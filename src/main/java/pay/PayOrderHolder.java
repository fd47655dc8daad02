/*
 * Serializable wrapper that holds one PayOrderInfo, read and replaced through its accessors.
 */
package pay;

import java.io.Serializable;

public class PayOrderHolder  implements Serializable {
	private PayOrderInfo obj;

	public PayOrderInfo getObj() {
		return obj;
	}

	public void setObj(PayOrderInfo obj) {
		this.obj = obj;
	}
}
