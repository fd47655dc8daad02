/*
 * Holds one cached payload read back from the page cache, with its type and whether it has
 * outlived its time to live.
 */
package app.cache;

import java.io.Serializable;

public class CacheEntry implements Serializable{
	private String data;
	/**
	 * Trims the stored text in place and reports blank text as null, so callers test only for
	 * null.
	 */
	public String getData() {
		if(data!=null){
			data = data.trim();
			if(data.length()==0){
				return null;
			}
		}
		return data;
	}
	public int getType() {
		return type;
	}
	public boolean isInvalid() {
		return invalid;
	}
	public void setData(String data) {
		this.data = data;
	}
	
	private boolean invalid;
	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public void setType(int type) {
		this.type = type;
	}
	private int type;
}
