package com.data;

import com.google.gson.Gson;

import java.io.Serializable;

public class Base implements Serializable{
	
	/** To convert the current instance into Json string
	 * @return Returns Json String
	 */
	public String toJson() {
		// Gson writes the runtime subclass's fields, using field names as keys. Static fields and
		// null fields are left out.
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	
}
