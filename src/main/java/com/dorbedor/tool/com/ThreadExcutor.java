/*
 * Runs one IActionInterface callback on a separate thread and reports any Throwable it throws in a
 * message dialog.
 */
package com.dorbedor.tool.com;

import javax.swing.JOptionPane;

/**
 * 不同界面进行控制，捕获异常信息
 * 
 * 
 */
public class ThreadExcutor extends Thread{

  private IActionInterface action = null;

  public ThreadExcutor(IActionInterface ac){
      this.action = ac;
  }
  @Override
  public void run() {
      try {
    	  this.action.excute();
      }catch(Throwable e){
    	  // A null parent centers the dialog on screen; getMessage may be null for some
    	  // exceptions.
    	  JOptionPane.showMessageDialog(null, e.getMessage());
      }
  }
}
