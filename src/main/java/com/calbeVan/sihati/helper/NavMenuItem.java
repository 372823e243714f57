/*
 * Holds one navigation entry: a display title and an integer icon code that the adapter maps to a
 * drawable.
 */
package com.calbeVan.sihati.helper;

public class NavMenuItem {
    
	private String title;
	private int icon;

	public String getIdNavItem(){
	    return this.title;
	}
	
	public void setIdNavItem(String title){
	    this.title = title;
	}
	
	public int getIdNavIcon(){
      return this.icon;
	}

	public void setIdNavIcon(int icon){
	    this.icon = icon;
	}
}
