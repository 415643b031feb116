/*
 * Describes one entry on a finder screen. Its icon is given either as a resource id or as an image
 * URL, chosen by type. It also holds a label and a target, which is either a screen class or an H5
 * address.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * Finde界面实体
 */
public class FinderItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 目标界面class,用于跳转 */
	private Class clazz;

	/** 图标资源，用于展示用 */
	private int iconResource;

	/** 文字资源 */
	private String name;

	/** 图标地址，用于展示用 */
	private String image_url;

	/** 图标类型,1图标url,2是资源ID */
	private int type = 1;

	/** h5界面地址,根据该地址跳转h5页面 */
	private String url;

	public Class getClazz() {
		return clazz;
	}

	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}

	public int getIconResource() {
		return iconResource;
	}

	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}

	/**
	 * Accessor names differ from the field names: the ItemName pair uses name, the ItemIcon pair
	 * uses image_url and the ItemUrl pair uses url.
	 */
	public String getItemName() {
		return name;
	}

	public void setItemName(String itemName) {
		this.name = itemName;
	}

	public String getItemIcon() {
		return image_url;
	}

	public void setItemIcon(String itemIcon) {
		this.image_url = itemIcon;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getItemUrl() {
		return url;
	}

	public void setItemUrl(String itemUrl) {
		this.url = itemUrl;
	}

	@Override
	public String toString() {
		// Leaves out clazz and iconResource.
		return "FinderItem [itemName=" + name + ", itemIcon=" + image_url + ", type=" + type + ", itemUrl=" + url + "]";
	}

}
