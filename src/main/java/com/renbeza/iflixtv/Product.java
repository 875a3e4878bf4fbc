/*
 * Holds a title, length and image URL; the constructor leaves id null.
 */
package com.renbeza.iflixtv;

public class Product {
	public String title;
	public String img_url;
	public String length;
	public String id;
	public Product(String p_title,String p_length,String p_img_url){
		 title=p_title;
		 length=p_length;
		 img_url=p_img_url;
		
	}
}
