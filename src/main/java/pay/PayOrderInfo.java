/*
 * Serializable order record with identifiers, order and expiry times kept as numeric strings, a
 * payment-info string, a prepay map and allowed pay ways, plus result-code constants. Fields are
 * set and read through plain accessors, and getLeftTime is the only value derived from them,
 * computed from curtime and timeout.
 */
package pay;

import java.io.Serializable;
import java.util.Map;

public class PayOrderInfo implements Serializable {
	/**
	 * ALI_PAY codes are strings, with int twins for cancel and error, while WX_PAY codes are ints.
	 */
	public static final String ALI_PAY_SUCCESS = "9000";
	public static final String ALI_PAY_CANCEL = "6001";
	public static final int ALI_PAY_CANCEL_INT = 6001;
	public static final int ALI_PAY_ERROR_INT = 4000;
	public static final int WX_PAY_SUCCESS = 0;
	public static final int WX_PAY_CACEL = -2;
	public static final int WX_PAY_ERROR = -1;
	public final static Integer PAY_WAY_ALIPAY = 1;
	public final static Integer PAY_WAY_WECHAT = 2;
	/**
	 * 订单编号
	 */
	private Long orderId;
	/**
	 * 流水号
	 */
	private String out_trade_no;
	private Integer orderType;
	/**
	 *下单时间
	 */
	private String curtime;
	/**
	 * 支付有效时间
	 */
	private String timeout;
	/**
	 * 支付信息
	 */
	private String payInfoStr;
	/**
	 * 微信预付单信息
	 */
	private Map<String, Object> wxDO;

 	private Integer[] payWay;

	/**
	 * Returns timeout minus curtime, or -1 when either is blank, either is not positive, or the
	 * difference is negative; for example timeout 1700 and curtime 1000 give 700, in whatever unit
	 * both strings share.
	 */
	public long getLeftTime(){
		if(timeout == null || timeout.trim().length() == 0 || curtime ==null || curtime.trim().length() == 0)
			return -1;
		// A non-numeric string makes parseLong throw NumberFormatException out of this method.
		long lasttime = Long.parseLong(timeout);
		long ctime = Long.parseLong(curtime);

		if(lasttime<=0 || ctime <=0)
			return -1;
		long lvtime = lasttime-ctime;
		if (lvtime <0)
			return -1;
		return lvtime;
	}

	public String getCurtime() {
		return curtime;
	}

	public Long getOrderId() {
		return orderId;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPayInfoStr() {
		return payInfoStr;
	}

	public Integer[] getPayWay() {
		return payWay;
	}

	public String getTimeout() {
		return timeout;
	}

	public Map<String, Object> getWxDO() {
		return wxDO;
	}

	public void setCurtime(String curtime) {
		this.curtime = curtime;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setPayInfoStr(String payInfoStr) {
		this.payInfoStr = payInfoStr;
	}

	public void setPayWay(Integer[] payWay) {
		this.payWay = payWay;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public void setWxDO(Map<String, Object> wxDO) {
		this.wxDO = wxDO;
	}
}
