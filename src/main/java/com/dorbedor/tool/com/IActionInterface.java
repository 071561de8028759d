/*
 * A single-method callback that ThreadExcutor runs on its own thread.
 */
package com.dorbedor.tool.com;

public interface IActionInterface{
	public void excute(); 
}
