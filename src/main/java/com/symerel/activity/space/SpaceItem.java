package com.symerel.activity.space;

/**
 * Wraps one row of the post list as a type code plus the bean it shows, with an optional tag.
 */
public class SpaceItem {
	/**
	 * Row kinds stored in type.
	 */
	final public static int TYPE_HEAD = 0;
	final public static int TYPE_BODY = 1;
	final public static int TYPE_COMMENT = 2;//评论
	final public static int TYPE_FOOTER = 3;
	private int type;
	private Object bean;
	private Object tag;
	

	public SpaceItem(int type, Object bean) {
		super(); 
		this.type = type;
		this.bean = bean;
	}

	/**
	 * With the two-argument constructor, tag stays null.
	 */
	public SpaceItem(int type, Object bean,Object tag) {
		super();
		this.type = type;
		this.bean = bean;
		this.tag = tag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getBean() {
		return bean;
	}

	public void setBean(Object bean) {
		this.bean = bean;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
