/*
 * Holds an id, text and type for one item, with a selection flag; id and text are fixed once
 * constructed.
 */
package com.data;

public class HorizentalData {
	private int mId;
	private String mText;
	private String mType;
	private boolean is_Selected;
	
	public HorizentalData(int id, String text, String type)
	{
		// Every new item starts unselected, whatever the caller intends.
		is_Selected = false;
		mId = id;
		mText = text;
		mType = type;
	}
	
	public boolean isIs_Selected() {
		return is_Selected;
	}
	public void setIs_Selected(boolean is_Selected) {
		this.is_Selected = is_Selected;
	}
	public String getmType() {
		return mType;
	}
	public void setmType(String mType) {
		this.mType = mType;
	}
	public int getId() {
		return mId;
	}
	public String getText() {
		return mText;
	}
	
}
